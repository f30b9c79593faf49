/*
 * Lists the user's accounts on a screen titled for rent or claim mode by AppConfig.isRentMode.
 * initView sets the title, bindView builds a vertical list whose adapter renders AopGetAccountVo
 * rows, and getData then requests the accounts through GameViewModel.marketAccountList and fills
 * that adapter, so bindView must run before getData.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audit.viewmodel.GameViewModel;
import com.quavizo.app.R;
import com.quavizo.app.aprajna.data.AopGetAccountListVo;
import com.quavizo.app.aprajna.data.AopGetAccountVo;
import com.quavizo.app.aprajna.view.main.holder.AopMainMyAccountItemHolder;
import com.quavizo.app.AppConfig;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import http.HttpCallback;

public class AopMyAccountFragment extends BaseFragment<GameViewModel> {
    private MultiTypeAdapter mAdapter1;
    private RecyclerView recycler;
    @Override
    public int getContentResId() {
        return R.id.page_content;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.poffline_layout_my_account;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if(AppConfig.isRentMode){
            initActionBackBarAndTitle("我的租号");
        }else{
            initActionBackBarAndTitle("我的领号");
        }

        bindView();
        getData();
    }

    private void bindView(){
        recycler = findViewById(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);//设置为纵向线性布局
        recycler.setLayoutManager(manager);//设置管理器
        // Only AopGetAccountVo rows have a holder, and no click listener is set on this adapter
        // here.
        mAdapter1 = new MultiTypeAdapter.Builder<>()
                .bind(AopGetAccountVo.class, new AopMainMyAccountItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);

        recycler.setAdapter(mAdapter1);//设置适配器
    }

    private void getData(){
        // With no view model no request is made, and showSuccess is not called from this method.
        if(mViewModel == null){
            return;
        }
        mViewModel.marketAccountList(new HttpCallback<AopGetAccountListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after the request whatever its outcome, so showSuccess is called even on
                // failure or an empty list.
                showSuccess();
            }

            @Override
            public void onSuccess(AopGetAccountListVo data) {
                // A null or empty result keeps the current rows; a non-empty one replaces them
                // all.
                if (data.getData() != null && data.getData().size()>0){

                    mAdapter1.clear();
                    mAdapter1.addAllData(data.getData());

                    mAdapter1.notifyDataSetChanged();
                }

            }
        });
    }
}
