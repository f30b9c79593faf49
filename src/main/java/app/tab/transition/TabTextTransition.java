/*
 * Restyles a tab's text as selection moves toward it: onTransition receives how far the tab is
 * selected and blends its color and text size between the normal and selected values set by
 * withColors and withSizes. Subclasses must override findTextView, since the base version throws.
 */
package app.tab.transition;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.color.ColorGradient;
import com.shizhefei.view.indicator.Indicator;

public class TabTextTransition implements Indicator.OnTransitionListener {
    private ColorGradient colorGradient;
    /**
     * -1 marks the sizes as unset; onTransition only resizes when both are positive.
     */
    private float selectedSize = -1, normalSize = -1, sizeDelta = -1;
    private boolean usePixelSize = false;

    // Subclasses supply the TextView of a tab.
    public TextView findTextView(View tabView, int index) {
        throw new NullPointerException();
    }

    @Override
    public void onTransition(View selectTab, int position, float nextSelectPercent) {
        TextView textView = findTextView(selectTab, position);
        if (colorGradient != null) {
            // The 0-to-1 fraction becomes a step of the 100-step gradient, e.g. 0.37 gives step
            // 37.
            int progress = (int) (100 * nextSelectPercent);
            int color = colorGradient.interpolate(progress);
            textView.setTextColor(color);
        }
        if (normalSize > 0 && selectedSize > 0) {
            if (usePixelSize) { // 使用px进行转换。
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize + sizeDelta * nextSelectPercent);
            } else {
                // The unit-less setTextSize uses sp; with normal 14 and selected 18, a fraction of
                // 0.5 gives 14 + 4 * 0.5 = 16.
                textView.setTextSize(normalSize + sizeDelta * nextSelectPercent);
            }
        }
    }

    public final TabTextTransition withColors(int selectedColor, int normalColor) {
        colorGradient = new ColorGradient(normalColor, selectedColor, 100);
        return this;
    }


    public final TabTextTransition withSizes(float normalSize, float selectedSize) {
        this.usePixelSize = false;
        this.selectedSize = selectedSize;
        this.normalSize = normalSize;
        sizeDelta = selectedSize - normalSize;
        return this;
    }


}
