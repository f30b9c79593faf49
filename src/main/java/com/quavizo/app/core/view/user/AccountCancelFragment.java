/*
 * Shows the account cancellation screen, where the user must tick an agreement before a
 * cancellation request is sent for their account. The "from" argument set by the factory methods
 * is kept in fromType. It decides whose session supplies the uid and token, which view model
 * request is sent, and which page opens afterwards. An OK response stores any returned code and
 * shows a tips dialog, while a non-OK response shows a fail dialog. Confirming the tips dialog
 * either opens the second cancellation page with that code or logs the user out and opens the
 * login page.
 */
package com.quavizo.app.core.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavizo.app.R;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.BaseApplication;
import com.quavizo.app.core.data.model.user.CancellationVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.view.browser.BrowserActivity;

import app.register.LoginFragment;
import config.AppUrls;
import viewmodel.AccountCancelViewModel;
import http.HttpCallback;
import utils.ToastUtils;
import dialog.CenterDialog;
import account.UserManager;
import color.ColorUtils;

public class AccountCancelFragment extends BaseFragment<AccountCancelViewModel> implements View.OnClickListener {

    /**
     * A TextView used as a checkbox: its selected state is the agreement flag that onClick checks
     * before any request is sent.
     */
    private TextView agreeCheckBox;

    /**
     * Its selected state only follows agreeCheckBox for styling; the submit guard reads
     * agreeCheckBox, not this view.
     */
    private TextView submitButton;

    /**
     * Built again on every OK response and stays null until the first one.
     */
    private CenterDialog tipsDialog;

    /**
     * Built again on every non-OK response; it is neither cancelable nor closed by outside
     * touches, so only its confirm button dismisses it.
     */
    private CenterDialog failDialog;

    /**
     * Null after newInstance, "aop" after newAopInstance, "audit" after newAuditInstance;
     * onTipsConfirm also checks for "audit2".
     */
    private String fromType;

    /**
     * Overwritten on each OK response and set to null when the response has no data object; an
     * empty or null value sends onTipsConfirm down the logout path.
     */
    private String confirmCode;


    /**
     * Wired only after failDialog is built, so the field is non-null when this runs.
     */
    private void dismissFailDialog(View view) {
        failDialog.dismiss();
    }

    /**
     * Wired only after tipsDialog is built, so the field is non-null when this runs.
     */
    private void dismissTipsDialog(View view) {
        tipsDialog.dismiss();
    }

    /**
     * Confirm handler of the tips dialog; a stored code takes priority over logging out.
     */
    private void onTipsConfirm(View view) {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        // An application that the server answered with a code is confirmed with it on the next page.
        if (!TextUtils.isEmpty(confirmCode)) {
            // Null or empty fromType gives newInstance, "audit" and "audit2" get their own
            // factories, and every other value falls to the Aop variant; with fromType "aop" and
            // code "x", newInstanceFromAop("x") replaces this fragment.
            _mActivity.startWithPop(TextUtils.isEmpty(fromType) ? AccountCancelFragment2.newInstance(confirmCode)
                    : "audit".equals(fromType) ? AccountCancelFragment2.newInstanceFromAudit(confirmCode)
                    : "audit2".equals(fromType) ? AccountCancelFragment2.newInstanceFromAudit2(confirmCode)
                    : AccountCancelFragment2.newInstanceFromAop(confirmCode));
            return;
        }
        // The cancelled account is logged out here before the login page opens.
        UserSession.getInstance().logout();

        // "aop", "audit" and "audit2" replace this fragment with the login page. An empty
        // fromType pushes the regular login page on top without popping. Any other value only
        // closes the dialog.
        if (!TextUtils.isEmpty(fromType)) {
            if ("aop".equals(fromType)) {
                _mActivity.startWithPop(LoginFragment.newInstance());
            } else if ("audit".equals(fromType)) {
                //审核app
                _mActivity.startWithPop(LoginFragment.newInstance());

            } else if ("audit2".equals(fromType)) {
                _mActivity.startWithPop(LoginFragment.newInstance());
            }
        } else {
            //常规
            _mActivity.start(LoginFragment.newInstance());
        }

    }

    /**
     * 常规启动
     */
    public static AccountCancelFragment newInstance() {

        // Leaves "from" unset, so fromType stays null and submit uses UserManager and the regular
        // cancel request.
        Bundle args = new Bundle();

        AccountCancelFragment fragment = new AccountCancelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static AccountCancelFragment newAopInstance() {

        Bundle args = new Bundle();
        // Any non-empty "from" makes submit read UserSession and send cancelAuditAccount.
        args.putString("from", "aop");
        AccountCancelFragment fragment = new AccountCancelFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 审核app
     */
    public static AccountCancelFragment newAuditInstance() {

        Bundle args = new Bundle();
        args.putString("from", "audit");
        AccountCancelFragment fragment = new AccountCancelFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getContentResId() {
        return R.id.cl_parent;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_layout_account_cancel;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected String getUmengPageName() {
        return "账号注销";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Without arguments fromType stays null, which gives the same flow as newInstance.
        if (getArguments() != null) {
            fromType = getArguments().getString("from");
        }
        showSuccess();
        initActionBackBarAndTitle("账号注销");

        // Looks up views from the inflated layout, so it runs after super.initView.
        bindView();
    }

    @Override
    public void onClick(View v) {
        // Clicks from the agreement text and the submit button are both routed through this
        // listener by bindView.
        switch (v.getId()) {
            case R.id.tv_agree_checkBox:
                // Flips both views together so the submit styling always matches the agreement
                // state.
                if (agreeCheckBox.isSelected()) {
                    agreeCheckBox.setSelected(false);
                    submitButton.setSelected(false);
                } else {
                    agreeCheckBox.setSelected(true);
                    submitButton.setSelected(true);
                }
                break;

            case R.id.tv_go_submit:
                // Without agreement a toast is shown and no request is sent.
                if (!agreeCheckBox.isSelected()) {
                    ToastUtils.show(_mActivity, _mActivity.getResources().getString(R.string.string_cancel_account_agreement_tips));
                    return;
                }
                // Every non-empty fromType, "aop" included, takes this branch; when the session
                // holds no user info nothing is sent and no message is shown.
                if (!TextUtils.isEmpty(fromType)) {
                    //审核app
                    LhhUserInfoVo.DataBean dataBean1 = UserSession.getInstance().getUserInfo();
                    if (dataBean1 != null) {
                        int userId = dataBean1.getUid();
                        String token = dataBean1.getToken();
                        requestAuditCancel(userId, token);
                    }
                } else {
                    //常规
                    UserInfoVo.DataBean dataBean = UserManager.getInstance().getUserInfo();
                    if (dataBean != null) {
                        int userId = dataBean.getUid();
                        String token = dataBean.getToken();
                        requestCancel(userId, token);
                    }
                }
                break;
            default:
                break;
        }
    }


    private void showFailDialog() {
        // Inflated with a null parent, so the dialog's own width and height arguments set its
        // size.
        failDialog = new CenterDialog(activity,
                LayoutInflater.from(activity).inflate(R.layout.dialog_layout_account_cancel_apply_fail, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, R.style.Theme_AppCompat_Dialog);

        failDialog.setCanceledOnTouchOutside(false);
        failDialog.setCancelable(false);
        TextView titleTextView = failDialog.findViewById(R.id.tv_dialog_title);
        TextView messageTextView = failDialog.findViewById(R.id.tv_dialog_message);
        TextView secondMessageTextView = failDialog.findViewById(R.id.tv_dialog_second_message);
        TextView confirmButton = failDialog.findViewById(R.id.tv_dialog_confirm);

        confirmButton.setOnClickListener(this::dismissFailDialog);

        // The dialog was just created, so this check passes and the dialog is shown.
        if (failDialog != null && !failDialog.isShowing()) {
            failDialog.show();
        }
    }

    private void showTipsDialog() {
        // Not cancelable and ignores outside touches, so the user must pick cancel, which only
        // dismisses, or confirm, which runs onTipsConfirm.
        tipsDialog = new CenterDialog(activity,
                LayoutInflater.from(activity).inflate(R.layout.dialog_layout_account_cancel_apply_success, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, R.style.Theme_AppCompat_Dialog);

        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.setCancelable(false);
        TextView titleTextView = tipsDialog.findViewById(R.id.tv_dialog_title);
        TextView messageTextView = tipsDialog.findViewById(R.id.tv_dialog_message);
        TextView secondMessageTextView = tipsDialog.findViewById(R.id.tv_dialog_second_message);
        TextView cancelButton = tipsDialog.findViewById(R.id.tv_dialog_cancel);
        TextView confirmButton = tipsDialog.findViewById(R.id.tv_dialog_confirm);

        cancelButton.setOnClickListener(this::dismissTipsDialog);

        confirmButton.setOnClickListener(this::onTipsConfirm);

        if (tipsDialog != null && !tipsDialog.isShowing()) {
            tipsDialog.show();
        }
    }


    private void bindView() {
        agreeCheckBox = findViewById(R.id.tv_agree_checkBox);
        submitButton = findViewById(R.id.tv_go_submit);
        agreeCheckBox.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Characters 0 to 6 are plain text, and from index 7 the quoted agreement title becomes
        // the link.
        SpannableString acceptSpannableString = new SpannableString("我已阅读并同意“注销协议”");
        ClickableSpan acceptClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Sets only the link colour, so the text keeps the default paint apart from that
                // colour.
                ds.setColor(ColorUtils.getColor(BaseApplication.getAppContext(), R.color.color_11accd));
            }
        };
        // INCLUSIVE_EXCLUSIVE with an end at length() covers the title through its closing quote.
        acceptSpannableString.setSpan(acceptClickableSpan, 7, acceptSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreeCheckBox.setText(acceptSpannableString);
        // ClickableSpan receives taps only when the TextView uses a link movement method.
        agreeCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void openAgreement() {
        Intent intent = new Intent(_mActivity, BrowserActivity.class);
        // The browser activity reads the agreement address from the "url" extra.
        intent.putExtra("url", AppUrls.CANCELLATION_AGREEMENT_URL);
        startActivity(intent);
    }

    /**
     * Regular flow: does nothing if the view model is missing, and a null response body leaves the
     * screen unchanged after the loading indicator closes.
     */
    private void requestCancel(int userId, String token) {
        if (mViewModel != null) {
            mViewModel.cancelAccount(userId, token, new HttpCallback<CancellationVo>() {
                @Override
                public void onSuccess(CancellationVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            // Guards against a missing data object; the code itself may still be
                            // null or empty, which leads to logout on confirm.
                            confirmCode = data.getData() == null ? null : data.getData().getCode();
                            showTipsDialog();
                        } else {
                            showFailDialog();
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // onAfter hides the loading indicator that onBefore opened.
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

    /**
     * Same response handling as requestCancel, but the request goes through cancelAuditAccount for
     * the session held by UserSession.
     */
    private void requestAuditCancel(int userId, String token) {
        if (mViewModel != null) {
            mViewModel.cancelAuditAccount(userId, token, new HttpCallback<CancellationVo>() {
                @Override
                public void onSuccess(CancellationVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            // Stores the returned code for onTipsConfirm, which picks the
                            // second-page factory from fromType.
                            confirmCode = data.getData() == null ? null : data.getData().getCode();
                            showTipsDialog();
                        } else {
                            showFailDialog();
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
