/*
 * Lists the user's own questions in pages and opens a question's detail page on tap. initView
 * builds the recycler around the empty dataList, then getData loads page 1. When dataList is
 * empty, the first non-empty response becomes dataList and init builds a new adapter around it.
 * Later pages are appended, and the first empty later page sets isEnd, which blocks further
 * load-more until reload resets page, isEnd and the list.
 */
package com.quavizo.app.aprajna.view.comment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavizo.app.aprajna.request.AopRequest;
import com.quavizo.app.aprajna.view.comment.holder.AopQaAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.community.qa.UserQaCenterInfoVo;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;
import com.branelix.games.R;

import java.util.ArrayList;
import java.util.List;

import utils.ToastUtils;

/**
 * 我的问答
 */
public class AopQaListFragment extends BaseFragment {

    private AopRequest aopRequest;

    private CustomRecyclerView recyclerView;
    private AopQaAdapter aopCommentAdapter;
    private List<UserQaCenterInfoVo.QaCenterQuestionVo> dataList = new ArrayList<>();
    private int page = 1;
    private int type = 1;
    /**
     * Set once a later page comes back empty; only reload clears it.
     */
    private boolean isEnd = false;

    private void getData(){
        aopRequest.getQaList(page, new AopRequest.OnQaListGet() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String msg) {
                showErrorTag1();
                ToastUtils.showError(msg);
            }

            @Override
            public void onSuccess(List<UserQaCenterInfoVo.QaCenterQuestionVo> list) {
                showSuccess();
                // An empty dataList means the first page, either at start or after reload cleared
                // it.
                if (dataList.size()==0){
                    if (list!=null&&list.size()>0){
                        // The returned list object itself becomes dataList, so later addAll, clear
                        // and item lookups all work on it.
                        dataList = list;
                        // init runs again so the recycler gets a new adapter built around the new
                        // list.
                        init();
                    }else {
                        showEmptyData("1");
                    }
                }else {
                    if (list!=null&&list.size()>0){
                        dataList.addAll(list);
                    }else {
                        isEnd = true;
                    }
                }
                // The adapter is refreshed only when items arrived; an empty later page only sets
                // isEnd.
                if (list!=null&&list.size()>0){
                    aopCommentAdapter.notifyDataSetChanged();
                    recyclerView.setLoadState(1);
                }

            }
        });
    }

    private void init(){
        recyclerView = findViewById(R.id.recyclerView);
        aopCommentAdapter = new AopQaAdapter(dataList,type);
        recyclerView.setup(aopCommentAdapter,new LinearLayoutManager(activity));
        recyclerView.setListener(new CustomRecyclerView.RecyclerListener() {
            @Override
            public void onItemClick(int position) {
                // The id is converted to a String because the detail page's newInstance is called
                // with a String here.
                int qid = dataList.get(position).getQid();
                startFragment(AopGameQADetailFragment.newInstance(String.valueOf(qid)));
            }

            @Override
            public void reload() {
                // Resets all paging state so that getData takes the first-page branch again.
                isEnd = false;
                page = 1;
                dataList.clear();
                getData();
            }

            @Override
            public void loadMore() {
                if (!isEnd){
                    // The page goes up before the request: after pages 1 and 2, an empty page 3
                    // sets isEnd, and further loadMore calls do nothing.
                    page++;
                    getData();
                }
            }
        });
    }
    public static AopQaListFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("type",type);
        AopQaListFragment fragment = new AopQaListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_aop_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        aopRequest = new AopRequest();
        if (getArguments()!=null){
            type = getArguments().getInt("type",1);
        }
        // init must run before getData, because the success handler uses the adapter and recycler
        // that init creates.
        init();
        getData();
    }

    @Override
    public int getContentResId() {
        return R.id.recyclerView;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        // Retries with the current page value, so a failed load-more is asked for again rather
        // than page 1.
        getData();
    }
}
