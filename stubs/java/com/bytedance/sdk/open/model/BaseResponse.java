// Stand-in for the Douyin open SDK: a response read from the extras of an intent.
package com.bytedance.sdk.open.model;

import android.os.Bundle;

public class BaseResponse {

    protected final Bundle bundle;

    public BaseResponse(Bundle bundle) {
        this.bundle = bundle;
    }

    /** An intent without extras carries no response. */
    public boolean checkArgs() {
        return !bundle.isEmpty();
    }

    /** Error code 0: Douyin did what it was asked. */
    public boolean isSuccess() {
        return bundle.getInt("_bytedance_params_error_code", -1) == 0;
    }

    public String getErrorMsg() {
        return bundle.getString("_bytedance_params_error_msg");
    }
}
