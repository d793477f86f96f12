/*
 * Binds the user's gift list to a RecyclerView, one AwardResult.ResultBean per row, each row of
 * item_award showing the reward name and its package code. The list is swapped as a whole through
 * setDatas, which also asks for a full rebind.
 */
package com.bridetra.booking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridetra.booking.R;
import com.bridetra.booking.netresult.AwardResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼包列表：礼包名和礼包码
 */
public class AwardAdapter extends RecyclerView.Adapter<AwardAdapter.ViewHolder> {

    private Context mContext;
    private List<AwardResult.ResultBean> mDatas;

    public AwardAdapter(Context context, List<AwardResult.ResultBean> datas) {
        mContext = context;
        setDatas(datas);
    }

    public void setDatas(List<AwardResult.ResultBean> datas) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null; a
        // non-null list is kept as the same reference, so the caller's later edits show on the
        // next rebind.
        mDatas = datas == null ? new ArrayList<AwardResult.ResultBean>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_award, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AwardResult.ResultBean bean = mDatas.get(position);
        holder.tv_award_name.setText(bean.getRewardName());
        holder.tv_award_code.setText(bean.getPackageCode());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Keeps the two TextViews found once per row, so binding does not search the row again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_award_name;
        TextView tv_award_code;

        ViewHolder(View view) {
            super(view);
            tv_award_name = (TextView) view.findViewById(R.id.tv_award_name);
            tv_award_code = (TextView) view.findViewById(R.id.tv_award_code);
        }
    }
}
