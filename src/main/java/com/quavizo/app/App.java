package com.quavizo.app;

import android.app.Application;
import android.content.Context;

import com.quavizo.app.core.BaseApplication;

/**
 * Static access to the running application and to app-wide labels.
 */
public class App {

    public static Application getInstance() {
        return (Application) BaseApplication.getAppContext();
    }

    public static Context getContext() {
        return BaseApplication.getAppContext();
    }

    public static Context getAppContext() {
        return BaseApplication.getAppContext();
    }

    /** The word for "download" put before status texts ("下载失败", "下载45%", "下载量"). */
    public static String getDownloadLabel() {
        return "下载";
    }

    public static String getAppName() {
        return getDownloadLabel();
    }

    public static String getActionText() {
        return getDownloadLabel();
    }

    /** No video cache is bundled, so the proxy hands back the original address. */
    public static Proxy getProxy(Context context) {
        return PROXY;
    }

    private static final Proxy PROXY = new Proxy();

    public static class Proxy {
        public String getProxyUrl(String url) {
            return url;
        }
    }
}
