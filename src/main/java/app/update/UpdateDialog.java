/*
 * Shows a version offer and, on Update, downloads the package inside the same dialog. The
 * constructor fills the texts and hands every view to one listener. handleClick then either
 * dismisses the dialog or starts the download. The download callback writes the file, posts
 * percent updates and at the end dismisses and installs, or on any failure shows the buttons again
 * with a retry label.
 */
package app.update;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelix.games.R;
import com.quavizo.app.core.data.model.version.VersionVo;
import com.quavizo.app.network.NetRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import dialog.CenterDialog;
import okhttp3.ResponseBody;
import storage.StorageManager;
import tools.ApkInstaller;

/**
 * Offers the newer version the server names. Update downloads its package in the dialog, showing
 * the progress in the content line, and hands it to the installer; a forced update can't be closed.
 */
public class UpdateDialog extends CenterDialog {

    public UpdateDialog(Context context, VersionVo.DataBean dataBean) {
        this(context, dataBean, LayoutInflater.from(context).inflate(R.layout.dialog_update, null));
    }

    private UpdateDialog(Context context, VersionVo.DataBean dataBean, View view) {
        super(context, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // A forced update ignores the back key, and no update closes on an outside tap; with the
        // Cancel button hidden below, a forced dialog can only be left through a download.
        setCancelable(!dataBean.isForce());
        setCanceledOnTouchOutside(false);
        LinearLayout container = view.findViewById(R.id.ll_update_container);
        TextView title = view.findViewById(R.id.tv_update_title);
        LinearLayout buttons = view.findViewById(R.id.ll_update_buttons);
        TextView content = view.findViewById(R.id.tv_update_content);
        TextView update = view.findViewById(R.id.tv_update_confirm);
        View cancel = view.findViewById(R.id.tv_update_cancel);
        title.setText("发现新版本 " + dataBean.getVersion_name());
        content.setText(dataBean.getContent());
        cancel.setVisibility(dataBean.isForce() ? View.GONE : View.VISIBLE);
        // One listener serves both buttons, and handleClick tells them apart by view id.
        UpdateClickListener listener = new UpdateClickListener(this, dataBean, container, title, buttons, content, update);
        update.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
    }

    public static void handleClick(UpdateDialog owner, VersionVo.DataBean dataBean, LinearLayout container, TextView title,
                                   LinearLayout buttons, TextView content, TextView update, View view) {
        if (view.getId() == R.id.tv_update_cancel) {
            owner.dismiss();
            return;
        }
        // The buttons are hidden during the download so it can't be started twice; onError shows
        // them again, and Update then runs this method afresh as a retry.
        buttons.setVisibility(View.GONE);
        title.setText("正在下载");
        content.setText("0%");
        new NetRequest().download(dataBean.getDownload_url(), null, new NetRequest.NetCallback() {
            @Override
            public void onSuccess(ResponseBody body) {
                // The same file name is used each time, so a new download overwrites the last one.
                File file = new File(StorageManager.getInstance().getDownloadDir(), "update.apk");
                // OkHttp gives -1 when the length is unknown, and then the progress below stays at
                // 0%.
                long total = body.contentLength();
                long done = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                        done += len;
                        // Example: with 200000 bytes in total and 50000 written, 50000 * 100 /
                        // 200000 gives 25; the multiply is done in long, so large files don't
                        // overflow.
                        long percent = total > 0 ? done * 100 / total : 0;
                        // View.post runs the text change on the UI thread; percent is a new local
                        // each pass, so the lambda captures that pass's value.
                        container.post(() -> content.setText(percent + "%"));
                    }
                } catch (Exception e) {
                    // A read or write failure is reported as a network error through the same path
                    // as a failed request, and the return skips the install.
                    onError(NetRequest.ErrorType.BAD_NETWORK);
                    return;
                }
                // The install is started after the file stream is closed by the try block, and it
                // uses the dialog's context captured before dismissal.
                container.post(() -> {
                    owner.dismiss();
                    ApkInstaller.install(owner.getContext(), file);
                });
            }

            @Override
            public void onError(NetRequest.ErrorType errorType) {
                container.post(() -> {
                    title.setText("下载失败");
                    content.setText(errorType.getErrorMessage());
                    update.setText("重试");
                    buttons.setVisibility(View.VISIBLE);
                });
            }
        });
    }
}
