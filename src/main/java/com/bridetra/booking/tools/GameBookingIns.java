/*
 * Holds the article categories in one app-wide instance, so they outlive the screen that set them.
 */
package com.bridetra.booking.tools;

import java.util.List;

/**
 * 首页数据中需要全局保存的部分
 */
public class GameBookingIns {

	private static final GameBookingIns INSTANCE = new GameBookingIns();

	private List<String> articleCategories;

	public static GameBookingIns getInstance() {
		return INSTANCE;
	}

	public void setArticleCategories(List<String> articleCategories) {
		this.articleCategories = articleCategories;
	}
}
