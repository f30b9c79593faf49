/*
 * Shows and hides a view by animating its scaleX and scaleY together to 1 or to 0 over 300 ms.
 * Each run starts from the current scaleX, so reversing mid-animation carries on from where the
 * view is. The previous animator is cancelled first. state records the requested direction at
 * once, 1 for show and 0 for hide, not when the animation ends. setProgress and setTargetState
 * have empty bodies.
 */
package ui.animation;

import android.animation.ValueAnimator;
import android.view.View;

public class ScaleVisibilityAnimator implements ViewVisibilityAnimator {

    public View view;

    /**
     * Starts at 1, so getState reports shown before any call.
     */
    public int state = 1;

    private ValueAnimator animator;

    private ScaleVisibilityAnimator(View view){
        this.view = view;
    }

    public static ScaleVisibilityAnimator create(View view){
        return new ScaleVisibilityAnimator(view);
    }

    @Override
    public void setProgress(float progress) {

    }

    @Override
    public void setTargetState(int targetState) {

    }

    @Override
    public void show() {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(view.getScaleX(), 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                view.setScaleX(value);
                // scaleY follows the scaleX-based value, so a view with unequal scales becomes
                // uniform on the first frame.
                view.setScaleY(value);
            }
        });
        animator.setDuration(300);
        animator.start();
        // Set just after start, so getState returns 1 even while the animation is still running.
        state = 1;
    }

    @Override
    public void hide() {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(view.getScaleX(), 0.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                view.setScaleX(value);
                view.setScaleY(value);
            }
        });
        animator.setDuration(300);
        animator.start();
        state = 0;
    }

    @Override
    public int getState() {
        return state;
    }
}
