/*
 * Sends analytics events. Each interface callback passes a fixed action name to addNewStatstic,
 * which supplies the module tag "downloader" and an empty message.
 * startNewMobileStatisticSendServer then builds one JSON object from the event, build constants,
 * device identifiers, model, network type, Wi-Fi MAC, carrier name and a stored oaid. It encodes
 * the JSON as UTF-8, then Base64 without line wraps, and posts it as the body
 * action=<ac>&data=<base64>. Static helpers classify the network and turn the SIM operator string,
 * via MNCType, into a short code and then a Chinese carrier name; only the Context used for these
 * lookups is kept as instance state.
 */
package com.bridetra.booking.statistics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.platformsdk.BDPlatformSDK;
import com.bridetra.applib.DemoApplication;
import com.bridetra.applib.utils.LogUtil;
import com.bridetra.applib.utils.PhoneHelper;
import com.bridetra.applib.utils.SharedUtil;
import com.bridetra.booking.BuildConfig;
import com.bridetra.booking.config.Constants;
import com.bridetra.dknet.OkHttpHelper;

import org.json.JSONObject;

/**
 * Implements DKStatistics. The install and gameinfo events forward their caller's msg; every other
 * event sends an empty one.
 */
public class DKOwnerStatistics implements DKStatistics{

	/**
	 * Context used for every device lookup; when it is null, startNewMobileStatisticSendServer
	 * drops each event without building or sending anything.
	 */
	private Context mContext;

	public DKOwnerStatistics(Context mContext) {
		this.mContext = mContext;
	}
	@Override
	public void statistic_showUpdateDialog() {
		addNewStatstic("action_update_exhibition");
	}
	@Override
	public void statistic_click_updateGame() {
		addNewStatstic("action_update_click");
	}
	@Override
	public void statistic_showDownloadDialog() {
		addNewStatstic("action_download_exhibition");
	}

	@Override
	public void statistic_ClickDownloadGame() {
		addNewStatstic("action_download_click");
	}

	@Override
	public void statistic_show_StartGame() {
		addNewStatstic("action_startgame_exhibition");
	}

	@Override
	public void statistic_click_StartGame() {
		addNewStatstic("action_startgame_click");
	}

	@Override
	public void statistic_Home_click_playVideo() {
		addNewStatstic("action_videoplay_click");
	}

	@Override
	public void statistic_Home_click_Gallery() {
		addNewStatstic("action_picture_click");
	}

	@Override
	public void statistic_Home_click_GamePkg() {
		addNewStatstic("action_activity_click");
	}

	@Override
	public void statistic_Home_click_JoinQQgroup() {
		addNewStatstic("action_joinqq_click");
		
	}

	@Override
	public void statistic_Home_click_NewsItem() {
		addNewStatstic("action_news_list_click");
	}

	@Override
	public void statistic_SignIn_click() {
		addNewStatstic("action_signin_click");
	}

	@Override
	public void statistic_SignIn_click_Succ() {
		addNewStatstic("action_signin_success");
	}

	@Override
	public void statistic_ative_gift_click() {
		addNewStatstic("action_gift_click");
	}

	@Override
	public void statistic_ative_gift_succ() {
		addNewStatstic("action_gift_exhibition");
	}
	
	@Override
	public void statistic_active_show() {
		addNewStatstic("action_activity_popup_exhibition");
	}
	
	@Override
	public void statistic_reaward_click() {
		addNewStatstic("action_mygift_click");
	}

	@Override
	public void statistic_login_show() {
		addNewStatstic("action_login_exhibition");
	}

	@Override
	public void statistic_login_success() {
		addNewStatstic("action_login_complete");
	}

	@Override
	public void statistic_videolist_click() {
		addNewStatstic("action_video_list_click");
	}

	@Override
	public void statistic_order_launch() {
		addNewStatstic("action_order_launch");
	}
	
	@Override
	public void statistic_lebian_showupdate() {
		addNewStatstic("action_lebian_download_exhibition");
	}

	@Override
	public void statistic_lebian_clickupdate() {
		addNewStatstic("action_lebian_download_click");
	}

	@Override
	public void statistic_lebian_updatesuccess() {
		addNewStatstic("action_lebian_download_success");
	}

	@Override
	public void statistic_install_start(String msg) {
		// Unlike the no-argument events, this passes the caller's msg through unchanged, still
		// with the module tag downloader.
		startNewMobileStatisticSendServer("action_installapk_start", msg, "downloader");
	}

	@Override
	public void statistic_install_success(String msg) {
		startNewMobileStatisticSendServer("action_installapk_success", msg, "downloader");
	}

	@Override
	public void statistic_download_success() {
		addNewStatstic("action_download_success");

	}
	
	@Override
	public void statistic_submit_gameinfo(String msg) {
		startNewMobileStatisticSendServer("action_submit_gameinfo", msg, "downloader");
	}
	
	/**
	 * Shortcut for events with no payload: ac is always downloader and msg is empty, which the
	 * sender turns into the JSON field msg set to an empty string.
	 */
	public void addNewStatstic(String actionName) {

		// 这里基本都是用此ac字段数据
		String ac = "downloader";
		// 这是默认msg字段
		String msg = "";
		startNewMobileStatisticSendServer(actionName, msg, ac);

	}
	
	/**
	 * Builds and sends one event. Any exception while filling the JSON, encoding or posting is
	 * caught and only printed, so callers never see a failure.
	 */
	public void startNewMobileStatisticSendServer(String actionName, String msg, String ac) {
		if(mContext==null){
			return;
		}
		JSONObject paramJson = new JSONObject();
		try {
			/** 事件名 */
			paramJson.put("actionname", actionName);
			/** 模块参数 */
			paramJson.put("ac", ac);
			/** appid */
			paramJson.put("appid", BuildConfig.APPID);
			paramJson.put("bookingid", BuildConfig.BOOKINGID);
			/** cid */
			paramJson.put("cid", Constants.CHANNEL);
			/** 设备ID */
			paramJson.put("deviceid", PhoneHelper.getAndroidId(mContext));
			/** IMEI */
			paramJson.put("imei", PhoneHelper.getIMEI(mContext));
			// bd cuid
			paramJson.put("cuid", BDPlatformSDK.getInstance().getCuid(mContext));
			/** uid:暂传空串 */
			paramJson.put("uid", "");
			/**
			 * bd sdk version
			 */
			paramJson.put("sdkver", "");
			/**
			 * 用户终端的机型
			 */
			paramJson.put("ua", Build.MODEL);
			/**
			 * 网络状态
			 */
			paramJson.put("net_status", getNetworkState(mContext));
			/**
			 * wifi mac 地址
			 */
			paramJson.put("mac_wifi", getMac(mContext));
			/**
			 * 3g mac 地址
			 */
			paramJson.put("mac_3g", "");
			/**
			 * 运营商类型
			 */
			paramJson.put("carrierinfo", getDKSIMOperatorCN(mContext));
			/**
			 * oaid
			 */
			paramJson.put("oaid", SharedUtil.getInstance(DemoApplication.getAppInstance()).getString(DemoApplication.KEY_OAID));
			/**
			 * 参数 msg 字段，为空时传空串
			 */
			if(TextUtils.isEmpty(msg)){
				// Null and empty msg both end up as an empty string, so the payload always carries
				// a msg key; putting a null value into an org.json JSONObject would remove the key
				// instead.
				paramJson.put("msg", "");
			}else{
				paramJson.put("msg", msg);
			}
			// The body is form-style: for ac = downloader it starts as action=downloader&data= and
			// the Base64 text is appended right after it.
			StringBuffer data = new StringBuffer().append("action=" + ac ).append("&data=");
			LogUtil.setDebug(false);
			LogUtil.e("dkowener statistic data:"+paramJson.toString());
			// getBytes("utf-8") declares UnsupportedEncodingException, one reason the whole block
			// catches Exception; NO_WRAP keeps the Base64 text on a single line.
			OkHttpHelper.post("http://stats.example/bilog", data.append(
					Base64.encodeToString(paramJson.toString().getBytes("utf-8"), Base64.NO_WRAP)).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断当前网络状态
	 * @param context
	 * @return String wifi 2g 3g 4g unknow
	 */
	public static String getNetworkState(Context context) {
		// A null context or a missing ConnectivityManager yields "unknow", the same string
		// returned for every case that cannot be classified.
		if (context == null) {
			return "unknow";
		}
		ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (mgr == null) {
			return "unknow";
		}
		// Types are checked only when an active network exists and reports itself available;
		// otherwise control falls through to "unknow".
		NetworkInfo networkInfo = mgr.getActiveNetworkInfo();
		// 当前网络可用
		if ((networkInfo != null) && (networkInfo.isAvailable())) {

			// wifi网络
			NetworkInfo wifiInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Wi-Fi takes priority: if its interface is CONNECTED or CONNECTING the result is
			// "wifi", even when the active network is mobile.
			if (wifiInfo != null) {

				NetworkInfo.State state = wifiInfo.getState();
				if (null != state) {

					if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
						return "wifi";
					}
				}
			}

			// 移动网络
			{
				NetworkInfo mobleNetworkInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (mobleNetworkInfo != null) {
					NetworkInfo.State state = mobleNetworkInfo.getState();
					String typeName = mobleNetworkInfo.getSubtypeName();

					if (null != state) {
						if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
							// The generation comes from the active network's subtype, while state
							// and subtype name come from the mobile NetworkInfo. For example,
							// NETWORK_TYPE_LTE gives "4g" and NETWORK_TYPE_UMTS gives "3g".
							switch (networkInfo.getSubtype()) {
							case TelephonyManager.NETWORK_TYPE_1xRTT:
							case TelephonyManager.NETWORK_TYPE_CDMA:
							case TelephonyManager.NETWORK_TYPE_GPRS:
							case TelephonyManager.NETWORK_TYPE_EDGE:
							case TelephonyManager.NETWORK_TYPE_IDEN:
								return "2g";
							case TelephonyManager.NETWORK_TYPE_EVDO_0:
							case TelephonyManager.NETWORK_TYPE_EVDO_A:
							case TelephonyManager.NETWORK_TYPE_EVDO_B:
							case TelephonyManager.NETWORK_TYPE_HSDPA:
							case TelephonyManager.NETWORK_TYPE_HSPA:
							case TelephonyManager.NETWORK_TYPE_HSPAP:
							case TelephonyManager.NETWORK_TYPE_HSUPA:
							case TelephonyManager.NETWORK_TYPE_EHRPD:
							case TelephonyManager.NETWORK_TYPE_UMTS:
								return "3g";
							case TelephonyManager.NETWORK_TYPE_LTE:
								return "4g";
							default:
								// Unlisted subtypes fall back to the mobile subtype name, compared
								// ignoring case, so a name of "wcdma" still gives "3g"; any other
								// name gives "unknow".
								if (typeName.equalsIgnoreCase("TD-SCDMA") || typeName.equalsIgnoreCase("WCDMA")
										|| typeName.equalsIgnoreCase("CDMA2000")) {
									return "3g";
								} else {
									return "unknow";
								}
							}
						}
					}
				}
			}

		}
		return "unknow";
	}
	
	/**
	 * Carrier categories produced by getMNCType from the SIM operator string.
	 */
	public enum MNCType {
		ChinaMobile, // 移动
		ChinaUnicom, // 联通
		ChinaTelcom, // 电信
		UNKNOWN, // 未定
		OTHER
	}
	/**
	 * 
	 * @param context
	 * @return 移动 / 联通 / 电信，其他为空串
	 */
	public static synchronized String getDKSIMOperatorCN(Context context) {
		// Chains onto getDKSIMOperator: the codes cm, cu and ct become Chinese carrier names, and
		// the empty string for any other case passes through unchanged, so carrierinfo is empty
		// without a recognised SIM.
		String result = getDKSIMOperator(context);
		if ("cm".equals(result)) {
			result = "移动";
		}else if("cu".equals(result)){
			result = "联通";
		}else if("ct".equals(result)){
			result = "电信";
		}
		return result;
	}
	/**
	 * 
	 * @param context
	 * @return cm ：移动   	cu :联通	ct:电信
	 */
	public static synchronized String getDKSIMOperator(Context context) {
		String result = "";
		// ChinaMobile, ChinaUnicom and ChinaTelcom map to cm, cu and ct; UNKNOWN and OTHER leave
		// the result as an empty string.
		MNCType mnc = DKOwnerStatistics.getMNCType(context);
		 if (MNCType.ChinaMobile == mnc) { // mobile
		 result = "cm";
		 } else if (MNCType.ChinaUnicom == mnc) { // unicom
		 result = "cu";
		 } else if (MNCType.ChinaTelcom == mnc) { // telecom
		 result = "ct";
		 }
		return result;
	}
	public static synchronized MNCType getMNCType(Context context) {
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The operator string is read and trimmed before the SIM check, so that lookup happens
		// even when no SIM is present.
		String operator = telManager.getSimOperator();
		operator = operator.trim();
		if (isSimInserted(context)) {
			// Classification uses only the string's ending, checked branch by branch in order. An
			// operator ending in "02" hits the first branch and gives ChinaMobile, one ending in
			// "11" reaches the third and gives ChinaTelcom, and anything unmatched is UNKNOWN.
			if (operator.endsWith("00") || operator.endsWith("02") || operator.endsWith("07")) {
				return MNCType.ChinaMobile;
			} else if (operator.endsWith("01") || operator.endsWith("06") || operator.endsWith("09")) {
				return MNCType.ChinaUnicom;
			} else if (operator.endsWith("03") || operator.endsWith("99") || operator.endsWith("20404")
					|| operator.endsWith("11")) {
				return MNCType.ChinaTelcom;
			} else {
				return MNCType.UNKNOWN;
			}
		} else {
			return MNCType.UNKNOWN;
		}
	}
	// 检测Sim卡的状态：准备好或未准备好
	public static boolean isSimInserted(Context context) {
		int simState;
		boolean result = false;
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		simState = telManager.getSimState();
		// Only ABSENT and UNKNOWN count as no SIM; every other state, including PIN-locked or
		// not-ready ones, counts as inserted.
		switch (simState) {
		case TelephonyManager.SIM_STATE_ABSENT:
		case TelephonyManager.SIM_STATE_UNKNOWN:
			result = false;
			break;
		default:
			result = true;
			break;
		}
		return result;
	}
	public static String getMac(Context context) {
		// Reads the MAC from the current Wi-Fi connection info; the event payload sends it as
		// mac_wifi.
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getMacAddress();
	}
}
