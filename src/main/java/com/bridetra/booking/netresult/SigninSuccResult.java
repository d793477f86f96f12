/*
 * Gson target for a sign-in; result is the gift code string itself, not an object.
 */
package com.bridetra.booking.netresult;

import com.bridetra.dknet.bean.BaseResult;

/**
 * /api/booking/checkin 的返回，result 为礼包码
 */
public class SigninSuccResult extends BaseResult {

	private String result;

	public String getResult() {
		return result;
	}
}
