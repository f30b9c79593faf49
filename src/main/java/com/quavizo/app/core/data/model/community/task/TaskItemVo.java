package com.quavizo.app.core.data.model.community.task;

import com.quavizo.app.core.data.model.BaseVo;

public class TaskItemVo extends BaseVo {
}
