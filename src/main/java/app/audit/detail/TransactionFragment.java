/*
 * Shows trade listings in a refreshable list. initView reads two flags from the arguments, then
 * initData asks the view model for the main data. On success it rebuilds the rows as a banner row,
 * then headed sections of recommended and completed deals. Pull-to-refresh and state refresh both
 * call initData again. An optional bottom menu leads to a transaction check, a verify page and an
 * account page, each behind checkAuditLogin. The adapter maps each row class that initData adds to
 * its own holder.
 */
package app.audit.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.transaction.holder2.AuditBannerHolder;
import com.quavizo.app.audit.view.transaction.holder2.AuditTextHolder;
import com.quavizo.app.audit.view.transaction.holder2.AuditTradeGoodHolder;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.branelix.games.R;

import app.account.AccountCenterFragment;
import app.audit.data.AuditTradeResultVo;
import verify.AuditVerifyFragment;
import app.audit.viewmodel3.AuditViewModel;
import http.HttpCallback;
import utils.ToastUtils;
import app.trade2.SellAccountFragment;

public class TransactionFragment extends BaseListFragment<AuditViewModel> {

    /**
     * 是否显示底部操作项
     */
    private boolean showBottomMenu = true;

    /**
     * Set from the arguments in initView; when true the page sets its own "交易" title bar and
     * returns true from isAddStatusBarLayout.
     */
    private boolean isAudit2 = false;

    /**
     * 添加底部操作项
     */
    private void addBottomMenu() {
        // If the bottom container is absent the menu is skipped without error; addView appends, so
        // each call adds one more menu.
        if (mFlListBottom != null) {
            // Inflating with a null parent means the layout_ attributes on the menu's root are not
            // applied.
            View bottomView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_audit_fragment_main_bottom_menu, null);
            TextView tvMenuTransaction = bottomView.findViewById(R.id.tv_menu_transaction);
            TextView tvMenuFirst = bottomView.findViewById(R.id.tv_menu_first);
            TextView tvMenuSecond = bottomView.findViewById(R.id.tv_menu_second);

            tvMenuTransaction.setOnClickListener(this::onMenuTransactionClick);
            tvMenuFirst.setOnClickListener(this::onMenuFirstClick);
            tvMenuSecond.setOnClickListener(this::onMenuSecondClick);

            mFlListBottom.setVisibility(View.VISIBLE);
            mFlListBottom.addView(bottomView);
        }
    }

    private void onMenuTransactionClick(View v) {
        if (this.checkAuditLogin()) {
            //交易中心
            this.checkTransaction();
        }
    }

    private void onMenuFirstClick(View v) {
        if (this.checkAuditLogin()) {
            this.startFragment(new AuditVerifyFragment());
        }
    }

    private void onMenuSecondClick(View v) {
        if (this.checkAuditLogin()) {
            //我的
            this.startFragment(new AccountCenterFragment());
        }
    }

    /**
     * This overload passes isAudit2 as true, while initView falls back to false when the key is
     * missing.
     */
    public static TransactionFragment newInstance(boolean showBottomMenu) {
        return newInstance(showBottomMenu,true);
    }

    /**
     * The bundle keys must match the ones read in initView.
     */
    public static TransactionFragment newInstance(boolean showBottomMenu,boolean isAudit2) {
        TransactionFragment fragment = new TransactionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showBottomMenu", showBottomMenu);
        bundle.putBoolean("isAudit2", isAudit2);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The loading view is shown in onBefore and cleared in onAfter. On an OK response, login is
     * checked again before SellAccountFragment opens; any other response shows the server message.
     */
    private void checkTransaction() {

        if (mViewModel != null) {
            mViewModel.checkTransaction(new HttpCallback() {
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
                public void onFailure(String message) {
                    super.onFailure(message);
                    ToastUtils.showError(_mActivity, message);
                }

                @Override
                public void onSuccess(BaseVo data) {
                    // A null response does nothing beyond the loading calls.
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (checkAuditLogin()) {
                                startFragment(new SellAccountFragment());
                            }
                        } else {
                            ToastUtils.showMessage(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    private void initData() {
        if (mViewModel != null) {
            mViewModel.getMainData(new HttpCallback<AuditTradeResultVo>() {
                @Override
                public void onSuccess(AuditTradeResultVo data) {
                    if (data != null && data.isStateOK()) {
                        showSuccess();
                        AuditTradeResultVo.AuditTradeResultPair resultPair = data.getData();
                        // When the payload is null, the success state is shown but the old rows
                        // stay.
                        if (resultPair != null) {
                            // Clearing first makes a refresh replace the rows rather than append
                            // to them. For example, two recommended items and an empty deal list
                            // give four rows: banner, "最新推荐" header, and the two items.
                            clearData();
                            addData(new BottomMenuItem());//banner占一行
                            if (resultPair.getRecommendList() != null && !resultPair.getRecommendList().isEmpty()) {
                                addData(new HeaderItem("最新推荐"));
                                addAllData(resultPair.getRecommendList());
                            }
                            if (resultPair.getDealList() != null && !resultPair.getDealList().isEmpty()) {
                                addData(new HeaderItem("成交动态"));
                                addAllData(resultPair.getDealList());
                            }
                        }
                    } else {
                        // A null or non-OK response shows the error state; the message is shown
                        // only when a response object exists.
                        showErrorTag1();
                        if (data != null) {
                            ToastUtils.showMessage(data.getMsg());
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Runs on every outcome, so the refresh indicator always stops.
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    showErrorTag1();
                }
            });
        }
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        // Each row class that initData adds has a holder registered here: the banner marker,
        // section headers and trade goods.
        return new MultiTypeAdapter.Builder<>()
                .register(BottomMenuItem.class, new AuditBannerHolder(_mActivity))
                .register(HeaderItem.class, new AuditTextHolder(_mActivity))
                .register(AuditTradeGoodInfoVo.class, new AuditTradeGoodHolder(_mActivity))
                .build()
                .setTag(R.id.multiStateView, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        // The flags are read before super.initView, so they already hold their argument values for
        // the rest of the setup.
        if (getArguments() != null) {
            // Uses the field's current value, true, when the key is missing.
            showBottomMenu = getArguments().getBoolean("showBottomMenu", showBottomMenu);
            isAudit2 = getArguments().getBoolean("isAudit2", false);
        }
        super.initView(state);

        if (isAudit2) {
            // The second argument is true only when the host activity is not Audit2MainActivity.
            initActionBackBarAndTitle("交易", !(_mActivity instanceof Audit2MainActivity));

        }
        initData();

        // initData fetches everything in one request with no paging, so load-more stays off.
        setLoadingMoreEnabled(false);
        if (showBottomMenu) {
            addBottomMenu();
        }
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return isAudit2 ? true : false;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        initData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        initData();
    }

    /**
     * Row model for a section title, bound by AuditTextHolder.
     */
    public class HeaderItem {
        public String title;

        public HeaderItem(String t) {
            title = t;
        }
    }

    /**
     * Used as the banner row: it is registered to AuditBannerHolder and added first in initData,
     * and it carries no data.
     */
    public class BottomMenuItem {

    }
}
