/*
 * Gson target for the user's gift list; each entry's name and package code are what AwardAdapter
 * shows in a row.
 */
package com.bridetra.booking.netresult;

import com.bridetra.dknet.bean.BaseResult;

import java.util.List;

/**
 * /api/booking/user/reward/list 的返回
 */
public class AwardResult extends BaseResult {

	private List<ResultBean> result;

	public List<ResultBean> getResult() {
		return result;
	}

	public static class ResultBean {
		private String rewardName;
		private String packageCode;

		public String getRewardName() {
			return rewardName;
		}

		public String getPackageCode() {
			return packageCode;
		}
	}
}
