/*
 * Shows a paged home feed in which the first page puts an optional banner row above the posts and
 * later pages append more posts. initData resets page to 1 and getData requests the current page;
 * onLoadMore moves page forward first, while onRefresh and a state refresh start again from page
 * 1. Each request remembers its page number and whether a success state arrived, so onAfter can
 * undo the page step when a later page fails.
 */
package app.audit.main;

import com.branelix.games.R;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.sub.holder.BannerItem;
import com.quavizo.app.audit.sub.holder.HotPostItem;
import com.quavizo.app.audit.sub.modle.SubHomeBannerVo;
import com.quavizo.app.audit.sub.modle.SubHomeData;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;

import http.HttpCallback;
import holder.EmptyDataHolder;
import utils.ToastUtils;
import viewmodel.AuditViewModel;

public class SubHomeFragment extends BaseListFragment<AuditViewModel> {

    /**
     * The next page to request; it becomes -1 once a later page comes back empty, which stops
     * onLoadMore until initData runs.
     */
    private int page = 1;
    private int pageSize = 12;

    @Override
    public int getPageCount() {
        return pageSize;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initActionBackBarAndTitle("头条", !(_mActivity instanceof Audit2MainActivity));
        initData();
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // a negative page means there is nothing more to load
        if (page < 0) return;
        page++;
        getData();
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

    private void getData() {
        if (mViewModel != null) {
            // Captured so onAfter can tell whether page still refers to this request.
            final int requestPage = page;
            mViewModel.getHomeData(page, pageSize, new HttpCallback<SubHomeData>(){
                // Set only when the response has a success state, including one with no data;
                // every other outcome leaves it false.
                private boolean handled;

                @Override
                public void onSuccess(SubHomeData data) {
                    if(data!=null){
                        if(data.isStateOK()){
                            handled = true;
                            if(data.getData()==null){
                                return;
                            }
                            // Page 1 rebuilds the list. It clears the list, adds the banner list
                            // wrapped in one SubHomeBannerVo item if there is any, then adds the
                            // posts or an empty placeholder.
                            if(page==1){
                                clearData();
                                //头部
                                if(data.getData().getBanner()!=null&&!data.getData().getBanner().isEmpty()){
                                    SubHomeBannerVo bannerVo = new SubHomeBannerVo();
                                    bannerVo.setData(data.getData().getBanner());
                                    addData(bannerVo);
                                }
                                //列表
                                if (data.getData().getData()!=null && !data.getData().getData().isEmpty()) {
                                    addAllData(data.getData().getData());
                                }else {
                                    addData(new EmptyDataVo());
                                }
                                notifyData();
                            }else{
                                if (data.getData().getData()!=null && !data.getData().getData().isEmpty()) {
                                    addAllData(data.getData().getData());
                                }else {
                                    // An empty later page ends paging; page -1 makes onLoadMore
                                    // return early.
                                    setListNoMore(true);
                                    page = -1;
                                }
                                notifyData();
                            }
                        }else{
                            ToastUtils.show(_mActivity, data.getMsg());
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // page steps back when this request was not handled, was for a later page, and
                    // nothing has changed page since. For example, a load-more to page 2 that
                    // fails with page still 2 returns page to 1, so the next load-more asks for 2
                    // again. If a refresh reset page to 1 in the meantime, page is left alone.
                    if (!handled && requestPage > 1 && page == requestPage) {
                        page--;
                    }
                    showSuccess();
                    refreshAndLoadMoreComplete();
                }
            });
        }
    }

    private void initData() {
        page = 1;
        getData();
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        // Maps the banner item, post items and empty placeholder to their holders; setTag stores
        // this fragment on the adapter under tag_fragment.
        return new MultiTypeAdapter.Builder<>()
                .register(SubHomeBannerVo.class, new BannerItem(_mActivity))
                .register(SubHomeData.DataBean.class, new HotPostItem(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }
}
