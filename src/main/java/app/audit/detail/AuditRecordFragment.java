/*
 * Paged list of AuditTradeGoodInfoVo rows, loaded through the view model's submitTransactionUpdate
 * with type 1. Pull to refresh, the state view's retry and a re-login all reset page to 1, so the
 * next reply clears the list. Load more raises page and appends. A reply whose state is not OK
 * shows its message and calls checkLogin instead of touching the list.
 */
package app.audit.detail;

import android.os.Bundle;

import com.branelix.games.R;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.transaction.holder2.AuditTradeGoodHolder;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;

import java.util.Map;
import java.util.TreeMap;

import app.audit.viewmodel3.AuditViewModel;
import http.HttpCallback;

/** The signed-in user's own goods for sale (trade records), paged; a row opens the goods detail. */
public class AuditRecordFragment extends BaseListFragment<AuditViewModel> {

    /**
     * One-based page number sent as the page parameter. It is raised before the request is sent.
     */
    private int page = 1;

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter.Builder<>()
                .register(AuditTradeGoodInfoVo.class, new AuditTradeGoodHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("交易记录");
    }

    @Override
    protected void lazyLoad() {
        // The first load skips onRefresh; page still holds its starting value of 1 then.
        load();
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

    @Override
    protected void onAuditUserReLogin() {
        onRefresh();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        onRefresh();
    }

    private void load() {
        if (mViewModel == null) {
            return;
        }
        // TreeMap keeps the parameters sorted by key.
        Map<String, String> params = new TreeMap<>();
        params.put("type", "1");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(getPageCount()));
        mViewModel.submitTransactionUpdate(params, new HttpCallback<AuditTradeGoodInfoListVo>() {
            @Override
            public void onAfter() {
                // Stops the refresh and load-more indicators once the request is over.
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onFailure(String message) {
                showErrorTag1();
            }

            @Override
            public void onSuccess(AuditTradeGoodInfoListVo vo) {
                if (!vo.isStateOK()) {
                    // Only a signed-in user has records: the page asks for the login.
                    showErrorMessage(vo.getMsg());
                    checkLogin();
                    return;
                }
                if (page == 1) {
                    clearData();
                }
                addAllData(vo.getData());
                // A short page ends paging. If getPageCount() is 10, a reply of 7 rows or no data
                // turns load-more off.
                setListNoMore(vo.getData() == null || vo.getData().size() < getPageCount());
                // The empty view appears only for an empty first page. An empty later page keeps
                // the rows already shown.
                if (page == 1 && (vo.getData() == null || vo.getData().isEmpty())) {
                    showEmptyData();
                } else {
                    showSuccess();
                }
            }
        });
    }
}
