// Stand-in for the Douyin open SDK: a request read from the extras of an intent.
package com.bytedance.sdk.open.model;

import android.os.Bundle;

public class BaseRequest {

    /** The extra that names the type of a request or response. */
    public static final String TYPE = "_bytedance_params_type";

    protected final Bundle bundle;

    public BaseRequest(Bundle bundle) {
        this.bundle = bundle;
    }

    /** An intent without extras carries no request. */
    public boolean checkArgs() {
        return !bundle.isEmpty();
    }
}
