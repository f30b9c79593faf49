// Stand-in for the OkServer download manager of the OkGo library: downloads one URL to a file with
// OkHttp, resuming a paused download with a Range request.
package com.lzy.okserver.download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "download");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long PROGRESS_INTERVAL_MS = 300;

    private final Progress progress;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private volatile boolean paused;
    private volatile Call call;

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        synchronized (listeners) {
            listeners.put(listener.tag, listener);
        }
        return this;
    }

    /** Removes the listener, unless another one has taken its tag since. */
    public void unRegister(DownloadListener listener) {
        synchronized (listeners) {
            listeners.remove(listener.tag, listener);
        }
    }

    /** Keeps the progress in DownloadManager, so a later visit finds and restores this task. */
    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        paused = false;
        progress.exception = null;
        progress.status = Progress.WAITING;
        post(l -> l.onStart(progress));
        EXECUTOR.execute(this::download);
    }

    /** Stops a waiting or running download; the bytes so far stay for the next start. */
    public void pause() {
        if (progress.status != Progress.WAITING && progress.status != Progress.LOADING) {
            return;
        }
        paused = true;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
    }

    private void download() {
        if (paused) {
            progress.status = Progress.PAUSE;
            post(l -> l.onProgress(progress));
            return;
        }
        String name = progress.fileName != null ? progress.fileName : Uri.parse(progress.url).getLastPathSegment();
        File file = new File(progress.folder, name == null ? progress.tag : name);
        progress.filePath = file.getPath();
        // Only a file that matches what this task wrote before is continued.
        long offset = file.exists() && file.length() == progress.currentSize ? progress.currentSize : 0;
        Request.Builder request = new Request.Builder().url(progress.url);
        if (offset > 0) {
            request.header("Range", "bytes=" + offset + "-");
        }
        call = CLIENT.newCall(request.build());
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + progress.url);
            }
            if (response.code() != 206) {
                offset = 0;
            }
            long length = body.contentLength();
            progress.totalSize = length < 0 ? -1 : offset + length;
            progress.currentSize = offset;
            progress.status = Progress.LOADING;
            File folder = file.getParentFile();
            if (folder != null) {
                folder.mkdirs();
            }
            long lastPost = 0;
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file, offset > 0)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    progress.currentSize += n;
                    if (progress.totalSize > 0) {
                        progress.fraction = (float) progress.currentSize / progress.totalSize;
                    }
                    long now = SystemClock.uptimeMillis();
                    if (now - lastPost >= PROGRESS_INTERVAL_MS) {
                        lastPost = now;
                        post(l -> l.onProgress(progress));
                    }
                }
            }
            progress.totalSize = progress.currentSize;
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            post(l -> l.onProgress(progress));
            post(l -> l.onFinish(file, progress));
        } catch (IOException | RuntimeException e) {
            if (paused) {
                progress.status = Progress.PAUSE;
                post(l -> l.onProgress(progress));
            } else {
                progress.status = Progress.ERROR;
                progress.exception = e;
                post(l -> l.onProgress(progress));
                post(l -> l.onError(progress));
            }
        } finally {
            call = null;
        }
    }

    private interface Callback {
        void call(DownloadListener listener);
    }

    private void post(Callback callback) {
        MAIN.post(() -> {
            DownloadListener[] current;
            synchronized (listeners) {
                current = listeners.values().toArray(new DownloadListener[0]);
            }
            for (DownloadListener listener : current) {
                callback.call(listener);
            }
        });
    }
}
