/*
 * Shows the customer-service contact page. initView binds the views, then requests contact info
 * through mViewModel and fills the QQ-group, email and QQ rows from the reply. The copy buttons
 * get their listeners inside setViewValue, so until a valid response arrives this code attaches no
 * copy behaviour to them. Helpers build QQ and browser intents, and toasts report copy results or
 * launch failures.
 */
package com.quavizo.app.aprajna.view.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavizo.app.R;
import com.quavizo.app.audit.data.model.kefu.AuditMarketKefuInfoVo;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.utils.ClipboardUtils;

import kefu.MarketKefuInfoSource;
import http.HttpCallback;

public class AopKefuCenterFragment extends BaseFragment<MarketKefuInfoSource> {

    private LinearLayout mLlTag1;
    private TextView mTvFanliQq;
    private Button mBtnFanliQq;
    private TextView mTvQqGroup;
    private Button mBtnGameQqGroup;
    private TextView mTvEmail;
    private Button mBtnCopyEmail;
    private TextView mTvKefuQq;
    private Button mBtnKefuQq;
    /**
     * Holds the last bean passed to setViewValue, and the email copy button reads it at click
     * time.
     */
    AuditMarketKefuInfoVo.DataBean kefuInfoBean;

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_kefu_center;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_container_root;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initActionBackBarAndTitle("客服中心");
        // bindView must run before getKefuInfoData, since the response handler writes into the
        // views it looks up.
        bindView();
        getKefuInfoData();
    }

    private void bindView() {
        mTvFanliQq = findViewById(R.id.tv_fanli_qq);
        mBtnFanliQq = findViewById(R.id.btn_fanli_qq);
        mLlTag1 = findViewById(R.id.ll_tag1);
        mTvQqGroup = findViewById(R.id.tv_qq_group);
        mBtnGameQqGroup = findViewById(R.id.btn_game_qq_group);
        mTvEmail = findViewById(R.id.tv_email);
        mBtnCopyEmail = findViewById(R.id.btn_copy_email);
        mTvKefuQq = findViewById(R.id.tv_kefu_qq);
        mBtnKefuQq = findViewById(R.id.btn_kefu_qq);
    }

    /**
     * 获取客服信息数据
     */
    private void getKefuInfoData() {
        // With no view model the request is never sent and showSuccess is not reached from here.
        if (null != mViewModel) {
            mViewModel.getMarketKefuInfoData(new HttpCallback<AuditMarketKefuInfoVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    // showSuccess sits in onAfter rather than onSuccess, so it does not depend on
                    // the response passing the checks below.
                    showSuccess();
                }

                @Override
                public void onSuccess(AuditMarketKefuInfoVo data) {
                    // A null body, a non-OK state or a missing data bean leaves the views as laid
                    // out.
                    if (null != data && data.isStateOK() && null != data.getData()) {
                        setViewValue(data.getData());
                    }
                }
            });
        }
    }

    /**
     * 加入QQ群
     *
     * @param key
     */
    private void joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended as is after the encoded k= parameter, with no further encoding.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // startActivity throws when no installed app handles this scheme, and the catch turns
            // that into a toast instead of a crash.
            _mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("未安装手Q或安装的版本不支持");
        }
    }

    /**
     * 启动QQ进入临时会话
     *
     * @param qq Q号
     */
    private void session(String qq) {
        try {
            // The QQ number is appended unencoded as the uin parameter of the chat URI.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.setAction(Intent.ACTION_VIEW);
            _mActivity.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("未安装手Q或安装的版本不支持");
        }
    }

    private void setViewValue(AuditMarketKefuInfoVo.DataBean data) {
        if (null == data) {
            return;
        }
        kefuInfoBean = data;
        // The fanli QQ text is cleared here and then set to a fixed number further down, so the
        // response never decides it.
        mTvFanliQq.setText("");
        // An empty or null group number hides the whole group row. The same check repeats below
        // with the same result.
        if (TextUtils.isEmpty(data.getQq_qun())) {
            mLlTag1.setVisibility(View.GONE);
        } else {
            mLlTag1.setVisibility(View.VISIBLE);
            mTvQqGroup.setText(data.getQq_qun());
        }

        // The customer-service QQ is a fixed value, both on screen and in the clipboard, whatever
        // the response holds.
        mTvKefuQq.setText("1000000001");
        mBtnKefuQq.setOnClickListener(v -> {
            // copyText's boolean result decides the toast: on false nothing is shown.
            if (ClipboardUtils.copyText(_mActivity, "1000000001")){
                showToast("复制成功");
            }
        });

        mTvFanliQq.setText("1000000002");
        // 游戏qq群
        if (TextUtils.isEmpty(data.getQq_qun())) {
            mLlTag1.setVisibility(View.GONE);
        } else {
            mLlTag1.setVisibility(View.VISIBLE);
            mTvQqGroup.setText(data.getQq_qun());
        }
        // 邮箱
        mTvEmail.setText(data.getTs_email());
        // This listener is empty, so tapping the fanli button does nothing.
        mBtnFanliQq.setOnClickListener(v -> {
        });
        mBtnGameQqGroup.setOnClickListener(v -> {
            // This lambda captures data from this call, while the email button reads kefuInfoBean.
            // Both hold the same object here, and a later setViewValue call rewires both buttons.
            if (ClipboardUtils.copyText(_mActivity, data.getQq_qun())){
                showToast("复制成功");
            }
        });

        mBtnCopyEmail.setOnClickListener(v -> {
            if (ClipboardUtils.copyText(_mActivity, kefuInfoBean.getTs_email())){
                showToast("复制成功");
            }
        });
    }

    private void showToast(String msg) {
        // Every message in this class is shown through here as a short toast on _mActivity.
        Toast.makeText(_mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    private void toBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // This calls the fragment's own startActivity with ACTION_VIEW, so the system picks an app
        // for the URL's scheme.
        startActivity(intent);
    }
}
