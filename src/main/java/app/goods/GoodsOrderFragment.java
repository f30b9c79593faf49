/*
 * Confirms the purchase of one goods item, described entirely by the arguments, then starts the
 * payment. initView reads the arguments and selects pay type 1 by default. It then asks the view
 * model for games matching the game name, and shows the icon and name of the one whose id matches.
 * The pay button posts gid and the chosen PAY_TYPE. An order id in the reply is kept and reveals
 * the cancel button, and an OK reply with data goes to doPay. Cancel asks the view model to cancel
 * the kept order and leaves the page.
 */
package app.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameListVo;
import com.quavizo.app.core.data.model.transaction.PayBeanVo;
import com.quavizo.app.core.view.BaseMvvmFragment;
import com.branelix.games.R;

import java.util.Map;
import java.util.TreeMap;

import app.audit.viewmodel3.AuditViewModel;
import http.HttpCallback;
import imageloader.ImageLoader2;
import utils.ToastUtils;

/**
 * Order page of a goods item of the trade list: the goods (picture, title, price) and its game,
 * the pay method and 立即支付, which posts the goods order; an order left unpaid can be cancelled.
 * The game's icon comes from the game list, asked by the game's name and type.
 */
public class GoodsOrderFragment extends BaseMvvmFragment<AuditViewModel> {

    private String gid;
    private String gameId;
    /**
     * Read from the arguments with a default of 1, and returned to the base class by getPayAction.
     */
    private int payAction;
    /** The order the server made for the last 立即支付, while it is not paid. */
    private String orderId;

    private ImageView gameIconView;
    private TextView gameNameView;
    private ImageView aliPayIcon;
    private ImageView wechatPayIcon;
    private TextView cancelButton;

    /**
     * The price is shown with a ¥ prefix, so it is passed without a currency sign. gameId is
     * compared as a string with String.valueOf of each game list id.
     */
    public static GoodsOrderFragment newInstance(String gid, String pic, String title, String gameName, String price, String gameId, String gameType, int payAction) {
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        bundle.putString("pic", pic);
        bundle.putString("title", title);
        bundle.putString("gamename", gameName);
        bundle.putString("price", price);
        bundle.putString("gameid", gameId);
        bundle.putString("game_type", gameType);
        bundle.putInt("pay_action", payAction);
        GoodsOrderFragment fragment = new GoodsOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_goods_order;
    }

    @Override
    protected int getPayAction() {
        return payAction;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        gid = args.getString("gid");
        gameId = args.getString("gameid");
        // Read before super.initView, so getPayAction already returns the argument's value if the
        // base asks for it during its setup.
        payAction = args.getInt("pay_action", 1);
        super.initView(savedInstanceState);
        initActionBackBarAndTitle("确认订单");
        showSuccess();
        gameIconView = findViewById(R.id.iv_game_icon);
        gameNameView = findViewById(R.id.tv_game_name);
        aliPayIcon = findViewById(R.id.iv_ali_pay);
        wechatPayIcon = findViewById(R.id.iv_wechat_pay);
        cancelButton = findViewById(R.id.tv_cancel_order);
        ImageLoader2.load(_mActivity, args.getString("pic"), findViewById(R.id.iv_goods_pic), R.mipmap.ic_placeholder);
        ((TextView) findViewById(R.id.tv_goods_title)).setText(args.getString("title"));
        gameNameView.setText(args.getString("gamename"));
        ((TextView) findViewById(R.id.tv_goods_price)).setText("¥" + args.getString("price"));
        findViewById(R.id.lin_ali_pay).setOnClickListener(v -> choosePayType(1));
        findViewById(R.id.lin_wechat_pay).setOnClickListener(v -> choosePayType(2));
        findViewById(R.id.tv_pay).setOnClickListener(v -> order());
        cancelButton.setOnClickListener(v -> cancelOrder());
        // The default selection runs after both pay icons are found, because choosePayType sets
        // both of them.
        choosePayType(1);
        loadGame(args.getString("gamename"), args.getString("game_type"));
    }

    /** 1 Alipay, 2 WeChat Pay, as on the other pay pages. */
    private void choosePayType(int payType) {
        // PAY_TYPE belongs to the base class; order() sends its current value.
        PAY_TYPE = payType;
        aliPayIcon.setImageResource(payType == 1 ? R.mipmap.aop_ic_pay_selected : R.mipmap.aop_ic_pay_unselect);
        wechatPayIcon.setImageResource(payType == 2 ? R.mipmap.aop_ic_pay_selected : R.mipmap.aop_ic_pay_unselect);
    }

    private void loadGame(String gameName, String gameType) {
        // With no game name, no search is made and the passed name stays on screen.
        if (mViewModel == null || TextUtils.isEmpty(gameName)) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("keyword", gameName);
        // game_type is added only when it is non-empty.
        if (!TextUtils.isEmpty(gameType)) {
            params.put("game_type", gameType);
        }
        mViewModel.submitOrder(params, new HttpCallback<AuditGameListVo>() {
            @Override
            public void onSuccess(AuditGameListVo data) {
                if (data == null || !data.isStateOK() || data.getData() == null) {
                    return;
                }
                for (AuditGameInfoVo game : data.getData()) {
                    // Results are matched by id, so a game that shares the name but not the id
                    // leaves the views unchanged. A null gameId matches nothing, because
                    // equals(null) is false.
                    if (String.valueOf(game.getGameid()).equals(gameId)) {
                        ImageLoader2.load(_mActivity, game.getGameicon(), gameIconView, R.mipmap.ic_placeholder);
                        gameNameView.setText(game.getGamename());
                    }
                }
            }
        });
    }

    /** Posts the goods order; the server's pay info goes to the payment, any other answer is shown. */
    private void order() {
        if (mViewModel == null) {
            return;
        }
        mViewModel.loadTransactionList(gid, PAY_TYPE, new HttpCallback<PayBeanVo>() {
            @Override
            public void onBefore() {
                loading();
            }

            @Override
            public void onAfter() {
                loadingComplete();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showError(_mActivity, message);
            }

            @Override
            public void onSuccess(PayBeanVo data) {
                if (data == null) {
                    return;
                }
                // The order id is taken whenever the reply carries one, even with a state that is
                // not OK. The cancel button is visible from then on.
                if (data.getData() != null && !TextUtils.isEmpty(data.getData().getOrderid())) {
                    orderId = data.getData().getOrderid();
                    cancelButton.setVisibility(View.VISIBLE);
                }
                // Only an OK state with data starts the payment. Any other reply shows its message
                // as an error.
                if (data.isStateOK() && data.getData() != null) {
                    doPay(data.getData());
                } else {
                    ToastUtils.showError(_mActivity, data.getMsg());
                }
            }
        });
    }

    /** Cancels the unpaid order and leaves the page. */
    private void cancelOrder() {
        // With no order id yet, nothing is sent and the page still closes.
        if (mViewModel != null && orderId != null) {
            mViewModel.cancelTransaction(orderId);
        }
        pop();
    }
}
