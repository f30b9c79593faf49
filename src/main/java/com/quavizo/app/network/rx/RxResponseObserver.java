package com.quavizo.app.network.rx;

import android.util.Log;

import java.util.Map;

import listener.OnNetWorkListener;

/** RxObserver of a request made from a parameter map; failures are logged with the map's api. */
public abstract class RxResponseObserver<T> extends RxObserver<T> {

    private final Map<String, String> params;

    public RxResponseObserver(Map<String, String> params) {
        this.params = params;
    }

    public RxResponseObserver<T> addListener(OnNetWorkListener listener) {
        withListener(listener);
        return this;
    }

    @Override
    public void onError(Throwable e) {
        Log.w("RxResponseObserver", "api " + (params == null ? null : params.get("api")) + " failed", e);
        super.onError(e);
    }
}
