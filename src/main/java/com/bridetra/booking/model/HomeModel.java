/*
 * Feeds the home screen through a HomePresenter. loadHomeData fetches the booking home payload and
 * pushes the announcement, header text, logo, news, video and gallery into the presenter.
 * loadTCpsDownloadInfo fetches download info, stores it in the presenter and shared preferences,
 * reports its status through a callback, then submits statistics about the installed game. Both
 * requests read the presenter's context before sending, so the presenter must not be null.
 */
package com.bridetra.booking.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bridetra.applib.DemoApplication;
import com.bridetra.applib.glide.GlideUtil;
import com.bridetra.applib.utils.SharedUtil;
import com.bridetra.booking.BuildConfig;
import com.bridetra.booking.bean.GongGaoBean;
import com.bridetra.booking.download.ApkTools;
import com.bridetra.booking.home.HomePresenter;
import com.bridetra.booking.interfc.CheckUpdateCallback;
import com.bridetra.booking.json.JSONBuilder;
import com.bridetra.booking.netresult.HomeDataResult;
import com.bridetra.booking.netresult.TCpsDownloadBean;
import com.bridetra.booking.statistics.StaticApkInfo;
import com.bridetra.booking.statistics.StatisticTools;
import com.bridetra.booking.tools.DKAcountHelper;
import com.bridetra.booking.tools.DKUtils;
import com.bridetra.booking.tools.GameBookingIns;
import com.bridetra.dknet.NetManager;
import com.bridetra.dknet.bean.BaseResult;
import com.bridetra.dknet.retrofit.DefaultSubscriber;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeModel {

	private HomePresenter mPresenter;

	public HomeModel(HomePresenter presenter){
		mPresenter = presenter;
	}

	/**
	 * 首页接口
	 * @param bookingId
	 */
	public void loadHomeData(String bookingId){
		NetManager.requestData("https://api.booking.example", "/api/booking/home", JSONBuilder.getInstance().buildBookingInfo(mPresenter.getContext(), bookingId), new DefaultSubscriber<HomeDataResult>() {
			@Override
			public void onSuccess(HomeDataResult homeDataResult) {
				HomeDataResult.ResultBean resultBean = homeDataResult.getResult();
				if (resultBean != null){
					if (mPresenter != null){
						// Default header text. It is kept when there is no online description and
						// the online time is empty or cannot be parsed.
						String homeInfo = "\u656c\u8bf7\u671f\u5f85";
						// A non-empty online description takes priority over the online time.
						if (TextUtils.isEmpty(resultBean.getOnlineIllustrate())){
							String timeStr = resultBean.getOnlineTime();
							if (!TextUtils.isEmpty(timeStr)){
								// Turns a time in yyyy-MM-dd HH:mm:ss form into yyyy.MM.dd,
								// dropping the clock part, and appends a fixed suffix. On a
								// ParseException, homeInfo keeps its default. Both formats use the
								// default time zone, so the calendar day does not shift.
								SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								try {
									Date date = ft.parse(timeStr);
									SimpleDateFormat ft2= new SimpleDateFormat("yyyy.MM.dd");
									homeInfo = ft2.format(date);
									homeInfo = homeInfo + "\u4e0a\u7ebf";
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}

						}else {
							homeInfo = resultBean.getOnlineIllustrate();
						}

						GongGaoBean bean = new GongGaoBean();
						bean.setAnnouncement(resultBean.getAnnouncement());
						bean.setAnnouncementImage(resultBean.getAnnouncementImage());
						bean.setTitle(resultBean.getAnnouncementTitle());
						bean.setMallUrl(resultBean.getMallUrl());

						mPresenter.setGongGaoData(bean);
						mPresenter.setmDatas(resultBean);
						mPresenter.setHomeInfoTitle(homeInfo);
						mPresenter.setGameLogo(resultBean.getLogoUrl());
						mPresenter.setUpNewsPager(resultBean.getArticles(), resultBean.getArticleCategories(), resultBean.getContentCards(), resultBean.getInformation());
						// The article categories also go into the GameBookingIns singleton, where
						// code outside the presenter can read them.
						GameBookingIns.getInstance().setArticleCategories(resultBean.getArticleCategories());
						mPresenter.setUpVideoView(resultBean.getCoverUrl(), resultBean.getVideoUrl());
						mPresenter.setUpGallery(resultBean.getImages());
						mPresenter.videoUrl = resultBean.getVideoUrl();
					}

				}else{
					// A reply without a result is treated as a network failure.
					mPresenter.showNetworkErrorDialog();
				}
			}

			@Override
			public void onError(Throwable e, BaseResult result) {
				// Errors here are only logged, and no dialog is shown.
				e.printStackTrace();

			}
		}, getCurrentAuthStr(), HomeDataResult.class);
	}

	/**
	 * CPS默认下载链接
	 * @param bookingId
	 * @param cpId
	 * @param callback
	 */
	public void loadTCpsDownloadInfo(String bookingId, String cpId, final CheckUpdateCallback callback){
		NetManager.requestData("https://api.booking.example", "/api/booking/cps/info", JSONBuilder.getInstance().buildTcpsDownloadInfo(mPresenter.getContext(), bookingId, cpId), new DefaultSubscriber<TCpsDownloadBean>() {
			@Override
			public void onSuccess(TCpsDownloadBean tCpsDownloadBean) {

				TCpsDownloadBean.ResultBean resultBean = tCpsDownloadBean.getResult();
				// Without a result bean, nothing is stored and the callback is never invoked. Only
				// the error dialog appears.
				if (resultBean == null){
					mPresenter.showNetworkErrorDialog();
					return;
				}

				mPresenter.setDownloaderDatas(resultBean);
				mPresenter.newPkgDlUrl = resultBean.getGameDownloadUrl();

				Context context = mPresenter.getContext();
				// Saves the background URL under "FlashScreenUrl" and the data path under its own
				// key, then preloads the background image with loadImageOnly.
				SharedUtil.getInstance(context).saveString("FlashScreenUrl", resultBean.getBackgroundUrl());
				SharedUtil.getInstance(context).saveString("com.bridetra.3rdcache", resultBean.getDataPath());
				GlideUtil.getInstance().loadImageOnly(context, resultBean.getBackgroundUrl());

				// Maps the status for the callback: 1 passes 1, and any other value passes 0.
				if (resultBean.getStatus() == 1){
					callback.onResult(1);
				}else {
					callback.onResult(0);
				}

				// 提交游戏的安装渠道、包名和缓存时间
				StaticApkInfo info = new StaticApkInfo();
				// The install type is always INSTALLTYPE_EMPTY here. Only the package name and
				// channel depend on whether the game is installed.
				info.setInstallType(StaticApkInfo.INSTALLTYPE_EMPTY);
				info.setCacheFileDate(DKUtils.getGameCacheTimes(mPresenter.getContext()));

				PackageInfo packageInfo = null;
				// getPackageInfo throws NameNotFoundException when the game package is not
				// installed, which leaves packageInfo null.
				try {
					packageInfo = context.getPackageManager().getPackageInfo(resultBean.getGamePackageName(), PackageManager.GET_ACTIVITIES);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				// If the game is not installed, an empty name and channel are reported. If it is
				// installed, the channel is read from the installed APK file at
				// applicationInfo.sourceDir.
				if (null == packageInfo){
					info.setPkgName("");
					info.setChannel("");
				}else{
					info.setPkgName(resultBean.getGamePackageName());
					info.setChannel(ApkTools.getChannelFromZip(new File(packageInfo.applicationInfo.sourceDir)));
				}

				// Statistics are sent after the callback has run, so the caller already has the
				// status even if this step throws.
				StatisticTools.getInstance(context).statistic_submit_gameinfo(info.toString());
			}

			@Override
			public void onError(Throwable e, BaseResult result) {
				e.printStackTrace();
				// Unlike loadHomeData, a failed request here shows the error dialog.
				mPresenter.showNetworkErrorDialog();
			}
		}, getCurrentAuthStr(), TCpsDownloadBean.class);
	}

	private String getCurrentAuthStr(){
		return DKAcountHelper.isUserLogin(DemoApplication.getAppInstance())? BuildConfig.APPID + "_" + DKAcountHelper.getLoginUserId(DemoApplication.getAppInstance()) + "_" + DKAcountHelper.getLoginUserToken(DemoApplication.getAppInstance()) : "";
	}
}
