/*
 * Static display helpers: screen width in pixels, linear blending of two ARGB colours, and
 * sp-to-px conversion with rounding.
 */
package app.util.display;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm;
        dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }


    /**
     * 根据比例，计算两个颜色之间的渐变色
     *
     * @param topColor    起始颜色
     * @param bottomColor 结束颜色
     * @param mfactor     比例，0~1
     * @return 混合后的颜色
     */
    public static int blendColor(int topColor, int bottomColor, float mfactor) {
        // A factor at or below 0 returns topColor, and a factor at or above 1 returns bottomColor,
        // unchanged.
        if (mfactor <= 0) {
            return topColor;
        }
        if (mfactor >= 1) {
            return bottomColor;
        }

        int ta = (topColor >> 24) & 0xFF;
        int tr = (topColor >> 16) & 0xFF;
        int tg = (topColor >> 8) & 0xFF;
        int tb = topColor & 0xFF;

        int ba = (bottomColor >> 24) & 0xFF;
        int br = (bottomColor >> 16) & 0xFF;
        int bg = (bottomColor >> 8) & 0xFF;
        int bb = bottomColor & 0xFF;

        // Each channel moves from its top value toward its bottom value by factor times the
        // difference, truncated. For example, red 0 to 255 at factor 0.5 gives 0 + (int)127.5 =
        // 127.
        return (ta + (int) (mfactor * (ba - ta))) << 24 |  // A
                (tr + (int) (mfactor * (br - tr))) << 16 |  // R
                (tg + (int) (mfactor * (bg - tg))) << 8 |   // G
                (tb + (int) (mfactor * (bb - tb))); // B
    }


    public static int spToPx(Context context, float sp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 sp at
        // scaledDensity 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (sp * metrics.scaledDensity + 0.5f);
    }


}
