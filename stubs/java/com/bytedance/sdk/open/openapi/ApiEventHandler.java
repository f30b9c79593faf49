// Stand-in for the Douyin open SDK: receives the requests and responses the handlers read.
package com.bytedance.sdk.open.openapi;

import com.bytedance.sdk.open.model.BaseRequest;
import com.bytedance.sdk.open.model.BaseResponse;

public interface ApiEventHandler {

    void onRequest(BaseRequest request);

    void onResponse(BaseResponse response);
}
