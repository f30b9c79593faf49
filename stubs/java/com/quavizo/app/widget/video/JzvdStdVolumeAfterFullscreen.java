// Stand-in for the Jzvd video player view (the app's variant of its standard player). It does not
// render video: it shows the cover with a play mark, and a tap hands the address to the system's
// video player.
package com.quavizo.app.widget.video;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class JzvdStdVolumeAfterFullscreen extends FrameLayout {

    public final ImageView thumbImageView;
    private String url;

    public JzvdStdVolumeAfterFullscreen(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView play = new ImageView(context);
        play.setImageResource(android.R.drawable.ic_media_play);
        addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (url != null) {
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(Uri.parse(url), "video/*").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException ignored) {
                    // No video player on the device: the cover stays.
                }
            }
        });
    }

    /** screen is the player's display mode (normal, full screen...); this stand-in has only one. */
    public void setUp(String url, String title, int screen) {
        this.url = url;
    }
}
