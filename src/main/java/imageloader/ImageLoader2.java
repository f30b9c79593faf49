/*
 * Loads URLs into ImageViews with Glide. Every public method funnels into into, either directly,
 * through circle for circular crops, or through rounded for corner-clipped images. Many public
 * names are plain aliases of the same call. A placeholder id is used for both the loading and
 * error images.
 */
package imageloader;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import transform.CircleCropTransform;
import transform.RoundedCornersTransform2;

/**
 * Glide loads of a url into an ImageView. A placeholder id of 0 means none; the placeholder also
 * shows when the load fails.
 */
public class ImageLoader2 {

    /**
     * The single place that builds the Glide request. The placeholder and the transformation are
     * each added only when given, and the request is then bound to the view.
     */
    private static void into(Context context, String url, ImageView view, int placeholder, Transformation<Bitmap> transformation) {
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        // 0 means no placeholder; otherwise the same drawable also shows when the load fails.
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        // null skips the transformation, so the image is drawn as Glide loads it.
        if (transformation != null) {
            request = request.transform(transformation);
        }
        // Glide ties the request to the view, so a later load into the same view replaces this
        // one.
        request.into(view);
    }

    private static void circle(Context context, String url, ImageView view, int placeholder) {
        // Passes 0 as the second argument, whereas the ringed overload of load passes a pixel
        // border width and a colour.
        into(context, url, view, placeholder, new CircleCropTransform(context, 0));
    }

    private static void rounded(Context context, String url, ImageView view, int placeholder, int radiusDp, int colorRes) {
        // colorRes is a colour resource id, turned into a colour value here before it reaches the
        // transformation.
        into(context, url, view, placeholder, new RoundedCornersTransform2(context, radiusDp, ContextCompat.getColor(context, colorRes)));
    }

    /**
     * Plain load with no placeholder and no transformation; loadImage, loadUrl, loadIcon and
     * display with three arguments all end here.
     */
    public static void load(Context context, String url, ImageView view) { into(context, url, view, 0, null); }

    /**
     * Adds a placeholder and no transformation; the four-argument aliases below call this.
     */
    public static void load(Context context, String url, ImageView view, int placeholder) { into(context, url, view, placeholder, null); }

    /** A circle with a ring borderDp wide in the colour resource. */
    public static void load(Context context, String url, ImageView view, int placeholder, int borderDp, int colorRes) {
        // Converts dp to pixels with rounding to the nearest pixel: on a density 3.0 screen,
        // borderDp 2 gives 2*3+0.5 = 6.5, which truncates to 6 px.
        int border = (int) (borderDp * context.getResources().getDisplayMetrics().density + 0.5f);
        into(context, url, view, placeholder, new CircleCropTransform(context, border, ContextCompat.getColor(context, colorRes)));
    }

    public static void loadImage(Context context, String url, ImageView view) { load(context, url, view); }

    public static void loadImage(Context context, String url, ImageView view, int placeholder) { load(context, url, view, placeholder); }

    public static void loadUrl(Context context, String url, ImageView view) { load(context, url, view); }

    public static void loadIcon(Context context, String url, ImageView view) { load(context, url, view); }

    public static void display(Context context, String url, ImageView view) { load(context, url, view); }

    public static void display(Context context, String url, ImageView view, int placeholder) { load(context, url, view, placeholder); }

    public static void loadWithPlaceholder(Context context, String url, ImageView view, int placeholder) { load(context, url, view, placeholder); }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView view, int placeholder) { load(context, url, view, placeholder); }

    /** Rounded corners of radiusDp; colorRes fills the cut-off corners. */
    public static void loadImageWithPlaceholder(Context context, String url, ImageView view, int placeholder, int radiusDp, int colorRes) {
        // Same as loadRoundedImage; both go through rounded.
        rounded(context, url, view, placeholder, radiusDp, colorRes);
    }

    public static void loadRoundedImage(Context context, String url, ImageView view, int placeholder, int radiusDp, int colorRes) {
        rounded(context, url, view, placeholder, radiusDp, colorRes);
    }

    /**
     * No special icon handling: a plain placeholder load.
     */
    public static void loadGameIcon(Context context, String url, ImageView view, int placeholder) { load(context, url, view, placeholder); }

    /** Centre-cropped with corners of radiusDp. */
    public static void displayRounded(Context context, String url, ImageView view, int placeholder, int radiusDp) {
        // Unlike rounded, no colour is passed here.
        into(context, url, view, placeholder, new RoundedCornersTransform2(context, radiusDp));
    }

    /**
     * loadUserIcon, loadAvatar and loadCircleImage are the same circular load.
     */
    public static void loadUserIcon(Context context, String url, ImageView view, int placeholder) { circle(context, url, view, placeholder); }

    public static void loadAvatar(Context context, String url, ImageView view, int placeholder) { circle(context, url, view, placeholder); }

    public static void loadCircleImage(Context context, String url, ImageView view, int placeholder) { circle(context, url, view, placeholder); }
}
