/*
 * Wraps the Baidu platform SDK account flow. initAccount configures the shared SDK instance with
 * the build app ID, the online domain and landscape orientation. login shows the SDK login and,
 * for a non-guest user, stores the uid and access token in SharedUtil under two keys. isUserLogin
 * and the getters read those keys back, so a user counts as logged in once a non-empty uid has
 * been saved.
 */
package com.bridetra.booking.tools;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.platformsdk.BDPlatformSDK;
import com.baidu.platformsdk.BDPlatformSetting;
import com.baidu.platformsdk.BDPlatformUser;
import com.baidu.platformsdk.ICallback;
import com.bridetra.applib.utils.SharedUtil;
import com.bridetra.booking.BuildConfig;

public class DKAcountHelper {

	private static final String SP_KEY_USERID = "dkuser_userid";
	private static final String SP_KEY_ACCTOKEN = "dkuser_accesstoken";

	public static boolean isUserLogin(Context context) {
		// True once a non-empty uid is stored; nothing in this class clears the keys, so it stays
		// true until they are overwritten.
		return !TextUtils.isEmpty(getLoginUserId(context));
	}

	public static String getLoginUserId(Context context) {
		return SharedUtil.getInstance(context).getString(SP_KEY_USERID);
	}

	public static String getLoginUserToken(Context context) {
		return SharedUtil.getInstance(context).getString(SP_KEY_ACCTOKEN);
	}

	public static void initAccount(Context context) {
		BDPlatformSetting settings = new BDPlatformSetting();
		// 设置应用ID
		settings.setAppID(BuildConfig.APPID);
		// 设置发布环境为正式环境
		settings.setDomain(BDPlatformSetting.Domain.DOMAIN_ONLINE);
		// 设置游戏默认横竖屏
		settings.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// 调用baiduPlatform的初始化方法进行初始化
		BDPlatformSDK.getInstance().init(context, settings);
	}

	public static void login(final Context context) {
		BDPlatformSDK.getInstance().login(context, new ICallback<Void>() {

			@Override
			public void onCallback(int resultCode, String resultDesc, Void t) {
				String message = "";
				// resultCode 0 means success, and -1001 and -1002 give the failure and cancel
				// texts; any other code leaves message empty, and an empty toast is still shown.
				if (resultCode == 0) {
					BDPlatformUser loginUserInternal = BDPlatformSDK.getInstance().getLoginUserInternal(context);
					// Guest logins are not saved: the uid only goes into the toast, and
					// guestToFullMember starts with a callback that ignores its result, so
					// isUserLogin does not change after a guest login.
					if (loginUserInternal != null && loginUserInternal.isGuest()) {
						message = "游客登录成功" + loginUserInternal.getUid();
						BDPlatformSDK.getInstance().guestToFullMember(context, new ICallback<Void>() {
							@Override
							public void onCallback(int resultCode, String message, Void t) {
							}
						}, 1);
					} else {
						message = "登录成功";
						String uid = BDPlatformSDK.getInstance().getLoginUid(context);
						String token = BDPlatformSDK.getInstance().getLoginAccessToken(context);
						// These two saves are the only writes to the keys that isUserLogin,
						// getLoginUserId and getLoginUserToken read.
						SharedUtil.getInstance(context).saveString(SP_KEY_USERID, uid);
						SharedUtil.getInstance(context).saveString(SP_KEY_ACCTOKEN, token);
					}
				} else if (resultCode == -1001) {
					message = "登录失败";
				} else if (resultCode == -1002) {
					message = "取消登录";
				}
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
	}
}
