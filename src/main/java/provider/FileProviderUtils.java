package provider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** content:// uris for the app's files through its FileProvider. */
public class FileProviderUtils {

    /** A null authority means the app's own: its package name + ".fileprovider". */
    public static Uri getUriForFile(Context context, String authority, File file) {
        String auth = authority != null ? authority : context.getPackageName() + ".fileprovider";
        return FileProvider.getUriForFile(context, auth, file);
    }
}
