/*
 * Holds a list of AdSwiperBean entries. Each has a picture, titles, a show window given as start
 * and end strings, and a jump made of page_type plus an AppBaseJumpInfoBean.ParamBean.
 * MemberIndexVo.AdInfo has the same fields plus pic_new.
 */
package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

import java.util.List;

public class AdSwiperListVo extends BaseVo {
    private List<AdSwiperBean> data;

    public List<AdSwiperBean> getData() {
        return data;
    }

    public static class AdSwiperBean {
        private int page_type;
        private AppBaseJumpInfoBean.ParamBean param;
        private String pic;
        /**
         * The show window times are kept as raw strings; nothing here parses or compares them.
         */
        private String show_end_time;
        private String show_start_time;
        private String sub_title;
        private String title;

        public int getPage_type() {
            return page_type;
        }

        public AppBaseJumpInfoBean.ParamBean getParam() {
            return param;
        }

        public String getPic() {
            return pic;
        }

        public String getShow_end_time() {
            return show_end_time;
        }

        public String getShow_start_time() {
            return show_start_time;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle() {
            return title;
        }
    }
}
