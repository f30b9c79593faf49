/*
 * Looks up colours, drawables and strings through the App instance, so callers need no Context of
 * their own.
 */
package res;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.quavizo.app.App;

/** Resources of the application context. */
public class ResUtils {

    public static int getColor(int colorRes) { return ContextCompat.getColor(App.getInstance(), colorRes); }

    public static Drawable getDrawable(int drawableRes) { return ContextCompat.getDrawable(App.getInstance(), drawableRes); }

    public static String getString(int stringRes) { return App.getInstance().getString(stringRes); }
}
