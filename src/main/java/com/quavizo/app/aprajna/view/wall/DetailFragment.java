/*
 * Shows a single picture, looked up in DataStore by the key in the "data" argument, and saves it
 * to storage. init sizes the ImageView to the screen width less 40dp, with a default 5:3 height,
 * and shows a placeholder. loadPic then fetches the bitmap through Glide. The target stores the
 * bitmap in temp and resizes the view to the bitmap's aspect ratio, and a delayed check loads
 * again while temp is still null. The download button saves temp as a PNG through saveBitmap and
 * shows a success or failure toast built from the download label.
 */
package com.quavizo.app.aprajna.view.wall;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quavizo.app.App;
import com.quavizo.app.aprajna.data.wall.DataStore;
import com.quavizo.app.aprajna.data.wall.PicData;
import com.quavizo.app.base.BaseFragment;
import com.branelix.games.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import density.DensityUtils;

import provider.FileProviderUtils;

import utils.ScreenUtils;

import storage.StorageManager;

import com.bumptech.glide.request.target.SimpleTarget;

import transform.RoundedCornersTransform2;

import com.bumptech.glide.request.transition.Transition;

public class DetailFragment extends BaseFragment {

    ImageView img;
    TextView down, downNum, watchNum;
    private Bitmap temp;
    /**
     * Height over width, used until the real bitmap arrives: a 960 px wide view gets (int) 1600.0
     * px of height.
     */
    public static final float PIC_DEFAULT_RATE = 5f / 3;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_detail;
    }

    @Override
    public int getContentResId() {
        return com.mobile.auth.R.id.content;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        init();
    }

    private void init() {
        img = findViewById(R.id.img);
        down = findViewById(R.id.down);
        downNum = findViewById(R.id.down_num);
        watchNum = findViewById(R.id.watch_num);
        TextView tip = findViewById(R.id.tip);
        tip.setText(App.getDownloadLabel() + "量");
        showSuccess();
        initActionBackBarAndTitle("");
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
        // Screen width less 40dp: on a 1080 px screen at density 3 that is 1080 - 120 = 960.
        layoutParams.width = ScreenUtils.getScreenWidth(App.getInstance()) - DensityUtils.dp2px(App.getInstance(), 40f);
        layoutParams.height = (int)(PIC_DEFAULT_RATE * layoutParams.width);
        img.setLayoutParams(layoutParams);
        img.setImageResource(R.mipmap.aop_bg_static_2);

        if (getArguments() != null) {
            String dataCode = getArguments().getString("data");
            // The argument holds the key that DataStore.storePic returned in JumpActivity, and the
            // PicData is looked up by that key.
            PicData pic = DataStore.getPic(dataCode);
            loadPic(pic.pic);
            downNum.setText(String.valueOf(pic.xiazai));
            watchNum.setText(String.valueOf(pic.guanzhu));

            down.setOnClickListener(v -> {
                // With no bitmap yet the uri is null and the failure toast appears. The file name
                // is the part of the url after its last slash, so "a/b/c.png" gives "c.png"; a url
                // with no slash is used whole.
                Uri uri = temp == null ? null : saveBitmap(activity, temp, pic.pic.substring(pic.pic.lastIndexOf("/") + 1));
                if (uri != null) {
                    Toast.makeText(App.getInstance(), App.getDownloadLabel() + "成功,请在图库查看", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(App.getInstance(), App.getDownloadLabel() + "失败", Toast.LENGTH_LONG).show();
                }
            });
        }

    }

    private void loadPic(String url) {
        Glide.with(activity).asBitmap().load(url)
                .transform(new RoundedCornersTransform2(activity, 5))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        // The save button and the delayed check both read this field.
                        temp = resource;
                        if (temp == null) {
                            Log.e("null-temp", "null");
                            loadPic(url);
                        }

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
                        layoutParams.width = ScreenUtils.getScreenWidth(App.getInstance()) - DensityUtils.dp2px(App.getInstance(), 40f);
                        // Height follows the bitmap's aspect ratio: a 600 x 900 bitmap at width
                        // 960 gives 900 / 600 * 960 = 1440.
                        layoutParams.height = (int)((float) (resource.getHeight()) / resource.getWidth() * layoutParams.width);
                        img.setLayoutParams(layoutParams);
                        img.setImageBitmap(resource);
                    }
                });
        // retry if the bitmap has not arrived yet
        new Handler().postDelayed(() -> {
            if (temp == null) loadPic(url);
        }, 500);
    }

    /**
     * Writes the bitmap as a PNG into the "image" folder under the storage root, then asks the
     * media scanner to index it. Returns the FileProvider uri, or null on IOException or when
     * compression fails.
     */
    public static Uri saveBitmap(Context context, Bitmap mBitmap, String save) {
        String savePath = StorageManager.getRootDir();
        File filePic;
        File dir = new File(savePath, "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        filePic = new File(dir, save);
        try (FileOutputStream fos = new FileOutputStream(filePic)) {
            // PNG is lossless, so the quality value 90 does not change the output.
            if (mBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)) {
                fos.flush();
                fos.close();
            } else {
                return null;
            }
            Uri uri = FileProviderUtils.getUriForFile(context, null, filePic);
            // The scan is started after the uri is built, and the method returns without waiting
            // for the scan to finish.
            updatePhotoAlbum(context, filePic);
            return uri;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes the file's absolute path and the image/png type to the media scanner on the
     * application context. The completion callback does nothing.
     */
    private static void updatePhotoAlbum(Context context, File file) {
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{file.getAbsolutePath()},
                new String[]{"image/png"},
                (path, uri) -> {
                });

    }
}
