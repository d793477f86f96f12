/*
 * Gson target for the activity-page answer; RouteUtils copies its image URL and finish flag into
 * ActiveActivity's static fields.
 */
package com.bridetra.booking.netresult;

import com.bridetra.dknet.bean.BaseResult;

/**
 * /api/booking/activity/home 的返回
 */
public class ActiveResult extends BaseResult {

	private ResultBean result;

	public ResultBean getResult() {
		return result;
	}

	public static class ResultBean {
		private boolean finishFlag;
		private String imageUrl;

		public boolean isFinishFlag() {
			return finishFlag;
		}

		public String getImageUrl() {
			return imageUrl;
		}
	}
}
