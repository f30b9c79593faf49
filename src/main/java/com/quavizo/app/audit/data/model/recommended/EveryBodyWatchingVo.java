/*
 * Holds an ordered list of DataBean entries, each a game name, a list of genre strings, a
 * page_type, jump parameters and a picture. The list starts empty and addData appends to it.
 * getData hands out the list itself, so callers' changes show here.
 */
package com.quavizo.app.audit.data.model.recommended;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

import java.util.ArrayList;
import java.util.List;

public class EveryBodyWatchingVo {
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public void addData(DataBean item) {
        data.add(item);
    }

    public static class DataBean {
        private String gamename;
        private List<String> genre_list;
        private String page_type;
        /**
         * The parameter type is shared with AppBaseJumpInfoBean, so the same ParamBean object can
         * be passed wherever that bean's parameters are expected.
         */
        private AppBaseJumpInfoBean.ParamBean param;
        private String pic;

        public String getGamename() {
            return gamename;
        }

        public List<String> getGenre_list() {
            return genre_list;
        }

        public String getPage_type() {
            return page_type;
        }

        public AppBaseJumpInfoBean.ParamBean getParam() {
            return param;
        }

        public String getPic() {
            return pic;
        }
    }
}
