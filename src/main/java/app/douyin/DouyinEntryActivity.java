package app.douyin;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.open.model.BaseRequest;
import com.bytedance.sdk.open.model.BaseResponse;
import com.bytedance.sdk.open.openapi.ApiEventHandler;
import com.bytedance.sdk.open.share.ShareResponse;

import utils.ToastUtils;

/**
 * The activity the Douyin app calls back when a share or a recording ends (its SDK calls the app's
 * douyinapi.DouYinEntryActivity, an alias of this one in the manifest). Only while the Douyin app
 * that DouyinCheckHelper names is installed, the intent goes to the handler of its type, and a
 * response's result is shown.
 */
public class DouyinEntryActivity extends Activity implements ApiEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null && new DouyinCheckHelper(this).isAppInstalled()) {
            int type = extras.getInt(BaseRequest.TYPE);
            if (!new ShareOpenHandler().handle(type, extras, this)) {
                new RecordOpenHandler().handle(type, extras, this);
            }
        }
        finish();
    }

    @Override
    public void onRequest(BaseRequest request) {
    }

    @Override
    public void onResponse(BaseResponse response) {
        String done = response instanceof ShareResponse ? "分享成功" : "拍摄完成";
        ToastUtils.show(this, response.isSuccess() ? done : response.getErrorMsg());
    }
}
