package com.quavizo.app.core.data.model.transaction;

import com.quavizo.app.core.data.model.BaseVo;

public class PayBeanVo extends BaseVo {
}
