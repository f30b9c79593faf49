/*
 * Shows the audit home screen by fetching MainData through MainDataModel and handing the three
 * lists to MainBuyListBinder, which fills the rm, zs and ys containers. It also shows or hides two
 * badges depending on whether list_ys and list_zs have entries. initView must run init first,
 * because getData, the refresh listener and the result handler all use the model, helper and views
 * that init assigns. A pull-to-refresh, a state refresh or a RESULT_OK result for request code
 * 1382 each start a fresh fetch.
 */
package app.audit.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.audit.detail.AuditRecordFragment;
import utils.ToastUtils;
import app.viewmodel.MainViewModel;
import com.quavizo.app.audit.data.model.MainData;
import com.quavizo.app.audit.model.MainDataModel;
import com.quavizo.app.audit.view.main.next.AuditNextMainActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.branelix.games.R;

public class AuditMainFragment extends BaseFragment<MainViewModel> {
    private MainDataModel model;
    private LinearLayout rmContainer;
    private LinearLayout ysContainer;
    private LinearLayout zsContainer;
    private TextView ysBadge;
    private TextView zsBadge;
    private TextView selectTabButton;

    private MainBuyListBinder helper;
    private VerticalSwipeRefreshLayout refreshLayout;
    private ScrollView scrollView;
    /**
     * Matches the request code MainBuyListBinder.openDetail uses when opening a goods detail, so a
     * RESULT_OK return from that page reloads the lists in onFragmentResult.
     */
    private final int requestCode = 1382;

    /**
     * Asks the hosting AuditNextMainActivity to switch to tab 1; the cast assumes that host, and a
     * detached fragment with a null activity does nothing.
     */
    private void selectMainTab(View view) {
        AuditNextMainActivity activity = (AuditNextMainActivity) getActivity();
        if (activity != null) {
            activity.selectTab(1);
        }
    }

    private void openRecords(View view) {
        startFragment(new AuditRecordFragment());
    }

    /**
     * A badge is hidden, not removed, for a null or empty list; e.g. a list_ys of size 0 makes
     * ysBadge INVISIBLE while a list_ys of size 3 makes it VISIBLE.
     */
    private void setData(MainData mainData) {
        if (mainData.list_ys == null || mainData.list_ys.size() == 0) {
            ysBadge.setVisibility(View.INVISIBLE);
        } else {
            ysBadge.setVisibility(View.VISIBLE);
        }

        if (mainData.list_zs == null || mainData.list_zs.size() == 0) {
            zsBadge.setVisibility(View.INVISIBLE);
        } else {
            zsBadge.setVisibility(View.VISIBLE);
        }
        // The listeners are set again on every successful load, and each setOnClickListener call
        // replaces the previous one, so repeated refreshes do not stack handlers. zsBadge and
        // selectTabButton both switch to tab 1, while ysBadge opens the record page.
        zsBadge.setOnClickListener((v) -> {
            AuditNextMainActivity activity = (AuditNextMainActivity) getActivity();
            if (activity != null) {
                activity.selectTab(1);
            }
        });
        selectTabButton.setOnClickListener((v) -> selectMainTab(v));
        ysBadge.setOnClickListener((v) -> openRecords(v));
        helper.bindLists(mainData, rmContainer, zsContainer, ysContainer);
    }

    public AuditMainFragment() {
    }

    /**
     * On success the data is bound before showSuccess is called; on error showErrorTag1 is called
     * and the server message is toasted, leaving the previously bound rows in place.
     */
    private void getData() {
        model.requestMarketIndex(new MainDataModel.ResultCallback<MainData>() {
            @Override
            public void onSuccess(MainData data) {
                setData(data);

                showSuccess();
            }

            @Override
            public void onError(String msg) {
                showErrorTag1();
                ToastUtils.show(msg);
            }
        });
    }

    private void init() {
        model = new MainDataModel();
        // The binder captures getActivity() in its constructor for inflation and image loading, so
        // it must be built while the fragment has an activity, as it is here during initView.
        helper = new MainBuyListBinder(AuditMainFragment.this);
        rmContainer = findViewById(R.id.ll_rm_container);
        zsContainer = findViewById(R.id.ll_z_container);
        ysContainer = findViewById(R.id.ll_y_container);
        refreshLayout = findViewById(R.id.refresh_layout);
        scrollView = findViewById(R.id.nsv_scroll_view);
        refreshLayout.setScrollUpChild(scrollView);
        // The spinner is cleared as soon as the pull fires, so it does not wait for getData's
        // callback to finish.
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(false);
            getData();
        });
        zsBadge = findViewById(R.id.tv_zs_badge);
        ysBadge = findViewById(R.id.tv_ys_badge);
        selectTabButton = findViewById(R.id.tv_select_tab_button);
        // The first fetch runs last, after every view that setData writes to has been assigned.
        getData();
    }

    @Override
    public int getContentResId() {
        return R.id.fl_content;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_main_fragment;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }


    @Override
    public void initView(Bundle state) {
        super.initView(state);
        init();

        // Auto-login is requested only when the base class has supplied a view model.
        if (mViewModel != null) {
            mViewModel.autoLogin();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            getData();
        }
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getData();
    }
}
