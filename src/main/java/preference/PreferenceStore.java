/*
 * Wraps one private SharedPreferences file, opened by name from the given context or from the App
 * instance, with typed read, write and remove helpers. Every write uses apply, so it is visible in
 * memory at once and reaches disk later.
 */
package preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavizo.app.App;

/** A named SharedPreferences file. Missing ints read as 0, missing strings as "". */
public class PreferenceStore {

    protected final SharedPreferences sp;

    public PreferenceStore(String name) {
        this(App.getInstance(), name);
    }

    public PreferenceStore(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /** Ints are stored as ints, anything else as its string form. */
    public void put(String key, Object value) {
        // Any other value, null included, goes through String.valueOf. So null is saved as the
        // text "null", and a Long 5 as "5".
        if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else {
            putString(key, String.valueOf(value));
        }
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
