/*
 * Shows a header cover image above a list of game items, both filled from a single request made
 * through the view model. initView sets up the list and inflates the header, keeping its image
 * view in a field, then starts the request. The success callback fills both the header and the
 * adapter. The cover is shown only when the response carries a non-empty picture. It is resized to
 * screen width once the bitmap loads, and a tap on it goes through the app's jump helper. A
 * missing or empty list becomes one empty-data item, and the loading state is cleared in onAfter.
 */
package com.quavizo.app.core.view.game;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.AppJumpHelper;
import com.quavizo.app.core.data.model.banner.BannerVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameSelectionItemVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.branelix.games.R;

import callback.DataCallback;
import gameitem.GameItemHolder;
import nodata.EmptyItemHolder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import utils.ScreenUtils;
import utils.ToastUtils;
import viewmodel.GameSelectionViewModel;

public class GameSelectionFragment extends BaseListFragment<GameSelectionViewModel> {
    
    /**
     * Assigned in initView before loadGameSelection runs, because the callback reads it without a
     * null check.
     */
    private ImageView coverView;
    
    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }
    
    @Override
    public Object getStateEventKey() {
        return null;
    }
    
    @Override
    protected com.quavizo.app.base.MultiTypeAdapter createAdapter() {
        // Each data class added to the list needs a binding here: game info entries become game
        // rows, and the empty-data item becomes the placeholder row.
        return new com.quavizo.app.base.MultiTypeAdapter.Builder<>().bind(GameInfoVo.class, new GameItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity)).build().setTag(R.id.v_layout_empty, this);
    }
    
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }
    
    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("严选新游");
        setListViewBackgroundColor(Color.parseColor("#F2F2F2"));
        // Paging and pull refresh are off because loadGameSelection is called only from initView
        // and fills the whole list in one pass.
        setLoadingMoreEnabled(false);
        setPullRefreshEnabled(false);
        
        // The header is inflated with no parent; addHeaderView attaches it to the list.
        View headerView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_header_view_hide, null);
        coverView = headerView.findViewById(R.id.layout_hide_game_header_cover_iv);
        addHeaderView(headerView);
        loadGameSelection();
    }
    
    private void loadGameSelection() {
        // With no view model, no request is made and showSuccess is never reached, so the screen
        // keeps the state the base class gave it.
        if (mViewModel == null) {
            return;
        }
        mViewModel.gameSelectionList(new DataCallback<GameSelectionItemVo>() {
            @Override
            public void onSuccess(GameSelectionItemVo vo) {
                if (vo != null) {
                    // When the state is not OK, only the message is toasted and the list stays
                    // empty; onAfter still runs showSuccess.
                    if (vo.isStateOK()) {
                        if (vo.getData() != null) {
                            BannerVo cover = vo.getData().getCover();
                            if (cover != null) {
                                if (TextUtils.isEmpty(cover.getPic())) {
                                    coverView.setVisibility(View.GONE);
                                } else {
                                    coverView.setVisibility(View.VISIBLE);
                                    Glide.with(_mActivity).asBitmap()
                                            .load(cover.getPic())
                                            .placeholder(R.mipmap.img_placeholder_v_2)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    // Without layout params there is nothing to resize,
                                                    // so the bitmap is dropped rather than shown at its
                                                    // raw size.
                                                    if (resource != null && coverView.getLayoutParams() != null) {
                                                        coverView.setImageBitmap(resource);
                                                        ViewGroup.LayoutParams lp = coverView.getLayoutParams();
                                                        // scale the cover to screen width, keeping the bitmap's aspect ratio
                                                        int w = ScreenUtils.getScreenWidth(_mActivity);
                                                        // The height keeps the bitmap's aspect ratio, and
                                                        // multiplying before dividing keeps integer
                                                        // precision. For example, a 1080 px screen and a
                                                        // 750x300 bitmap give h = 1080*300/750 = 432.
                                                        int h = w * resource.getHeight() / resource.getWidth();
                                                        lp.width = w;
                                                        lp.height = h;
                                                        coverView.setLayoutParams(lp);
                                                    }
                                                }
                                            });
                                    // The listener captures this cover object and is set only in
                                    // the branch with a picture, so a hidden cover gets no new
                                    // listener.
                                    coverView.setOnClickListener((view) -> {
                                        onCoverClick(cover, view);
                                    });
                                }
                            } else {
                                coverView.setVisibility(View.GONE);
                            }
                            
                            
                            if (vo.getData().getList() != null && !vo.getData().getList().isEmpty()) {
                                addAllData(vo.getData().getList());
                            } else {
                                // A single placeholder item with an image resource stands in for
                                // the list, and EmptyItemHolder renders it.
                                addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                            }
                        }
                    } else {
                        ToastUtils.show(vo.getMsg());
                    }
                }
            }
    
            @Override
            public void onAfter() {
                super.onAfter();
                // Placed here rather than in onSuccess so that dismissing the loading view does
                // not depend on which branch onSuccess took.
                showSuccess();
            }
            
            private void onCoverClick(BannerVo coverVo, View view) {
                // The jump target comes from the cover's page type and parameter, so the click
                // behaves like any other app jump built from those two fields.
                AppBaseJumpInfoBean jumpInfoBean = new AppBaseJumpInfoBean(coverVo.getPage_type(), coverVo.getParam());
                new AppJumpHelper(_mActivity).jump(jumpInfoBean);
            }
        });
        
        
    }
}
