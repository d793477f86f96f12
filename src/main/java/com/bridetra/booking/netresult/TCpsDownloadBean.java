/*
 * Gson target for the download info: download address, background image, data path, package name
 * and a numeric status.
 */
package com.bridetra.booking.netresult;

import com.bridetra.dknet.bean.BaseResult;

/**
 * /api/booking/cps/info 的返回
 */
public class TCpsDownloadBean extends BaseResult {

	private ResultBean result;

	public ResultBean getResult() {
		return result;
	}

	public static class ResultBean {
		private String gameDownloadUrl;
		private String backgroundUrl;
		private String dataPath;
		/**
		 * 0 when the answer omits it.
		 */
		private int status;
		private String gamePackageName;

		public String getGameDownloadUrl() {
			return gameDownloadUrl;
		}

		public String getBackgroundUrl() {
			return backgroundUrl;
		}

		public String getDataPath() {
			return dataPath;
		}

		public int getStatus() {
			return status;
		}

		public String getGamePackageName() {
			return gamePackageName;
		}
	}
}
