/*
 * Wraps a list of AuditBannerVo; the no-argument constructor leaves data null, and the other keeps
 * the given list without copying it.
 */
package com.quavizo.app.audit.data.model.mainpage.banner;

import java.util.List;

public class AuditBannerListVo {
    private List<AuditBannerVo> data;

    public List<AuditBannerVo> getData() {
        return data;
    }

    public AuditBannerListVo() {
    }

    public AuditBannerListVo(List<AuditBannerVo> data) {
        this.data = data;
    }
}
