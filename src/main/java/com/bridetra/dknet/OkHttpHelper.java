/*
 * Sends a form-encoded POST to the address NetManager.serverUrl builds from url, using the shared
 * NetManager.CLIENT. It returns at once without waiting. A failure only prints its stack trace, so
 * callers never learn the outcome.
 */
package com.bridetra.dknet;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous form POSTs (statistics); a failure is only logged.
 */
public class OkHttpHelper {

	private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

	public static void post(String url, String body) {
		Request request = new Request.Builder().url(NetManager.serverUrl(url)).post(RequestBody.create(FORM, body)).build();
		NetManager.CLIENT.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response) {
				// Closing the unread body releases its connection so CLIENT can reuse it.
				response.close();
			}
		});
	}
}
