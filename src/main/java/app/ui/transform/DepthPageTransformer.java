/*
 * Fades and shrinks the page to the right of the current one while holding it in place as it
 * scrolls in. Every other position resets the page to full alpha, no offset and scale 1.
 */
package app.ui.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 透明度渐变
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {

        float alpha = 1;
        float transX = 0f;
        float scale = 1;
        // At position 0.5: alpha is 0.5, translation is -width/2, which cancels the page's own
        // offset, and scale is 0.75 + 0.25 × 0.5 = 0.875.
        if (position > 0 && position < 1) {
            // 设置下一个页面Alpha变化效果
            alpha = 1-position;
            // 设置下一个页面 X 方向的偏移。
            transX = -view.getWidth() * position;
            scale = 0.75f + 0.25f * (1 - Math.abs(position));
        }
        view.setAlpha(alpha);
        view.setTranslationX(transX);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
