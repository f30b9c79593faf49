/*
 * Holds a reply of integral records: data has one overall integral figure and a list of entries.
 * Each entry has a title, its own integral value and add_time as text.
 */
package com.quavizo.app.core.data.model.community.integral;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class IntegralDetailListVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int integral;
        private List<ItemBean> list;

        public int getIntegral() {
            return integral;
        }

        public List<ItemBean> getList() {
            return list;
        }
    }

    public static class ItemBean {
        private String title;
        private int integral;
        private String add_time;

        public String getTitle() {
            return title;
        }

        public int getIntegral() {
            return integral;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
