/*
 * Turns an incoming Bundle into a record request or response from the open SDK, checks its
 * arguments, and passes it to the event callback. Request type 7 builds a request and type 8
 * builds a response.
 */
package app.douyin;

import android.os.Bundle;

import com.bytedance.sdk.open.douyin.model.OpenRecord;

import com.bytedance.sdk.open.model.BaseResponse;
import com.bytedance.sdk.open.openapi.ApiEventHandler;
import com.bytedance.sdk.open.openapi.DataHandler;

public class RecordOpenHandler implements DataHandler {
    public RecordOpenHandler() {
    }

    @Override
    public boolean handle(int requestType, Bundle bundle, ApiEventHandler callback) {
        if (bundle != null && callback != null) {
            if (requestType == 7) {
                OpenRecord.Request request = new OpenRecord.Request(bundle);
                if (request.checkArgs()) {
                    callback.onRequest(request);
                    return true;
                }
            } else if (requestType == 8) {
                BaseResponse response = new OpenRecord.Response(bundle);
                if (response.checkArgs()) {
                    callback.onResponse(response);
                    return true;
                }
            }
        }
        // False covers a null bundle or callback, any type other than 7 or 8, and an object whose
        // checkArgs fails.
        return false;
    }
}
