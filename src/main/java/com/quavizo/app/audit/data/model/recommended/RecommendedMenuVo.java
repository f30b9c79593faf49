/*
 * Ordered menu entries, each with an api string, an int api_flag, an icon and a name. The list
 * starts empty, addData appends to it, and getData returns the list itself rather than a copy.
 */
package com.quavizo.app.audit.data.model.recommended;

import java.util.ArrayList;
import java.util.List;

public class RecommendedMenuVo {
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public void addData(DataBean item) {
        data.add(item);
    }

    public static class DataBean {
        private String api;
        private int api_flag;
        private String icon;
        private String name;

        public String getApi() {
            return api;
        }

        public int getApi_flag() {
            return api_flag;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }
    }
}
