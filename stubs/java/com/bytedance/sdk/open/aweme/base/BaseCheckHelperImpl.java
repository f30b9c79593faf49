// Stand-in for the Douyin open SDK: the check of the Douyin app a helper names (its package,
// signature and auth API level), and whether that app is installed.
package com.bytedance.sdk.open.aweme.base;

import android.content.Context;
import android.content.pm.PackageManager;

public abstract class BaseCheckHelperImpl {

    protected final Context context;

    public BaseCheckHelperImpl(Context context) {
        this.context = context;
    }

    public abstract String getSignature();

    public abstract String getPackageName();

    protected abstract int getAuthRequestApi();

    /** Whether the Douyin app this helper names is installed. */
    public boolean isAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
