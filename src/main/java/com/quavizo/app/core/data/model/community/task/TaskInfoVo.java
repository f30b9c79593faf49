package com.quavizo.app.core.data.model.community.task;

import com.google.gson.annotations.SerializedName;

/** One task of the task list; the page sets the tag text and icon from its status. */
public class TaskInfoVo {
    private int tid;
    @SerializedName("title")
    private String taskTitle;
    private int integral;
    /** 0 not done, 1 done with the reward waiting, 2 reward taken. */
    private int status;
    private transient String taskTag;
    private transient int iconRes;

    public int getTid() {
        return tid;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public int getIntegral() {
        return integral;
    }

    public int getStatus() {
        return status;
    }

    public String getTaskTag() {
        return taskTag;
    }

    public void setTaskTag(String taskTag) {
        this.taskTag = taskTag;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
