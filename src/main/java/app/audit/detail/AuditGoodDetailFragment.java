/*
 * Shows one traded game-account good and adapts the page to whether the viewer sells it or may buy
 * it. initView reads the good id, game id and picture from the arguments that newInstance stores,
 * then binds the views and calls initData. initData fetches the detail through the view model, and
 * bindGoodsDetail fills every view and picks the bottom bar and its buttons from goods_status and
 * is_seller. The button handlers open the edit form, the delist dialogs, the price dialog, or the
 * pay and buy screens. Each change that succeeds reloads through initData and sets needRefresh.
 */
package app.audit.detail;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.donkingliang.imageselector.entry.Image;
import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.App;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodDetailInfoVo;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

import app.trade.GoodsPicViewHolder;
import app.audit.viewmodel3.AuditViewModel;

import app.goods.GoodsRouter;
import app.trade2.SellAccountFragment;
import http.HttpCallback;
import utils.ToastUtils;
import imageloader.ImageLoader2;
import color.ColorUtils;
import config.FeatureFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Registered as the click listener only for buyButton and tradeLayout in bindClickListeners, and
 * onClick acts only on the buy button's id, so taps on tradeLayout do nothing here.
 */
public class AuditGoodDetailFragment extends BaseFragment<AuditViewModel> implements View.OnClickListener {
    /**
     * Starts as the "gameid" argument and is overwritten by the bean's gameid on every successful
     * bind.
     */
    private String gameId;
    /**
     * Starts as the "good_pic" argument. When that is null, bindGoodsDetail fills it once with the
     * first picture's path. It is forwarded to the pay and buy screens.
     */
    private String goodPic;
    private ShapeableImageView gameIcon;
    private TextView gameNameView;
    private TextView packageSizeView;
    private View packageSizeDivider;
    private TextView genreView;
    private TextView detailButton;
    private LinearLayout statusContainer;
    private TextView timeLabel;
    private TextView timeValue;
    private TextView statusText;
    private TextView serverNameView;
    private TextView suffixView;
    private TextView serverInfoView;
    private TextView priceView;
    private TextView originalPriceView;
    private TextView totalRechargeView;
    private TextView soldButton;
    private TextView actionButtonPrimary;
    private TextView actionButtonSecondary;
    private FrameLayout failLayout;
    private TextView failReasonView;
    private LinearLayout bottomBar;
    private TextView titleView;
    private TextView descriptionView;
    private RelativeLayout picLayout;
    private RecyclerView picRecycler;
    private LinearLayout passwordLayout;
    private TextView passwordView;
    private TextView gameNameTitleView;
    private LinearLayout tradeLayout;
    private LinearLayout unusedLayout;
    private RecyclerView unusedRecycler;
    private FrameLayout unusedFrame;
    /**
     * Rebuilt on every bind that has pictures, so it always matches the latest picture list.
     */
    private MultiTypeAdapter picAdapter;
    private String gameName;
    private FrameLayout buyerBar;
    private FrameLayout sellerBar;
    private Button buyButton;
    private TextView mainStatusView;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Holds the last non-null bean. It stays null until the first successful load, and until then
     * onClick and howToUse do nothing.
     */
    private AuditTradeGoodDetailInfoVo.DataBean goodsBean;
    /**
     * Read from the "goodid" argument. Used for the detail request and the buy screen, while edit,
     * delist and price change take the gid from the bean instead.
     */
    private String goodId;

    /**
     * Leaves room under the content for whichever bottom bar shows: 80dp for the buyer bar and
     * 60dp for the seller bar, for example 240px and 180px at density 3. If both bars are visible,
     * or both gone, the padding is left as it was.
     */
    private void updateBottomPadding() {
        if (buyerBar.getVisibility() == View.VISIBLE && sellerBar.getVisibility() == View.GONE) {
            bottomBar.setPadding(0, 0, 0, (int) (density * 80));
        } else if (buyerBar.getVisibility() == View.GONE && sellerBar.getVisibility() == View.VISIBLE) {
            bottomBar.setPadding(0, 0, 0, (int) (density * 60));
        }
    }

    /**
     * Runs once from bindViews and gives both action buttons the same outline: a 25dp radius,
     * white fill and a 0.8dp dark stroke. The stroke width is cast to int, so density 2.0 gives
     * (int) 1.6 = 1px.
     */
    private void setActionButtonStyles() {
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setCornerRadius(density * 25);
        drawable1.setColor(ColorUtils.getColor(_mActivity, R.color.white_ffffff));
        drawable1.setStroke((int) (density * 0.8), ColorUtils.getColor(_mActivity, R.color.black_111111));
        actionButtonPrimary.setBackground(drawable1);

        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setCornerRadius(density * 25);
        drawable2.setColor(ColorUtils.getColor(_mActivity, R.color.white_ffffff));
        drawable2.setStroke((int) (density * 0.8), ColorUtils.getColor(_mActivity, R.color.black_111111));
        actionButtonSecondary.setBackground(drawable2);
    }

    /**
     * Both views go to onClick, which filters by view id.
     */
    private void bindClickListeners() {
        buyButton.setOnClickListener(this);
        tradeLayout.setOnClickListener(this);
    }

    /**
     * Fills the page from one detail bean. A null bean changes no view but still recomputes the
     * bottom padding. The shared fields goodsBean, gameName, gameId and goodPic are updated first,
     * so the click handlers read the latest data.
     */
    private void bindGoodsDetail(AuditTradeGoodDetailInfoVo.DataBean bean) {
        String statusLabel;
        if (bean != null) {
            goodsBean = bean;
            gameName = bean.getGamename();
            gameId = bean.getGameid();
            // The local-icon path parses gameid as an int, so a non-numeric id throws
            // NumberFormatException here, and nothing catches it.
            if (FeatureFlags.useLocalGameIcon) {
                gameIcon.setImageResource(GameIconUtils.replaceGameIcon(_mActivity, Integer.parseInt(bean.getGameid())));
            } else {
                ImageLoader2.loadImage(_mActivity, bean.getGameicon(), gameIcon, R.mipmap.ic_placeholder);
            }
            gameNameView.setText(bean.getGamename1());
            gameNameTitleView.setText(bean.getGamename1());
            // One drawable serves both branches. A package size of 0 turns it into a rounded
            // outlined badge with 6dp by 1dp padding. Any other size assigns it empty with zero
            // padding, which removes the badge left by an earlier bind. For example, size 350
            // shows "350M".
            GradientDrawable drawable = new GradientDrawable();
            if (bean.getPackage_size() == 0) {
                packageSizeDivider.setVisibility(View.GONE);
                drawable.setCornerRadius(density * 12);
                drawable.setStroke((int) (density * 0.8), ColorUtils.getColor(_mActivity, R.color.black_111111));
                int paddingHorizontal = (int) (6 * density);
                int paddingVertical = (int) (1 * density);
                packageSizeView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                packageSizeView.setBackground(drawable);
                packageSizeView.setText("H5游戏");
            } else {
                packageSizeDivider.setVisibility(View.VISIBLE);
                packageSizeView.setText((bean.getPackage_size()) + "M");
                packageSizeView.setPadding(0, 0, 0, 0);
                packageSizeView.setBackground(drawable);
            }
            genreView.setText(bean.getGenre_list());
            // game_is_close == 1 marks the game as closed. The detail button is hidden in both
            // branches, but a listener is attached only while the game is open, and
            // onGameDetailClick checks the flag again.
            if (bean.getGame_is_close() == 1) {
                detailButton.setText("已下架");
                detailButton.setVisibility(View.GONE);
            } else {
                detailButton.setText("查看游戏 >");
                detailButton.setVisibility(View.GONE);
                detailButton.setOnClickListener(v -> onGameDetailClick(bean, v));
            }
            timeLabel.setText("上架时间：");
            // verify_time is in seconds. The 1000L literal makes the product a long, so a value
            // such as 1,600,000,000 becomes 1,600,000,000,000 ms without overflowing an int.
            timeValue.setText(ClipboardUtils.formatTime(bean.getVerify_time() * 1000L, "MM-dd HH:mm"));
            serverNameView.setText(bean.getXh_showname());
            // suffixInvisible keeps the view's space but hides it. Otherwise every "0.1" in the
            // suffix becomes "0.01", so "0.15" turns into "0.015", because the regex dot is
            // escaped and matches only a literal dot. A null suffix throws here.
            if (AppConfig.suffixInvisible) {
                suffixView.setVisibility(View.INVISIBLE);
            } else {
                suffixView.setText((bean.getGame_suffix()).replaceAll("0\\.1", "0.01"));
            }
            // Checked after the block above, so when this flag is on, GONE wins over both the
            // invisible and the text branch.
            if (FeatureFlags.suffixHidden) {
                suffixView.setVisibility(View.GONE);
            }
            serverInfoView.setText(bean.getServer_info());
            priceView.setText(String.valueOf(bean.getGoods_price()));
            // The crossed-out original price is goods_price parsed as a float and multiplied by
            // 100, and float concatenation keeps the decimal. For example, "12.5" shows as 1250.0.
            // A non-numeric price throws NumberFormatException.
            originalPriceView.setText("原价：" + Float.parseFloat(bean.getGoods_price()) * 100);
            originalPriceView.getPaint().setStrikeThruText(true);
            String totalRechargeAmount = bean.getXh_pay_total();
            totalRechargeView.setText("¥" + totalRechargeAmount + "（所有区服总充值）");
            // Only statuses 3, 4, 5 and 10 touch soldButton, and all four end with it visible.
            // Status 10 gets the outlined sold style, and the others get a leading icon. For any
            // other status the button keeps whatever visibility it had before.
            if (bean.getGoods_status() == 3 || bean.getGoods_status() == 4 || bean.getGoods_status() == 5 || bean.getGoods_status() == 10) {
                if (bean.getGoods_status() == 10) {
                    GradientDrawable drawable3 = new GradientDrawable();
                    drawable3.setCornerRadius(density * 25);
                    drawable3.setColor(ColorUtils.getColor(_mActivity, R.color.white_ffffff));
                    drawable3.setStroke((int) (density * 0.8), ColorUtils.getColor(_mActivity, R.color.trade_status_color));
                    soldButton.setBackground(drawable3);
                    soldButton.setTextColor(ColorUtils.getColor(_mActivity, R.color.trade_status_color));
                    soldButton.setVisibility(View.GONE);
                    soldButton.setText("已出售");
                } else {
                    soldButton.setCompoundDrawablesWithIntrinsicBounds(_mActivity.getResources().getDrawable(R.mipmap.ic_fragment_audit_transaction_good_detail_trade_1), null, null, null);
                }
                soldButton.setVisibility(View.VISIBLE);
            }
            titleView.setText("【" + bean.getGoods_title() + "】");
            // TextUtils.isEmpty covers both null and "", so either one hides the description.
            if (!TextUtils.isEmpty(bean.getGoods_description())) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(bean.getGoods_description());
            } else {
                descriptionView.setVisibility(View.GONE);
            }
            // A null or empty list hides the picture block. Otherwise a new four-column grid
            // adapter is built.
            List<AuditTradeGoodDetailInfoVo.PicListBean> picList = bean.getPic_list();
            if (picList == null || picList.size() == 0) {
                picLayout.setVisibility(View.GONE);
            } else {
                if (goodPic == null) {
                    goodPic = picList.get(0).getPic_path();
                }
                picLayout.setVisibility(View.VISIBLE);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 4);
                picRecycler.setLayoutManager(gridLayoutManager);
                picAdapter = new MultiTypeAdapter.Builder<>().bind(AuditTradeGoodDetailInfoVo.PicListBean.class, new GoodsPicViewHolder(_mActivity)).build();
                picRecycler.setAdapter(picAdapter);
                // Viewer entries are built in the same order as picList, so the adapter position a
                // tap reports indexes the matching Image. setType(1) is the same for every entry.
                final ArrayList<Image> selectImages = new ArrayList<>();
                for (AuditTradeGoodDetailInfoVo.PicListBean picListBean : picList) {
                    Image image = new Image();
                    image.setType(1);
                    image.setPath(picListBean.getPic_path());
                    selectImages.add(image);
                }
                picAdapter.setOnItemClickListener((v, position, item) -> onPicItemClick(selectImages, v, position, item));
                picAdapter.setDatas(picList);
                picAdapter.notifyDataSetChanged();
            }
            // Resets the action buttons, the fail block, the status colour, the underline and the
            // status row before the seller and buyer branches run. Without this, a rebind after a
            // status change would keep the previous status's buttons, colours and click targets.
            actionButtonPrimary.setVisibility(View.GONE);
            actionButtonSecondary.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);
            mainStatusView.setTextColor(ColorUtils.getColor(_mActivity, R.color.gray_999999));
            mainStatusView.getPaint().setUnderlineText(false);
            statusContainer.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
            // has_xh_passwd == 1 shows the password row with the "view after purchase"
            // placeholder. The seller branch, and the buyer branch for status 5, replace it with
            // the real password when that is non-empty.
            if (bean.getHas_xh_passwd() == 1) {
                passwordLayout.setVisibility(View.VISIBLE);
                passwordView.setText("购买后查看");
            } else {
                passwordLayout.setVisibility(View.GONE);
            }
            // Cleared so that only the -1 case makes the status text clickable.
            mainStatusView.setOnClickListener(null);
            // is_seller == 1 shows the seller bar and sets the label from the switch below. Any
            // other value shows a bar chosen by status.
            if (bean.getIs_seller() == 1) {
                buyerBar.setVisibility(View.GONE);
                sellerBar.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getXh_passwd())) {
                    passwordView.setText(bean.getXh_passwd());
                }
                // Seller view: the status label and available actions depend on the goods status
                switch (bean.getGoods_status()) {
                    // Status 1 is labelled pending review and offers edit and delist. If the game
                    // is closed, the edit button is hidden and the label says trading is not
                    // supported. The time row is swapped for statusText.
                    case 1:
                        actionButtonPrimary.setVisibility(View.VISIBLE);
                        actionButtonPrimary.setText("修改");
                        actionButtonPrimary.setOnClickListener(v -> onReviseSaleClick(bean, v));
                        actionButtonSecondary.setVisibility(View.VISIBLE);
                        actionButtonSecondary.setText("下架");
                        actionButtonSecondary.setOnClickListener(v -> onDelistOnSaleClick(bean, v));
                        if (bean.getGame_is_close() == 1) {
                            mainStatusView.setTextColor(ColorUtils.getColor(_mActivity, R.color.yellow_ffb03b));
                            actionButtonPrimary.setVisibility(View.GONE);
                            statusLabel = "该游戏暂不支持账号交易";
                        } else {
                            statusLabel = "待审核";
                        }
                        statusContainer.setVisibility(View.GONE);
                        statusText.setVisibility(View.VISIBLE);
                        break;
                    // Status -2 is labelled delisted and offers only edit.
                    case -2:
                        mainStatusView.setTextColor(ColorUtils.getColor(_mActivity, R.color.black_222222));
                        actionButtonPrimary.setVisibility(View.VISIBLE);
                        actionButtonPrimary.setText("修改");
                        actionButtonPrimary.setOnClickListener(v -> onReviseClick(bean, v));
                        statusLabel = "已下架";
                        break;
                    // Status -1 is labelled as failing review. It fills in the fail reason and
                    // underlines the green status text, which gets a listener that does nothing.
                    // It offers edit.
                    case -1:
                        mainStatusView.getPaint().setUnderlineText(true);
                        failLayout.setVisibility(View.GONE);
                        failReasonView.setText(bean.getFail_reason());
                        mainStatusView.setOnClickListener(AuditGoodDetailFragment::ignoreClick);
                        mainStatusView.setTextColor(ColorUtils.getColor(_mActivity, R.color.green_00bc91));
                        actionButtonPrimary.setVisibility(View.VISIBLE);
                        actionButtonPrimary.setText("修改");
                        actionButtonPrimary.setOnClickListener(v -> onReviseFailedClick(bean, v));
                        statusLabel = "审核未通过";
                        break;
                    // Status 2 is labelled under review. Only a closed game gets a button here:
                    // delist, with a 32dp colorPrimary outline that replaces the style
                    // setActionButtonStyles gave.
                    case 2:
                        mainStatusView.setTextColor(ColorUtils.getColor(_mActivity, R.color.black_222222));
                        statusContainer.setVisibility(View.GONE);
                        statusText.setVisibility(View.VISIBLE);
                        if (bean.getGame_is_close() == 1) {
                            mainStatusView.setTextColor(ColorUtils.getColor(_mActivity, R.color.yellow_ffb03b));
                            actionButtonPrimary.setVisibility(View.VISIBLE);
                            actionButtonPrimary.setText("下架");
                            actionButtonPrimary.setOnClickListener(v -> onDelistReviewClick(bean, v));
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setCornerRadius(32 * density);
                            gradientDrawable.setStroke((int) (0.5 * density), ColorUtils.getColor(_mActivity, com.mobile.auth.R.color.colorPrimary));
                            actionButtonPrimary.setBackground(gradientDrawable);
                            actionButtonPrimary.setTextColor(ColorUtils.getColor(_mActivity, com.mobile.auth.R.color.colorPrimary));
                            statusLabel = "该游戏暂不支持账号交易";
                        } else {
                            statusLabel = "审核中";
                        }
                        break;
                    // Status 3 is labelled on sale. The secondary button opens the warning dialog,
                    // which also points to the price-change action. If the game is closed, the
                    // label says trading is not supported.
                    case 3:
                        actionButtonPrimary.setVisibility(View.VISIBLE);
                        actionButtonPrimary.setText("改价");
                        actionButtonPrimary.setVisibility(View.GONE);
                        actionButtonPrimary.setOnClickListener(v -> onChangePriceClick(bean, v));
                        actionButtonSecondary.setVisibility(View.VISIBLE);
                        actionButtonSecondary.setText("下架");
                        actionButtonSecondary.setOnClickListener(v -> onDelistWarningClick(bean, v));
                        if (bean.getGame_is_close() == 1) {
                            mainStatusView.setTextColor(ColorUtils.getColor(_mActivity, R.color.yellow_ffb03b));
                            actionButtonPrimary.setVisibility(View.GONE);
                            statusLabel = "该游戏暂不支持账号交易";
                        } else {
                            statusLabel = "出售中";
                        }
                        break;
                    // Status 4 is labelled trading. Only a closed game shows the delist button,
                    // styled like status 2.
                    case 4:
                        mainStatusView.setTextColor(ColorUtils.getColor(_mActivity, R.color.trade_status_color));
                        if (bean.getGame_is_close() == 1) {
                            mainStatusView.setTextColor(ColorUtils.getColor(_mActivity, R.color.yellow_ffb03b));
                            actionButtonPrimary.setVisibility(View.VISIBLE);
                            actionButtonPrimary.setText("下架");
                            actionButtonPrimary.setOnClickListener(v -> onDelistTradingClick(bean, v));
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setCornerRadius(32 * density);
                            gradientDrawable.setStroke((int) (0.5 * density), ColorUtils.getColor(_mActivity, com.mobile.auth.R.color.colorPrimary));
                            actionButtonPrimary.setBackground(gradientDrawable);
                            actionButtonPrimary.setTextColor(ColorUtils.getColor(_mActivity, com.mobile.auth.R.color.colorPrimary));
                            statusLabel = "该游戏暂不支持账号交易";
                        } else {
                            statusLabel = "交易中";
                        }
                        break;
                    // Status 10 is labelled sold, and the time row switches from the listing time
                    // to the trade time.
                    case 10:
                        mainStatusView.setTextColor(ColorUtils.getColor(_mActivity, R.color.green_00bc91));
                        timeLabel.setText("成交时间：");
                        timeValue.setText(ClipboardUtils.formatTime(bean.getTrade_time() * 1000L, "MM-dd HH:mm"));
                        statusLabel = "已出售";
                        break;
                    // Any other status, for example 5 seen by the seller, gets an empty label.
                    default:
                        statusLabel = "";
                        break;
                }
                mainStatusView.setText(statusLabel);
            } else {
                // For a buyer, status 5 means the viewer bought the good. It shows the
                // seller-style bar with a purchased label, the real password and the trade time,
                // and wires the how-to-use dialog to the primary button.
                if (bean.getGoods_status() == 5) {
                    buyerBar.setVisibility(View.GONE);
                    sellerBar.setVisibility(View.VISIBLE);
                    mainStatusView.setText("已购买");
                    if (!TextUtils.isEmpty(bean.getXh_passwd())) {
                        passwordView.setText(bean.getXh_passwd());
                    }
                    actionButtonPrimary.setVisibility(View.GONE);
                    actionButtonPrimary.setText("如何使用");
                    actionButtonPrimary.setOnClickListener(this::onHowToUseClick);
                    timeLabel.setText("成交：");
                    timeValue.setText(ClipboardUtils.formatTime(bean.getTrade_time() * 1000L, "MM-dd HH:mm"));
                } else if (bean.getGoods_status() == 4) {
                    buyerBar.setVisibility(View.GONE);
                    sellerBar.setVisibility(View.VISIBLE);
                    mainStatusView.setText("交易中");
                    mainStatusView.setTextColor(ColorUtils.getColor(_mActivity, R.color.trade_status_color));
                    actionButtonPrimary.setVisibility(View.VISIBLE);
                    actionButtonPrimary.setText("立即付款");
                    actionButtonPrimary.setOnClickListener(v -> onPayNowClick(bean, v));
                } else {
                    sellerBar.setVisibility(View.GONE);
                    buyerBar.setVisibility(View.VISIBLE);
                    if (bean.getGoods_status() == 10) {
                        buyButton.setEnabled(false);
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setCornerRadius(45 * density);
                        gradientDrawable.setColor(ColorUtils.getColor(_mActivity, R.color.black_111111));
                        buyButton.setBackground(gradientDrawable);
                        buyButton.setText("角色已售出");
                        timeLabel.setText("成交：");
                        timeValue.setText(ClipboardUtils.formatTime(bean.getTrade_time() * 1000L, "MM-dd HH:mm"));
                    } else {
                        buyButton.setEnabled(true);
                        buyButton.setBackgroundResource(R.drawable.bg_buy_button);
                        buyButton.setText("立即购买");
                    }
                }
            }
        }
        // Runs after the bars' visibility is final, because the padding depends on it.
        updateBottomPadding();
    }

    /**
     * Sends the delist request for the given gid through the view model's queryGameInfo. On an OK
     * reply it shows a toast, reloads the page and sets needRefresh. On a non-OK reply it shows
     * the server message. A null reply, or a missing view model, does nothing.
     */
    private void delistGood(String goodId) {
        if (mViewModel != null) {
            mViewModel.queryGameInfo(goodId, new HttpCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtils.showSuccess(_mActivity, "下架成功");
                            initData();
                            needRefresh = true;
                        } else {
                            ToastUtils.showError(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Must run before any bind, because bindGoodsDetail dereferences every field assigned here.
     * initView calls it before initData.
     */
    private void bindViews() {
        swipeRefresh = findViewById(R.id.swipe_refresh);
        bottomBar = findViewById(R.id.ll_bottom);
        gameIcon = findViewById(R.id.iv_game_icon);
        gameNameView = findViewById(R.id.tv_game_name);
        packageSizeView = findViewById(R.id.tv_package_size);
        packageSizeDivider = findViewById(R.id.v_divider);
        genreView = findViewById(R.id.tv_genre);
        detailButton = findViewById(R.id.btn_detail);
        statusContainer = findViewById(R.id.ll_status_container);
        timeLabel = findViewById(R.id.tv_time_label);
        timeValue = findViewById(R.id.tv_time);
        statusText = findViewById(R.id.tv_status_text);
        serverNameView = findViewById(R.id.tv_server_name);
        suffixView = findViewById(R.id.tv_suffix);
        serverInfoView = findViewById(R.id.tv_server_info);
        priceView = findViewById(R.id.tv_price);
        originalPriceView = findViewById(R.id.tv_original_price);
        totalRechargeView = findViewById(R.id.tv_total_recharge);
        soldButton = findViewById(R.id.btn_sold);
        descriptionView = findViewById(R.id.tv_description);
        passwordLayout = findViewById(R.id.ll_password);
        passwordView = findViewById(R.id.tv_password);
        picLayout = findViewById(R.id.rl_pic);

        unusedLayout = findViewById(R.id.ll_unused);
        gameNameTitleView = findViewById(R.id.tv_game_name_title);
        tradeLayout = findViewById(R.id.ll_trade);
        unusedRecycler = findViewById(R.id.rv_game_list);
        unusedFrame = findViewById(R.id.fl_game_list);
        buyerBar = findViewById(R.id.fl_buyer_bottom_bar);
        buyButton = findViewById(R.id.btn_buy);
        sellerBar = findViewById(R.id.fl_seller_bottom_bar);
        mainStatusView = findViewById(R.id.tv_main_status);
        actionButtonPrimary = findViewById(R.id.btn_action_primary);
        actionButtonSecondary = findViewById(R.id.btn_action_secondary);
        failLayout = findViewById(R.id.ll_fail);
        failReasonView = findViewById(R.id.tv_fail_reason);
        titleView = findViewById(R.id.tv_title);
        picRecycler = findViewById(R.id.pic_recycler);

        swipeRefresh.setColorSchemeResources(com.mobile.auth.R.color.colorPrimary, android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The offsets are raw pixels, not dp: the spinner scales in from -20px and rests at 100px.
        swipeRefresh.setProgressViewOffset(true, -20, 100);
        swipeRefresh.setOnRefreshListener(this::onRefresh);
        // Listeners and styles come last because they use the views looked up above.
        bindClickListeners();
        setActionButtonStyles();
    }

    /**
     * Fetches the detail for goodId through updateTransactionState with an empty second argument.
     * An OK reply is bound, a non-OK one shows its message, and a null reply is ignored.
     */
    private void loadGoodsDetail() {
        if (mViewModel != null) {
            mViewModel.updateTransactionState(goodId, "", new HttpCallback<AuditTradeGoodDetailInfoVo>() {
                @Override
                public void onSuccess(AuditTradeGoodDetailInfoVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            bindGoodsDetail(data.getData());
                        } else {
                            ToastUtils.showMessage(data.getMsg());
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });
        }
    }

    /**
     * A pull-to-refresh re-fetches the detail, and loadGoodsDetail's onAfter stops the spinner.
     */
    private void onRefresh() {
        initData();
    }

    /**
     * Does nothing for a closed game. Client type 2 shows a toast asking for an iOS device.
     * Otherwise it parses gameid and game_type, and a parse failure is caught and printed, so no
     * page opens.
     */
    private void onGameDetailClick(AuditTradeGoodDetailInfoVo.DataBean bean, View view) {
        if (bean.getGame_is_close() == 1) {
            return;
        }
        if (bean.getClient_type() == 2) {
            ToastUtils.showInfo(_mActivity, "请使用iOS设备" + App.getAppName());
        } else {
            try {
                goAuditGameDetail(Integer.parseInt(bean.getGameid()), Integer.parseInt(bean.getGame_type()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The edit handlers for statuses -1, -2 and 1 all open the same edit form by gid.
     */
    private void onReviseFailedClick(AuditTradeGoodDetailInfoVo.DataBean bean, View v) {
        editGoods(bean.getGid());
    }

    /**
     * The single reload entry point, used by the first load, pull-to-refresh, returning from edit,
     * delisting and price changes.
     */
    private void initData() {
        loadGoodsDetail();
    }

    private void onReviseClick(AuditTradeGoodDetailInfoVo.DataBean bean, View view) {
        editGoods(bean.getGid());
    }

    private void onHowToUseClick(View v) {
        howToUse();
    }

    /**
     * Builds the pay screen from the bean's fields plus goodPic, which may be the first picture
     * filled in during bind. It starts with REQUEST_CODE_GOODS, which onFragmentResult does not
     * match, so returning from payment does not reload the page.
     */
    private void onPayNowClick(AuditTradeGoodDetailInfoVo.DataBean bean, View v) {
        String gid = bean.getGid();
        String title = bean.getGoods_title();
        String gameName = bean.getGamename();
        String price = bean.getGoods_price();
        String gameId = bean.getGameid();
        String gameType = bean.getGame_type();
        startForResult(GoodsRouter.newPayFragment(gid, goodPic, title, gameName, price, gameId, gameType, 1), REQUEST_CODE_GOODS);
    }

    /**
     * Opens the viewer only when the tapped item is a picture bean, with position indexing the
     * Image list built in the same order.
     */
    private void onPicItemClick(ArrayList selectImages, View v, int position, Object item) {
        if (item instanceof AuditTradeGoodDetailInfoVo.PicListBean) {
            showPicListDetail(selectImages, position);
        }
    }

    private void onReviseSaleClick(AuditTradeGoodDetailInfoVo.DataBean bean, View v) {
        editGoods(bean.getGid());
    }

    /**
     * Statuses 1, 2 and 4 use the plain confirmation dialog, and status 3 uses the warning dialog.
     */
    private void onDelistOnSaleClick(AuditTradeGoodDetailInfoVo.DataBean bean, View v) {
        showDelistDialog(bean.getGid());
    }

    private void onDelistReviewClick(AuditTradeGoodDetailInfoVo.DataBean bean, View v) {
        showDelistDialog(bean.getGid());
    }

    private void onChangePriceClick(AuditTradeGoodDetailInfoVo.DataBean bean, View view) {
        changePrice(bean.getGid(), bean.getGoods_price());
    }

    private void onDelistWarningClick(AuditTradeGoodDetailInfoVo.DataBean bean, View view) {
        showDelistWarningDialog(bean.getGid());
    }

    private void onDelistTradingClick(AuditTradeGoodDetailInfoVo.DataBean bean, View v) {
        showDelistDialog(bean.getGid());
    }

    /**
     * A no-op listener that makes the status text clickable without any action.
     */
    private static void ignoreClick(View view) {
    }

    /**
     * The dialog is dismissed before the request starts, so it cannot be confirmed a second time
     * while the request is in flight.
     */
    private void onDelistConfirmed(String goodId, DialogInterface dialog, int which) {
        dialog.dismiss();
        delistGood(goodId);
    }

    private static void onDelistCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onDelistWarnConfirmed(String goodId, DialogInterface dialog, int which) {
        dialog.dismiss();
        delistGood(goodId);
    }

    private static void onDelistWarnCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * These bundle keys must match the ones initView reads back: "goodid", "gameid" and
     * "good_pic".
     */
    public static AuditGoodDetailFragment newInstance(String goodId, String gameId, String goodPic) {
        Bundle bundle = new Bundle();
        bundle.putString("goodid", goodId);
        bundle.putString("gameid", gameId);
        bundle.putString("good_pic", goodPic);
        AuditGoodDetailFragment fragment = new AuditGoodDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /** Opens the sell form on this good (its gid makes the form an edit); the detail reloads on return. */
    public void editGoods(String goodId) {
        Bundle bundle = new Bundle();
        bundle.putString("gid", goodId);
        SellAccountFragment fragment = new SellAccountFragment();
        fragment.setArguments(bundle);
        // EXTRA_REQUEST_CODE is the only code onFragmentResult reacts to, so the page reloads
        // after the edit form closes.
        startForResult(fragment, EXTRA_REQUEST_CODE);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == EXTRA_REQUEST_CODE) {
            initData();
            needRefresh = true;
        }
    }

    /**
     * The negative button performs the delist and the positive one cancels. Button colours are set
     * after show(), because AlertDialog.getButton returns null until the dialog is shown.
     */
    public void showDelistDialog(String goodId) {
        AlertDialog alertDialog = new AlertDialog.Builder(_mActivity)
                .create();
        alertDialog.setTitle("提示");
        alertDialog.setMessage("确定下架商品吗？");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "下架", (dialog, which) -> onDelistConfirmed(goodId, dialog, which));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "暂不下架", (dialog, which) -> onDelistCancelled(dialog, which));
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        setDefaultSystemDialogTextSize(alertDialog);
    }

    /**
     * Same layout and handling as showDelistDialog. Only the title and message differ: the message
     * warns about a 24-hour wait before relisting and points to the price-change action.
     */
    public void showDelistWarningDialog(String goodId) {
        AlertDialog alertDialog = new AlertDialog.Builder(_mActivity)
                .create();
        alertDialog.setTitle("确定要下架商品吗？");
        alertDialog.setMessage("①下架商品后，再次提交出售需等待24小时,请慎重操作！\n②若只需修改出售价格，可点击“改价”操作。");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "下架", (dialog, which) -> onDelistWarnConfirmed(goodId, dialog, which));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "暂不下架", (dialog, which) -> onDelistWarnCancelled(dialog, which));
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        setDefaultSystemDialogTextSize(alertDialog);
    }

    /** Asks for the new price (the current one filled in) and sends it as an edit of the good. */
    public void changePrice(String goodId, String currentPrice) {
        EditText priceInput = new EditText(_mActivity);
        // The keyboard allows digits and one decimal point, but no sign, so a typed price cannot
        // be negative.
        priceInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        priceInput.setText(currentPrice);
        AlertDialog alertDialog = new AlertDialog.Builder(_mActivity)
                .setTitle("改价")
                .setView(priceInput)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> submitPrice(goodId, priceInput.getText().toString()))
                .create();
        alertDialog.show();
        setDefaultSystemDialogTextSize(alertDialog);
    }

    /**
     * An empty price shows a warning and sends nothing. Otherwise it posts api=trade_goods_edit
     * with the gid and price, in TreeMap key order, and an empty file map. On success it reloads
     * and sets needRefresh like the other edits.
     */
    private void submitPrice(String goodId, String price) {
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showWarning("预期售价不能为空");
            return;
        }
        if (mViewModel == null) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_goods_edit");
        params.put("gid", goodId);
        params.put("price", price);
        mViewModel.uploadTransactionFiles(params, new TreeMap<>(), new HttpCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data != null && data.isStateOK()) {
                    ToastUtils.showSuccess(_mActivity, "改价成功");
                    initData();
                    needRefresh = true;
                } else if (data != null) {
                    ToastUtils.showError(_mActivity, data.getMsg());
                }
            }
        });
    }

    /** How to use the bought account: in its game, with the small account and the password this page shows. */
    public void howToUse() {
        // Needs a loaded bean for the game name and account name. Before the first successful
        // load, the button does nothing.
        if (goodsBean == null) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(_mActivity)
                .setTitle("如何使用")
                .setMessage("在游戏《" + goodsBean.getGamename() + "》中登录，选择小号“" + goodsBean.getXh_showname() + "”，使用本页显示的密码。")
                .setPositiveButton("知道了", (dialog, which) -> dialog.dismiss())
                .create();
        alertDialog.show();
        setDefaultSystemDialogTextSize(alertDialog);
    }

    @Override
    public int getContentResId() {
        return R.id.arl_tool_bar_container;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_transaction_good_detail;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    /**
     * 29777 is the request code for the pay screen, and the same literal is passed for the buy
     * screen. 1876 marks the edit form, and onFragmentResult matches only that one.
     */
    private final int REQUEST_CODE_GOODS = 29777;
    private final int EXTRA_REQUEST_CODE = 1876;

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            goodId = getArguments().getString("goodid");
            gameId = getArguments().getString("gameid");
            goodPic = getArguments().getString("good_pic");
        }
        super.initView(savedInstanceState);
        initActionBackBarAndTitle("商品详情");
        showSuccess();
        bindViews();
        initData();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_buy) {
            if (!checkAuditLogin()) {
                return;
            }
            if (goodsBean != null) {
                startForResult(GoodsRouter.newBuyFragment(goodId, goodPic, goodsBean.getGoods_title(), goodsBean.getGamename(), goodsBean.getGoods_price(), goodsBean.getGameid(), goodsBean.getGame_type()), 29777);
                return;
            }
        }
    }

    /**
     * Set to true after every successful delist, price change and return from the edit form.
     * Nothing in this class ever sets it back to false.
     */
    private boolean needRefresh = false;
}
