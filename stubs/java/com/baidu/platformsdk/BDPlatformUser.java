package com.baidu.platformsdk;

/**
 * Stand-in for the Baidu platform sign-in SDK (not the real SDK): the user logged in.
 */
public class BDPlatformUser {

	private final String uid;
	private final boolean guest;

	BDPlatformUser(String uid, boolean guest) {
		this.uid = uid;
		this.guest = guest;
	}

	public boolean isGuest() {
		return guest;
	}

	public String getUid() {
		return uid;
	}
}
