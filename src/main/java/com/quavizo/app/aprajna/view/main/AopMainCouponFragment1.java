/*
 * Shows a coupon screen inside an app-bar layout, made of a top block filled from getCoupon648, a
 * horizontal row of genre tabs and a paged, pull-to-refresh coupon list. lazyLoad starts all
 * loading: it builds genre_list with a first, preselected "新游" tab, fetches the remaining genres
 * and requests page 1 of coupons. The fields page and gid hold the current coupon query. Tab
 * clicks, refresh and load-more change them and call getCouponList, whose callback drops replies
 * that no longer match. Tapping a coupon opens AopGameDetailInfoFragment for its game.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.aprajna.data.AopCouponInfoVo;
import com.quavizo.app.aprajna.data.AopCouponListVo;
import com.quavizo.app.aprajna.data.AopGameListVo;
import com.quavizo.app.aprajna.data.AopSelectVo;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.main.holder.AopCoupon1topItemHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainCoupon1GenreHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainCoupon1ListItemHolder;
import com.quavizo.app.aprajna.view.main.model.AopMainGetAccountViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.game.GameNavigationVo;
import com.quavizo.app.core.data.model.mainpage.navigation.NewGameNavigationListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.branelix.games.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import holder.EmptyDataHolder;
import http.HttpCallback;
import utils.ToastUtils;

/**
 * 优惠券
 */
public class AopMainCouponFragment1 extends BaseFragment<AopMainGetAccountViewModel> {

    /**
     * mAdapter1 feeds the top block, mAdapter2 the genre tabs and mAdapter_hot the coupon list.
     */
    private MultiTypeAdapter mAdapter1,mAdapter2,mAdapter_hot;
    private RecyclerView mRecyclerView,mRecyclerView2;
    private XRecyclerView recycler_hot;
    private AppBarLayout appBarLayout;
    private int tab_id;
    public static AopMainCouponFragment1 newInstance() {
        AopMainCouponFragment1 gameSingleFragment = new AopMainCouponFragment1();
        Bundle bundle = new Bundle();
        gameSingleFragment.setArguments(bundle);
        return gameSingleFragment;
    }

    @Override
    public int getContentResId() {
        return R.id.layout_content_view;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_main_coupon_1;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    /**
     * Views and adapters must exist before lazyLoad, because its requests' callbacks write into
     * them.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindViews();
        showSuccess();
    }

    /**
     * genre_list must exist before getTradeSearchPage's reply appends to it and before any tab
     * click reads it. Its first entry has no genre id and starts selected, matching gid being null
     * for the first coupon request.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        initData();
        genre_list=new ArrayList<>();
        AopSelectVo vo1=new AopSelectVo();
        vo1.setGenre_name("新游");
        vo1.setClick(true);
        genre_list.add(vo1);
        getTradeSearchPage();
        getCouponList();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    private void bindViews() {
        recycler_hot=findViewById(R.id.recycler_hot);
        appBarLayout=findViewById(R.id.appbar_layout);
        // Scrolls the coupon list back to its first item and expands the app bar without
        // animation, so the whole header shows again.
        findViewById(R.id.tv_goto_top).setOnClickListener(view -> {
            recycler_hot.scrollToPosition(0);
            appBarLayout.setExpanded(true,false);
        });
        //热门游戏
        //创建默认的线性LayoutManager
        LinearLayoutManager mLinearLayoutManager3 = new LinearLayoutManager(_mActivity);
        mLinearLayoutManager3.setOrientation(RecyclerView.VERTICAL);
        recycler_hot.setLayoutManager(mLinearLayoutManager3);
        // EmptyDataVo is bound so the list can show a placeholder row when page 1 comes back
        // without data.
        mAdapter_hot = new MultiTypeAdapter.Builder<>()
                .bind(AopCouponInfoVo.class, new AopMainCoupon1ListItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .setTag(R.id.loading_layout2, this)
                .setTag(R.id.loading_layout3, this);

        recycler_hot.setAdapter(mAdapter_hot);


        mRecyclerView =findViewById(R.id.rv_banner_d);
        mRecyclerView2 =findViewById(R.id.rv_banner_e);
        // With nested scrolling off, these inner lists do not pass their scrolls on to the
        // surrounding scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(_mActivity);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // This adapter holds one AopGameListVo wrapping the whole getCoupon648 list, so the top
        // block is a single row whose holder renders the games.
        mAdapter1 = new MultiTypeAdapter.Builder<>()
                .bind(AopGameListVo.class, new AopCoupon1topItemHolder(_mActivity))
                .build()
                .setTag(R.id.loading_layout2, this)
                .setTag(R.id.loading_layout3, this);

        mRecyclerView.setAdapter(mAdapter1);


        mRecyclerView2.setNestedScrollingEnabled(false);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLinearLayoutManager2 = new LinearLayoutManager(_mActivity);
        mLinearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        mLinearLayoutManager2.setSmoothScrollbarEnabled(true);
        mRecyclerView2.setLayoutManager(mLinearLayoutManager2);

        mAdapter2 = new MultiTypeAdapter.Builder<>()
                .bind(AopSelectVo.class, new AopMainCoupon1GenreHolder(_mActivity))
                .build()
                .setTag(R.id.loading_layout2, this)
                .setTag(R.id.loading_layout3, this);

        mRecyclerView2.setAdapter(mAdapter2);
        // Adapter positions match genre_list indexes because the adapter holds genre_list in
        // order. Worked example: with tabs "新游", A and B, clicking B marks only index 2 as
        // clicked, resets page to 1, sets gid to B's id and requests page 1. Clicking "新游" at
        // index 0 sets gid to null, so no genre_id is sent.
        mAdapter2.setOnItemClickListener(((view, position, data) -> {
            if (data instanceof AopSelectVo){
                //重置数据的点击状态
                for (int i=0;i<genre_list.size();i++){
                    genre_list.get(i).setClick(false);
                }
                genre_list.get(position).setClick(true);
                mAdapter2.clear();
                mAdapter2.addAllData(genre_list);
                mAdapter2.notifyDataSetChanged();
                page=1;
                if(position!=0){

                    gid=((AopSelectVo) data).getGenre_id()+"";
                } else {
                    gid=null;
                }


                getCouponList();

            }
        }));

        // Refresh restarts at page 1, which makes the reply clear the list; load-more requests the
        // next page and is skipped while page is negative.
        recycler_hot.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getCouponList();
            }

            @Override
            public void onLoadMore() {
                if (page < 0) {
                    return;
                }
                page++;

                getCouponList();
            }
        });
        // The coupon's gameid is a String and is parsed to int before the detail fragment opens
        // with the arguments 1 and 1.
        mAdapter_hot.setOnItemClickListener((view, position, data) -> {
            if (data instanceof AopCouponInfoVo) {
                AopCouponInfoVo couponInfoVo = (AopCouponInfoVo) data;
                _mActivity.start(AopGameDetailInfoFragment.newInstance(Integer.parseInt(couponInfoVo.getGameid()),1,1));
            }
        });
    }

    /**
     * Rebuilt on each genre reply; its items are then appended to genre_list.
     */
    ArrayList<AopSelectVo> genres;

    /**
     * The tab row stays empty until this reply arrives, since lazyLoad builds genre_list without
     * adding it to mAdapter2. The reply appends one unselected tab per returned genre after "新游",
     * then adds genre_list to the adapter. A null, non-OK or data-less reply adds nothing.
     */
    private void getTradeSearchPage() {
        if (mViewModel != null) {
            mViewModel.getGameHallList(new HttpCallback<NewGameNavigationListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                }

                @Override
                public void onSuccess(NewGameNavigationListVo data) {
                    genres=new ArrayList<>();
                    if (data != null && data.isStateOK() && data.getData() != null) {
                        for (GameNavigationVo vo:data.getData().getGenre_list()
                             ) {
                            AopSelectVo vo2=new AopSelectVo();
                            vo2.setGenre_name(vo.getGenre_name());
                            vo2.setGenre_id(vo.getGenre_id());
                            vo2.setClick(false);
                            genres.add(vo2);

                        }
                        genre_list.addAll(genres);
                        mAdapter2.addAllData(genre_list);
                        mAdapter2.notifyDataSetChanged();

                    }
                }
            });
        }
    }
/**
 * null means no genre_id parameter is sent; otherwise it holds the selected tab's genre id as a
 * string.
 */
String gid=null;
/**
 * Current coupon page, starting at 1; a page-1 reply replaces the list, while later pages append.
 */
int page=1;
    /**
     * Stays null until lazyLoad creates it with the "新游" entry.
     */
    ArrayList<AopSelectVo> genre_list=null;
    private void initData() {
        getCoupon648();
    }

    /**
     * Requests one page of 15 entries; showSuccess runs in each callback, so the content view
     * stays shown.
     */
    private void getCoupon648() {
        if (mViewModel == null) {
            return;
        }

        Map<String, String> params = new TreeMap<>();
        params.put("page", String.valueOf(1));
        params.put("pagecount", String.valueOf(15));

        mViewModel.getCoupon648(params, new HttpCallback<AopGameListVo>() {
            @Override
            public void onSuccess(AopGameListVo data) {
                showSuccess();
                // A null or empty reply leaves the top block as it was.
                if (data.getData() != null && data.getData().size() > 0) {
                    AopGameListVo h = new AopGameListVo();
                    h.setData(data.getData());
                    mAdapter1.clear();
                    mAdapter1.addData(h);
                    mAdapter1.notifyDataSetChanged();

                }

            }

            @Override
            public void onBefore() {
                super.onBefore();
                showSuccess();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                showSuccess();

            }
        });
    }


    private void getCouponList() {
        if (mViewModel == null) {
            return;
        }

        Map<String, String> params = new TreeMap<>();
        // page is read when the request is sent. The callback ignores a reply whose page or genre
        // no longer matches the current ones, so a refresh or tab switch in between drops it.
        final int reqPage = page;
        final String reqGid = gid;
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(12));
        if(gid!=null){
            params.put("genre_id", gid);
        }
        mViewModel.getCouponList(params, new HttpCallback<AopCouponListVo>() {
            @Override
            public void onSuccess(AopCouponListVo data) {
                showSuccess();
                // Worked example: a request sent for page 3 with gid null, followed by a tab click
                // that sets page 1 and a genre id, has reqPage 3 against page 1 and is dropped.
                // With equal pages, a null reqGid against a non-null gid also drops it.
                if (reqPage != page || (reqGid == null ? gid != null : !reqGid.equals(gid))) {
                    return;
                }
                // A non-OK reply only shows its message in a toast and leaves the list untouched.
                if (data.isStateOK()) {
                    if (data.getData() != null) {
                        // Page 1 clears the list first, so a refresh or tab change replaces the
                        // items rather than appending to them.
                        if (page == 1) {
                            mAdapter_hot.clear();
                        }

                        mAdapter_hot.addAllData((data.getData()));
                        mAdapter_hot.notifyDataSetChanged();

                    } else {
                        // A null data list ends paging: page 1 gets the empty placeholder, and
                        // load-more is switched off with setNoMore on any page.
                        if (page == 1) {
                            mAdapter_hot.clear();
                            mAdapter_hot.addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                        }

                        recycler_hot.setNoMore(true);
                        mAdapter_hot.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show(_mActivity,data.getMsg());
                }
            }

            @Override
            public void onBefore() {
                super.onBefore();
                showSuccess();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                showSuccess();

                // Both the load-more and refresh indicators are ended here, whichever of the two
                // started the request.
                if (recycler_hot != null) {
                    recycler_hot.loadMoreComplete();
                    recycler_hot.refreshComplete();
                }
            }
        });
    }

}
