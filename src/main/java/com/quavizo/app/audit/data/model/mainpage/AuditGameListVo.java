package com.quavizo.app.audit.data.model.mainpage;

import com.quavizo.app.core.data.model.BaseVo;

public class AuditGameListVo extends BaseVo {
}
