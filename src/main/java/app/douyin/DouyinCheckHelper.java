/*
 * Overrides three hooks of BaseCheckHelperImpl with constant values: a signature string, a target
 * package name and an auth request API number of 1.
 */
package app.douyin;

import android.content.Context;

import com.bytedance.sdk.open.aweme.base.BaseCheckHelperImpl;

public class DouyinCheckHelper extends BaseCheckHelperImpl {

    public DouyinCheckHelper(Context context) {
        super(context);
    }

    @Override
    public String getSignature() {
        return "aea615ab910015038f73c47e45d21466";
    }

    @Override
    public String getPackageName() {
        return "com.ss.android.ugc.aweme";
    }

    @Override
    protected int getAuthRequestApi() {
        return 1;
    }
}
