/*
 * Gson target for the login-gift answer: result holds the text to show on success and the gift's
 * package code.
 */
package com.bridetra.booking.netresult;

import com.bridetra.dknet.bean.BaseResult;

/**
 * /api/booking/login/receive/award 的返回
 */
public class ActiveForLoginResult extends BaseResult {

	private ResultBean result;

	public ResultBean getResult() {
		return result;
	}

	public static class ResultBean {
		private String successDesc;
		private String packageCode;

		public String getSuccessDesc() {
			return successDesc;
		}

		public String getPackageCode() {
			return packageCode;
		}
	}
}
