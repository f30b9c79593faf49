/*
 * Builds a dialog from a ready view whose window gets no title, a transparent background and the
 * given width, height and gravity.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** A dialog showing the given view at the given size and gravity, without a title and with a clear frame. */
public class CenterDialog extends Dialog {

    public CenterDialog(Context context, View view, int width, int height, int gravity) {
        // A theme id of 0 lets Dialog fall back to the context's default dialog theme.
        this(context, view, width, height, gravity, 0);
    }

    public CenterDialog(Context context, View view, int width, int height, int gravity, int themeResId) {
        super(context, themeResId);
        // The no-title feature has to be requested before setContentView; Android throws if it is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // The transparent drawable replaces the default dialog background, so only the given
            // view is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Width and height are pixels or LayoutParams constants such as MATCH_PARENT and
            // WRAP_CONTENT, and they are applied together through setAttributes.
            params.width = width;
            params.height = height;
            params.gravity = gravity;
            window.setAttributes(params);
        }
    }
}
