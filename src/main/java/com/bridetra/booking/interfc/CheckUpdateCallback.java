package com.bridetra.booking.interfc;

/**
 * 下载信息的回调：1 有下载，0 没有。
 */
public interface CheckUpdateCallback {

	/**
	 * HomeActivity treats every value other than 1 as 0.
	 */
	void onResult(int result);
}
