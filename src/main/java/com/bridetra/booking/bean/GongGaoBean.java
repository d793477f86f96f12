/*
 * Holds an announcement's text, image, title and mall address; HomePresenter.setGongGaoData shows
 * the title and text.
 */
package com.bridetra.booking.bean;

/**
 * 公告
 */
public class GongGaoBean {

	/**
	 * Body text shown under the title on the home screen.
	 */
	private String announcement;
	private String announcementImage;
	private String title;
	private String mallUrl;

	public String getAnnouncement() {
		return announcement;
	}

	public void setAnnouncement(String announcement) {
		this.announcement = announcement;
	}

	public void setAnnouncementImage(String announcementImage) {
		this.announcementImage = announcementImage;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMallUrl(String mallUrl) {
		this.mallUrl = mallUrl;
	}
}
