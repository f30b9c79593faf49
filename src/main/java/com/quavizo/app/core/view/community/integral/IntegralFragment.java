/*
 * Shows the integral log in pages of 20 rows. The page field holds the page to ask for: a refresh
 * resets it to 1, load-more bumps it, and load fetches it through the view model. Each good reply
 * rewrites the balance header, clears the rows only for page 1, appends the list and turns off
 * load-more once a page comes back short.
 */
package com.quavizo.app.core.view.community.integral;

import android.os.Bundle;
import android.widget.TextView;

import com.quavizo.app.aprajna.view.main.AopCommunityViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.community.integral.IntegralDetailListVo;

import holder.TextRowHolder;
import http.HttpCallback;
import utils.ToastUtils;

/** The user's integral: the balance over the log of what was earned and spent, paged as it scrolls. */
public class IntegralFragment extends BaseListFragment<AopCommunityViewModel> {

    private TextView balance;
    /**
     * The 1-based page to request next.
     */
    private int page = 1;

    @Override
    public int getPageCount() {
        return 20;
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        // Each row reads as title, sign and amount, then the time. For example, integral 5 gives
        // "Sign in  +5", and -10 gives "-10" because the minus comes from the number. Zero shows
        // "0" with no sign.
        return new MultiTypeAdapter.Builder<>()
                .register(IntegralDetailListVo.ItemBean.class, new TextRowHolder<IntegralDetailListVo.ItemBean>(_mActivity,
                        item -> item.getTitle() + "  " + (item.getIntegral() > 0 ? "+" : "") + item.getIntegral() + "\n" + item.getAdd_time()))
                .build();
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("我的积分");
        balance = new TextView(_mActivity);
        balance.setPadding(40, 40, 40, 40);
        balance.setTextSize(18);
        addHeaderView(balance);
    }

    @Override
    protected void lazyLoad() {
        onRefresh();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        load();
    }

    @Override
    public void onLoadMore() {
        page++;
        load();
    }

    private void load() {
        if (mViewModel == null) {
            return;
        }
        mViewModel.getIntegralListData(0, page, getPageCount(), new HttpCallback<IntegralDetailListVo>() {
            @Override
            public void onAfter() {
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onFailure(String message) {
                showErrorTag1();
            }

            @Override
            public void onSuccess(IntegralDetailListVo vo) {
                // An error status or missing data shows the server's message and the error state,
                // and keeps the rows already loaded.
                if (!vo.isStateOK() || vo.getData() == null) {
                    ToastUtils.show(_mActivity, vo.getMsg());
                    showErrorTag1();
                    return;
                }
                showSuccess();
                balance.setText("当前积分：" + vo.getData().getIntegral());
                // Only the first page replaces the rows; later pages are appended.
                if (page == 1) {
                    clearData();
                }
                addAllData(vo.getData().getList());
                // With 20 per page, a reply of 13 rows ends paging. A full reply of 20 keeps
                // load-more on; the next page may then come back empty and end it.
                setListNoMore(vo.getData().getList() == null || vo.getData().getList().size() < getPageCount());
            }
        });
    }
}
