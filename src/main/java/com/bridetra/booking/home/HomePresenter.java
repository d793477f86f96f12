/*
 * Sits between HomeModel and HomeActivity: it receives loaded values and writes them into the
 * activity's views, looking each view up by id on every call. The news list and gallery are built
 * in code after clearing their containers, so a second load replaces rather than appends. videoUrl
 * and newPkgDlUrl are read only when the cover or download button is tapped, so their value at
 * that moment is used.
 */
package com.bridetra.booking.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetra.applib.glide.GlideUtil;
import com.bridetra.booking.R;
import com.bridetra.booking.bean.GongGaoBean;
import com.bridetra.booking.netresult.HomeDataResult;
import com.bridetra.booking.netresult.TCpsDownloadBean;
import com.bridetra.booking.statistics.StatisticTools;
import com.bridetra.booking.tools.RouteUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Puts what HomeModel loads on the home screen.
 */
public class HomePresenter {

	/**
	 * Read at tap time by the cover listener and by HomeActivity's download button; this class
	 * never assigns them.
	 */
	public String videoUrl;
	public String newPkgDlUrl;

	private HomeActivity mActivity;
	private HomeDataResult.ResultBean mDatas;
	private TCpsDownloadBean.ResultBean mDownloaderDatas;

	public HomePresenter(HomeActivity activity) {
		mActivity = activity;
	}

	public Context getContext() {
		return mActivity;
	}

	public void setHomeInfoTitle(String title) {
		((TextView) mActivity.findViewById(R.id.home_title)).setText(title);
	}

	public void setGameLogo(String logoUrl) {
		GlideUtil.getInstance().loadImage(mActivity, (ImageView) mActivity.findViewById(R.id.home_logo), logoUrl, "");
	}

	public void setGongGaoData(GongGaoBean bean) {
		((TextView) mActivity.findViewById(R.id.home_notice_title)).setText(bean.getTitle());
		((TextView) mActivity.findViewById(R.id.home_notice)).setText(bean.getAnnouncement());
	}

	/**
	 * Lists the titles of the articles, content cards and information; a tap opens one in the web
	 * page screen.
	 */
	public void setUpNewsPager(List<HomeDataResult.NewsBean> articles, List<String> articleCategories,
			List<HomeDataResult.NewsBean> contentCards, List<HomeDataResult.NewsBean> information) {
		LinearLayout newsList = (LinearLayout) mActivity.findViewById(R.id.home_news);
		newsList.removeAllViews();
		// Articles come first, then content cards, then information, all in one column; a null
		// list is skipped.
		for (List<HomeDataResult.NewsBean> news : Arrays.asList(articles, contentCards, information)) {
			if (news == null) {
				continue;
			}
			for (final HomeDataResult.NewsBean bean : news) {
				TextView item = new TextView(mActivity);
				item.setText(bean.getTitle());
				// Padding is in raw pixels, not dp.
				item.setPadding(0, 12, 0, 12);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						StatisticTools.getInstance(mActivity).statistic_Home_click_NewsItem();
						RouteUtils.goToH5NewsView(mActivity, bean.getUrl(), 0);
					}
				});
				newsList.addView(item);
			}
		}
	}

	/** Shows the cover; a tap plays videoUrl. */
	public void setUpVideoView(String coverUrl, String video) {
		ImageView cover = (ImageView) mActivity.findViewById(R.id.home_video_cover);
		GlideUtil.getInstance().loadImage(mActivity, cover, coverUrl, "");
		cover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				StatisticTools.getInstance(mActivity).statistic_Home_click_playVideo();
				mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl)));
			}
		});
	}

	public void setUpGallery(List<String> images) {
		LinearLayout gallery = (LinearLayout) mActivity.findViewById(R.id.home_gallery);
		gallery.removeAllViews();
		// A null list leaves the gallery empty after the clear above.
		if (images == null) {
			return;
		}
		// 120 dp in pixels: at a density of 3.0 each thumbnail is 360 by 360 px; the cast drops
		// any fraction.
		int size = (int) (120 * mActivity.getResources().getDisplayMetrics().density);
		for (String url : images) {
			ImageView image = new ImageView(mActivity);
			gallery.addView(image, new LinearLayout.LayoutParams(size, size));
			GlideUtil.getInstance().loadImage(mActivity, image, url, "");
		}
	}

	public void setmDatas(HomeDataResult.ResultBean datas) {
		mDatas = datas;
	}

	public void setDownloaderDatas(TCpsDownloadBean.ResultBean datas) {
		mDownloaderDatas = datas;
	}

	/**
	 * The OK button has no listener, so it only dismisses the dialog.
	 */
	public void showNetworkErrorDialog() {
		new AlertDialog.Builder(mActivity).setMessage(R.string.network_error)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
