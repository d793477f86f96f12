/*
 * Shows a claimed gift's description and code from the intent extras that
 * RouteUtils.gotoGetGiftSuccActivity puts under EXTRA_DESC and EXTRA_CODE, and closes on the close
 * button.
 */
package com.bridetra.booking;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * 领取成功：礼包说明和礼包码
 */
public class GetGiftSuccActivity extends AppCompatActivity {

    /**
     * The caller builds its intent with these same constants, so a key changed here changes on
     * both sides.
     */
    public static final String EXTRA_DESC = "desc";
    public static final String EXTRA_CODE = "code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_gift_succ);
        ((TextView) findViewById(R.id.gift_desc)).setText(getIntent().getStringExtra(EXTRA_DESC));
        ((TextView) findViewById(R.id.gift_code)).setText(getIntent().getStringExtra(EXTRA_CODE));
        findViewById(R.id.gift_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
