/*
 * Hosts ActiveForLoginFragment as the whole content of the activity page and records a show event
 * each time the activity is created.
 */
package com.bridetra.booking;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bridetra.booking.statistics.StatisticTools;

/**
 * 活动页：登录领取礼包
 */
public class ActiveActivity extends AppCompatActivity {

    /**
     * Set by RouteUtils.gotoActiveActivity before this activity starts; being static, they hold
     * the last values passed in.
     */
    public static String imageUrl;
    public static boolean activeForLoginFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ActiveForLoginFragment()).commit();
        }
        StatisticTools.getInstance(this).statistic_active_show();
    }
}
