/*
 * Lists the signed-in user's gift rewards and offers a way to get more. onCreate builds the views,
 * attaches an empty AwardAdapter to a vertical RecyclerView and calls requestAward, which shows a
 * spinner and then either fills the list or shows the empty-state panel. The empty panel's button
 * calls requestActive, which fetches the activity home data behind a second overlay and opens the
 * activity screen. isBackPressed lets a back press during that request hide the overlay and cancel
 * the navigation. isClickGetMoreAward makes later resumes reload the list. Both requests send an
 * auth string built from the current login state.
 */
package com.bridetra.booking;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetra.applib.DemoApplication;
import com.bridetra.applib.utils.UIUtil;
import com.bridetra.booking.adapter.AwardAdapter;
import com.bridetra.booking.config.Constants;
import com.bridetra.booking.json.JSONBuilder;
import com.bridetra.booking.model.ActiveModel;
import com.bridetra.booking.netresult.ActiveResult;
import com.bridetra.booking.netresult.AwardResult;
import com.bridetra.booking.tools.DKAcountHelper;
import com.bridetra.booking.tools.RouteUtils;
import com.bridetra.dknet.NetManager;
import com.bridetra.dknet.bean.BaseResult;
import com.bridetra.dknet.retrofit.DefaultSubscriber;

import java.util.List;

/**
 * 我的礼包
 *
 * 调/api/booking/user/reward/list
 * 1.无礼包，展示“领取更多礼包按钮”，点击后跳转活动页。
 * 2.有礼包，展示礼包列表。
 */

public class MyAwardActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout award_close_ll;
    private ImageView award_close_iv;
    private RecyclerView award_rv;
    private LinearLayout award_nodata;
    private ImageView award_reaward;
    private AwardAdapter awardAdapter;
    /**
     * Overlay for the list request; it is kept apart from pb_loading_rl, which covers
     * requestActive.
     */
    private RelativeLayout loading_rl;
    private ProgressBar loading;
    private LinearLayout award_usedr_ll;
    private TextView award_usedr_tv;
    /**
     * Stays false until the get-more button is tapped; after that, each onResume reloads the list.
     */
    private boolean isClickGetMoreAward = false;
    /**
     * Created in onCreate; here its only role is that a non-null value lets the get-more tap go
     * ahead.
     */
    private ActiveModel activeModel;
    /**
     * Overlay shown while requestActive runs; onBackPressed checks its visibility to decide
     * whether back only dismisses it.
     */
    private RelativeLayout pb_loading_rl;
    private ProgressBar pb_loading;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the bottom UI is hidden again after returning from other
        // screens.
        UIUtil.hideBottomUIMenu(this);
        // On returning from the activity screen, the stale empty panel is hidden before the
        // reload, so it does not show behind the spinner.
        if (isClickGetMoreAward) {
            award_nodata.setVisibility(View.GONE);
            requestAward();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_award);
        // Keeps the first onResume after onCreate from sending a second list request, since
        // onCreate already sends one.
        isClickGetMoreAward = false;
        activeModel = new ActiveModel(this);
        initView();
        initAdapter();
        requestAward();
    }

    /**
     * Set when back dismisses the requestActive overlay; a success that arrives later then skips
     * navigation. Each new get-more tap clears it.
     */
    private boolean isBackPressed = false;

    @Override
    public void onBackPressed() {
        // When both overlay views are visible, back only hides them and marks the request as
        // abandoned; the activity stays open. Otherwise back closes the screen.
        if (pb_loading_rl != null && pb_loading != null && pb_loading_rl.getVisibility() == View.VISIBLE && pb_loading.getVisibility() == View.VISIBLE) {
            isBackPressed = true;
            pb_loading_rl.setVisibility(View.GONE);
            pb_loading.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.award_close_ll:
                case R.id.award_close_iv:
                    finish();
                    break;
                case R.id.award_usedr_ll:
                case R.id.award_usedr_tv:
                    // Opens a fixed instruction page in the in-app web view.
                    String instructionUrl = "http://img.booking.example/promo/instruction1.html";
                    if (!TextUtils.isEmpty(instructionUrl)) {
                        RouteUtils.goToH5NewsView(this, instructionUrl, 1);
                    }
                    break;
                case R.id.award_reaward:
                    if (activeModel != null) {
                        // The flags are set before the request starts, so a resume or back press
                        // that happens during the request sees the right state.
                        isClickGetMoreAward = true;
                        isBackPressed = false;
                        if (pb_loading_rl != null && pb_loading != null) {
                            pb_loading_rl.setVisibility(View.VISIBLE);
                            pb_loading.setVisibility(View.VISIBLE);
                        }
                        // false means the activity screen opens whether or not the activity is
                        // marked finished.
                        requestActive(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initView() {
        award_usedr_ll = (LinearLayout) findViewById(R.id.award_usedr_ll);
        award_usedr_tv = (TextView) findViewById(R.id.award_usedr_tv);

        award_close_ll = (LinearLayout) findViewById(R.id.award_close_ll);
        award_close_iv = (ImageView) findViewById(R.id.award_close_iv);
        award_rv = (RecyclerView) findViewById(R.id.award_rv);
        award_nodata = (LinearLayout) findViewById(R.id.award_nodata);
        award_reaward = (ImageView) findViewById(R.id.award_reaward);
        loading_rl = (RelativeLayout) findViewById(R.id.loading_rl);
        loading = (ProgressBar) findViewById(R.id.loading);

        pb_loading_rl = (RelativeLayout) findViewById(R.id.pb_loading_rl);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);


        award_usedr_ll.setOnClickListener(this);
        award_usedr_tv.setOnClickListener(this);

        award_close_ll.setOnClickListener(this);
        award_close_iv.setOnClickListener(this);
        award_reaward.setOnClickListener(this);
    }

    private void initAdapter() {
        // Starts with no data; setDatas fills it only after a non-empty list arrives.
        awardAdapter = new AwardAdapter(this, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        award_rv.setLayoutManager(linearLayoutManager);
        award_rv.setAdapter(awardAdapter);
    }

    /**
     * Outcomes: a non-empty list shows the RecyclerView; a null body, a null or empty list, or an
     * error all show the empty panel. The spinner is hidden in every case.
     */
    private void requestAward() {
        loading_rl.setVisibility(View.VISIBLE);
        loading.setVisibility(View.VISIBLE);

        NetManager.requestData("https://api.booking.example",
                "/api/booking/user/reward/list",
                JSONBuilder.getInstance().buildBookingInfo(this, Constants.BOOKING_ID),
                new DefaultSubscriber<AwardResult>() {
                    @Override
                    public void onSuccess(AwardResult javabean) {
                        if (javabean != null) {
                            List<AwardResult.ResultBean> res = javabean.getResult();
                            // For example, three rewards fill the adapter and show the list, while
                            // zero rewards show the empty panel with its get-more button.
                            if (res != null && res.size() > 0) {
                                awardAdapter.setDatas(res);
                                award_rv.setVisibility(View.VISIBLE);
                                award_nodata.setVisibility(View.GONE);
                            } else {
                                award_rv.setVisibility(View.GONE);
                                award_nodata.setVisibility(View.VISIBLE);
                            }
                            loading_rl.setVisibility(View.GONE);
                            loading.setVisibility(View.GONE);
                        } else {
                            award_rv.setVisibility(View.GONE);
                            award_nodata.setVisibility(View.VISIBLE);
                            loading_rl.setVisibility(View.GONE);
                            loading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e, BaseResult errorResponse) {
                        e.printStackTrace();
                        award_rv.setVisibility(View.GONE);
                        award_nodata.setVisibility(View.VISIBLE);
                        loading_rl.setVisibility(View.GONE);
                        loading.setVisibility(View.GONE);
                    }
                },
                getCurrentAuthStr(), AwardResult.class);
    }

    /**
     * With isAuto true, navigation happens only when the activity's finish flag is false; with
     * false, any non-null result navigates. For example, isAuto false with finishFlag true still
     * opens the screen, while isAuto true with finishFlag true does not.
     */
    public void requestActive(final boolean isAuto) {

        NetManager.requestData("https://api.booking.example",
                "/api/booking/activity/home",
                JSONBuilder.getInstance().buildBookingInfo(this, Constants.BOOKING_ID),
                new DefaultSubscriber<ActiveResult>() {
                    @Override
                    public void onSuccess(ActiveResult javabean) {
                        if (javabean != null) {
                            ActiveResult.ResultBean res = javabean.getResult();
                            if (res != null && (isAuto ? !res.isFinishFlag() : true)) {
                                // A back press during the request cancels the navigation even when
                                // the result qualifies.
                                if (!isBackPressed) {
                                    RouteUtils.gotoActiveActivity(MyAwardActivity.this, javabean);
                                }
                            }
                        }
                        // The overlay is hidden on success whether or not navigation happened, so
                        // the screen never stays covered.
                        if (pb_loading_rl != null && pb_loading != null) {
                            pb_loading_rl.setVisibility(View.GONE);
                            pb_loading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e, BaseResult errorResponse) {
                        e.printStackTrace();
                        if (pb_loading_rl != null && pb_loading != null) {
                            pb_loading_rl.setVisibility(View.GONE);
                            pb_loading.setVisibility(View.GONE);
                        }
                    }
                },
                getCurrentAuthStr(), ActiveResult.class);
    }

    /**
     * Same format as the fragment's auth string: empty when signed out, otherwise APPID, user id
     * and token joined by underscores.
     */
    private String getCurrentAuthStr() {
        String currentAuthStr = "";

        if (DKAcountHelper.isUserLogin(DemoApplication.getAppInstance())) {
            currentAuthStr = BuildConfig.APPID + "_" + DKAcountHelper.getLoginUserId(DemoApplication.getAppInstance()) + "_" + DKAcountHelper.getLoginUserToken(DemoApplication.getAppInstance());
        }
        return currentAuthStr;
    }
}
