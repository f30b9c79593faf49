/*
 * Runs the account-cancellation screen. The user must tick the agreement line before the confirm
 * button sends a cancellation request carrying the code from the fragment arguments. When a
 * non-empty "from" tag was supplied, the request uses the audit UserSession's uid and token. On
 * success, a dialog then logs that session out and pops the fragment. Without the tag, credentials
 * come from UserManager, and success logs out through UserManager and starts MainActivity. A
 * request only starts after the agreement text's selected state, which is shared between the click
 * handler and the request path, has been set.
 */
package com.quavizo.app.core.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavizo.app.R;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.BaseApplication;
import com.quavizo.app.core.data.model.user.CancellationVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.main.MainActivity;

import account.UserManager;
import http.HttpCallback;
import config.AppUrls;
import dialog.CenterDialog;
import color.ColorUtils;
import utils.ToastUtils;
import viewmodel.AccountCancelViewModel;

/**
 * The agreement TextView's selected state is the acceptance flag. The confirm button's selected
 * state is switched together with it, but only the agreement text's state is checked before
 * sending.
 */
public class AccountCancelFragment2 extends BaseFragment<AccountCancelViewModel> implements View.OnClickListener {

    private TextView agreementText;
    private TextView confirmButton;

    /**
     * Holds null when created through newInstance and "aop", "audit" or "audit2" through the other
     * factories; any non-empty value sends the request through the audit session.
     */
    private String code;
    private String from;

    /**
     * Holds whichever confirmation dialog was built last, so that its confirm handler can dismiss
     * it.
     */
    private CenterDialog dialog;

    /**
     * Leaves "from" unset, so the request later takes the UserManager branch.
     */
    public static AccountCancelFragment2 newInstance(String code) {
        AccountCancelFragment2 fragment = new AccountCancelFragment2();
        Bundle bundles = new Bundle();
        bundles.putString("code", code);
        fragment.setArguments(bundles);
        return fragment;
    }
    /**
     * Tags the fragment "aop"; the request then uses the audit session, and success ends with
     * pop().
     */
    public static AccountCancelFragment2 newInstanceFromAop(String code) {
        AccountCancelFragment2 fragment = new AccountCancelFragment2();
        Bundle bundles = new Bundle();
        bundles.putString("code", code);
        bundles.putString("from", "aop");
        fragment.setArguments(bundles);
        return fragment;
    }

    /**
     * Same as the "aop" factory except for the tag value "audit", which dismissAndPop also answers
     * with pop().
     */
    public static AccountCancelFragment2 newInstanceFromAudit(String code) {
        AccountCancelFragment2 fragment = new AccountCancelFragment2();
        Bundle bundles = new Bundle();
        bundles.putString("code", code);
        bundles.putString("from", "audit");
        fragment.setArguments(bundles);
        return fragment;
    }

    /**
     * Tagged "audit2"; it follows the same audit-session path and pop on success.
     */
    public static AccountCancelFragment2 newInstanceFromAudit2(String code) {
        AccountCancelFragment2 fragment = new AccountCancelFragment2();
        Bundle bundles = new Bundle();
        bundles.putString("code", code);
        bundles.putString("from", "audit2");
        fragment.setArguments(bundles);
        return fragment;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_account_cancellation;
    }

    @Override
    public int getContentResId() {
        return R.id.rl_root_content;
    }

    @Override
    protected String getUmengPageName() {
        return "账号注销";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Arguments are read before super.initView. With no arguments, code and from stay null, so
        // a confirm would send a null code through the UserManager branch.
        if (getArguments() != null) {
            code = getArguments().getString("code");
            from = getArguments().getString("from");
        }

        super.initView(savedInstanceState);

        showSuccess();

        initActionBackBarAndTitle("账号注销");

        bindView();
    }

    private void bindView() {
        agreementText = findViewById(R.id.tv_protocol);
        confirmButton = findViewById(R.id.tv_confirm);

        agreementText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // The first seven characters are the plain prefix, and the span at offset 7 covers the
        // quoted title through the end (indices 7 to 13). Editing this text means revising that
        // start offset too.
        SpannableString spannableString = new SpannableString("我已阅读并同意“注销协议”");

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the span does not get the default underline or link
                // colour; only the colour set here is drawn.
                ds.setColor(ColorUtils.getColor(BaseApplication.getAppContext(), R.color.color_ff3454));
            }
        }, 7, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        agreementText.setText(spannableString);
        // Without LinkMovementMethod, touches on the TextView would not reach the ClickableSpan
        // and openAgreement would never run from the link.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tap flips both views together, so that they stay in the same selected state.
        if (id == R.id.tv_protocol) {
            if (agreementText.isSelected()) {
                agreementText.setSelected(false);
                confirmButton.setSelected(false);
            } else {
                agreementText.setSelected(true);
                confirmButton.setSelected(true);
            }
        } else if (id == R.id.tv_confirm) {
            // Stops with a warning toast until the agreement is ticked; no request is made.
            if (!agreementText.isSelected()) {
                ToastUtils.showWarning(_mActivity, _mActivity.getResources().getString(R.string.txt_tips_check_cancellation));
                return;
            }

            requestCancellation();
        }
    }

    public void openAgreement() {
        Intent intent = new Intent(_mActivity, BrowserActivity.class);
        intent.putExtra("url", AppUrls.CANCELLATION_AGREEMENT_URL);
        startActivity(intent);
    }

    private void requestCancellation() {
        // Entries opened with a "from" source cancel through the audit user session
        if (!TextUtils.isEmpty(from)) {
            LhhUserInfoVo.DataBean userBean=UserSession.getInstance().getUserInfo();

            // If the audit session has no user info, the request is still sent, with uid 0 and an
            // empty token.
            int uid = 0;
            String token = "";

            if (userBean != null) {
                uid = userBean.getUid();
                token = userBean.getToken();
            }

            // With no view model, nothing is sent and the user gets no feedback.
            if (mViewModel != null) {
                mViewModel.cancelAuditAccount(uid, token, code, new HttpCallback<CancellationVo>() {
                    @Override
                    public void onSuccess(CancellationVo data) {
                        // A null response is ignored. A response that is not OK shows the server's
                        // message and leaves the screen as it is. Only an OK response opens the
                        // dialog.
                        if (data != null) {
                            if (data.isStateOK()) {
                                showTipsDialog();
                            } else {
                                ToastUtils.show(_mActivity, data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // onBefore shows the loading view with an empty message, and onAfter
                        // clears it, so the indicator wraps the whole request.
                        loadingComplete();
                    }

                    @Override
                    public void onBefore() {
                        super.onBefore();
                        loading("");
                    }
                });
            }
        } else {
            // In this branch, uid and token are read directly from UserManager's user info, which
            // is used without a null check.
            UserInfoVo.DataBean userBean = UserManager.getInstance().getUserInfo();
            int uid = userBean.getUid();
            String token = userBean.getToken();

            if (mViewModel != null) {
                mViewModel.cancelAccount(uid, token, code, new HttpCallback<CancellationVo>() {
                    @Override
                    public void onSuccess(CancellationVo data) {
                        if (data != null) {
                            if (data.isStateOK()) {
                                showCancelledDialog();
                            } else {
                                ToastUtils.show(_mActivity, data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        loadingComplete();
                    }

                    @Override
                    public void onBefore() {
                        super.onBefore();
                        loading("");
                    }
                });
            }
        }
    }


    /**
     * The dialog cannot be closed by the back key or by tapping outside, so the confirm button is
     * its only exit and the logout cannot be skipped.
     */
    private void showTipsDialog() {
        dialog = new CenterDialog(activity, LayoutInflater.from(activity).inflate(R.layout.dialog_v3_tips, null), -1, -2, Gravity.CENTER, R.style.Base_Theme_AppCompat_Dialog_Alert);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_msg = dialog.findViewById(R.id.tv_msg);
        TextView cancel = dialog.findViewById(R.id.btn_cancel);
        TextView confirm = dialog.findViewById(R.id.btn_confirm);

        confirm.setOnClickListener(v -> dismissAndPop(v));

        // dialog was just assigned, so the check only guards against showing the same dialog
        // twice.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The audit session is always logged out here. Only the three known tags lead to pop(); any
     * other non-empty tag logs out and leaves the fragment in place.
     */
    private void dismissAndPop(View v) {
        dialog.dismiss();

        UserSession.getInstance().logout();

        if ("aop".equals(from)) {
            pop();
        } else if ("audit".equals(from)) {
            pop();
        } else if ("audit2".equals(from)) {
            pop();
        }
    }

    /**
     * This is built the same way as showTipsDialog, but its confirm handler logs out through
     * UserManager instead of the audit session.
     */
    private void showCancelledDialog(){
        dialog = new CenterDialog(activity, LayoutInflater.from(activity).inflate(R.layout.dialog_v3_tips, null), -1, -2, Gravity.CENTER, R.style.Base_Theme_AppCompat_Dialog_Alert);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_msg = dialog.findViewById(R.id.tv_msg);
        TextView cancel = dialog.findViewById(R.id.btn_cancel);
        TextView confirm = dialog.findViewById(R.id.btn_confirm);

        confirm.setOnClickListener(v -> dismissAndLogout(v));

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The fragment is not popped here. MainActivity is started on top of the current activity
     * after the UserManager logout.
     */
    private void dismissAndLogout(View v){
        dialog.dismiss();

        UserManager.getInstance().logout();

        startActivity(new Intent(_mActivity, MainActivity.class));
    }
}
