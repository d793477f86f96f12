/*
 * Sends each request as an asynchronous JSON POST on one shared OkHttpClient, parses the body with
 * Gson into the caller's class, and posts onSuccess or onError to the main thread. Network
 * failures, unparseable bodies, non-2xx codes and null results go to onError.
 */
package com.bridetra.dknet;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bridetra.dknet.bean.BaseResult;
import com.bridetra.dknet.retrofit.DefaultSubscriber;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POSTs JSON to the booking API and hands the parsed answer to a DefaultSubscriber on the main
 * thread.
 */
public class NetManager {

	/**
	 * One client for all calls, so connections and threads are shared.
	 */
	static final OkHttpClient CLIENT = new OkHttpClient();
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final Gson GSON = new Gson();

	/**
	 * With the system property "booking.server" set (for example http://127.0.0.1:8099), the
	 * scheme and host of the url are replaced by it.
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty("booking.server");
		// The regex takes http or https and everything up to the first slash after the host, so
		// the path stays; an empty or unset property leaves the url as is.
		return TextUtils.isEmpty(server) ? url : url.replaceFirst("^https?://[^/]+", server);
	}

	public static <T> void requestData(String host, String path, String params, final DefaultSubscriber<T> subscriber, String auth, final Class<T> clazz) {
		Request.Builder builder = new Request.Builder().url(serverUrl(host + path)).post(RequestBody.create(JSON, params));
		// No Authorization header is sent when auth is null or empty.
		if (!TextUtils.isEmpty(auth)) {
			builder.header("Authorization", auth);
		}
		CLIENT.newCall(builder.build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				deliverError(subscriber, e, null);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String body = response.body().string();
				final T result;
				try {
					result = GSON.fromJson(body, clazz);
				} catch (RuntimeException e) {
					deliverError(subscriber, e, null);
					return;
				}
				// Checked after parsing, so an error answer that parses still reaches onError with
				// its fields; Gson gives null for an empty body.
				if (!response.isSuccessful() || result == null) {
					deliverError(subscriber, new IOException("HTTP " + response.code()), (BaseResult) result);
					return;
				}
				// Callbacks run on the main thread so subscribers may touch views.
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						subscriber.onSuccess(result);
					}
				});
			}
		});
	}

	private static void deliverError(final DefaultSubscriber<?> subscriber, final Throwable e, final BaseResult result) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				subscriber.onError(e, result);
			}
		});
	}
}
