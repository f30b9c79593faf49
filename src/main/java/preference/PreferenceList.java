package preference;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;
import java.util.List;

/** Lists of strings kept as JSON in a named SharedPreferences file. */
public class PreferenceList extends PreferenceStore {

    public PreferenceList(Context context, String name) {
        super(context, name);
    }

    /** The stored list, or null when the key is absent. */
    public List<String> get(String key) {
        String json = sp.getString(key, null);
        return json == null ? null : new Gson().fromJson(json, new TypeToken<LinkedList<String>>() { }.getType());
    }

    public void put(String key, List<String> list) {
        putString(key, new Gson().toJson(list));
    }
}
