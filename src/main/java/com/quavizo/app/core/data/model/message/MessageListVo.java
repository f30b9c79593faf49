package com.quavizo.app.core.data.model.message;

import com.quavizo.app.core.data.model.BaseVo;

public class MessageListVo extends BaseVo {
}
