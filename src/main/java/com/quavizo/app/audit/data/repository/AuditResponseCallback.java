package com.quavizo.app.audit.data.repository;

/** Receives the raw JSON reply of a request; override either method. */
public abstract class AuditResponseCallback {

    protected void onResponse(String jsonData) {
        onResponseData(jsonData);
    }

    protected void onResponseData(String data) {
    }
}
