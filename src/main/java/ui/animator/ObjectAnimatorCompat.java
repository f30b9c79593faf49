/*
 * Forwards ofPath to ObjectAnimatorApi21 unconditionally, so callers need API 21 or later.
 */
package ui.animator;

import android.animation.ObjectAnimator;
import android.graphics.Path;

public class ObjectAnimatorCompat {

    public static ObjectAnimator ofPath(Object target, String xPname, String yPname, Path path) {
        return ObjectAnimatorApi21.ofPath(target, xPname, yPname, path);
    }

}
