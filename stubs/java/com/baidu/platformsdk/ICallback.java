package com.baidu.platformsdk;

/**
 * Stand-in for the Baidu platform sign-in SDK (not the real SDK): its result callback.
 */
public interface ICallback<T> {

	void onCallback(int resultCode, String resultDesc, T t);
}
