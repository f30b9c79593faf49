/*
 * Lists comments of one type page by page through AopRequest and opens AopCommentDetailFragment
 * for a tapped row. dataList holds every loaded row so a click position can be mapped back to a
 * comment id. page tracks the last requested page, and isEnd stops load-more once a later page
 * comes back empty. A pull-to-reload resets all three before fetching page 1 again.
 */
package com.quavizo.app.aprajna.view.comment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavizo.app.aprajna.request.AopRequest;
import com.quavizo.app.aprajna.view.comment.holder.AopCommentAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import com.quavizo.app.core.data.model.community.comment.UserCommentInfoVo;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;
import com.branelix.games.R;

import java.util.ArrayList;
import java.util.List;

import utils.ToastUtils;

public class AopCommentListFragment extends BaseFragment {

    private CustomRecyclerView recyclerView;
    private AopCommentAdapter aopCommentAdapter;
    private AopRequest aopRequest;
    /**
     * Replaced by the first non-empty page and appended to after that. onItemClick indexes it by
     * adapter position, so it must stay in the same order as the adapter rows.
     */
    private List<CommentInfoVo.DataBean> dataList = new ArrayList<>();
    private int page = 1;
    /**
     * Defaults to 1 when absent from the arguments; only the adapter receives it.
     */
    private int type = 1;
    private boolean isEnd = false;

    public static AopCommentListFragment newInstance(int type) {
        AopCommentListFragment aopCommentListFragment = new AopCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        aopCommentListFragment.setArguments(bundle);
        return aopCommentListFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_comment_list_fg_layout;
    }

    @Override
    public int getContentResId() {
        return R.id.view_recyler;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        aopRequest = new AopRequest();
        if (getArguments() != null) {
            type = getArguments().getInt("type", 1);
        }
        init();
        getData();
    }

    private void init() {
        recyclerView = findViewById(R.id.view_recyler);
        aopCommentAdapter = new AopCommentAdapter(type);
        recyclerView.setAdapter(aopCommentAdapter, new LinearLayoutManager(activity));
        recyclerView.setListener(new CustomRecyclerView.RecyclerListener() {
            @Override
            public void loadMore() {
                // Once isEnd is set, further scroll-to-end events request nothing.
                if (!isEnd){
                    page++;
                    getData();
                }
            }

            @Override
            public void reload() {
                isEnd = false;
                page = 1;
                dataList.clear();
                aopCommentAdapter.clear();
                getData();
            }

            @Override
            public void onItemClick(int position) {
                int cid = dataList.get(position).getCid();
                startFragment(AopCommentDetailFragment.newInstance(String.valueOf(cid)));
            }
        });
    }

    /**
     * 状态页点击刷新事件
     */
    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        // With rows already shown, the retry asks for the next page; with none, it repeats the
        // current page.
        if (!dataList.isEmpty()) {
            page++;
        }
        getData();
    }

    private void getData() {
        aopRequest.getCommentList(page, new AopRequest.OnCommentListGet() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(UserCommentInfoVo.DataBean aopCommentInfoVo) {
                showSuccess();
                // An empty dataList marks a first load: a non-empty page becomes the list, and an
                // empty one shows the empty state.
                if (dataList.size() == 0) {
                    if (aopCommentInfoVo != null && aopCommentInfoVo.getList() != null && aopCommentInfoVo.getList().size() > 0) {
                        dataList = aopCommentInfoVo.getList();
                    } else {
                        showEmptyData("1");
                    }
                } else {
                    if (aopCommentInfoVo != null && aopCommentInfoVo.getList() != null && aopCommentInfoVo.getList().size() > 0) {
                        dataList.addAll(aopCommentInfoVo.getList());
                    }else{
                        // A later page with no rows ends paging.
                        isEnd = true;
                    }
                }
                if (aopCommentInfoVo != null) {
                    // The adapter is handed only this response's list, not the accumulated
                    // dataList.
                    aopCommentAdapter.setData(aopCommentInfoVo.getList());
                    recyclerView.setLoadState(1);
                }
            }

            @Override
            public void onError(String msg) {
                // Rolls back the increment made before the failed request, e.g. a failed page 3
                // leaves page at 2, so the next attempt asks for page 3 again; page 1 is never
                // lowered.
                if (page > 1) {
                    page--;
                }
                showErrorTag1();
                ToastUtils.showError(msg);
            }
        });
    }

}
