package com.bridetra.applib;

import android.app.Application;

/**
 * The app's Application; gives the app-wide context to code that has none of its own.
 */
public class DemoApplication extends Application {

	/** SharedUtil key of the device's OAID. */
	public static final String KEY_OAID = "oaid";

	/**
	 * Set in onCreate, so getAppInstance returns null until the framework has created the
	 * Application.
	 */
	private static DemoApplication sInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
	}

	public static DemoApplication getAppInstance() {
		return sInstance;
	}
}
