/*
 * Holds the fields shared by the app's replies: status, message and a noLogin flag, all filled in
 * from JSON. isStateOK counts a reply as successful only when status is exactly "ok".
 */
package com.quavizo.app.core.data.model;

public class BaseVo {
    private boolean noLogin;

    public boolean isNoLogin() {
        return noLogin;
    }

    protected String status;
    protected String msg;

    public BaseVo() {
    }

    public BaseVo(String status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Calling equals on the literal means a null status gives false instead of throwing.
     */
    public boolean isStateOK() {
        return "ok".equals(status);
    }
}
