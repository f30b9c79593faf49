/*
 * Banner entry that holds a picture and its jump details in two forms: jumpInfo is a whole
 * AppBaseJumpInfoBean, while jump_target, page_type and param are separate fields. Every field is
 * read-only through a getter, and type and game_type are plain ints.
 */
package com.quavizo.app.audit.data.model.mainpage.banner;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

public class AuditBannerVo {
    private int game_type;
    private AppBaseJumpInfoBean jumpInfo;
    private String jump_target;
    private int page_type;
    private AppBaseJumpInfoBean.ParamBean param;
    private String pic;
    private int type;

    public int getGame_type() {
        return game_type;
    }

    public AppBaseJumpInfoBean getJumpInfo() {
        return jumpInfo;
    }

    public String getJump_target() {
        return jump_target;
    }

    public int getPage_type() {
        return page_type;
    }

    public AppBaseJumpInfoBean.ParamBean getParam() {
        return param;
    }

    public String getPic() {
        return pic;
    }

    public int getType() {
        return type;
    }
}
