package com.bridetra.dknet.retrofit;

import com.bridetra.dknet.bean.BaseResult;

/**
 * NetManager 的回调，在主线程执行。
 */
public abstract class DefaultSubscriber<T> {

	/**
	 * Both callbacks run on the main thread, so views can be updated here without posting.
	 */
	public abstract void onSuccess(T t);

	/**
	 * @param result 解析出的返回体，无法解析时为 null
	 */
	public abstract void onError(Throwable e, BaseResult result);
}
