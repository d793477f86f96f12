package com.bridetra.applib.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading through Glide.
 */
public class GlideUtil {

	private static final GlideUtil INSTANCE = new GlideUtil();

	/**
	 * One shared instance with no state; every call goes through Glide.with(context).
	 */
	public static GlideUtil getInstance() {
		return INSTANCE;
	}

	public void loadImage(Context context, ImageView view, String url, String unused) {
		// Glide.with(context) ties the request to that context's lifecycle.
		Glide.with(context).load(url).into(view);
	}

	/** Fetches the url into Glide's cache without showing it. */
	public void loadImageOnly(Context context, String url) {
		Glide.with(context).load(url).preload();
	}
}
