/*
 * A single instance holds the last user and token. login shows a three-item dialog, init ignores
 * its arguments, and guestToFullMember answers 0 without changing the user.
 */
package com.baidu.platformsdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;

import java.util.UUID;

/**
 * Stand-in for the Baidu platform sign-in SDK (not the real SDK): login is a plain dialog that
 * logs in a new member, a guest, or cancels.
 */
public class BDPlatformSDK {

	private static final BDPlatformSDK INSTANCE = new BDPlatformSDK();

	private BDPlatformUser user;
	private String accessToken;

	public static BDPlatformSDK getInstance() {
		return INSTANCE;
	}

	public void init(Context context, BDPlatformSetting setting) {
	}

	/** Member and guest answer 0, cancel answers -1002. */
	public void login(Context context, final ICallback<Void> callback) {
		new AlertDialog.Builder(context).setTitle("Sign in (stand-in)").setCancelable(false)
				.setItems(new String[] {"Log in as a member", "Log in as a guest", "Cancel"}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 2) {
							callback.onCallback(-1002, "cancel", null);
							return;
						}
						user = new BDPlatformUser(String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits() % 1000000000L)), which == 1);
						accessToken = UUID.randomUUID().toString();
						callback.onCallback(0, "ok", null);
					}
				}).show();
	}

	public BDPlatformUser getLoginUserInternal(Context context) {
		return user;
	}

	public void guestToFullMember(Context context, ICallback<Void> callback, int type) {
		callback.onCallback(0, "ok", null);
	}

	public String getLoginUid(Context context) {
		return user == null ? null : user.getUid();
	}

	public String getLoginAccessToken(Context context) {
		return accessToken;
	}

	public String getCuid(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
