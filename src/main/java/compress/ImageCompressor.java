/*
 * Compresses a list of image files one after another on a new thread and posts to the main thread
 * either the resulting files, in input order, or the first failure. Files no larger than the
 * threshold come back unchanged. The others are decoded at a power-of-two scale that brings the
 * longer side within the level's limit and saved as new JPEG files in the cache directory. onStart
 * runs on the calling thread before the work begins.
 */
package compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Compresses images to JPEG files in the cache directory on a background thread. Files at or below
 * the threshold (in KB) are passed through. The level (1 to 3) caps the longer side at 2560, 1920
 * or 1280 pixels. Results are delivered on the main thread.
 */
public class ImageCompressor {

    private final Context context;
    private final List<File> files;
    private int level = 3;
    private long thresholdKb = 100;

    private ImageCompressor(Context context, List<File> files) {
        // Only the application context is kept for the background thread, which uses it to find
        // the cache directory.
        this.context = context.getApplicationContext();
        this.files = files;
    }

    public static ImageCompressor with(Context context, File file) {
        return new ImageCompressor(context, Collections.singletonList(file));
    }

    public static ImageCompressor with(Context context, List<File> files) {
        return new ImageCompressor(context, files);
    }

    public static ImageCompressor load(Context context, List<File> files) {
        return with(context, files);
    }

    public ImageCompressor setLevel(int level) {
        // Clamped to 1 to 3: 0 becomes 1 and 7 becomes 3; setQuality and setMaxCount set this same
        // value.
        this.level = Math.max(1, Math.min(3, level));
        return this;
    }

    public ImageCompressor setQuality(int level) { return setLevel(level); }

    public ImageCompressor setMaxCount(int level) { return setLevel(level); }

    public ImageCompressor setThreshold(long kb) {
        this.thresholdKb = kb;
        return this;
    }

    public ImageCompressor setMaxSize(long kb) { return setThreshold(kb); }

    public ImageCompressor setMaxSizeKb(long kb) { return setThreshold(kb); }

    public ImageCompressor setIgnoreSize(long kb) { return setThreshold(kb); }

    public void launch(CompressListener listener) {
        listener.onStart();
        // The single-file form reports the first result; with with(context, file) the list holds
        // just that one.
        run(result -> listener.onSuccess(result.get(0)), listener::onError);
    }

    public void launch(CompressListener2 listener) {
        listener.onStart();
        run(listener::onSuccess, listener::onError);
    }

    private interface Done<T> {
        void accept(T t);
    }

    private void run(Done<List<File>> success, Done<Throwable> failure) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                List<File> out = new ArrayList<>();
                // Any exception ends the whole batch; files already written stay in the cache and
                // only the error is reported.
                for (File f : files) {
                    out.add(compress(f));
                }
                main.post(() -> success.accept(out));
            } catch (Exception e) {
                main.post(() -> failure.accept(e));
            }
        }).start();
    }

    private File compress(File file) throws IOException {
        // 100 KB means 102400 bytes; a file of that size or smaller is returned as the same File,
        // not a copy.
        if (file.length() <= thresholdKb * 1024) {
            return file;
        }
        int maxSide = new int[]{2560, 1920, 1280}[level - 1];
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // Reads only the size; outWidth and outHeight stay non-positive when the file cannot be
        // decoded.
        BitmapFactory.decodeFile(file.getPath(), opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            throw new IOException("not an image: " + file);
        }
        opts.inSampleSize = 1;
        // Doubles the sample size until the longer side fits: 4000×3000 at level 3 (1280) goes
        // 4000, 2000, 1000, so 4 and a 1000×750 bitmap.
        while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > maxSide) {
            opts.inSampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
        if (bitmap == null) {
            throw new IOException("cannot decode " + file);
        }
        // nanoTime keeps the names of files in one batch apart.
        File out = new File(context.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, os);
        } finally {
            // Recycled even if writing fails, freeing the pixels at once.
            bitmap.recycle();
        }
        return out;
    }
}
