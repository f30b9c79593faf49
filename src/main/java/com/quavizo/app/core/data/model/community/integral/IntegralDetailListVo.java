package com.quavizo.app.core.data.model.community.integral;

import com.quavizo.app.core.data.model.BaseVo;

public class IntegralDetailListVo extends BaseVo {
}
