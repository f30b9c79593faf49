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
}
