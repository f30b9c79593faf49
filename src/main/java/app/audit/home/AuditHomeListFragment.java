/*
 * Pages through a community list that the view model loads, 12 rows per request and sorted
 * "newest", into a multi-type list. Refresh and state refresh reset pageIndex to 1, and load-more
 * advances it, before each calls getData. The callback reads the shared pageIndex field. On page 1
 * it replaces all rows with a header row followed by the items or an empty placeholder; later
 * pages append. A value of -1 marks the end of the list, and failed pages are stepped back so they
 * are requested again.
 */
package app.audit.home;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.sub.holder.CommunityItem;
import com.quavizo.app.audit.sub.modle.SubCommunityDataVo;
import com.quavizo.app.audit2.data.main.Audit2MainVo;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.audit2.view.main.holder.Audit2MainHolder;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.branelix.games.R;

import http.HttpCallback;
import holder.EmptyDataHolder;
import utils.ToastUtils;
import viewmodel.AuditViewModel;

public class AuditHomeListFragment extends BaseListFragment<AuditViewModel> {

    private int pageIndex = 1;
    private int pageSize = 12;
    private String sortOrder = "newest";

    @Override
    public int getPageCount() {
        // Reports the same size that each request asks for, so the base class and the requests
        // agree on the page length.
        return pageSize;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        // The back arrow is shown only when the fragment is not hosted in Audit2MainActivity.
        initActionBackBarAndTitle("首页", !(_mActivity instanceof Audit2MainActivity));
        setTitleBottomLine(8);
        initData();
    }

    private void initData() {
        pageIndex = 1;
        getData();
    }

    private void getData() {
        mViewModel.loadCommunityList(pageIndex, pageSize, sortOrder, new HttpCallback<SubCommunityDataVo>() {
            @Override
            public void onSuccess(SubCommunityDataVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        if (data.getData() == null || data.getData().isEmpty()) {
                            // An empty first page still gets the header row, with the placeholder
                            // below it instead of items.
                            if (pageIndex == 1) {
                                clearData();
                                addData(new Audit2MainVo());
                                addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                            } else {
                                // No further pages; a negative index stops load-more
                                pageIndex = -1;
                                setListNoMore(true);
                            }
                            notifyData();
                        } else {
                            // Only the first page clears the list, so later pages add their items
                            // below the existing rows.
                            if (pageIndex == 1) {
                                clearData();
                                addData(new Audit2MainVo());
                            }
                            addAllData(data.getData());
                        }
                    } else {
                        // A non-OK state shows the server message and the list keeps its current
                        // rows; a later page is stepped back so load-more requests it again.
                        if (pageIndex > 1) pageIndex--;
                        ToastUtils.show(_mActivity, data.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // A failed request steps back in the same way as a non-OK state, e.g. from 3 to 2,
                // so the next load-more requests page 3 again.
                if (pageIndex > 1) pageIndex--;
            }

            @Override
            public void onAfter() {
                // The refresh and load-more indicators are ended here rather than in the success
                // or failure branches, so those branches never end them on their own.
                super.onAfter();
                showSuccess();
                refreshAndLoadMoreComplete();
            }
        });
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        // Each row class maps to its own holder: the header, a community item and the empty
        // placeholder. Clicks on cl_community are routed to this fragment.
        return new MultiTypeAdapter.Builder<>()
                .bind(Audit2MainVo.class, new Audit2MainHolder(_mActivity))
                .bind(SubCommunityDataVo.DataBean.class, new CommunityItem(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .bindItemClick(R.id.cl_community, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        initData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // A negative index means the last page has been reached, so no request is made.
        if (pageIndex < 0) {
            return;
        }
        pageIndex++;
        getData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        initData();
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }
}
