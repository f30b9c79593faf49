/*
 * Shows Android toasts through one private helper that every public method reaches, directly or by
 * way of show or showResId. The methods differ only in duration, which is short unless the name
 * says long, and in whether the caller's context or the application instance is used.
 */
package utils;

import android.content.Context;
import android.widget.Toast;

import com.quavizo.app.App;

/**
 * Short and long toasts. The one-argument forms show on the application context; the kinds
 * (error, warning, success, info) all show the plain text.
 */
public class ToastUtils {

    /**
     * Skips a null message. A given context is swapped for its application context, and with no
     * context the App singleton is used, so the toast is not tied to an activity passed in.
     * Toast.makeText needs a thread with a looper, so callers should normally be on the main
     * thread.
     */
    private static void toast(Context context, CharSequence msg, int duration) {
        if (msg == null) {
            return;
        }
        Context ctx = context != null ? context.getApplicationContext() : App.getInstance();
        Toast.makeText(ctx, msg, duration).show();
    }

    /**
     * A null context here routes the toast to App.getInstance(), so the application must already
     * be created.
     */
    public static void show(CharSequence msg) { toast(null, msg, Toast.LENGTH_SHORT); }

    public static void show(Context context, CharSequence msg) { toast(context, msg, Toast.LENGTH_SHORT); }

    public static void showShort(CharSequence msg) { show(msg); }

    public static void showLong(CharSequence msg) { toast(null, msg, Toast.LENGTH_LONG); }

    public static void showLong(Context context, CharSequence msg) { toast(context, msg, Toast.LENGTH_LONG); }

    /**
     * Unlike the message forms, this needs a non-null context, because the string is resolved on
     * it before the helper's null fallback is reached; an unknown resId throws from getString.
     */
    public static void showResId(Context context, int resId) { show(context, context.getString(resId)); }

    public static void showToast(CharSequence msg) { show(msg); }

    public static void showToast(Context context, CharSequence msg) { show(context, msg); }

    public static void showActivityToast(Context context, CharSequence msg) { show(context, msg); }

    public static void showMessage(CharSequence msg) { show(msg); }

    public static void showMessage(Context context, CharSequence msg) { show(context, msg); }

    public static void showTip(CharSequence msg) { show(msg); }

    public static void showInfo(CharSequence msg) { show(msg); }

    public static void showInfo(Context context, CharSequence msg) { show(context, msg); }

    public static void info(CharSequence msg) { show(msg); }

    public static void showError(CharSequence msg) { show(msg); }

    public static void showError(Context context, CharSequence msg) { show(context, msg); }

    public static void showErrorText(CharSequence msg) { show(msg); }

    public static void showFailure(CharSequence msg) { show(msg); }

    public static void error(CharSequence msg) { show(msg); }

    public static void error(Context context, CharSequence msg) { show(context, msg); }

    public static void showWarning(CharSequence msg) { show(msg); }

    public static void showWarning(Context context, CharSequence msg) { show(context, msg); }

    /**
     * The resource form of the warning shows the same short plain toast as any other message.
     */
    public static void showWarning(Context context, int resId) { showResId(context, resId); }

    public static void warning(CharSequence msg) { show(msg); }

    public static void warning(Context context, CharSequence msg) { show(context, msg); }

    public static void showSuccess(CharSequence msg) { show(msg); }

    public static void showSuccess(Context context, CharSequence msg) { show(context, msg); }

    public static void showSuccess(Context context, int resId) { showResId(context, resId); }

    public static void showSuccessText(CharSequence msg) { show(msg); }

    public static void showSuccessToast(CharSequence msg) { show(msg); }

    public static void showSuccessToast(Context context, CharSequence msg) { show(context, msg); }

    public static void success(CharSequence msg) { show(msg); }

    public static void success(Context context, CharSequence msg) { show(context, msg); }
}
