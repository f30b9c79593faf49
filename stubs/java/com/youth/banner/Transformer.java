// Stand-in for the Banner 1.x library: page animations.
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

public final class Transformer {

    /** The plain sliding pages of a ViewPager. */
    public static final ViewPager.PageTransformer Default = (page, position) -> {
    };

    private Transformer() {
    }
}
