/*
 * Draws a rounded rectangle or a circle, filled with one colour or a horizontal gradient, over a
 * blurred drop shadow. Its settings come from a Builder, or from XML attributes through
 * fromAttributes. setBounds shrinks the shape inward by the shadow radius and shifts it against
 * the offset, so the shifted shadow lands back inside the drawable's bounds. draw reads the
 * rectangle that setBounds computed, so setBounds must run first, and it paints the shadow pass
 * before the fill.
 */
package shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.xuexiang.xui.R;
import com.xuexiang.xui.utils.ResUtils;

public class ShadowDrawable extends Drawable {
    private Paint fillPaint, shadowPaint;
    /**
     * 0 draws a rounded rectangle; any other value draws a circle.
     */
    private int shapeType;
    private int shapeRadius;
    /**
     * One entry gives a solid fill; two or more give a gradient.
     */
    private int[] colors;
    private int shadowRadius;
    private int offsetX;
    private int offsetY;
    private RectF bounds;

    private ShadowDrawable(int shapeType, int[] colors, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        this.shapeType = shapeType;
        this.colors = colors;
        this.shapeRadius = shapeRadius;
        this.shadowRadius = shadowRadius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;

        shadowPaint = new Paint();
        // A transparent paint colour with a shadow layer means this pass draws only the blurred
        // shadow, and the DST_ATOP transfer mode decides how it combines with pixels already on
        // the canvas.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
         shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
    }

    /**
     * Reads each sd_ attribute with its default, recycles the TypedArray, and feeds the values to
     * a Builder. A second background colour turns the fill into a two-colour gradient; -1 marks
     * that colour as not set, which keeps a solid fill.
     */
    public static ShadowDrawable fromAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowDrawable);
        int shadowRadius = a.getDimensionPixelSize(R.styleable.ShadowDrawable_sd_shadowRadius, ResUtils.getDimensionPixelSize(R.dimen.default_sd_shadow_radius));
        int shadowColor = a.getColor(R.styleable.ShadowDrawable_sd_shadowColor, Builder.DEFAULT_SHADOW_COLOR);
        int shapeType = a.getInt(R.styleable.ShadowDrawable_sd_shapeType, 0);
        int shapeRadius = a.getDimensionPixelSize(R.styleable.ShadowDrawable_sd_shapeRadius, ResUtils.getDimensionPixelSize(R.dimen.default_sd_shape_radius));
        int offsetX = a.getDimensionPixelSize(R.styleable.ShadowDrawable_sd_offsetX, 0);
        int offsetY = a.getDimensionPixelSize(R.styleable.ShadowDrawable_sd_offsetY, 0);
        int color = a.getColor(R.styleable.ShadowDrawable_sd_bgColor, ResUtils.getColor(R.color.xui_config_color_white));
        int secondColor = a.getColor(R.styleable.ShadowDrawable_sd_secondBgColor, -1);
        a.recycle();

        Builder builder = new Builder()
                .setShapeType(shapeType)
                .setShapeRadius(shapeRadius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setOffsetX(offsetX)
                .setOffsetY(offsetY);

        if (secondColor != -1) {
            builder.setColors(new int[]{color, secondColor});
        } else {
            builder.setSingleColor(color);
        }
        return builder.build();
    }

    @Override
    public void draw(Canvas canvas) {
        if (colors != null) {
            // 支持渐变色
            if (colors.length == 1) {
                fillPaint.setColor(colors[0]);
            } else {
                // The gradient runs from the shape's left edge to its right edge, with the colours
                // spaced evenly because positions are null. For example, left 16 and right 184
                // spread the colours across that span, and CLAMP extends the edge colours beyond
                // it.
                fillPaint.setShader(new LinearGradient(bounds.left, bounds.height() / 2, bounds.right, bounds.height() / 2, this.colors, null, Shader.TileMode.CLAMP));
            }
        }
        // The shadow pass uses the same shape as the fill, so the fill covers the shape area and
        // the shadow stays visible around it.
        if (shapeType == 0) {
            canvas.drawRoundRect(bounds, shapeRadius, shapeRadius, shadowPaint);
            canvas.drawRoundRect(bounds, shapeRadius, shapeRadius, fillPaint);
        } else {
            // The radius is half the shorter side, so a 100 by 60 rectangle gives a circle of
            // radius 30 centred on the rectangle.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(),bounds.height())/2, shadowPaint);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(),bounds.height())/2, fillPaint);
        }
    }

    /**
     * Alpha and colour filters reach only the shadow paint; the fill paint keeps its own settings.
     */
    @Override
    public void setAlpha(int i) {
        shadowPaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent, since the shadow and the rounded corners leave pixels partly
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int l, int t, int r, int b) {
        super.setBounds(l, t, r, b);
        // For example, bounds (0,0,200,100) with shadow radius 16, offsetX 0 and offsetY 4 give a
        // shape rectangle of (16,12,184,80).
        bounds = new RectF(l + shadowRadius - offsetX, t + shadowRadius - offsetY, r - shadowRadius - offsetX, b - shadowRadius - offsetY);
    }

    /**
     * Defaults are a rounded rectangle of radius 10, a shadow radius of 16, no offset, the default
     * shadow colour and a transparent fill.
     */
    public static class Builder {
        /**
         * 默认的阴影颜色
         **/
        public static final int DEFAULT_SHADOW_COLOR = Color.parseColor("#4d000000");

        private int shapeType = 0;
        private int shapeRadius = 10;
        private int[] colors = new int[]{Color.TRANSPARENT};
        private int shadowColor = DEFAULT_SHADOW_COLOR;
        private int shadowRadius = 16;
        private int offsetX = 0;
        private int offsetY = 0;

        public ShadowDrawable build() {
            return new ShadowDrawable(shapeType, colors, shapeRadius, shadowColor, shadowRadius, offsetX, offsetY);
        }

        /**
         * Writes into the first slot of the current colours array rather than replacing the array,
         * so after setColors it changes only the first gradient colour.
         */
        public Builder setSingleColor(int color) {
            this.colors[0] = color;
            return this;
        }

        public Builder setColors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setShapeType(int shapeType) {
            this.shapeType = shapeType;
            return this;
        }

        public Builder setShapeRadius(int shapeRadius) {
            this.shapeRadius = shapeRadius;
            return this;
        }
    }

}
