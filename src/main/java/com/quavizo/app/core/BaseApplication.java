package com.quavizo.app.core;

import android.app.Application;
import android.content.Context;

import me.yokeyword.fragmentation.Fragmentation;

public class BaseApplication extends Application {

    private static Context appContext;

    /**
     * Null until onCreate has run, including during attachBaseContext.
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
        m0.a_2.k(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls below, so they can already use getAppContext.
        appContext = this;
        k6.f_2.a(new k6.a_2());
        vg.a_2.a_3.b().a();
        vg.a_2.a_3.b().e(14);
        initFragmentation();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
