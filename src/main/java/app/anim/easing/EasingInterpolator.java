/*
 * Adapts an Easing constant into an Android Interpolator by passing each animation fraction to
 * Easings.applyEasing.
 */
package app.anim.easing;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator {

    private final Easing easing;

    public EasingInterpolator(Easing easing) {
        this.easing = easing;
    }

    @Override
    public float getInterpolation(float t) {
        return Easings.applyEasing(easing, t);
    }
}
