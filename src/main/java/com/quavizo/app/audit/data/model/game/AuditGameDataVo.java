/*
 * Reply wrapper whose data is one AuditGameInfoVo, returned as stored by getData.
 */
package com.quavizo.app.audit.data.model.game;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.core.data.model.BaseVo;

public class AuditGameDataVo extends BaseVo {
    private AuditGameInfoVo data;

    public AuditGameInfoVo getData() {
        return data;
    }
}
