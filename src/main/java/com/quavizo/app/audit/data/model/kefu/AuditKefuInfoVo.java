package com.quavizo.app.audit.data.model.kefu;

import com.quavizo.app.core.data.model.BaseVo;

public class AuditKefuInfoVo extends BaseVo {
}
