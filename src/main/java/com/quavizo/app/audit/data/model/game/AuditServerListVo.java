package com.quavizo.app.audit.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;

public class AuditServerListVo extends BaseVo {
}
