/*
 * Declares one method per tracked event, each recording that event when called; StatisticTools
 * hands out the single implementation, and screens call these methods at the moment the event
 * happens.
 */
package com.bridetra.booking.statistics;

/**
 * 统计事件，每个方法对应一个事件。
 */
public interface DKStatistics {

	void statistic_showUpdateDialog();

	void statistic_click_updateGame();

	void statistic_showDownloadDialog();

	void statistic_ClickDownloadGame();

	void statistic_show_StartGame();

	void statistic_click_StartGame();

	void statistic_Home_click_playVideo();

	void statistic_Home_click_Gallery();

	void statistic_Home_click_GamePkg();

	void statistic_Home_click_JoinQQgroup();

	void statistic_Home_click_NewsItem();

	void statistic_SignIn_click();

	void statistic_SignIn_click_Succ();

	void statistic_ative_gift_click();

	void statistic_ative_gift_succ();

	void statistic_active_show();

	void statistic_reaward_click();

	void statistic_login_show();

	void statistic_login_success();

	void statistic_videolist_click();

	void statistic_order_launch();

	void statistic_lebian_showupdate();

	void statistic_lebian_clickupdate();

	void statistic_lebian_updatesuccess();

	/**
	 * These three are the only events that carry a message string.
	 */
	void statistic_install_start(String msg);

	void statistic_install_success(String msg);

	void statistic_download_success();

	void statistic_submit_gameinfo(String msg);
}
