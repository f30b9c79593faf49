package com.quavizo.app.network.request;

/** Base of the request classes: the shared HTTP helper. */
public class BaseRequest {

    protected final OkHttpUtils httpClient = new OkHttpUtils();
}
