/*
 * Connects a banner list and a click listener to an AopTransBannerView in one call. init sets a
 * 5-second interval, builds the view and registers the listener. A null or empty list hides the
 * banner view instead.
 */
package com.quavizo.app.aprajna.view.trade.view;

import android.view.View;

import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.vm.main.data.MainPageData;

import java.util.List;

public class AopTransBannerViewInit {

    private BaseActivity activity;

    private AopTransBannerView mBannerView;

    private List<MainPageData.BannerData> bannerAdListVo;

    private boolean showFlag = false;

    public AopTransBannerViewInit(BaseActivity activity, List<MainPageData.BannerData> finalBannerList, AopTransBannerView mBannerView, boolean showFlag) {
        this.showFlag = showFlag;
        this.activity = activity;
        this.bannerAdListVo = finalBannerList;
        this.mBannerView = mBannerView;
    }

    public void init(AopTransBannerView.onBannerItemClickListener mOnBannerItemClickListener) {

        // The null and empty check is done here, so build never gets an empty list from this path.
        if (bannerAdListVo != null && !bannerAdListVo.isEmpty()) {
            // delayTime is set before build because build's first startScroll reads it. The
            // listener is set after build, which works because clicks read it only when they
            // happen.
            mBannerView.delayTime(5).setBannerView().build(bannerAdListVo, showFlag);
            mBannerView.setOnBannerItemClickListener(mOnBannerItemClickListener);
        } else {
            mBannerView.setVisibility(View.GONE);
        }
    }
}
