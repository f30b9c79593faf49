/*
 * Holds message rows that pair display text with a jump made of page_type and an
 * AppBaseJumpInfoBean.ParamBean, the same two pieces that AppBaseJumpInfoBean's int constructor
 * takes. MessageListVo extends this class without changes.
 */
package com.quavizo.app.core.data.model.message;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

import java.util.List;

public class NewMessageListVo extends BaseVo {
    private List<MessageDateBean> data;

    public List<MessageDateBean> getData() {
        return data;
    }

    public static class MessageDateBean {
        /**
         * Stored as int, so a value above 2147483647 does not fit, unlike the long times in
         * InteractiveMessageListVo.
         */
        private int add_time;
        private String content;
        private int id;
        private String jump_text;
        /**
         * Kept as int. Passing it to the AppBaseJumpInfoBean int constructor turns it into text,
         * so 5 becomes "5".
         */
        private int page_type;
        private AppBaseJumpInfoBean.ParamBean param;
        private String title;

        public int getAdd_time() {
            return add_time;
        }

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public String getJump_text() {
            return jump_text;
        }

        public int getPage_type() {
            return page_type;
        }

        public AppBaseJumpInfoBean.ParamBean getParam() {
            return param;
        }

        public String getTitle() {
            return title;
        }
    }
}
