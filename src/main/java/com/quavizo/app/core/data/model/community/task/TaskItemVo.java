/*
 * Holds a reply whose data is a list of tasks, one TaskInfoVo each.
 */
package com.quavizo.app.core.data.model.community.task;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class TaskItemVo extends BaseVo {
    private List<TaskInfoVo> data;

    public List<TaskInfoVo> getData() {
        return data;
    }
}
