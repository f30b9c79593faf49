/*
 * Shows a paged list of information items in a RecyclerView, fetched 12 at a time through
 * InformationViewModel. Refresh and state refresh reset pageIndex to 1 and load-more advances it,
 * and each then calls getNetWorkData. Its callback replaces the list on page 1, appends on later
 * pages, or shows an empty placeholder. pageIndex is shared state between these paths: failures
 * step it back, and it is set to -1 once a later page returns no data, which blocks load-more
 * until the next refresh.
 */
package app.audit.info;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quavizo.app.audit.data.model.recommended.InformationListVo;
import com.quavizo.app.audit.data.model.recommended.InformationVo;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.branelix.games.R;

import constants.StateEventKeys;

import app.audit.recommended.InformationAdapter;
import http.HttpCallback;
import log.Logger;
import utils.ToastUtils;
import holder.EmptyDataHolder;
import viewmodel.InformationViewModel;

public class InformationListFragment extends BaseListFragment<InformationViewModel> {
    /**
     * Page number for the next request: 1 means replace the list, above 1 means append, and -1
     * marks that no further pages exist.
     */
    int pageIndex = 1;
    /**
     * Sent as the page size and also returned by getPageCount, so both report 12.
     */
    int pageSize = 12;

    /**
     * Does nothing when mViewModel is null, so no request is made and no completion callback
     * follows.
     */
    private void getNetWorkData() {
        if (mViewModel != null) {
            mViewModel.getInformationList(pageIndex, pageSize, new HttpCallback<InformationListVo>() {
                @Override
                public void onSuccess(InformationListVo data) {
                    if (data != null) {
                        Logger.d("jsonResult = " + new Gson().toJson(data));
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                // Page 1 clears the old items so that a refresh replaces the list,
                                // while later pages append to it.
                                if (pageIndex == 1) {
                                    clearData();
                                }
                                addAllData(data.getData());
                                // Any non-null data turns load-more back on, even a page shorter
                                // than 12 items.
                                setListNoMore(false);
                            } else {
                                if (pageIndex == 1) {
                                    clearData();
                                    // An empty first page shows a single EmptyDataVo, which the
                                    // adapter renders with EmptyDataHolder.
                                    addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                } else {
                                    // 没有更多数据，停止继续加载
                                    pageIndex = -1;
                                }
                                setListNoMore(true);
                                notifyData();
                            }
                        } else {
                            // A failed state shows the message and leaves the list; a later page is
                            // stepped back so load-more requests it again.
                            if (pageIndex > 1) pageIndex--;
                            ToastUtils.show(_mActivity, data.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    // Steps back so that the next load-more retries the same page; for example, a
                    // failed page 3 leaves pageIndex at 2, and load-more then asks for 3 again.
                    if (pageIndex > 1) pageIndex--;
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // No onSuccess branch ends the refresh or load-more state, so that is left to
                    // this call.
                    refreshAndLoadMoreComplete();
                }
            });
        }
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter.Builder<>()
                .bind(InformationVo.class, new InformationAdapter(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .setTag(R.id.tv_click, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public Object getStateEventKey() {
        return StateEventKeys.INFORMATION_LIST;
    }

    @Override
    public int getPageCount() {
        return pageSize;
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The back action is enabled only when the host activity is not Audit2MainActivity.
        initActionBackBarAndTitle("攻略", !(_mActivity instanceof Audit2MainActivity));

        showSuccess();
        setRefresh();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        pageIndex = 1;
        getNetWorkData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        pageIndex = 1;
        getNetWorkData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // After a later page came back with no data, pageIndex is -1, so load-more stops here
        // until a refresh resets it to 1.
        if (pageIndex < 0) {
            return;
        }
        pageIndex++;
        getNetWorkData();
    }

}
