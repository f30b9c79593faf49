/*
 * Contract for animating a view in and out, with an int state query.
 */
package ui.animation;

public interface ViewVisibilityAnimator {

    void setProgress(float progress);

    void setTargetState(int targetState);

    void show();

    void hide();

    int getState();
}
