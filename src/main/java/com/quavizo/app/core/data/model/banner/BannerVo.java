/*
 * Describes a banner: a picture, the page it leads to (page_type plus a param bean) and game_type,
 * jump_target and type. Every field has both a getter and a setter.
 */
package com.quavizo.app.core.data.model.banner;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

public class BannerVo {
    /**
     * An int here, whereas AppJumpHelper matches a jump bean's page type as text such as "1" or
     * "10".
     */
    private int page_type;
    /**
     * The same ParamBean type that AppJumpHelper reads gameid, game_list_id, cid and target_url
     * from when it opens a page.
     */
    private AppBaseJumpInfoBean.ParamBean param;
    private String pic;
    private int game_type;
    private String jump_target;
    private int type;

    public int getPage_type() {
        return page_type;
    }

    public void setPage_type(int page_type) {
        this.page_type = page_type;
    }

    public AppBaseJumpInfoBean.ParamBean getParam() {
        return param;
    }

    public void setParam(AppBaseJumpInfoBean.ParamBean param) {
        this.param = param;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public String getJump_target() {
        return jump_target;
    }

    public void setJump_target(String jump_target) {
        this.jump_target = jump_target;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
