package com.bridetra.applib.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device identifiers.
 */
public class PhoneHelper {

	public static String getAndroidId(Context context) {
		// JSONBuilder sends this value as deviceid.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** @return the IMEI, "" when the app may not read it */
	public static String getIMEI(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return manager.getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}
}
