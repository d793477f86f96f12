package com.bridetra.applib.utils;

import android.util.Log;

/**
 * Logs only while debug is on.
 */
public class LogUtil {

	/**
	 * False until setDebug(true) is called, so nothing is logged by default.
	 */
	private static boolean sDebug;

	public static void setDebug(boolean debug) {
		sDebug = debug;
	}

	public static void e(String msg) {
		if (sDebug) {
			Log.e("booking", msg);
		}
	}
}
