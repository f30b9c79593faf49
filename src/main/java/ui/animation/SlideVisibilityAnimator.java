/*
 * Slides a view vertically inside a CoordinatorLayout to show or hide it, with targetState
 * choosing the reference edge. With STATE_HIDDEN, show moves the view to y = 0 and hide moves it
 * to y = -height. With STATE_SHOWN, show returns it to the y captured at creation, and hide pushes
 * it down by its height plus its vertical margins. Each animation cancels the previous one, runs
 * 300 ms from the current y, and sets state at once.
 */
package ui.animation;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SlideVisibilityAnimator implements ViewVisibilityAnimator {

    public View view;

    public int state = 1;
    public float progress;

    /**
     * Defaults to STATE_HIDDEN, so without setTargetState show and hide use the top edge.
     */
    public int targetState = STATE_HIDDEN;
    /**
     * Any targetState other than these two values makes show and hide do nothing.
     */
    public static int STATE_HIDDEN = 233;
    public static int STATE_SHOWN = 2333;

    private float originalY = 0;

    private float verticalMargin;

    private ValueAnimator animator;

    private SlideVisibilityAnimator(View view){
        this.view = view;
        // Captured once at creation, so animateBack returns to wherever the view was then, even if
        // its layout later moves it.
        originalY = view.getY();
        // The view's LayoutParams must be CoordinatorLayout.LayoutParams, or this cast throws
        // ClassCastException.
        verticalMargin = ((CoordinatorLayout.LayoutParams) this.view.getLayoutParams()).topMargin +
                ((CoordinatorLayout.LayoutParams) this.view.getLayoutParams()).bottomMargin;
    }

    public static SlideVisibilityAnimator create(View view){
        return new SlideVisibilityAnimator(view);
    }

    private void animateDown(){
        if (animator != null) animator.cancel();
        // Example: originalY 100, height 50 and margins 8 + 8 give a target of 100 + 50 + 16 =
        // 166.
        animator = ValueAnimator.ofFloat(view.getY(), originalY + view.getHeight() + verticalMargin);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float newValue = (Float) animation.getAnimatedValue();
                view.setY(newValue);
            }
        });
        animator.start();
        state = 0;
    }

    private void animateUp(){
        if (animator != null) animator.cancel();
        // Ends just above the top edge whatever originalY is: a height of 50 gives -50.
        animator = ValueAnimator.ofFloat(view.getY(), 0 - view.getHeight());
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float newValue = (Float) animation.getAnimatedValue();
                view.setY(newValue);
            }
        });
        animator.start();
        state = 0;
    }

    private void animateBack() {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(view.getY(), originalY);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float newValue = (Float) animation.getAnimatedValue();
                view.setY(newValue);
            }
        });
        animator.start();
        state = 1;
    }

    private void animateToTop() {
        if (animator != null) animator.cancel();
        // Targets y = 0, not originalY, so a view laid out lower still ends up at the top.
        animator = ValueAnimator.ofFloat(view.getY(), 0);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float newValue = (Float) animation.getAnimatedValue();
                view.setY(newValue);
            }
        });
        animator.start();
        state = 1;
    }

    @Override
    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public void setTargetState(int targetState) {
        this.targetState = targetState;
    }

    // STATE_HIDDEN works against the top edge, STATE_SHOWN against the original position
    @Override
    public void show() {
        // For an unrecognised targetState no animation starts and state is left unchanged.
        if(this.targetState == STATE_HIDDEN){
            animateToTop();
        } else if(this.targetState == STATE_SHOWN){
            animateBack();
        }
    }

    @Override
    public void hide() {
        if(this.targetState == STATE_HIDDEN){
            animateUp();
        } else if (this.targetState == STATE_SHOWN){
            animateDown();
        }
    }

    @Override
    public int getState() {
        return state;
    }
}
