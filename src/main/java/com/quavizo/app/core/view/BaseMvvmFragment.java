package com.quavizo.app.core.view;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.base.BaseFragment;

import utils.ToastUtils;

/**
 * Page that takes payments. No payment service is bundled, so a payment is never completed and
 * onPaySuccess is not called.
 */
public abstract class BaseMvvmFragment<T extends BaseViewModel> extends BaseFragment<T> {

    /** Chosen payment method: 1 Alipay, 2 WeChat. */
    protected int PAY_TYPE = 1;

    /** Which purchase this page pays for (sent with the order). */
    protected abstract int getPayAction();

    /** Starts the payment for the server's pay info. */
    protected void doPay(Object payInfo) {
        ToastUtils.show("支付未完成");
    }

    protected void onPaySuccess() {
    }
}
