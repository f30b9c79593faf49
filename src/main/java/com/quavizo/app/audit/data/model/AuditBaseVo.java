/*
 * Base reply type that adds one raw string, jsonResult, to what BaseVo holds, read and written
 * through a plain getter and setter.
 */
package com.quavizo.app.audit.data.model;

import com.quavizo.app.core.data.model.BaseVo;

public class AuditBaseVo extends BaseVo {
    private String jsonResult;

    public String getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(String jsonResult) {
        this.jsonResult = jsonResult;
    }
}
