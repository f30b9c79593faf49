/*
 * Shows one of two paged friend lists, chosen by the "type" argument: type 0 loads the recommended
 * list and any other type loads the user's own follow list. Paging state lives in pageNum.
 * Refresh, state refresh and re-login restart at page 1, while load-more advances pageNum until an
 * empty page sets it to -1. toggleFriend sends a follow or unfollow request for one row. After a
 * success it flips the follow flag on the matching row in the adapter and redraws the list.
 */
package community;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit2.data.friend.AuditFriendListVo;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.branelix.games.R;

import java.util.List;

import http.HttpCallback;
import app.audit.FriendListAdapter;
import holder.EmptyDataHolder;
import utils.ToastUtils;
import viewmodel.AuditViewModel;

/**
 * Adapter, refresh and load-more plumbing come from BaseListFragment; this class supplies the
 * requests and page handling.
 */
public class FriendListFragment extends BaseListFragment<AuditViewModel> {
    /**
     * 0 selects the recommended list, titled "推荐关注". 1 selects the user's follow list, titled
     * "我的关注". Any other value also loads the follow list but sets no title.
     */
    private int listType = 0;

    /**
     * Next page to request; -1 marks that the end of the list was reached.
     */
    private int pageNum = 1;
    private int pageSize = 12;

    public static FriendListFragment newInstance(int type) {
        FriendListFragment fragment = new FriendListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getData() {
        if (mViewModel != null) {
            // Both branches share the same page handling. Only the recommended list assigns
            // ranking numbers to its first page.
            if (listType == 0) {
                mViewModel.getFriendList(
                        pageNum,
                        pageSize,
                        new HttpCallback<AuditFriendListVo>() {
                            @Override
                            public void onSuccess(AuditFriendListVo vo) {
                                if (vo != null) {
                                    if (vo.isStateOK()) {
                                        // Both a null and an empty list count as empty. On page 1
                                        // the list becomes a single empty-state row with "暂时没有内容".
                                        if (vo.getData() == null || vo.getData().isEmpty()) {
                                            if (pageNum == 1) {
                                                clearData();
                                                addData(
                                                        new EmptyDataVo(R.mipmap.audit_img_empty_data_friends)
                                                                .setEmptyWord("暂时没有内容")
                                                                .setEmptyWordColor(R.color.empty_word_text)
                                                );
                                            } else {
                                                // An empty later page stops further load-more until
                                                // initData resets pageNum to 1.
                                                pageNum = -1;
                                            }
                                            setListNoMore(true);
                                            notifyData();
                                        } else {
                                            if (pageNum == 1) {
                                                clearData();
                                                // Ranks 1 to 3 go to the first three entries of the
                                                // first page only; later pages and further entries
                                                // keep their ranking unchanged.
                                                int order = 1;
                                                for (AuditFriendListVo.DataBean dataBean : vo.getData()) {
                                                    if (order <= 3) {
                                                        dataBean.setRanking(order);
                                                        order++;
                                                    } else {
                                                        break;
                                                    }
                                                }
                                            }
                                            // addAllData from the base class appends the page.
                                            addAllData(vo.getData());
                                        }
                                    } else {
                                        ToastUtils.showError(_mActivity, vo.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onAfter() {
                                // Runs whatever the outcome, so the refresh and load-more
                                // indicators are always stopped.
                                super.onAfter();
                                showSuccess();
                                refreshAndLoadMoreComplete();
                            }
                        }
                );
            } else {
                // The follow list uses the same empty and paging rules but assigns no ranking.
                mViewModel.getMyFriendList(
                        pageNum,
                        pageSize,
                        new HttpCallback<AuditFriendListVo>() {
                            @Override
                            public void onSuccess(AuditFriendListVo vo) {
                                if (vo != null) {
                                    if (vo.isStateOK()) {
                                        if (vo.getData() == null || vo.getData().isEmpty()) {
                                            if (pageNum == 1) {
                                                clearData();
                                                addData(
                                                        new EmptyDataVo(R.mipmap.audit_img_empty_data_friends)
                                                                .setEmptyWord("暂时没有内容")
                                                                .setEmptyWordColor(R.color.empty_word_text)
                                                );
                                            } else {
                                                pageNum = -1;
                                            }
                                            setListNoMore(true);
                                            notifyData();
                                        } else {
                                            if (pageNum == 1) {
                                                clearData();
                                            }
                                            addAllData(vo.getData());
                                        }
                                    } else {
                                        ToastUtils.showError(_mActivity, vo.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onAfter() {
                                super.onAfter();
                                showSuccess();
                                refreshAndLoadMoreComplete();
                            }
                        }
                );
            }
        }
    }

    /**
     * Every full reload, whether from refresh, state refresh, re-login or initView, starts again
     * at page 1.
     */
    private void initData() {
        pageNum = 1;
        getData();
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter.Builder<>()
                .bind(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .bind(AuditFriendListVo.DataBean.class, new FriendListAdapter(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    /**
     * Reports the same page size of 12 that is sent with each request.
     */
    @Override
    public int getPageCount() {
        return pageSize;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    protected void onAuditUserReLogin() {
        super.onAuditUserReLogin();
        initData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // At the end of the list nothing is requested; the base onLoadMore above has already run.
        if (pageNum < 0) return;
        pageNum++;
        getData();
    }

    /**
     * 下拉刷新
     */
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

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The stored type replaces the default 0 only when arguments exist.
            listType = getArguments().getInt("type", listType);
        }
        super.initView(savedInstanceState);
        if (listType == 0) {
            initActionBackBarAndTitle("推荐关注");
        } else if (listType == 1) {
            initActionBackBarAndTitle("我的关注");
        }
        initData();
    }

    /**
     * Follows or unfollows the given row's user. Action 2 is used when the row is already followed
     * and action 1 otherwise. A null row or a missing view model sends nothing.
     */
    public void toggleFriend(AuditFriendListVo.DataBean dataBean) {
        if (mViewModel != null) {
            if (dataBean == null) return;
            int actionType;
            if (dataBean.isFriend()) {
                actionType = 2;
            } else {
                actionType = 1;
            }
            mViewModel.setFriendStatus(
                    dataBean.getUid(),
                    actionType,
                    new HttpCallback() {
                        @Override
                        public void onSuccess(BaseVo vo) {
                            if (vo != null) {
                                if (vo.isStateOK()) {
                                    // The adapter data is cast to friend rows, so the list is
                                    // expected to contain only those rows once a real page has
                                    // loaded.
                                    List list = mAdapter.getData();
                                    if (list != null && !list.isEmpty()) {
                                        for (AuditFriendListVo.DataBean dateBeanItem : (List<AuditFriendListVo.DataBean>) list) {
                                            // A row matches either by being the very object or by
                                            // sharing its uid; only the first match is updated.
                                            if (dataBean == dateBeanItem || dataBean.getUid() == dateBeanItem.getUid()) {
                                                // The new flag is the opposite of the clicked row's
                                                // flag, read before the update. For example, a
                                                // followed row (is_friend 1) becomes 0.
                                                dateBeanItem.setIs_friend(dataBean.isFriend() ? 0 : 1);
                                                break;
                                            }
                                        }
                                    }
                                    // Redraws the list even when no matching row was found.
                                    notifyData();
                                    ToastUtils.showSuccess(_mActivity, actionType == 1 ? "关注成功" : "已取消关注");
                                } else {
                                    ToastUtils.showError(_mActivity, vo.getMsg());
                                }
                            }
                        }
                    });
        }
    }
}
