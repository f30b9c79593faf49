/*
 * SlidingTabCompat with only its two constructors, the second taking XML attributes, so layouts
 * can name this class while keeping the base behaviour.
 */
package com.quavizo.app.aprajna.view;

import android.content.Context;
import android.util.AttributeSet;

import com.quavizo.app.widget.tablayout.SlidingTabCompat;

/**
 * The main screen's module tab strip.
 */
public class AopSlidingTabLayout extends SlidingTabCompat {

    public AopSlidingTabLayout(Context context) {
        super(context);
    }

    public AopSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
