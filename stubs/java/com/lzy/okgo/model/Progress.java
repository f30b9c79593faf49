// Stand-in for the OkGo HTTP/download library: the state of one download.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String fileName;
    public String filePath;
    public volatile float fraction;
    public volatile long totalSize = -1;
    public volatile long currentSize;
    public volatile int status = NONE;
    public Serializable extra1;
    public Throwable exception;
}
