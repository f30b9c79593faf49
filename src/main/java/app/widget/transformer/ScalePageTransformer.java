/*
 * Shrinks a page's height by its horizontal distance from a reference point: the scale is 1 minus
 * offsetFactor times a tenth of that distance.
 */
package app.widget.transformer;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按照与中心的距离缩放的翻页效果
 */
public class ScalePageTransformer implements PageTransformer {
    private float offsetFactor = 0.001f;

    @Override
    public void transformPage(View page, RecyclerView parent) {
        final float maxOffset = 0.9f * page.getWidth();
        final float currentPosition = 0.9f * parent.getWidth();

        final int currentOffset = (int) page.getX();
        // 算出距离
        float jarge = currentPosition - maxOffset;
        // Example: a parent 1000 wide and a page 800 wide give (900-720)/2 = 90; a page at x=290
        // gives 20, so the scale is 0.98.
        float offset = Math.abs((currentOffset - (jarge / 2.0f)) / 10f);

        // 做一次缩放
        float scale = 1 - offset * offsetFactor;

        ViewCompat.setScaleY(page, scale);
    }
}
