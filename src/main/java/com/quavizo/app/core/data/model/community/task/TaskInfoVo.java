package com.quavizo.app.core.data.model.community.task;

public class TaskInfoVo {
    private int iconRes;
    private String taskTag;
    private String taskTitle;

    public int getIconRes() {
        return iconRes;
    }

    public String getTaskTag() {
        return taskTag;
    }

    public String getTaskTitle() {
        return taskTitle;
    }
}
