/*
 * Lets a signed-in user buy a money card and then confirms the purchase. newInstance packs card
 * type, name, amount and the current card expiry into arguments. initView reads them before
 * bindView fills the labels and wires the pay-type options and buy button. A buy click passes the
 * user-info checks, then requestPay asks the view model for a payment order and hands its data to
 * doPay. When onPaySuccess fires, checkCardExpiry fetches fresh card info and closes the fragment
 * only if the expiry moved later than the stored value.
 */
package app.moneycard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavizo.app.core.data.model.user.MoneyCardInfoVo;
import com.quavizo.app.core.data.model.user.PayInfoVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.view.BaseMvvmFragment;
import app.register.LoginFragment;
import com.branelix.games.R;

import viewmodel.MoneyCardViewModel;

import http.HttpCallback;
import utils.ToastUtils;
import event.EventMessage;
import account.UserManager;

import org.greenrobot.eventbus.EventBus;

public class MoneyCardBuyFragment extends BaseMvvmFragment<MoneyCardViewModel> {

    /**
     * Set once from the arguments in initView; cardExpiry is the baseline that checkCardExpiry
     * compares against after payment.
     */
    private int cardType;
    private String cardName;
    private int amount;
    private long cardExpiry;

    private TextView tvUsername;
    private TextView tvOrder;
    private TextView tvAmount;

    private RelativeLayout layoutPayTypeOne;
    private ImageView ivPayTypeOne;
    private RelativeLayout layoutPayTypeTwo;
    private ImageView ivPayTypeTwo;

    private TextView tvBuy;


    /**
     * The loading indicator is shown in onBefore and cleared in onAfter. A reply whose state is
     * not OK shows the server's message. An OK reply with null data does nothing.
     */
    private void requestPay() {
        if (mViewModel != null) {
            mViewModel.buyMoneyCard(cardType, PAY_TYPE, new HttpCallback<PayInfoVo>() {

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onBefore() {
                    super.onBefore();
                    loading();
                }

                @Override
                public void onSuccess(PayInfoVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                doPay(data.getData());
                            }
                        } else {
                            ToastUtils.showMessage(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Nothing happens on a null reply, a non-OK state or missing data.
     */
    private void checkCardExpiry() {
        if (mViewModel != null) {
            mViewModel.getMoneyCardInfo(new HttpCallback<MoneyCardInfoVo>() {
                @Override
                public void onSuccess(MoneyCardInfoVo data) {
                    if (data != null && data.isStateOK() && data.getData() != null) {
                        // Example: with a stored expiry of 1000, a fetched 1000 keeps the fragment
                        // open, while 2000 posts the event and pops it.
                        if (data.getData().getUser_card_expiry_time() > MoneyCardBuyFragment.this.cardExpiry) {
                            // card expiry was extended by the payment: notify and close
                            EventBus.getDefault().post(new EventMessage<>(20081));
                            pop();

                        }
                    }
                }
            });
        }

    }


    /**
     * A click does nothing when there is no user info. A missing ID card or real name opens
     * LoginFragment instead of paying. Only an adult flag of exactly "yes" reaches requestPay;
     * any other value, including null, shows the age toast.
     */
    private void onBuyClick(View v) {
        UserInfoVo.DataBean dataBean = UserManager.getInstance().getUserInfo();
        if (dataBean != null ) {
            if (TextUtils.isEmpty(dataBean.getId_card())||TextUtils.isEmpty(dataBean.getReal_name())) {
                startFragment(LoginFragment.newInstance());
            }
            else if("yes".equals(dataBean.getAdult())){
                requestPay();
            } else {
                ToastUtils.showToast("满18岁用户才能购买！");
            }
        }
    }

    /**
     * The bundle keys must match the ones initView reads back; a mismatch leaves the field at 0 or
     * null.
     */
    public static MoneyCardBuyFragment newInstance(int cardType, String cardName, int amount, long cardExpiry) {
        MoneyCardBuyFragment fragment = new MoneyCardBuyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cardType", cardType);
        bundle.putString("cardName", cardName);
        bundle.putInt("amount", amount);
        bundle.putLong("cardExpiry", cardExpiry);
        fragment.setArguments(bundle);
        return fragment;
    }


    private void bindView() {
        tvUsername = findViewById(R.id.tv_username);
        tvOrder = findViewById(R.id.tv_order);
        tvAmount = findViewById(R.id.tv_amount);

        layoutPayTypeOne = findViewById(R.id.layout_pay_type_one);
        ivPayTypeOne = findViewById(R.id.iv_pay_type_one);
        layoutPayTypeTwo = findViewById(R.id.layout_pay_type_two);
        ivPayTypeTwo = findViewById(R.id.iv_pay_type_two);

        tvBuy = findViewById(R.id.tv_buy);

        UserInfoVo.DataBean dataBean = UserManager.getInstance().getUserInfo();
        if (dataBean != null) {
            tvUsername.setText("用户名：" + dataBean.getUsername());
        }
        // A null cardName is concatenated as the text "null".
        tvOrder.setText("订单：" + cardName);
        // Concatenating with an empty string passes a String. setText(int) would treat the amount
        // as a resource id.
        tvAmount.setText("" + amount);


        // The two pay-type listeners write PAY_TYPE and swap the selected icon, so requestPay
        // sends whichever option was tapped last.
        layoutPayTypeOne.setOnClickListener(view -> {
            PAY_TYPE = 1;
            ivPayTypeOne.setImageResource(R.mipmap.ic_buy_selected);
            ivPayTypeTwo.setImageResource(R.mipmap.ic_buy_unselect);
        });

        layoutPayTypeTwo.setOnClickListener(view -> {
            PAY_TYPE = 2;
            ivPayTypeOne.setImageResource(R.mipmap.ic_buy_unselect);
            ivPayTypeTwo.setImageResource(R.mipmap.ic_buy_selected);
        });

        tvBuy.setOnClickListener(view -> {
            onBuyClick(view);
        });

        // Selects option one at startup, so PAY_TYPE starts at 1 and the icons match it before any
        // user tap.
        layoutPayTypeOne.performClick();
    }

    @Override
    public int getContentResId() {
        return R.id.layout_content;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_money_card_buy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The arguments are read before bindView, which uses cardName and amount. Without
        // arguments, the fields keep 0 and null.
        if (getArguments() != null) {
            cardType = getArguments().getInt("cardType");
            cardName = getArguments().getString("cardName");
            amount = getArguments().getInt("amount");
            cardExpiry = getArguments().getLong("cardExpiry");
        }
        super.initView(savedInstanceState);
        initActionBackBarAndTitle("购买省钱卡");
        showSuccess();

        bindView();

    }

    @Override
    protected int getPayAction() {
        return 3;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected String getUmengPageName() {
        return "购买省钱卡";
    }

    /**
     * The base handling runs first, then the expiry is re-fetched to decide whether to close.
     */
    @Override
    protected void onPaySuccess() {
        super.onPaySuccess();
        checkCardExpiry();
    }
}
