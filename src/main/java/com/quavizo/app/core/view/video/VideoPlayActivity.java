/*
 * Start packs the video and cover addresses into the launching intent, and initViews reads them
 * back. initViews loads the cover into the image view, attaches a MediaController and hands the
 * video address to the VideoView. The VideoView's prepared callback then hides the cover and
 * begins playback.
 */
package com.quavizo.app.core.view.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.branelix.games.R;
import com.quavizo.app.base.BaseActivity;

import imageloader.ImageLoader2;

/** Plays one video full screen with playback controls; its cover shows until playing starts. */
public class VideoPlayActivity extends BaseActivity {

    public static void start(Context context, String videoUrl, String coverUrl) {
        // A null context or an empty video address returns without opening the screen; the cover
        // address is not checked.
        if (context == null || TextUtils.isEmpty(videoUrl)) {
            return;
        }
        context.startActivity(new Intent(context, VideoPlayActivity.class)
                .putExtra("video_url", videoUrl).putExtra("video_pic", coverUrl));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        showSuccess();
        ImageView cover = findViewById(R.id.iv_video_cover);
        ImageLoader2.loadImage(this, getIntent().getStringExtra("video_pic"), cover, R.mipmap.ic_placeholder);
        VideoView video = findViewById(R.id.vv_video);
        video.setMediaController(new MediaController(this));
        // Hiding the cover waits for preparation, so the picture stays up until playback can
        // begin; the listener is registered before setVideoURI starts preparing.
        video.setOnPreparedListener(mp -> {
            cover.setVisibility(View.GONE);
            video.start();
        });
        video.setVideoURI(Uri.parse(getIntent().getStringExtra("video_url")));
    }
}
