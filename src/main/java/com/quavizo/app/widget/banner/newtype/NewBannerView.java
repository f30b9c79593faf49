package com.quavizo.app.widget.banner.newtype;

import android.content.Context;
import android.util.AttributeSet;

import com.quavizo.app.widget.banner.BannerView;

/**
 * The home page's banner; BannerController fills it from the page's banner data.
 */
public class NewBannerView extends BannerView {

    public NewBannerView(Context context) {
        super(context);
    }

    public NewBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
