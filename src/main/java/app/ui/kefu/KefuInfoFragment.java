/*
 * Shows customer-service contact details fetched through the view model. initView sets the title,
 * binds the views, then requests the data. The success callback fills the qqNum row, the optional
 * qqGroup and phone rows, and the email text, and then attaches the copy and call listeners.
 * kefuInfo keeps the latest data, and the call and email listeners read from it rather than from
 * the text views.
 */
package app.ui.kefu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavizo.app.R;
import com.quavizo.app.audit.data.model.kefu.AuditMarketKefuInfoVo;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.utils.ClipboardUtils;

import http.HttpCallback;
import phone.PhoneUtils;
import kefu.MarketKefuInfoSource;

public class KefuInfoFragment extends BaseFragment<MarketKefuInfoSource> {

    private ScrollView scrollView;

    private LinearLayout qqNumLayout;
    private TextView qqNumText;
    private Button copyQqNumButton;

    private LinearLayout qqGroupLayout;
    private TextView qqGroupText;
    private Button copyQqGroupButton;

    private LinearLayout phoneLayout;
    private TextView phoneText;
    private Button callPhoneButton;

    private TextView emailText;
    private Button copyEmailButton;

    /**
     * Assigned in setViewValue before any listener is attached, so the call and email listeners
     * only exist once this is non-null.
     */
    AuditMarketKefuInfoVo.DataBean kefuInfo;

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("客服中心");
        // Views must be bound before the request starts, because the callback writes into them.
        bindView();
        getKefuInfoData();
    }

    private void bindView() {
        scrollView = findViewById(R.id.scrollView_kefu_info);

        qqNumLayout = findViewById(R.id.layout_qq_num);
        qqNumText = findViewById(R.id.tv_qq_num);
        copyQqNumButton = findViewById(R.id.btn_copy_qq);


        qqGroupLayout = findViewById(R.id.layout_qq_group);
        qqGroupText = findViewById(R.id.tv_qq_group);
        copyQqGroupButton = findViewById(R.id.btn_copy_qq_group);


        phoneLayout = findViewById(R.id.layout_phone);
        phoneText = findViewById(R.id.tv_phone);
        callPhoneButton = findViewById(R.id.btn_tel);

        emailText = findViewById(R.id.tv_email);
        copyEmailButton = findViewById(R.id.btn_copy_email);

        copyQqNumButton.setText("复制");
        copyQqGroupButton.setText("复制");
    }

    private void getKefuInfoData() {
        // With no view model, no request is made and showSuccess is never reached.
        if (mViewModel != null) {
            mViewModel.getMarketKefuInfoData(new HttpCallback<AuditMarketKefuInfoVo>() {


                // showSuccess sits here rather than in onSuccess, so it does not depend on the
                // state and null checks below.
                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                }

                @Override
                public void onSuccess(AuditMarketKefuInfoVo vo) {
                    // Data is applied only when the response is non-null, isStateOK passes and
                    // getData is non-null; otherwise the views keep their layout values.
                    if (vo != null && vo.isStateOK()) {
                        if (vo.getData() != null) {
                            setViewValue(vo.getData());
                        }
                    }
                }
            });
        }
    }

    private void setViewValue(AuditMarketKefuInfoVo.DataBean m) {
        if (m == null) {
            return;
        }
        kefuInfo = m;
        // The qqNum row is always filled and never hidden, unlike the qqGroup and phone rows.
        qqNumText.setText(m.getQq_num());

        // A null or empty qq_qun hides the whole qqGroup row, copy button included.
        if (TextUtils.isEmpty(m.getQq_qun())) {
            qqGroupLayout.setVisibility(View.GONE);
        } else {
            qqGroupLayout.setVisibility(View.VISIBLE);
            qqGroupText.setText(m.getQq_qun());
        }

        if (!TextUtils.isEmpty(m.getKefu_phone())) {
            phoneLayout.setVisibility(View.VISIBLE);
            phoneText.setText(m.getKefu_phone());
        } else {
            phoneLayout.setVisibility(View.GONE);
        }

        emailText.setText(m.getTs_email());

        // Listeners are set on every call to setViewValue and replace any earlier ones.
        copyQqNumButton.setOnClickListener(view -> {
            // Copies the trimmed text shown in the view, and shows the toast only when copyText
            // returns true.
            if(ClipboardUtils.copyText(_mActivity, qqNumText.getText().toString().trim())){
                showToast("已复制");
            }
        });


        copyQqGroupButton.setOnClickListener(view -> {
            if(ClipboardUtils.copyText(_mActivity, qqGroupText.getText().toString().trim())){
                showToast("已复制");
            }
        });


        callPhoneButton.setOnClickListener(view -> {
            // Both checks must pass before dialing, and an exception from call shows the same
            // toast as an unsupported device.
            if (PhoneUtils.isPhoneSupported(_mActivity) && PhoneUtils.canCall(_mActivity)) {
                try {
                    PhoneUtils.call(_mActivity, kefuInfo.getKefu_phone());
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("当前设备不支持通话");
                }
            } else {
                showToast("当前设备不支持通话");
            }
        });


        copyEmailButton.setOnClickListener(view -> {
            // Unlike the qq copies, this reads the untrimmed email from kefuInfo and shows a
            // different toast.
            if(ClipboardUtils.copyText(_mActivity, kefuInfo.getTs_email())){
                showToast("复制成功");
            }
        });
    }

    private void showToast(String text) {
        Toast.makeText(_mActivity, text, Toast.LENGTH_SHORT).show();
    }


    /**
     * Returns a view id, the scroll view, not a layout resource.
     */
    @Override
    public int getContentResId() {
        return R.id.scrollView_kefu_info;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_kefu_info;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }
}
