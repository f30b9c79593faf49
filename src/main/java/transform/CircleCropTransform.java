/*
 * A Glide bitmap transformation that crops to a circle with TransformationUtils.circleCrop and
 * then strokes a ring on that same bitmap. Glide caches results by key and compares
 * transformations, so updateDiskCacheKey, equals and hashCode all depend on both the width and the
 * colour. Instances with equal settings share cached bitmaps, and different settings do not.
 */
package transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Crops to a circle and draws a ring of the given width (in pixels) round it, white unless a colour is given. */
public class CircleCropTransform extends BitmapTransformation {

    private final int borderWidth;
    private final int borderColor;

    public CircleCropTransform(Context context, int borderWidth) {
        this(context, borderWidth, Color.WHITE);
    }

    public CircleCropTransform(Context context, int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        // A width of 0 or less returns the plain circle with no ring.
        if (borderWidth <= 0) {
            return circle;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        float half = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
        Canvas canvas = new Canvas(circle);
        // A stroke is centred on its path, so the radius shrinks by half the width to keep the
        // ring inside. For example, a 100 px bitmap with border 8 gets radius 50 - 4 = 46, and the
        // ring covers 42 to 50. The max with 0 avoids a negative radius when the border is wider
        // than the circle.
        canvas.drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, Math.max(half - borderWidth / 2f, 0), paint);
        // Detaches the canvas from the bitmap before the bitmap is handed back to Glide.
        canvas.setBitmap(null);
        return circle;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The class name in the key keeps it apart from other transformations that have the same
        // numbers.
        messageDigest.update(("transform.CircleCropTransform" + borderWidth + "," + borderColor).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleCropTransform && ((CircleCropTransform) o).borderWidth == borderWidth
                && ((CircleCropTransform) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return 31 * borderWidth + borderColor + 11;
    }
}
