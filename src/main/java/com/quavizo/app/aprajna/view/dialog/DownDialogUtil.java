/*
 * Shows a download prompt and, when its button is tapped, a progress dialog that streams the file
 * at AppConfig.downloadUrl into temp.apk in the download directory and hands the finished file to
 * ApkInstaller. showDownLoadDialog builds the prompt once and reuses it. Its button calls
 * showProgressDialog, which deletes the earlier temp file, resets the cancel flag and byte
 * counter, and then starts download. download reports through DownLoadCallBack, whose setMax and
 * updateProgress implementations post view updates with runOnUiThread. The fields isClose,
 * currentProgress and downloadId are shared between the dialog's buttons and the copy loop.
 */
package com.quavizo.app.aprajna.view.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.quavizo.app.App;
import com.quavizo.app.AppConfig;
import com.quavizo.app.network.NetRequest;
import com.quavizo.app.widget.numberprogressbar.NumberProgressBar;
import com.branelix.games.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import tools.ApkInstaller;
import utils.ScreenUtils;
import utils.ToastUtils;

import dialog.CenterDialog;

import okhttp3.ResponseBody;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import storage.StorageManager;

public class DownDialogUtil  {

    private Activity activity;
    /**
     * The prompt dialog is created on the first showDownLoadDialog call and is reused by later
     * calls.
     */
    private CenterDialog dialog;

    /**
     * Every download writes to this same file name, so showProgressDialog deletes any leftover
     * file before starting.
     */
    private String temp="temp.apk";

    /**
     * Running count of bytes written. It is reset in showProgressDialog, not in download.
     */
    private long currentProgress = 0;
    /**
     * Set by the progress dialog's close button. The copy loop checks it after each read and stops
     * writing, and onSuccess is then skipped.
     */
    private boolean isClose = false;
    /**
     * Each download call increments this value and captures it. A run whose captured id no longer
     * matches stops writing and does not report success. volatile makes an increment from another
     * thread visible to the loop.
     */
    private volatile int downloadId = 0;

    public DownDialogUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Fetches the URL through NetRequest and copies the body in 1024-byte chunks. It calls setMax
     * once with contentLength, calls updateProgress after each chunk with the running total, and
     * then calls onSuccess with the file or onError with a message.
     */
    private void download(final DownLoadCallBack callBack) {
        final int id = ++downloadId;
        NetRequest request = new NetRequest();
        request.download(AppConfig.downloadUrl, null, new NetRequest.NetCallback() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                callBack.setMax(responseBody.contentLength());
                File file = new File(StorageManager.getInstance().getDownloadDir(), temp);
                // try-with-resources closes the stream and the body if a write throws. On the
                // normal path the explicit close calls below run first.
                try (FileOutputStream fileOutputStream = new FileOutputStream(file);
                     ResponseBody body = responseBody) {
                    InputStream inputStream = responseBody.byteStream();
                    int len;
                    byte[] buffer = new byte[1024];
                    while ((len = inputStream.read(buffer)) > 0) {
                        // The check comes after a read returns, so a chunk that was already read
                        // is dropped. For example, after a cancel, the next 1024 bytes read are
                        // not written.
                        if (isClose || id != downloadId){
                            break;
                        }
                        fileOutputStream.write(buffer, 0, len);
                        currentProgress += len;
                        callBack.updateProgress(currentProgress);
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    responseBody.close();
                    // A cancelled or superseded run leaves a partial file and calls neither
                    // onSuccess nor onError.
                    if (!isClose && id == downloadId){
                        callBack.onSuccess(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A read or write failure ends here with a message built from
                    // App.getActionText(), and the partial file stays on disk.
                    callBack.onError(App.getActionText() + "失败，请重试");
                }
            }

            @Override
            public void onError(NetRequest.ErrorType errorType) {
                callBack.onError(errorType.getErrorMessage());
            }
        });
    }

    /**
     * Opens a progress dialog that cannot be dismissed by touch or back, then starts a download
     * wired to that dialog's bar.
     */
    private void showProgressDialog(){

        File file=new File(StorageManager.getInstance().getDownloadDir(), temp);
        if (file.exists()){
            file.delete();
        }

        // The flag is cleared before download starts, so a cancel from an earlier run does not
        // stop this one.
        isClose=false;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_progress, null);
        CenterDialog progressDialog=new CenterDialog(activity,view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        NumberProgressBar numberProgressBar=progressDialog.findViewById(R.id.number_progress_bar);
        TextView cancel=progressDialog.findViewById(R.id.tv_close);
        TextView title=progressDialog.findViewById(R.id.logoUrl);
        title.setText("正在"+App.getActionText());
        numberProgressBar.setProgress(0);
        currentProgress = 0;

        // Close only sets the flag and dismisses the dialog. The transfer continues until the loop
        // sees the flag after its next read.
        cancel.setOnClickListener(view1 -> {
            isClose=true;
            progressDialog.dismiss();
        });

        download(new DownLoadCallBack() {
            @Override
            public void onError(final String msg) {
                activity.runOnUiThread(() -> ToastUtils.show(msg));
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(File file) {
                ApkInstaller.install(activity,file);
                progressDialog.dismiss();
            }

            @Override
            public void setMax(long max) {
                // Bytes are divided by 1000 so the long fits the bar's int range. For example,
                // 25,000,000 bytes gives a max of 25000. A contentLength of -1 gives 0.
                activity.runOnUiThread(() -> numberProgressBar.setMax(Integer.parseInt(String.valueOf(max / 1000))));
            }

            @Override
            public void updateProgress(final long currentProgress) {
                // This uses the same /1000 scaling as setMax so progress and max stay in
                // proportion. For example, 1,500 bytes shows as 1.
                activity.runOnUiThread(() -> numberProgressBar.setProgress(Integer.parseInt(String.valueOf(currentProgress/1000))));
            }
        });

        progressDialog.show();
    }

    /**
     * Only the first call inflates the layout, sets the listeners and loads the image. Later calls
     * reshow the same instance.
     */
    public void showDownLoadDialog(){
        if (dialog==null){
            View view=LayoutInflater.from(activity).inflate(R.layout.dialog_download,null);
            dialog=new CenterDialog(activity,view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView buttons=dialog.findViewById(R.id.tv_download);
            ImageView image=dialog.findViewById(R.id.logoUrl);
            ImageView close=dialog.findViewById(R.id.iv_close);
            buttons.setText(App.getActionText());

            // Sizes the image view to the screen width while keeping the bitmap's aspect ratio.
            SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int screenWidth = ScreenUtils.getScreenWidth(activity);

                    // The height is screenWidth divided by (width/height). For example, a 1080-px
                    // screen and an 800x400 bitmap give 1080 / 2.0 = 540.
                    int screenHeight = (int) (screenWidth / ((float) width * 1.0f / ((float) height * 1.0f)));

                    // The cast requires the image view's parent in dialog_download to be a
                    // LinearLayout.
                    LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
                    imageLayoutParams.height = screenHeight;
                    image.setLayoutParams(imageLayoutParams);

                    image.setImageBitmap(bitmap);
                }
            };

            Glide.with(activity).asBitmap().load(AppConfig.downloadImageUrl)
                    .centerCrop().into(target);

            // The prompt is dismissed before the progress dialog opens, so only one of the two is
            // visible.
            buttons.setOnClickListener((view1 -> {
                if (dialog!=null){
                    dialog.dismiss();
                }
                showProgressDialog();
            }));

            close.setOnClickListener((view1 -> {
                if (dialog!=null){
                    dialog.dismiss();
                }
            }));

        }
        dialog.show();
    }


    /**
     * download calls setMax with the body length, then updateProgress with cumulative byte counts,
     * then onSuccess or onError. The implementer must switch to the UI thread before touching
     * views.
     */
    public interface DownLoadCallBack {
        void setMax(long max);

        void onSuccess(File file);

        void updateProgress(long progress);

        void onError(String msg);
    }
}
