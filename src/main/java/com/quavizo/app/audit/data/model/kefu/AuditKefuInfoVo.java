package com.quavizo.app.audit.data.model.kefu;

import com.quavizo.app.core.data.model.kefu.KefuInfoDataVo;

/** The kefu_info reply as KefuRepository parses it; KefuFragment reads it as KefuInfoDataVo. */
public class AuditKefuInfoVo extends KefuInfoDataVo {
}
