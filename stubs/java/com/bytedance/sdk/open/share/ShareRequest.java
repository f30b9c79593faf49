// Stand-in for the Douyin open SDK: a share request.
package com.bytedance.sdk.open.share;

import android.os.Bundle;

import com.bytedance.sdk.open.model.BaseRequest;

public class ShareRequest extends BaseRequest {

    public ShareRequest(Bundle bundle) {
        super(bundle);
    }
}
