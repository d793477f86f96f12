package com.bridetra.booking.tools;

import android.content.Context;
import android.text.TextUtils;

import com.bridetra.applib.utils.SharedUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 游戏数据相关的工具
 */
public class DKUtils {

	/**
	 * @return the last-modified time ("yyyy-MM-dd HH:mm:ss") of the game data path stored under
	 * "com.bridetra.3rdcache", "" when there is none
	 */
	public static String getGameCacheTimes(Context context) {
		String path = SharedUtil.getInstance(context).getString("com.bridetra.3rdcache");
		// An unset key gives "" from SharedUtil; a stored path whose file is gone also gives "".
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			return "";
		}
		// Formats in the device's time zone and default locale.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(new File(path).lastModified()));
	}
}
