// Stand-in for the Douyin open SDK: reads one kind of request or response from intent extras.
package com.bytedance.sdk.open.openapi;

import android.os.Bundle;

public interface DataHandler {

    /** True when the type is this handler's and the data was passed to the callback. */
    boolean handle(int type, Bundle bundle, ApiEventHandler callback);
}
