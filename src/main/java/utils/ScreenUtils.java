/*
 * Reads the display metrics of a context's resources for the density and the width in pixels, and
 * converts dp to pixels with them; the density, screen-density and scale getters all return the
 * same value.
 */
package utils;

import android.content.Context;

/** Screen size and dp conversions from the display metrics. */
public class ScreenUtils {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getScreenDensity(Context context) { return getDensity(context); }

    public static float getScale(Context context) { return getDensity(context); }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adds 0.5 before the int cast to round: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px, while
        // -3 dp gives -4.5 + 0.5 = -4 px.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int dpToPx(Context context, float dp) { return dp2px(context, dp); }
}
