package color;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.quavizo.app.App;

/** Colour look-ups by resource id, colour strings with a fallback, and permission state. */
public class ColorUtils {

    public static int getColor(int colorRes) { return getColor(App.getInstance(), colorRes); }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** Parses a colour string such as "#FF3172"; an empty or bad string gives the fallback resource. */
    public static int parseColor(String color, int fallbackRes) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return getColor(fallbackRes);
        }
    }

    /** PackageManager.PERMISSION_GRANTED (0) when held, otherwise PERMISSION_DENIED. */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int getPermissionState(Context context, String permission) {
        return checkPermission(context, permission);
    }
}
