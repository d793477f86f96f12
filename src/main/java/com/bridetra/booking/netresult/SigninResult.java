/*
 * Gson target for the sign-in list: each SigninBean carries an id, a date, the reward's icon, name
 * and content, a comment and two flags.
 */
package com.bridetra.booking.netresult;

import com.bridetra.dknet.bean.BaseResult;

import java.util.List;

/**
 * /api/booking/checkin/list 的返回
 */
public class SigninResult extends BaseResult {

	private List<SigninBean> result;

	public List<SigninBean> getResult() {
		return result;
	}

	public static class SigninBean {
		/**
		 * The int fields are 0 when the answer omits them; for the flags that reads as cannot sign
		 * and not yet signed.
		 */
		private int id;
		private String signDate;
		private String rewardIcon;
		private String rewardContent;
		private String rewardName;
		private String comment;
		/** 1 可签到 0 不可签到 */
		private int signFlag;
		/** 0 用户未签到 */
		private int userSignFlag;

		public int getId() {
			return id;
		}

		public String getSignDate() {
			return signDate;
		}

		public String getRewardIcon() {
			return rewardIcon;
		}

		public String getRewardContent() {
			return rewardContent;
		}

		public String getRewardName() {
			return rewardName;
		}

		public String getComment() {
			return comment;
		}

		public int getSignFlag() {
			return signFlag;
		}

		public int getUserSignFlag() {
			return userSignFlag;
		}
	}
}
