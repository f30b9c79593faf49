package com.quavizo.app.core.view.community.integral;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branelix.games.R;
import com.quavizo.app.aprajna.view.main.AopCommunityViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.community.integral.IntegralDetailListVo;

import http.HttpCallback;
import utils.ToastUtils;

/** The user's integral: the balance over the log of what was earned and spent, paged as it scrolls. */
public class IntegralFragment extends BaseFragment<AopCommunityViewModel> {

    private static final int PAGE_COUNT = 20;
    private ArrayAdapter<String> adapter;
    private TextView balance;
    private int page = 1;
    private boolean loading;
    private boolean noMore;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_simple_list;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("我的积分");
        ListView list = findViewById(R.id.lv_simple_list);
        balance = new TextView(_mActivity);
        balance.setPadding(40, 40, 40, 40);
        balance.setTextSize(18);
        list.addHeaderView(balance, null, false);
        adapter = new ArrayAdapter<>(_mActivity, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 1 && first + visible >= total && !loading && !noMore) {
                    page++;
                    load();
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        load();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        load();
    }

    private void load() {
        if (mViewModel == null) {
            return;
        }
        loading = true;
        mViewModel.getIntegralListData(0, page, PAGE_COUNT, new HttpCallback<IntegralDetailListVo>() {
            @Override
            public void onAfter() {
                loading = false;
            }

            @Override
            public void onFailure(String message) {
                showErrorTag1();
            }

            @Override
            public void onSuccess(IntegralDetailListVo vo) {
                if (!vo.isStateOK() || vo.getData() == null) {
                    ToastUtils.show(_mActivity, vo.getMsg());
                    showErrorTag1();
                    return;
                }
                showSuccess();
                balance.setText("当前积分：" + vo.getData().getIntegral());
                noMore = vo.getData().getList() == null || vo.getData().getList().size() < PAGE_COUNT;
                if (vo.getData().getList() != null) {
                    for (IntegralDetailListVo.ItemBean item : vo.getData().getList()) {
                        adapter.add(item.getTitle() + "  " + (item.getIntegral() > 0 ? "+" : "") + item.getIntegral() + "\n" + item.getAdd_time());
                    }
                }
            }
        });
    }
}
