/*
 * Hands out one DKStatistics, created on the first call.
 */
package com.bridetra.booking.statistics;

import android.content.Context;

/**
 * 统计入口：整个应用共用一个 DKOwnerStatistics。
 */
public class StatisticTools {

	private static DKStatistics sStatistics;

	public static synchronized DKStatistics getInstance(Context context) {
		if (sStatistics == null) {
			// The application context is kept, so the first caller's activity is not held after it
			// ends.
			sStatistics = new DKOwnerStatistics(context.getApplicationContext());
		}
		return sStatistics;
	}
}
