/*
 * Collects install type, package name, channel and cache file time through setters and turns them
 * into one JSON string through toString.
 */
package com.bridetra.booking.statistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交的游戏信息：安装方式、包名、渠道和缓存时间。
 */
public class StaticApkInfo {

	/**
	 * Also the value of an installType never set, since int fields start at 0.
	 */
	public static final int INSTALLTYPE_EMPTY = 0;

	private int installType;
	private String pkgName;
	private String channel;
	private String cacheFileDate;

	public void setInstallType(int installType) {
		this.installType = installType;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setCacheFileDate(String cacheFileDate) {
		this.cacheFileDate = cacheFileDate;
	}

	/** The four values as one JSON object. */
	@Override
	public String toString() {
		try {
			// A null string is left out, since JSONObject.put removes the key for a null value.
			return new JSONObject().put("installType", installType).put("pkgName", pkgName)
					.put("channel", channel).put("cacheFileDate", cacheFileDate).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
