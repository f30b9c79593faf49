package com.quavizo.app.network.rx;

import com.quavizo.app.network.NetRequest;

import java.io.IOException;

import io.reactivex.observers.DisposableObserver;
import listener.OnNetWorkListener;

/**
 * Observer of one request. Every reply goes to onSuccess; a failed request to onFailure with the
 * NetRequest.ErrorType text. The listener, when given, hears onBefore, onFailure and onAfter.
 */
public abstract class RxObserver<T> extends DisposableObserver<T> {

    protected OnNetWorkListener listener;

    public abstract void onSuccess(T data);

    public abstract void onFailure(String msg);

    public RxObserver<T> withListener(OnNetWorkListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onStart() {
        if (listener != null) {
            listener.onBefore();
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof IOException) {
            onNoNetWork();
        } else {
            fail(NetRequest.ErrorType.BAD_SERVER.getErrorMessage());
        }
    }

    @Override
    public void onComplete() {
        if (listener != null) {
            listener.onAfter();
        }
    }

    /** The request could not reach the server. */
    protected void onNoNetWork() {
        fail(NetRequest.ErrorType.BAD_NETWORK.getErrorMessage());
    }

    private void fail(String msg) {
        onFailure(msg);
        if (listener != null) {
            listener.onFailure(msg);
            listener.onAfter();
        }
    }
}
