/*
 * Keeps one UTF-8 text file per key in a single directory. open creates the directory, and put,
 * getString and remove all map a key to its file name through the same file helper.
 */
package cache;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Strings kept one file per key in a directory. */
public class CacheStore {

    private final File dir;

    private CacheStore(File dir) {
        this.dir = dir;
        // The directory is made up front so that put can write without checking for it.
        dir.mkdirs();
    }

    public static CacheStore open(File dir) {
        return new CacheStore(dir);
    }

    private File file(String key) {
        // URL-encoding turns a key into one file name inside dir, so "a/b" becomes "a%2Fb" rather
        // than a subdirectory.
        return new File(dir, URLEncoder.encode(key, StandardCharsets.UTF_8));
    }

    public void put(String key, String value) {
        try {
            // Files.write replaces an existing value; a write error is only printed, so the caller
            // sees no failure.
            Files.write(file(key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The stored text, or null when there is none. */
    public String getString(String key) {
        File f = file(key);
        try {
            // A missing file and an unreadable one both give null.
            return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public void remove(String key) {
        file(key).delete();
    }
}
