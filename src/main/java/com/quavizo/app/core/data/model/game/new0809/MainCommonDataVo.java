/*
 * Holds a module list, an apiModule list and a map from module id to raw JSON, so callers can
 * decode each module's JSON into a class of their choice only when they ask for it through
 * getItemData.
 */
package com.quavizo.app.core.data.model.game.new0809;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;
import java.util.Map;

public class MainCommonDataVo extends BaseVo {
    public DataBean data;

    public static class DataBean {
        private List<String> apiModule;
        public Map<String, JsonElement> data;
        public List<String> module;

        public List<String> getApiModule() {
            return apiModule;
        }

        /** Parses the item that the data map holds under the given module id. */
        public <T> T getItemData(Class<T> type, String moduleId) {
            // Returns null when the map is null. A module id missing from the map passes a null
            // JsonElement to Gson, which returns null for it.
            return data == null ? null : new Gson().fromJson(data.get(moduleId), type);
        }
    }
}
