/*
 * Reply wrapper whose data is a list of ServerPage.ServerItem, a type from the aprajna data
 * package.
 */
package com.quavizo.app.audit.data.model.game;

import com.quavizo.app.aprajna.data.ServerPage;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AuditServerListVo extends BaseVo {
    private List<ServerPage.ServerItem> data;

    public List<ServerPage.ServerItem> getData() {
        return data;
    }
}
