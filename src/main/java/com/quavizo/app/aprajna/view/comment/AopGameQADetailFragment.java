/*
 * Shows one game question with its answers. A refresh runs getQADetailData, which fetches the
 * question with its first answer page, builds a header item from it and rebuilds the list.
 * Load-more runs getAnswerListData for later answer pages. Both paths feed answers through
 * setAnswerList, which ends paging by setting page to -1 when a page is empty.
 */
package com.quavizo.app.aprajna.view.comment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.aprajna.view.comment.holder.AopAnswerItemHolder;
import com.quavizo.app.aprajna.view.comment.holder.AopQADetailTopItemHolder;
import com.quavizo.app.audit.data.model.qa.AuditAnswerInfoVo;
import com.quavizo.app.audit.data.model.qa.AuditAnswerListVo;
import com.quavizo.app.audit.data.model.qa.AuditQADetailInfoVo;
import com.quavizo.app.audit.data.model.qa.AuditQADetailTopVo;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;

import java.util.List;

import http.HttpCallback;
import holder.EmptyDataHolder;
import utils.ToastUtils;
import qamodel.AuditQAViewModel;

/**
 *  游戏问答详情
 */
public class AopGameQADetailFragment extends BaseListFragment<AuditQAViewModel> {
    private String qid;
    /**
     * 1 after each refresh, raised before each load-more request, and -1 once an empty answer page
     * has been received.
     */
    private int page = 1;
    /**
     * Answer page size, also used for the first page fetched together with the question.
     */
    private int pageCount = 12;

    private void getAnswerListData() {
        if (mViewModel != null) {
            // The requested page is captured so the rollback in onAfter can tell whether page has
            // changed since this request was sent.
            final int requestPage = ++page;
            mViewModel.getAnswerList(qid, requestPage, pageCount, new HttpCallback<AuditAnswerListVo>() {
                private boolean loaded;

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Rolls back only if the request did not succeed and page still holds this
                    // request's number, so a refresh that reset page to 1 in the meantime is left
                    // intact. E.g. page 1 asks for page 2, that request fails, and page returns to
                    // 1.
                    if (!loaded && page == requestPage) {
                        page = requestPage - 1;
                    }
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditAnswerListVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            loaded = true;
                            // A non-empty page shorter than pageCount does not end paging; only an
                            // empty or missing list does, through setAnswerList.
                            setAnswerList(data.getData());
                            notifyData();
                        } else {
                            ToastUtils.showError(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    public static AopGameQADetailFragment newInstance(String qid) {
        AopGameQADetailFragment fragment = new AopGameQADetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("qid", qid);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getQADetailData() {
        if (mViewModel != null) {
            page = 1;
            // Asks for page 1 of the answers along with the question, which is why page is reset
            // to 1 first.
            mViewModel.getQADetail(qid, 1, pageCount, new HttpCallback<AuditQADetailInfoVo>() {

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Shown from onAfter, not onSuccess, so it does not depend on the response
                    // state.
                    showSuccess();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditQADetailInfoVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                setTitle(data.getData().getGamename());
                                clearData();
                                // The header item is built field by field; the user icon and
                                // nickname stay unset when community info is missing.
                                AuditQADetailTopVo topVo = new AuditQADetailTopVo();
                                if (data.getData().getCommunity_info() != null) {
                                    topVo.setUser_icon(data.getData().getCommunity_info().getUser_icon());
                                    topVo.setUser_nickname(data.getData().getCommunity_info().getUser_nickname());
                                }
                                topVo.setQa_time(data.getData().getAdd_time());
                                topVo.setAnswerCount(data.getData().getA_count());
                                topVo.setQuesion_content(data.getData().getContent());
                                addData(topVo);
                                setAnswerList(data.getData().getAnswerlist());
                                notifyData();
                            }
                        } else {
                            ToastUtils.showError(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * A null or empty list marks the end: page becomes -1, which makes onLoadMore do nothing, and
     * the list shows no more items.
     */
    private void setAnswerList(List<AuditAnswerInfoVo> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            addAllData(dataList);
        } else {
            page = -1;
            setListNoMore(true);
        }
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter
                .Builder<>()
                .bind(AuditQADetailTopVo.class, new AopQADetailTopItemHolder(_mActivity))
                .bind(AuditAnswerInfoVo.class, new AopAnswerItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // qid is read before super.initView; the title stays empty until the detail response
            // sets it to the game name.
            qid = getArguments().getString("qid");
        }
        super.initView(savedInstanceState);
        initActionBackBarAndTitle("");
        setRefresh();
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // A negative page means an empty answer page was already received.
        if (page < 0) {
            return;
        }
        getAnswerListData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getQADetailData();
    }

    /**
     * 状态页点击刷新事件
     */
    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getQADetailData();
    }
}
