// Stand-in for the OkServer download manager of the OkGo library: one task per tag.
package com.lzy.okserver;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OkDownload {

    private static final Map<String, DownloadTask> TASKS = new ConcurrentHashMap<>();
    private static final OkDownload INSTANCE = new OkDownload();

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** The task kept for the tag, or null when there is none. */
    public DownloadTask getTask(String tag) {
        return TASKS.get(tag);
    }

    /** The task for the tag, made for this request when there is none yet. */
    public static DownloadTask request(String tag, GetRequest<?> request) {
        return TASKS.computeIfAbsent(tag, t -> {
            Progress progress = new Progress();
            progress.tag = t;
            progress.url = request.getUrl();
            return new DownloadTask(progress);
        });
    }

    /** The running task of a saved progress, or a new one that continues it. */
    public static DownloadTask restore(Progress progress) {
        return TASKS.computeIfAbsent(progress.tag, t -> new DownloadTask(progress));
    }
}
