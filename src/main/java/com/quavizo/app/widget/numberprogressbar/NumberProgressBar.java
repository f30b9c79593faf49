/*
 * Draws a reached line, the integer percentage just past its end and a grey unreached line after
 * the text, all centred vertically. setMax and setProgress keep progress between 0 and max and
 * redraw.
 */
package com.quavizo.app.widget.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with the percentage written at the end of the filled part.
 */
public class NumberProgressBar extends View {

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int max = 100;
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(0xFFFF3D00);
        unreachedPaint.setColor(Color.LTGRAY);
        textPaint.setColor(0xFFFF3D00);
        textPaint.setTextSize(10 * density);
        reachedPaint.setStrokeWidth(2 * density);
        unreachedPaint.setStrokeWidth(2 * density);
    }

    /** A max of 0 or less is ignored. */
    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            // Shrinking max pulls progress down with it: progress 80 under a new max of 50 becomes
            // 50.
            this.progress = Math.min(progress, max);
            invalidate();
        }
    }

    /** Progress is kept between 0 and max. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is one line of text plus vertical padding; resolveSize lets the parent's limit
        // win.
        int height = (int) (textPaint.getFontSpacing() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer percent, rounded down: progress 37 of max 200 gives 3700 / 200 = 18%.
        String text = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(text);
        float gap = 3 * density;
        float left = getPaddingLeft();
        // Room for the text and a gap on each side is taken out first, so at 100% the text still
        // ends at the right padding.
        float width = getWidth() - left - getPaddingRight() - textWidth - 2 * gap;
        float reachedEnd = left + width * progress / max;
        float centerY = getHeight() / 2f;
        canvas.drawLine(left, centerY, reachedEnd, centerY, reachedPaint);
        // Ascent is negative, so subtracting half of descent plus ascent centres the glyphs on
        // centerY.
        canvas.drawText(text, reachedEnd + gap, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = reachedEnd + textWidth + 2 * gap;
        // The grey line is skipped when the text already reaches the right padding, as at 100%.
        if (unreachedStart < getWidth() - getPaddingRight()) {
            canvas.drawLine(unreachedStart, centerY, getWidth() - getPaddingRight(), centerY, unreachedPaint);
        }
    }
}
