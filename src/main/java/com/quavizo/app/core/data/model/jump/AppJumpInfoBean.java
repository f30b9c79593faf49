/*
 * Adds only constructors that forward to AppBaseJumpInfoBean, so an int page type is stored there
 * as text.
 */
package com.quavizo.app.core.data.model.jump;

public class AppJumpInfoBean extends AppBaseJumpInfoBean {
    public AppJumpInfoBean(String page_type, ParamBean param) {
        super(page_type, param);
    }

    public AppJumpInfoBean(int page_type, ParamBean param) {
        super(page_type, param);
    }
}
