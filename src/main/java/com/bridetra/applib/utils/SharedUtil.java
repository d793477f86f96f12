package com.bridetra.applib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's one SharedPreferences file.
 */
public class SharedUtil {

	private final SharedPreferences mPreferences;

	private SharedUtil(Context context) {
		// One file name for every key, so all callers share a single namespace of keys.
		mPreferences = context.getSharedPreferences("booking", Context.MODE_PRIVATE);
	}

	/** The framework keeps one SharedPreferences per file, so each instance sees the same values. */
	public static SharedUtil getInstance(Context context) {
		return new SharedUtil(context);
	}

	/** @return the stored value, "" when there is none */
	public String getString(String key) {
		return mPreferences.getString(key, "");
	}

	public void saveString(String key, String value) {
		// apply() writes to disk in the background; getString sees the new value at once.
		mPreferences.edit().putString(key, value).apply();
	}
}
