/*
 * Shows a check-in calendar and a gift button for Constants.BOOKING_ID. Each resume fetches the
 * check-in list. bindData puts every entry except the last into a grid and shows the last one in a
 * separate panel. It then copies the id and flags of an entry whose signFlag is 1 into fields that
 * initListeners reads to enable or disable the gift button. A tap on the enabled button posts a
 * check-in for that id if the user is logged in, or starts login otherwise. A reply of code 200
 * opens the gift screen with the stored reward name, and any other reply or error re-enables the
 * button.
 */
package com.bridetra.booking;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.applib.DemoApplication;
import com.bridetra.applib.glide.GlideUtil;
import com.bridetra.booking.config.Constants;
import com.bridetra.booking.json.JSONBuilder;
import com.bridetra.booking.netresult.SigninResult;
import com.bridetra.booking.netresult.SigninSuccResult;
import com.bridetra.booking.statistics.StatisticTools;
import com.bridetra.booking.tools.DKAcountHelper;
import com.bridetra.booking.tools.RouteUtils;
import com.bridetra.dknet.NetManager;
import com.bridetra.dknet.bean.BaseResult;
import com.bridetra.dknet.retrofit.DefaultSubscriber;

import java.util.List;

public class SigninFragment extends Fragment{

	private TextView tv_duration_time;
	private GridView gd_signin;
	private TextView tv_deadline_date;
	private TextView tv_deadline_prize;
	private ImageView iv_deadline_prize;
	private ImageView iv_deadline_get_yet;
	private TextView tv_get_gift;
	/**
	 * Id of the check-in entry to submit. bindData sets it and signIn sends it.
	 */
	private int signId;
	/**
	 * Both flags start at -1, so the gift button stays disabled until bindData copies real values
	 * from the list.
	 */
	private int signFlag = -1;  // 1 可签到 0 不可签到
	private int userSignFlag = -1;

	/**
	 * Reward name of the selected entry, passed to the gift success screen after a successful
	 * check-in.
	 */
	private String goodsName;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signin, container, false);
        gd_signin = (GridView) view.findViewById(R.id.gd_signin);
        tv_duration_time = (TextView) view.findViewById(R.id.tv_duration_time);
        tv_deadline_date = (TextView) view.findViewById(R.id.tv_deadline_date);
        iv_deadline_prize = (ImageView) view.findViewById(R.id.iv_deadline_prize);
        tv_deadline_prize = (TextView) view.findViewById(R.id.tv_deadline_prize);
        tv_get_gift = (TextView) view.findViewById(R.id.tv_get_gift);
        iv_deadline_get_yet = (ImageView) view.findViewById(R.id.iv_deadline_get_yet);
        return view;
    }
	
	@Override
	public void onResume() {
		super.onResume();
		// Refetching on every resume rebuilds the grid and the button state each time the fragment
		// returns to the foreground, such as after the gift screen opened by signIn.
		requestData();
	}

	/**
	 * Enables the button only when the selected entry can be checked in (signFlag 1) and the user
	 * has not done so yet (userSignFlag 0). Any other pair, including the initial -1 values,
	 * leaves it disabled. Each enabling call attaches a new listener that replaces the previous
	 * one.
	 */
	private void initListeners() {
		if (signFlag == 1 && userSignFlag == 0){
			tv_get_gift.setEnabled(true);
			tv_get_gift.setBackgroundResource(R.drawable.bg_get_gift_button);

			tv_get_gift.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Login is checked at tap time. A logged-out user is sent to login, and the
					// button stays enabled.
					if (DKAcountHelper.isUserLogin(DemoApplication.getAppInstance())){
						signIn();

						// Disabling before the reply arrives keeps a second tap from sending
						// another check-in. signIn's callbacks re-enable the button on failure.
						tv_get_gift.setEnabled(false);
						tv_get_gift.setBackgroundResource(R.drawable.bg_get_gift_yet_button);

						StatisticTools.getInstance(getActivity()).statistic_SignIn_click();
					}else{
						DKAcountHelper.login(getActivity());
					}
				}
			});
		}else{
			tv_get_gift.setEnabled(false);
			tv_get_gift.setBackgroundResource(R.drawable.bg_get_gift_yet_button);
		}


	}

	/**
	 * 请求数据
	 */
	private void requestData(){
		NetManager.requestData("https://api.booking.example", "/api/booking/checkin/list", JSONBuilder.getInstance().buildBookingInfo(getActivity(), Constants.BOOKING_ID), new DefaultSubscriber<SigninResult>(){

			@Override
			public void onSuccess(SigninResult signinResult) {

				// The result is dropped when getActivity() is null, that is, when the fragment is
				// no longer attached. A null or empty list is also ignored, and bindData relies on
				// that because it indexes the first and last elements.
				if (getActivity() != null){

					if (signinResult.getResult() != null && !signinResult.getResult().isEmpty()){
						bindData(signinResult.getResult());
					}

				}
			}

			@Override
			public void onError(Throwable e, BaseResult result) {
				e.printStackTrace();
			}
		}, getCurrentAuthStr(), SigninResult.class);
	}

	/**
	 * 签到
	 */
	private void signIn(){
		// Sends the selected entry's id as a string. The button can only be tapped after bindData
		// has set signId and enabled it.
		NetManager.requestData("https://api.booking.example", "/api/booking/checkin", JSONBuilder.getInstance().buildSignInfo(getActivity(), Constants.BOOKING_ID, String.valueOf(signId)), new DefaultSubscriber<SigninSuccResult>(){

			@Override
			public void onSuccess(SigninSuccResult signinSuccResult) {
				// Only code 200 counts as success. Any other code restores the enabled button so
				// the user can retry.
				if (getActivity() != null && signinSuccResult.getCode() == 200){
					StatisticTools.getInstance(getActivity()).statistic_SignIn_click_Succ();

					tv_get_gift.setEnabled(false);
					tv_get_gift.setBackgroundResource(R.drawable.bg_get_gift_yet_button);

					RouteUtils.gotoGetGiftSuccActivity(getActivity(), goodsName, signinSuccResult.getResult());
				}else {
					tv_get_gift.setEnabled(true);
					tv_get_gift.setBackgroundResource(R.drawable.bg_get_gift_button);
				}
			}

			@Override
			public void onError(Throwable e, BaseResult result) {
				e.printStackTrace();
				tv_get_gift.setEnabled(true);
				tv_get_gift.setBackgroundResource(R.drawable.bg_get_gift_button);
			}
		}, getCurrentAuthStr(), SigninSuccResult.class);
	}

	/**
	 * Requires a non-empty list, which requestData guarantees. The last element feeds the deadline
	 * panel, and the first element's comment gives the duration text. For example, with 7 entries,
	 * entry 6 fills the panel and entries 0 to 5 fill the grid.
	 */
	private void bindData(List<SigninResult.SigninBean> signinBeans){
		SigninResult.SigninBean signinBean = signinBeans.get(signinBeans.size()-1);

		if (signinBean != null){
			tv_deadline_date.setText(signinBean.getSignDate());
			GlideUtil.getInstance().loadImage(getActivity(), iv_deadline_prize, signinBean.getRewardIcon(), "");
			tv_deadline_prize.setText(signinBean.getRewardContent());
			if (signinBean.getUserSignFlag() == 0){ // 用户未签到
				iv_deadline_get_yet.setVisibility(View.GONE);
			}else{
				iv_deadline_get_yet.setVisibility(View.VISIBLE);
			}
		}

		tv_duration_time.setText(signinBeans.get(0).getComment());

		SigninAdapter adapter = new SigninAdapter(getActivity(), signinBeans);
		gd_signin.setAdapter(adapter);


		// Scans every entry, and if several have signFlag 1, the last one wins. If none do, the
		// fields keep their earlier values (the -1 defaults on the first load).
		for (int i = 0; i < signinBeans.size(); i++){
			if (signinBeans.get(i).getSignFlag() == 1){
				signId = signinBeans.get(i).getId();
				signFlag = signinBeans.get(i).getSignFlag();
				goodsName = signinBeans.get(i).getRewardName();
				userSignFlag = signinBeans.get(i).getUserSignFlag();
			}
		}

		initListeners();
	}
	
	/**
	 * Grid adapter over the list reference that bindData passes in. Its items are shown in list
	 * order.
	 */
	public class SigninAdapter extends BaseAdapter{

		private Context mContext;
		private LayoutInflater layoutInflater;
		private List<SigninResult.SigninBean> mDatas;
		
		public SigninAdapter(Context pContext, List<SigninResult.SigninBean> mDatas) {
			mContext = pContext;
			layoutInflater = LayoutInflater.from(mContext);
			this.mDatas = mDatas;
		}
		
		@Override
		public int getCount() {
			// Leaves out the last element, which bindData shows in the deadline panel instead. A
			// one-element list gives an empty grid.
			return mDatas.size()-1;
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled. A view is inflated, and its children are cached in a ViewHolder
			// tag, only when convertView is null. Otherwise the cached holder is reused and its
			// fields are rebound below.
			ViewHolder viewHolder = null;
			if (convertView == null){
				convertView = layoutInflater.inflate(R.layout.item_gradview_sign_in, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				viewHolder.iv_prize = (ImageView) convertView.findViewById(R.id.iv_prize);
				viewHolder.tv_prize = (TextView) convertView.findViewById(R.id.tv_prize);
				viewHolder.iv_prize_get_yet = (ImageView) convertView.findViewById(R.id.iv_prize_get_yet);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			SigninResult.SigninBean signinBean = mDatas.get(position);
			if (signinBean != null){
				viewHolder.tv_date.setText(signinBean.getSignDate());
				GlideUtil.getInstance().loadImage(mContext, viewHolder.iv_prize, signinBean.getRewardIcon(), "");
				viewHolder.tv_prize.setText(signinBean.getRewardContent());
				if (signinBean.getUserSignFlag() == 0){ // 用户未签到
					viewHolder.iv_prize_get_yet.setVisibility(View.GONE);
				}else{
					viewHolder.iv_prize_get_yet.setVisibility(View.VISIBLE);
				}
			}
			
			return convertView;
		}
		class ViewHolder{
			TextView tv_date;
			ImageView iv_prize;
			TextView tv_prize;
			ImageView iv_prize_get_yet;
		}

	}

	/**
	 * Joins APPID, the user id and the token with underscores when a user is logged in, and
	 * returns an empty string otherwise. Both model classes build the same string.
	 */
	private String getCurrentAuthStr(){
		return DKAcountHelper.isUserLogin(DemoApplication.getAppInstance())? BuildConfig.APPID + "_" + DKAcountHelper.getLoginUserId(DemoApplication.getAppInstance())
				+ "_" + DKAcountHelper.getLoginUserToken(DemoApplication.getAppInstance()) : "";
	}

}
