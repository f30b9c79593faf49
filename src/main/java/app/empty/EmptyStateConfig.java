/*
 * Holds what an empty-state view shows: a message, an image resource, a loading flag, and an
 * optional button's text and click listener. Each setter returns this so calls chain, as in new
 * EmptyStateConfig().message(m).image(r).
 */
package app.empty;

import android.view.View;

import java.io.Serializable;

/**
 * 空状态数据类
 *
 */
public class EmptyStateConfig implements Serializable {
    private String message;
    /**
     * Stays 0 until image is called.
     */
    private int imageRes;
    private boolean isLoading;
    private View.OnClickListener buttonClickListener;
    private String buttonText;

    public EmptyStateConfig buttonClickListener(View.OnClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
        return this;
    }

    public EmptyStateConfig buttonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public String getButtonText() {
        return buttonText;
    }

    public View.OnClickListener getClickListener() {
        return buttonClickListener;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getMessage() {
        return message;
    }

    public EmptyStateConfig image(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Only sets the flag. No method here clears it, so a config stays loading once marked.
     */
    public EmptyStateConfig loading() {
        isLoading = true;
        return this;
    }

    public EmptyStateConfig message(String message) {
        this.message = message;
        return this;
    }
}
