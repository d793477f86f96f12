/*
 * Home screen: on creation it sets up the account, starts loading the home data and the download
 * info through HomeModel, asks ActiveModel for the activity and adds the sign-in fragment.
 * HomePresenter writes incoming data into the views, and this activity, as the
 * CheckUpdateCallback, shows or hides the download button. Each button tap records a statistic
 * event, then opens the gift list, requests the activity again, or opens the download link the
 * presenter holds.
 */
package com.bridetra.booking.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bridetra.booking.MyAwardActivity;
import com.bridetra.booking.R;
import com.bridetra.booking.SigninFragment;
import com.bridetra.booking.config.Constants;
import com.bridetra.booking.interfc.CheckUpdateCallback;
import com.bridetra.booking.model.ActiveModel;
import com.bridetra.booking.model.HomeModel;
import com.bridetra.booking.statistics.StatisticTools;
import com.bridetra.booking.tools.DKAcountHelper;

/**
 * 首页：游戏介绍、签到、我的礼包和活动入口
 */
public class HomeActivity extends AppCompatActivity implements CheckUpdateCallback, View.OnClickListener {

    private HomePresenter mPresenter;
    private ActiveModel mActiveModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        DKAcountHelper.initAccount(this);
        mPresenter = new HomePresenter(this);
        HomeModel homeModel = new HomeModel(mPresenter);
        homeModel.loadHomeData(Constants.BOOKING_ID);
        homeModel.loadTCpsDownloadInfo(Constants.BOOKING_ID, Constants.CHANNEL, this);
        mActiveModel = new ActiveModel(this);
        mActiveModel.requestActive(true);
        // Only on first creation; after recreation the fragment manager restores SigninFragment in
        // R.id.home_signin.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_signin, new SigninFragment()).commit();
        }
        findViewById(R.id.home_my_gifts).setOnClickListener(this);
        findViewById(R.id.home_activity).setOnClickListener(this);
        findViewById(R.id.home_download).setOnClickListener(this);
    }

    /** 1 shows the download button, 0 hides it. */
    @Override
    public void onResult(int result) {
        // Any value other than 1 hides the button, not only 0, and GONE also frees its space.
        findViewById(R.id.home_download).setVisibility(result == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_my_gifts:
                StatisticTools.getInstance(this).statistic_reaward_click();
                startActivity(new Intent(this, MyAwardActivity.class));
                break;
            case R.id.home_activity:
                StatisticTools.getInstance(this).statistic_Home_click_GamePkg();
                mActiveModel.requestActive(false);
                break;
            case R.id.home_download:
                StatisticTools.getInstance(this).statistic_ClickDownloadGame();
                // Uses whatever newPkgDlUrl holds at tap time; the system picks an app for the
                // VIEW intent.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mPresenter.newPkgDlUrl)));
                break;
            default:
                break;
        }
    }
}
