/*
 * Shows the question-and-answer page for one game: a header item built from the response data,
 * followed by question rows or an empty-data placeholder. Refresh and state retry reload the first
 * page through getQAInfoData, and load-more appends later pages through getQAMoreData. The page
 * field is shared by both paths: refresh resets it to 1, load-more adds 1, and -1 marks that no
 * more pages exist, which makes onLoadMore return early. The header holder hands typed question
 * text to uploadUserQuestion, which is allowed only while the can_question flag from the last
 * first-page load is set.
 */
package com.quavizo.app.aprajna.view.comment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.aprajna.view.comment.holder.AopQAInfoItemHolder;
import com.quavizo.app.aprajna.view.comment.holder.AopQuestionItemHolder;
import com.quavizo.app.audit.data.model.qa.AuditQAInfoVo;
import com.quavizo.app.audit.data.model.qa.AuditQuestionInfoVo;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.branelix.games.R;
import http.HttpCallback;
import holder.EmptyDataHolder;
import utils.ToastUtils;
import viewmodel.AopQaViewModel;

public class AopGameQAListFragment extends BaseListFragment<AopQaViewModel> {


    private int gameid;
    /**
     * Current page number, or -1 once a response had no questions; pageCount is the page size of
     * 12, sent with each request and returned by getPageCount.
     */
    private int page = 1;
    private int pageCount = 12;

    /**
     * 今天是否可以发起问题
     */
    private boolean isCanAskQuestion = false;

    private void getQAInfoData() {
        if (mViewModel != null) {
            // Resets paging so a refresh after load-more starts again from page 1 instead of
            // continuing from page 3 or from the -1 end marker.
            page = 1;
            mViewModel.getQAInfo(gameid, page, pageCount, new HttpCallback<AuditQAInfoVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    // These calls sit in onAfter rather than onSuccess, so they run whichever
                    // branch onSuccess takes, including a response whose state is not OK.
                    showSuccess();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditQAInfoVo auditQAInfoVo) {

                    if (auditQAInfoVo != null) {
                        if (auditQAInfoVo.isStateOK()) {
                            if (auditQAInfoVo.getData() != null) {

                                // Only the value 1 enables asking; any other value makes
                                // uploadUserQuestion show the warning toast instead of sending.
                                isCanAskQuestion = auditQAInfoVo.getData().getCan_question() == 1;

                                // Clears the list first so a refresh replaces the rows rather than
                                // appending them after the old ones.
                                clearData();
                                // The DataBean itself becomes the first row and is rendered by
                                // AopQAInfoItemHolder, which holds the question input.
                                addData(auditQAInfoVo.getData());
                                if (auditQAInfoVo.getData().getQuestion_list() == null || auditQAInfoVo.getData().getQuestion_list().isEmpty()) {
                                    addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                    // With no questions on page 1 there is nothing to page
                                    // through, so -1 makes onLoadMore ignore later scroll-to-end
                                    // events.
                                    page = -1;
                                    setListNoMore(true);
                                } else {
                                    addAllData(auditQAInfoVo.getData().getQuestion_list());
                                }
                                notifyData();
                            }
                        } else {
                            ToastUtils.showError(auditQAInfoVo.getMsg());
                        }
                    }
                }
            });
        }
    }

    private void getQAMoreData() {
        if (mViewModel != null) {
            // The page is increased before the request, so after pages 1 and 2 the next call asks
            // for page 3 with 12 items.
            page = page + 1;
            mViewModel.getMoreQAInfo(gameid, page, pageCount, new HttpCallback<AuditQAInfoVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditQAInfoVo auditQAInfoVo) {

                    if (auditQAInfoVo != null) {
                        if (auditQAInfoVo.isStateOK()) {
                            if (auditQAInfoVo.getData() != null
                                    && auditQAInfoVo.getData().getQuestion_list() != null
                                    && !auditQAInfoVo.getData().getQuestion_list().isEmpty()) {
                                addAllData(auditQAInfoVo.getData().getQuestion_list());
                            } else {
                                // An empty or missing page ends paging; notifyData still runs so
                                // the no-more state is shown.
                                page = -1;
                                setListNoMore(true);
                            }

                            notifyData();

                        } else {
                            ToastUtils.showError(auditQAInfoVo.getMsg());
                        }
                    }
                }
            });
        }

    }

    public static AopGameQAListFragment newInstance(int gameId){
        AopGameQAListFragment fragment = new AopGameQAListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter.Builder<MultiTypeAdapter>()
                .bind(AuditQAInfoVo.DataBean.class, new AopQAInfoItemHolder(_mActivity, content -> {

                    // Question text typed in the header row is passed on to uploadUserQuestion,
                    // which applies the daily limit check.
                    uploadUserQuestion(content);

                }))
                .bind(AuditQuestionInfoVo.class, new AopQuestionItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .setTag(R.id.key_holder_view_lick_listener, this);
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The game id is read before super.initView and setRefresh run, so any request they
            // start already has it.
            gameid = getArguments().getInt("gameid");
        }
        super.initView(savedInstanceState);
        initActionBackBarAndTitle("游戏问答");

        setRefresh();

        setOnItemClickListener((view, position, data) -> {
            // Only question rows open the detail page; taps on the header or the empty placeholder
            // are ignored.
            if (data instanceof AuditQuestionInfoVo) {
                AopGameQADetailFragment fragment = AopGameQADetailFragment.newInstance(((AuditQuestionInfoVo) data).getQid());
                startForResult(fragment, 1110);
            }
        });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // A negative page means the end was reached, either on page 1 or on a later empty page.
        if (page<0){
            return;
        }

        getQAMoreData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        getQAInfoData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();

        getQAInfoData();
    }

    private void uploadUserQuestion(String content) {
        // Uses the flag from the most recent first-page load, so a change on the server only takes
        // effect after a refresh.
        if (isCanAskQuestion){

            if (mViewModel!=null){
                mViewModel.addQuestion(gameid, content, new HttpCallback() {
                    @Override
                    public void onSuccess(BaseVo baseVo) {
                        if (baseVo != null) {
                            if (baseVo.isStateOK()) {
                                // Reloads the first page, which shows the new question and also
                                // refreshes the can_question flag.
                                setRefresh();
                                ToastUtils.showSuccess("您的问题已经发出。");
                            } else {
                                ToastUtils.showError(baseVo.getMsg());
                            }
                        }
                    }
                });
            }

        }else{
            // 今天的问题已经够多了
            ToastUtils.showWarning("今天的问题已经够多了，明天再来问问吧！");
        }
    }


}
