package storage;

import android.content.Context;
import android.os.Environment;

import com.quavizo.app.App;

import java.io.File;

/** The app's directories: cache, drafts, downloads and images. Each is created when asked for. */
public class StorageManager {

    private static final StorageManager INSTANCE = new StorageManager();

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    private static File dir(File parent, String name) {
        File f = new File(parent, name);
        f.mkdirs();
        return f;
    }

    /** The app's external files directory, or internal storage when there is none. */
    public static String getRootDir() {
        File ext = App.getInstance().getExternalFilesDir(null);
        return (ext != null ? ext : App.getInstance().getFilesDir()).getPath();
    }

    public File getCacheDir() {
        return getCacheDir(App.getInstance());
    }

    public File getCacheDir(Context context) {
        return context.getCacheDir();
    }

    public File getStorage(Context context) {
        return dir(context.getFilesDir(), "kv");
    }

    public File getDownloadDir() {
        return dir(new File(getRootDir()), Environment.DIRECTORY_DOWNLOADS);
    }

    public File getDownloadFolder() {
        return getDownloadDir();
    }

    public File getImageDir() {
        return dir(new File(getRootDir()), Environment.DIRECTORY_PICTURES);
    }
}
