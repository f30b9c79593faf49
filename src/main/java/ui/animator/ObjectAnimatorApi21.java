/*
 * Wraps the ObjectAnimator.ofFloat overload that moves two float properties along a Path, which
 * exists from API 21 (Lollipop).
 */
package ui.animator;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class ObjectAnimatorApi21 {

    public static ObjectAnimator ofPath(Object target, String xPname, String yPname, Path path) {
        return ObjectAnimator.ofFloat(target, xPname, yPname, path);
    }

}
