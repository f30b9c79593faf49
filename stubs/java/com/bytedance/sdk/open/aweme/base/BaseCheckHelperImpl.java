// Stand-in for the Douyin open SDK: the check of the Douyin app a helper names (its package,
// signature and auth API level). The app only subclasses it.
package com.bytedance.sdk.open.aweme.base;

import android.content.Context;

public abstract class BaseCheckHelperImpl {

    protected final Context context;

    public BaseCheckHelperImpl(Context context) {
        this.context = context;
    }

    public abstract String getSignature();

    public abstract String getPackageName();

    protected abstract int getAuthRequestApi();
}
