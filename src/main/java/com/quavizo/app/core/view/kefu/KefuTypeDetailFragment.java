/*
 * Lists the questions of one question type. newInstance stores type_id and type_name; initView
 * titles the page with the name and opens a tapped question's answer in BrowserActivity without a
 * title bar. Each refresh fetches all of the type's questions in one reply, then replaces the rows
 * with them or with a single empty-data placeholder and notifies the adapter.
 */
package com.quavizo.app.core.view.kefu;

import android.os.Bundle;

import com.branelix.games.R;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.kefu.KefuInfoDataVo;
import com.quavizo.app.core.data.model.kefu.KefuQuestionListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.browser.BrowserActivity;

import holder.EmptyDataHolder;
import holder.KefuQuestionAdapterItem;
import http.HttpCallback;
import utils.ToastUtils;
import viewmodel.KefuViewModel;

/** The questions of one customer-service question type, titled by its name; a tap opens the answer. */
public class KefuTypeDetailFragment extends BaseListFragment<KefuViewModel> {

    public static KefuTypeDetailFragment newInstance(int typeId, String typeName) {
        Bundle args = new Bundle();
        args.putInt("type_id", typeId);
        args.putString("type_name", typeName);
        KefuTypeDetailFragment fragment = new KefuTypeDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter.Builder<>()
                .bind(KefuInfoDataVo.DataBean.QuestionistBean.class, new KefuQuestionAdapterItem(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        // getArguments() is used without a null check, so the fragment has to be made by
        // newInstance.
        initActionBackBarAndTitle(getArguments().getString("type_name"));
        setLoadingMoreEnabled(false);
        setOnItemClickListener((view, position, data) -> {
            // The type check skips the empty-data placeholder, so tapping it does nothing.
            if (data instanceof KefuInfoDataVo.DataBean.QuestionistBean) {
                // The answer is passed as the page url. If it is empty, BrowserActivity.start
                // returns without opening anything.
                BrowserActivity.start(_mActivity, ((KefuInfoDataVo.DataBean.QuestionistBean) data).getAnswer(), false);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        setRefresh();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        setRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (mViewModel == null) return;
        mViewModel.getKefuQuestionList(getArguments().getInt("type_id"), new HttpCallback<KefuQuestionListVo>() {
            @Override
            public void onAfter() {
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onFailure(String message) {
                showErrorTag1();
            }

            @Override
            public void onSuccess(KefuQuestionListVo data) {
                // The page is marked loaded even for an error reply, so the old rows stay and a
                // toast explains, instead of an error page.
                showSuccess();
                if (data == null || !data.isStateOK()) {
                    // A null reply shows a toast with empty text.
                    ToastUtils.show(_mActivity, data == null ? "" : data.getMsg());
                    return;
                }
                clearData();
                // A null or empty list gives one EmptyDataVo row, which EmptyDataHolder draws.
                if (data.getData() == null || data.getData().isEmpty()) {
                    addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                } else {
                    addAllData(data.getData());
                }
                notifyData();
            }
        });
    }
}
