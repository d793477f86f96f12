/*
 * Shows a promotional image and a button that claims a login gift. initView wires the claim button
 * and sets its look from the shared ActiveActivity.activeForLoginFinish flag. initData then shows
 * any cached bitmap for ActiveActivity.imageUrl and still starts a Glide load of that URL, which
 * rewrites the cache when it succeeds. Tapping the button logs a click statistic. A signed-in user
 * gets a request that sends the booking info and an auth string; a returned result opens the
 * gift-success screen with the package code and disables the button, and a signed-out user is sent
 * to log in.
 */
package com.bridetra.booking;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bridetra.applib.DemoApplication;
import com.bridetra.applib.base.BaseFragment;
import com.bridetra.applib.cache.DataCache;
import com.bridetra.booking.config.Constants;
import com.bridetra.booking.json.JSONBuilder;
import com.bridetra.booking.netresult.ActiveForLoginResult;
import com.bridetra.booking.preview.SmoothImageView;
import com.bridetra.booking.statistics.StatisticTools;
import com.bridetra.booking.tools.DKAcountHelper;
import com.bridetra.booking.tools.RouteUtils;
import com.bridetra.dknet.NetManager;
import com.bridetra.dknet.bean.BaseResult;
import com.bridetra.dknet.retrofit.DefaultSubscriber;

/**
 * 登录领取礼包
 * 点击领取礼包,调/api/booking/login/receive/award （packageCode弹窗展示）。
 */

public class ActiveForLoginFragment extends BaseFragment {

    /**
     * Shows the activity bitmap; load does not replace its image while its animator is running.
     */
    private SmoothImageView photoView;
    private ProgressBar loading;
    private ImageView fail;
    /**
     * Set to true once Glide has delivered the bitmap.
     */
    private boolean isLoaded;
    private RelativeLayout rootview;
    /**
     * Claim button; its image and clickability show whether the gift has already been claimed.
     */
    private ImageView activeforlogin_award_iv;

    @Override
    public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_activeforlogin, container, false);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_activeforlogin;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        // initView must run first, because initData uses the loading, photoView and rootview
        // fields that initView looks up.
        initView(view);
        initData();
    }

    private void initView(View view) {
        rootview = (RelativeLayout) view.findViewById(R.id.rootview);
        activeforlogin_award_iv = (ImageView) view.findViewById(R.id.activeforlogin_award_iv);
        loading = (ProgressBar) view.findViewById(R.id.loading);
        photoView = (SmoothImageView) view.findViewById(R.id.activeforlogin_siv);
        fail = (ImageView) view.findViewById(R.id.fail);
        activeforlogin_award_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticTools.getInstance(getActivity()).statistic_ative_gift_click();
                // When signed out, only the login flow starts; the button stays clickable, so the
                // user can tap again after logging in.
                if (DKAcountHelper.isUserLogin(DemoApplication.getAppInstance())) {
                    requestAward();
                } else {
                    DKAcountHelper.login(getActivity());
                }
            }
        });

        // Sets the button's starting state from the shared flag, so
        // ActiveActivity.activeForLoginFinish must already be set when the view is created.
        updateGetUI();
    }

    /**
     * Public so the owner can re-sync the button after the shared flag changes: true gives the
     * finished image and a button that cannot be clicked, false gives the claim image and a
     * clickable button.
     */
    public void updateGetUI(){
        if (ActiveActivity.activeForLoginFinish) {
            activeforlogin_award_iv.setImageResource(R.drawable.activeforlogin_finished);
            activeforlogin_award_iv.setClickable(false);
        } else {
            activeforlogin_award_iv.setImageResource(R.drawable.activeforlogin_get);
            activeforlogin_award_iv.setClickable(true);
        }
    }

    private void initData() {
        // TextUtils.isEmpty also covers null, so with no URL neither the cache lookup nor the
        // network load happens.
        if (!TextUtils.isEmpty(ActiveActivity.imageUrl)) {
            loading.setVisibility(View.VISIBLE);
            // A recycled bitmap can no longer be drawn, so it is treated the same as a cache miss.
            Bitmap cachedBitmap = DataCache.getFromCache(ActiveActivity.imageUrl, Bitmap.class);
            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                loading.setVisibility(View.GONE);
                photoView.setImageBitmap(cachedBitmap);
            } else {
                // On a cache miss, a black background sits behind the spinner until Glide delivers
                // the image or fails.
                changeBg(Color.BLACK);
                loading.setVisibility(View.VISIBLE);
            }
            // Runs even on a cache hit, so the shown image is refreshed from the network and the
            // cache entry is replaced.
            load();
        }
    }

    /**
     * 加载活动图片
     */
    protected void load() {
        Glide.with(getActivity())
                .load(ActiveActivity.imageUrl)
                .asBitmap()
                .fitCenter()
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        fail.setVisibility(View.GONE);
                        loading.setVisibility(View.GONE);
                        // Caching under the URL lets the next initData show the image at once,
                        // without waiting for the network.
                        DataCache.setToCache(ActiveActivity.imageUrl, bitmap);
                        isLoaded = true;
                        // While the view animates, the fresh bitmap is only cached and not applied
                        // to the view.
                        if (!photoView.isAnimatorRunning()) {
                            photoView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        loading.setVisibility(View.GONE);
                        // The failure icon appears only when nothing is cached, so an image
                        // already shown from the cache stays visible without an error overlay.
                        if (DataCache.getFromCache(ActiveActivity.imageUrl, Bitmap.class) == null) {
                            fail.setVisibility(View.VISIBLE);
                        }
                        fail.setImageResource(R.mipmap.image_failure);
                    }
                });
    }

    public void changeBg(int color) {
        rootview.setBackgroundColor(color);
    }

    /**
     * Returns an empty string when signed out. Otherwise it joins APPID, user id and token with
     * underscores; for example, user id 42 with token abc gives APPID followed by "_42_abc".
     */
    private String getCurrentAuthStr() {
        String currentAuthStr = "";

        if (DKAcountHelper.isUserLogin(DemoApplication.getAppInstance())) {
            currentAuthStr = BuildConfig.APPID + "_" + DKAcountHelper.getLoginUserId(DemoApplication.getAppInstance()) + "_" + DKAcountHelper.getLoginUserToken(DemoApplication.getAppInstance());
        }
        return currentAuthStr;
    }

    private void requestAward() {

        // The auth string is built at request time, so it reflects the login state at the moment
        // of the tap.
        NetManager.requestData("https://api.booking.example",
                "/api/booking/login/receive/award",
                JSONBuilder.getInstance().buildBookingInfo(getActivity(), Constants.BOOKING_ID),
                new DefaultSubscriber<ActiveForLoginResult>() {
                    @Override
                    public void onSuccess(ActiveForLoginResult javabean) {
                        // If the body or its result is null, nothing happens, and the button keeps
                        // its claimable state.
                        if (javabean != null) {
                            ActiveForLoginResult.ResultBean res = javabean.getResult();
                            if (res != null) {
                                StatisticTools.getInstance(getActivity()).statistic_ative_gift_succ();

                                RouteUtils.gotoGetGiftSuccActivity(getActivity(), res.getSuccessDesc(), res.getPackageCode());

                                if (activeforlogin_award_iv != null) {
                                    activeforlogin_award_iv.setImageResource(R.drawable.activeforlogin_finished);
                                    activeforlogin_award_iv.setClickable(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e, BaseResult errorResponse) {
                        // Errors are only printed: the button stays clickable and no message is
                        // shown, so the user can simply tap again.
                        e.printStackTrace();
                    }
                },
                getCurrentAuthStr(), ActiveForLoginResult.class);
    }
}
