/*
 * Turns an incoming Bundle into a share request or response from the open SDK, validates it with
 * checkArgs, and hands it to the event handler. Type 5 builds a ShareRequest and type 6 builds a
 * ShareResponse.
 */
package app.douyin;

import android.os.Bundle;

import com.bytedance.sdk.open.model.BaseRequest;
import com.bytedance.sdk.open.model.BaseResponse;
import com.bytedance.sdk.open.openapi.ApiEventHandler;
import com.bytedance.sdk.open.openapi.DataHandler;
import com.bytedance.sdk.open.share.ShareRequest;
import com.bytedance.sdk.open.share.ShareResponse;

public class ShareOpenHandler implements DataHandler {
    public ShareOpenHandler() {
    }

    @Override
    public boolean handle(int type, Bundle bundle, ApiEventHandler iOpenApiEventHandler) {
        if (bundle != null && iOpenApiEventHandler != null) {
            if (type == 5) {
                BaseRequest request = new ShareRequest(bundle);
                if (request.checkArgs()) {
                    iOpenApiEventHandler.onRequest(request);
                    return true;
                }
            } else if (type == 6) {
                BaseResponse response = new ShareResponse(bundle);
                if (response.checkArgs()) {
                    iOpenApiEventHandler.onResponse(response);
                    return true;
                }
            }
        }

        // False is returned for a null bundle or handler, any other type, or a request or response
        // whose arguments fail the check.
        return false;
    }
}
