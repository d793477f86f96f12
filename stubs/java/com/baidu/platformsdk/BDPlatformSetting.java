package com.baidu.platformsdk;

/**
 * Stand-in for the Baidu platform sign-in SDK (not the real SDK): its settings, which the
 * stand-in keeps but does not use.
 */
public class BDPlatformSetting {

	public enum Domain {
		DOMAIN_ONLINE
	}

	private int appId;
	private Domain domain;
	private int orientation;

	public void setAppID(int appId) {
		this.appId = appId;
	}

	public void setDomain(Domain domain) {
		this.domain = domain;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
