/*
 * Reply wrapper made of BaseVo's fields plus a list of InformationVo items in data, which stays
 * null until assigned.
 */
package com.quavizo.app.audit.data.model.recommended;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class InformationListVo extends BaseVo {
    private List<InformationVo> data;

    public List<InformationVo> getData() {
        return data;
    }
}
