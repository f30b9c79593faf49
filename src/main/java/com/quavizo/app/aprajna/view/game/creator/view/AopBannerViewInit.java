/*
 * Wraps the setup of one banner: each constructor stores the list, the play-count flag and one of
 * the two banner views. init or init2 then hides that view for a null or empty list, or builds it
 * with a five-second delay and attaches the click listener.
 */
package com.quavizo.app.aprajna.view.game.creator.view;

import android.view.View;

import com.quavizo.app.aprajna.data.VideoPage;
import com.quavizo.app.base.BaseActivity;

import java.util.List;

public class AopBannerViewInit {

    private BaseActivity activity;
    private boolean showFlag;

    private List<VideoPage.VideoItem> bannerAdListVo;

    private AopBannerView mBannerView;
    private AopBannerView2 mBannerView2;

    public AopBannerViewInit(BaseActivity activity, List<VideoPage.VideoItem> bannerAdListVo, AopBannerView bannerView, boolean showFlag) {
        this.showFlag=showFlag;
        this.activity = activity;
        this.bannerAdListVo = bannerAdListVo;
        this.mBannerView = bannerView;
    }

    public AopBannerViewInit(BaseActivity activity, List<VideoPage.VideoItem> bannerAdListVo, AopBannerView2 bannerView2, boolean showFlag) {
        this.showFlag=showFlag;
        this.activity = activity;
        this.bannerAdListVo = bannerAdListVo;
        this.mBannerView2 = bannerView2;
    }
    /**
     * Works only on an instance made by the first constructor, since mBannerView is set nowhere
     * else; init2 pairs with the second constructor.
     */
    public void init(AopBannerView.onBannerItemClickListener listener) {

        if (bannerAdListVo == null || bannerAdListVo.isEmpty()) {
            mBannerView.setVisibility(View.GONE);
            return;
        }

        mBannerView.delayTime(5).setBannerView().build(bannerAdListVo,showFlag);
        // The listener can be attached after build because the banner reads it at tap time.
        mBannerView.setOnBannerItemClickListener(listener);
    }

    public void init2(AopBannerView2.onBannerItemClickListener listener) {

        if (bannerAdListVo == null || bannerAdListVo.isEmpty()) {
            mBannerView2.setVisibility(View.GONE);
            return;
        }

        mBannerView2.delayTime(5).setBannerView().build(bannerAdListVo,showFlag);
        mBannerView2.setOnBannerItemClickListener(listener);
    }
}
