// Stand-in for FlycoTabLayout's message badge: a TextView on a round (pill) background.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class MsgView extends AppCompatTextView {

    private final GradientDrawable background = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        background.setCornerRadius(Float.MAX_VALUE);
        background.setColor(0xFFF6404F);
        setBackground(background);
    }

    /** Colours the round background instead of replacing it. */
    @Override
    public void setBackgroundColor(int color) {
        background.setColor(color);
    }

    /** Border width in dp; 0 draws no border. */
    public void setStrokeWidth(int strokeWidth) {
        background.setStroke(Math.round(strokeWidth * getResources().getDisplayMetrics().density), Color.WHITE);
    }
}
