/*
 * A NestedScrollView that measures its child directly with the parent's measure specs.
 */
package com.quavizo.app.aprajna.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class MNestedScrollViewBox extends NestedScrollView {
    public MNestedScrollViewBox(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {

        // Passes both specs through unchanged, so the child's margins and the used width and
        // height are not subtracted.
        child.measure(parentWidthMeasureSpec, parentHeightMeasureSpec);

    }


}
