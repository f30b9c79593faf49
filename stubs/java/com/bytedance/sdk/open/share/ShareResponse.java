// Stand-in for the Douyin open SDK: a share response.
package com.bytedance.sdk.open.share;

import android.os.Bundle;

import com.bytedance.sdk.open.model.BaseResponse;

public class ShareResponse extends BaseResponse {

    public ShareResponse(Bundle bundle) {
        super(bundle);
    }
}
