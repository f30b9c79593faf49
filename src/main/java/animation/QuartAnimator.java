/*
 * Value animator that runs from 1 to a given end value with a quartic ease-out curve.
 */
package animation;

import android.animation.ValueAnimator;

import app.anim.easing.Easing;
import app.anim.easing.EasingInterpolator;

public class QuartAnimator extends ValueAnimator {

    public QuartAnimator(long duration, float endValue, long delay) {
        super();

        // The start is fixed at 1, so an end value of 0 animates a full fade or shrink.
        setFloatValues(1f, endValue);
        setDuration(duration);
        setStartDelay(delay);
        setInterpolator(new EasingInterpolator(Easing.QUART_OUT));
    }

}
