/*
 * A Glide transformation that centre-crops to the requested size and rounds the corners. When a
 * background colour is set, it lays the result over a solid layer of that colour. The pixel radius
 * and the colour drive the cache key, equals and hashCode, so equal settings reuse cached bitmaps.
 * The radius is converted to pixels once, in the constructor, so the same dp value on screens of
 * different density gives different keys.
 */
package transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Centre-crops to the target size and rounds the corners by a radius given in dp. */
public class RoundedCornersTransform2 extends BitmapTransformation {

    private final int radiusPx;
    private final int backgroundColor;

    public RoundedCornersTransform2(Context context, int radiusDp) {
        this(context, radiusDp, 0);
    }

    /** backgroundColor (an ARGB value, 0 for none) fills the cut-off corners. */
    public RoundedCornersTransform2(Context context, int radiusDp, int backgroundColor) {
        // Converts dp to px, rounded to nearest. For example, 5 dp at density 1.5 gives 7.5 + 0.5
        // = 8.0, which becomes 8, and 3 dp at 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8.
        this.radiusPx = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
        this.backgroundColor = backgroundColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap rounded = TransformationUtils.roundedCorners(pool, cropped, radiusPx);
        // 0, transparent black, means no background, so the corners stay transparent.
        if (backgroundColor == 0) {
            return rounded;
        }
        // A pooled bitmap of the same size is filled with the colour first and the rounded image
        // is drawn on top, so the colour shows in the cut-off corners.
        Bitmap result = pool.get(rounded.getWidth(), rounded.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(backgroundColor);
        canvas.drawBitmap(rounded, 0, 0, null);
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("transform.RoundedCornersTransform2" + radiusPx + "," + backgroundColor).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform2 && ((RoundedCornersTransform2) o).radiusPx == radiusPx
                && ((RoundedCornersTransform2) o).backgroundColor == backgroundColor;
    }

    @Override
    public int hashCode() {
        return 31 * radiusPx + backgroundColor + 7;
    }
}
