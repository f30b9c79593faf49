/*
 * The constructor does all the work. For a null or empty list it hides the view and returns.
 * Otherwise it sets the height from the screen width and builds one FrameLayout page per item,
 * holding a Glide-loaded picture and, when asked, a name label. It then sets the delay and calls
 * show. The click listener is attached separately and passed straight to the view.
 */
package com.quavizo.app.widget.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branelix.games.R;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.widget.banner.newtype.NewBannerView;

import java.util.ArrayList;
import java.util.List;

import transform.RoundedCornersTransform2;
import utils.ScreenUtils;

/**
 * Fills a NewBannerView with one rounded picture per banner item, screen wide at the usual 2.3:1
 * banner ratio, moving on every 5 seconds; with showName each picture carries the game's name.
 * An empty list hides the banner.
 */
public class BannerController {

    /**
     * Kept for setOnBannerClickListener; the NewBannerView passed in is stored under the
     * BannerView type.
     */
    private final BannerView bannerView;

    public BannerController(Activity activity, List<MainPageData.BannerData> list, NewBannerView bannerView, boolean showName) {
        this.bannerView = bannerView;
        // Returns early, so no height, pages or delay are set.
        if (list == null || list.isEmpty()) {
            bannerView.setVisibility(View.GONE);
            return;
        }
        ViewGroup.LayoutParams lp = bannerView.getLayoutParams();
        if (lp != null) {
            // Only the height changes; a 1080 px wide screen gives 1080 / 2.3 = 469.56, truncated
            // to 469 px.
            lp.height = (int) (ScreenUtils.getScreenWidth(activity) / 2.3f);
            bannerView.setLayoutParams(lp);
        }
        List<View> pages = new ArrayList<>();
        for (MainPageData.BannerData data : list) {
            FrameLayout page = new FrameLayout(activity);
            ImageView image = new ImageView(activity);
            page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // A null item still gets a page with a null picture address, so page positions stay
            // aligned with list indices.
            Glide.with(activity).load(data == null ? null : data.pic).centerCrop()
                    .transform(new RoundedCornersTransform2(activity, 5))
                    .placeholder(R.mipmap.img_placeholder_v_2).into(image);
            if (showName && data != null) {
                TextView name = new TextView(activity);
                name.setText(data.gamename);
                name.setTextColor(Color.WHITE);
                int pad = ScreenUtils.dp2px(activity, 8);
                name.setPadding(pad, pad, pad, pad);
                // The label sits over the picture at its bottom start corner, with 8 dp padding on
                // every side.
                page.addView(name, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
            }
            pages.add(page);
        }
        bannerView.setDelayTime(5);
        this.bannerView.show(pages);
    }

    /** The listener gets the index into the list given to the constructor. */
    public void setOnBannerClickListener(BannerView.OnBannerItemClickListener listener) {
        bannerView.setOnBannerItemClickListener(listener);
    }
}
