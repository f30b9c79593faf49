/*
 * Density and dp-to-pixel helpers that pass every call to ScreenUtils, so results always match it;
 * dp2px and dip2px do the same conversion.
 */
package density;

import android.content.Context;

import utils.ScreenUtils;

/** dp conversions; the same metrics as ScreenUtils. */
public class DensityUtils {

    public static float getDensity(Context context) { return ScreenUtils.getDensity(context); }

    public static int dp2px(Context context, float dp) { return ScreenUtils.dp2px(context, dp); }

    public static int dip2px(Context context, float dp) { return ScreenUtils.dp2px(context, dp); }
}
