/*
 * Starts the gift-success, web page and activity screens; the first two get their data as intent
 * extras, the activity screen through ActiveActivity's static fields.
 */
package com.bridetra.booking.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bridetra.booking.ActiveActivity;
import com.bridetra.booking.GetGiftSuccActivity;
import com.bridetra.booking.H5NewsViewActivity;
import com.bridetra.booking.netresult.ActiveResult;

/**
 * 页面跳转
 */
public class RouteUtils {

	public static void gotoActiveActivity(Activity activity, ActiveResult activeResult) {
		// Set before startActivity so ActiveActivity sees the new values when created;
		// activeResult and its result must not be null.
		ActiveActivity.imageUrl = activeResult.getResult().getImageUrl();
		ActiveActivity.activeForLoginFinish = activeResult.getResult().isFinishFlag();
		activity.startActivity(new Intent(activity, ActiveActivity.class));
	}

	public static void gotoGetGiftSuccActivity(Context context, String desc, String code) {
		context.startActivity(new Intent(context, GetGiftSuccActivity.class)
				.putExtra(GetGiftSuccActivity.EXTRA_DESC, desc).putExtra(GetGiftSuccActivity.EXTRA_CODE, code));
	}

	public static void goToH5NewsView(Context context, String url, int type) {
		context.startActivity(new Intent(context, H5NewsViewActivity.class)
				.putExtra(H5NewsViewActivity.EXTRA_URL, url).putExtra(H5NewsViewActivity.EXTRA_TYPE, type));
	}
}
