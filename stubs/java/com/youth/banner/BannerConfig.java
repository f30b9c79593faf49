// Stand-in for the Banner 1.x library: the style and indicator position constants callers use.
package com.youth.banner;

public final class BannerConfig {

    public static final int CIRCLE_INDICATOR = 1;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    private BannerConfig() {
    }
}
