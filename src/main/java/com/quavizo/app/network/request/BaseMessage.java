package com.quavizo.app.network.request;

import com.google.gson.annotations.SerializedName;

/** Server reply: status, msg and the typed data. */
public class BaseMessage<T> {

    public String status;

    @SerializedName("msg")
    public String message;

    public T data;

    public boolean isSuccess() {
        return "ok".equals(status);
    }
}
