/*
 * Build-time booking id, as a string, and channel used in request bodies.
 */
package com.bridetra.booking.config;

import com.bridetra.booking.BuildConfig;

/**
 * 预约活动的配置
 */
public class Constants {

	public static final String BOOKING_ID = String.valueOf(BuildConfig.BOOKINGID);
	public static final String CHANNEL = BuildConfig.DKCHANNEL;
}
