package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

public class CancellationVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** The code that confirms the application, when the server asks for the confirmation. */
        private String code;

        public String getCode() {
            return code;
        }
    }
}
