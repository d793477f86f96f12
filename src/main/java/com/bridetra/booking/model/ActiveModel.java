/*
 * Fetches the activity home data for Constants.BOOKING_ID and opens the activity screen with the
 * whole result when the reply carries a result bean. When isAuto is true, the screen opens only if
 * the activity is not marked finished. A manual request (isAuto false) opens it regardless.
 */
package com.bridetra.booking.model;

import android.app.Activity;

import com.bridetra.applib.DemoApplication;
import com.bridetra.booking.BuildConfig;
import com.bridetra.booking.config.Constants;
import com.bridetra.booking.json.JSONBuilder;
import com.bridetra.booking.netresult.ActiveResult;
import com.bridetra.booking.tools.DKAcountHelper;
import com.bridetra.booking.tools.RouteUtils;
import com.bridetra.dknet.NetManager;
import com.bridetra.dknet.bean.BaseResult;
import com.bridetra.dknet.retrofit.DefaultSubscriber;

public class ActiveModel {

	public Activity mContext;

	public ActiveModel(Activity context){
		mContext = context;
	}

	public void requestActive(final boolean isAuto){
		NetManager.requestData("https://api.booking.example", "/api/booking/activity/home", JSONBuilder.getInstance().buildBookingInfo(mContext, Constants.BOOKING_ID), new DefaultSubscriber<ActiveResult>() {
			@Override
			public void onSuccess(ActiveResult activeResult) {
				if (activeResult != null){
					ActiveResult.ResultBean bean = activeResult.getResult();
					// For example, isAuto true with finishFlag true gives false || false, so
					// nothing opens. With isAuto false the first term is true, so any non-null
					// bean opens the screen. Errors are only logged.
					if (bean != null && (!isAuto || !bean.isFinishFlag())){
						RouteUtils.gotoActiveActivity(mContext, activeResult);
					}
				}
			}

			@Override
			public void onError(Throwable e, BaseResult result) {
				e.printStackTrace();
			}
		}, getCurrentAuthStr(), ActiveResult.class);
	}

	private String getCurrentAuthStr(){
		return DKAcountHelper.isUserLogin(DemoApplication.getAppInstance())? BuildConfig.APPID + "_" + DKAcountHelper.getLoginUserId(DemoApplication.getAppInstance())
				+ "_" + DKAcountHelper.getLoginUserToken(DemoApplication.getAppInstance()) : "";
	}
}
