/*
 * The application class that keeps a static app context and installs MultiDex before startup. On
 * create it also configures logging, toast defaults with 14 text size, and Fragmentation.
 */
package com.quavizo.app.core;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.xuexiang.xui.widget.toast.XToast;

import log.Logger;
import me.yokeyword.fragmentation.Fragmentation;
import xui.log.AndroidLogger;

public class BaseApplication extends Application {

    private static Context appContext;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    private void initFragmentation() {
        Fragmentation.getDefault().setDebug(false);
        Fragmentation.getDefault().setMode(0);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can load.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        Logger.addLogAdapter(new AndroidLogger());
        XToast.Config.get().resetDefault();
        XToast.Config.get().setTextSize(14);
        initFragmentation();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
