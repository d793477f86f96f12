/*
 * Builds request bodies as JSON strings: every body carries appid, bookingid, the build channel as
 * cid and the Android ID as deviceid, and the sign-in and download bodies add one more key.
 */
package com.bridetra.booking.json;

import android.content.Context;

import com.bridetra.applib.utils.PhoneHelper;
import com.bridetra.booking.BuildConfig;
import com.bridetra.booking.config.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON bodies of the booking API requests.
 */
public class JSONBuilder {

	private static final JSONBuilder INSTANCE = new JSONBuilder();

	public static JSONBuilder getInstance() {
		return INSTANCE;
	}

	/** {appid, bookingid, cid, deviceid} */
	public String buildBookingInfo(Context context, String bookingId) {
		return build(context, bookingId, null, null);
	}

	public String buildSignInfo(Context context, String bookingId, String signId) {
		return build(context, bookingId, "signid", signId);
	}

	public String buildTcpsDownloadInfo(Context context, String bookingId, String cpId) {
		return build(context, bookingId, "cpid", cpId);
	}

	/** The booking info, plus key: value when both are given. */
	private String build(Context context, String bookingId, String key, String value) {
		try {
			JSONObject json = new JSONObject();
			json.put("appid", BuildConfig.APPID);
			json.put("bookingid", bookingId);
			json.put("cid", Constants.CHANNEL);
			json.put("deviceid", PhoneHelper.getAndroidId(context));
			// putOpt skips the pair when key or value is null, so buildBookingInfo adds nothing;
			// with signId "7", buildSignInfo adds "signid":"7".
			return json.putOpt(key, value).toString();
		} catch (JSONException e) {
			// Rethrown unchecked so callers of the build methods need no try block.
			throw new IllegalStateException(e);
		}
	}
}
