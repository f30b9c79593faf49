/*
 * Holds a reply whose data is kept as a plain Object, next to BaseVo's status, message and login
 * flag.
 */
package com.quavizo.app.core.data.model;

public class BaseResponseVo extends BaseVo {
    private Object data;

    public Object getData() {
        return data;
    }
}
