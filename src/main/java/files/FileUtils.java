package files;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File sizes and copying picked content into a file. */
public class FileUtils {

    /** The content uri of the avatar file the camera last wrote (BaseFragment.camera()); null after album(). */
    public static Uri uri;

    /** The size of the file in the unit; 0 for a missing file. */
    public static double getFileSize(File file, SizeUnit unit) {
        return file == null ? 0 : (double) file.length() / unit.bytes;
    }

    public static double getSize(File file, SizeUnit unit) {
        return getFileSize(file, unit);
    }

    /** Copies the content behind the uri into a file in the cache directory; null on failure. */
    public static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File out = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
