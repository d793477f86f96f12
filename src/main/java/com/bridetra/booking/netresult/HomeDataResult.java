/*
 * Gson target for the home page answer; Gson fills fields by their names, so a field renamed here
 * stays null after parsing.
 */
package com.bridetra.booking.netresult;

import com.bridetra.dknet.bean.BaseResult;

import java.util.List;

/**
 * /api/booking/home 的返回
 */
public class HomeDataResult extends BaseResult {

	private ResultBean result;

	public ResultBean getResult() {
		return result;
	}

	/**
	 * Any field the answer leaves out stays null; setUpNewsPager and setUpGallery check their
	 * lists for null.
	 */
	public static class ResultBean {
		private String onlineIllustrate;
		private String onlineTime;
		private String announcement;
		private String announcementImage;
		private String announcementTitle;
		private String mallUrl;
		private String logoUrl;
		private String coverUrl;
		private String videoUrl;
		private List<String> images;
		private List<String> articleCategories;
		/**
		 * articles, contentCards and information share NewsBean, so one row type serves all three
		 * lists.
		 */
		private List<NewsBean> articles;
		private List<NewsBean> contentCards;
		private List<NewsBean> information;

		public String getOnlineIllustrate() {
			return onlineIllustrate;
		}

		public String getOnlineTime() {
			return onlineTime;
		}

		public String getAnnouncement() {
			return announcement;
		}

		public String getAnnouncementImage() {
			return announcementImage;
		}

		public String getAnnouncementTitle() {
			return announcementTitle;
		}

		public String getMallUrl() {
			return mallUrl;
		}

		public String getLogoUrl() {
			return logoUrl;
		}

		public String getCoverUrl() {
			return coverUrl;
		}

		public String getVideoUrl() {
			return videoUrl;
		}

		public List<String> getImages() {
			return images;
		}

		public List<String> getArticleCategories() {
			return articleCategories;
		}

		public List<NewsBean> getArticles() {
			return articles;
		}

		public List<NewsBean> getContentCards() {
			return contentCards;
		}

		public List<NewsBean> getInformation() {
			return information;
		}
	}

	/** 一条资讯 */
	public static class NewsBean {
		/**
		 * title is the row text in the news list; url is opened in the web page screen on tap.
		 */
		private String title;
		private String url;

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}
	}
}
