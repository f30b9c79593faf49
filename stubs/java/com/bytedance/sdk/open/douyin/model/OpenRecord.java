// Stand-in for the Douyin open SDK: the request and response of opening Douyin's recorder.
package com.bytedance.sdk.open.douyin.model;

import android.os.Bundle;

import com.bytedance.sdk.open.model.BaseRequest;
import com.bytedance.sdk.open.model.BaseResponse;

public class OpenRecord {

    public static class Request extends BaseRequest {
        public Request(Bundle bundle) {
            super(bundle);
        }
    }

    public static class Response extends BaseResponse {
        public Response(Bundle bundle) {
            super(bundle);
        }
    }
}
