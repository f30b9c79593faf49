/*
 * Serializable picture card held by AuditGameInfoVo: a picture, two titles, a color string for the
 * second title, and a page_type with a jump ParamBean. page_type is a String here, while
 * AuditBannerVo stores it as an int, so the two fields do not convert directly.
 */
package com.quavizo.app.audit.data.model.mainpage.figurepush;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

import java.io.Serializable;

public class AuditGameFigurePushVo implements Serializable {
    private String page_type;
    private AppBaseJumpInfoBean.ParamBean param;
    private String pic;
    private String title;
    private String title2;
    private String title2_color;

    public String getPage_type() {
        return page_type;
    }

    public AppBaseJumpInfoBean.ParamBean getParam() {
        return param;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle2() {
        return title2;
    }

    public String getTitle2_color() {
        return title2_color;
    }
}
