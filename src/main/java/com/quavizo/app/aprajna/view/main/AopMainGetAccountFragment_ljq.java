/*
 * Builds a scrolling home screen for the app's account section. The screen has an ad banner, a
 * block of top games, a discount strip, a four-game ranking strip, a horizontal row of tabs, and a
 * vertical list that changes with the selected tab. initView runs bindViews, which finds the
 * views, sets the labels for rent or normal mode, and creates one MultiTypeAdapter per
 * RecyclerView. lazyLoad then starts every request through the view model, and each HttpCallback
 * fills its own adapter. The adapters must exist before lazyLoad runs, because every callback
 * writes straight into them. genre_list is shared by the tab-click handler and the tab loader, and
 * mAdapter_hot is refilled by whichever of three loaders the selected tab chooses.
 */
package com.quavizo.app.aprajna.view.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.data.AopSelectVo;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoListVo1;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoVo1;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopGetAcc1topItemHolder_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAccDiscountItemHolder_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAccGenreHolder_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAccHotItemHolder_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAccRankingItemHolder_ljq;
import com.quavizo.app.aprajna.view.main.model.AopMainGetAccountViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.AppJumpHelper;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.game.GameNavigationVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.mainpage.navigation.NewGameNavigationListVo;
import com.quavizo.app.core.data.model.user.AdSwiperListVo;
import com.branelix.games.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import http.HttpCallback;

import utils.ScreenUtils;
import utils.ToastUtils;
import transform.RoundedCornersTransform2;

/**
 * 领号主界面
 */
public class AopMainGetAccountFragment_ljq extends BaseFragment<AopMainGetAccountViewModel> {


    private SwipeRefreshLayout mSwipeRefreshLayout;

    private LinearLayoutCompat lin_2;

    private TextView lin2_tv_description;

    private TextView mTvMoreTitle;

    private TextView mTvHotTitle;

    private RecyclerView mRecyclerView;

    private RecyclerView recycler_discount;

    private RecyclerView recycler_getacc;

    private RecyclerView mRecyclerView2;

    private RecyclerView recycler_hot;


    /**
     * Holds exactly one item, a GameListVo that wraps up to five games, because its only binding
     * is GameListVo to AopGetAcc1topItemHolder_ljq.
     */
    private MultiTypeAdapter mAdapter1;//五个

    /**
     * Tab row adapter. Its items must stay in the same order as genre_list, because the click
     * handler uses the adapter position to index genre_list.
     */
    private MultiTypeAdapter mAdapter2;

    private MultiTypeAdapter mAdapter_dis;//折扣专区

    private MultiTypeAdapter mAdapter_ranking;//热门领号榜

    /**
     * Shared target of getGameList, getFeaturedGameList and getTradeGoodList, so whichever tab was
     * loaded last decides what this list shows.
     */
    private MultiTypeAdapter mAdapter_hot;//热门领号榜

    private Banner mBanner;

    private int tab_id;

    /**
     * The tab list is null until lazyLoad seeds it. After that it holds the seeded featured tab
     * first, followed by the tabs that getTradeSearchPage appends.
     */
    ArrayList<AopSelectVo> genre_list = null;

    /**
     * Never empty, so getTradeGoodList always sends a scene parameter.
     */
    private String scene = "normal";

    /**
     * Attaches an empty Bundle, so getArguments() on this fragment returns a non-null Bundle.
     */
    public static AopMainGetAccountFragment_ljq newInstance() {
        AopMainGetAccountFragment_ljq fragment = new AopMainGetAccountFragment_ljq();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_main;
    }



    /**
     * bindViews runs before showSuccess, so the views and adapters exist by the time lazyLoad
     * issues requests.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindViews();
        showSuccess();
    }

    private void bindViews() {
        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
        lin_2 = findViewById(R.id.lin_2);
        lin2_tv_description = findViewById(R.id.lin2_tv_description);
        mTvMoreTitle = findViewById(R.id.tv_more_title);
        mTvHotTitle = findViewById(R.id.tv_hotTitle);
        mRecyclerView = findViewById(R.id.recycler_view1);
        recycler_discount = findViewById(R.id.recycler_discount);
        recycler_getacc = findViewById(R.id.recycler_getacc);
        mRecyclerView2 = findViewById(R.id.recycler_view2);
        recycler_hot = findViewById(R.id.recycler_hot);


        // Rent mode and normal mode differ only in the four section labels. Both branches look up
        // tv_disTitle locally because no field keeps it.
        if (AppConfig.isRentMode){
            lin2_tv_description.setText("好游租号");
            mTvMoreTitle.setText("我的租号");
            mTvHotTitle.setText("热门租号榜");
            TextView tv_disTitle = findViewById(R.id.tv_disTitle);
            tv_disTitle.setText("超值特惠租号");
        }else {
            lin2_tv_description.setText("好游领号");
            mTvMoreTitle.setText("我的领号");
            mTvHotTitle.setText("热门领号榜");
            TextView tv_disTitle = findViewById(R.id.tv_disTitle);
            tv_disTitle.setText("白嫖0.1折福利");
        }
        // Opening the account page is gated by checkAuditLogin(). The two "more" targets below
        // both open AopMoreGamelFragment, with no such check.
        findViewById(R.id.rtv_go_my_account_get).setOnClickListener(v -> {
            if (checkAuditLogin()) {
                _mActivity.start(new AopMyAccountFragment());
            }
        });

        findViewById(R.id.rl_newgame_more).setOnClickListener(v -> {
            _mActivity.start(new AopMoreGamelFragment());
        });

        findViewById(R.id.imageView33).setOnClickListener(v -> {
            _mActivity.start(new AopMoreGamelFragment());
        });

        mBanner = findViewById(R.id.banner_view);


        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_background_4,
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // Pulling to refresh calls loadingDataComplete, which only clears the spinner if it is
        // currently showing.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            loadingDataComplete();

        });


        // Nested scrolling is turned off on the vertical lists so the outer scroll container
        // handles the scroll gesture.
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager1 = new LinearLayoutManager(this._mActivity);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        manager1.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(manager1);
        // Each adapter stores this fragment under both tag ids, so the bound holders can reach the
        // fragment through either key.
        mAdapter1 = new MultiTypeAdapter.Builder<>()
                .bind(GameListVo.class, new AopGetAcc1topItemHolder_ljq(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);

        mRecyclerView.setAdapter(mAdapter1);

        mRecyclerView2.setNestedScrollingEnabled(false);
        LinearLayoutManager manager2 = new LinearLayoutManager(this._mActivity);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager2.setSmoothScrollbarEnabled(true);
        mRecyclerView2.setLayoutManager(manager2);
        mAdapter2 = new MultiTypeAdapter.Builder<>()
                .bind(AopSelectVo.class, new AopMainGetAccGenreHolder_ljq(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);

        mRecyclerView2.setAdapter(mAdapter2);

        // Marks the clicked tab as the only selected one, rebuilds the row so the holders redraw
        // their selection state, and then loads the list for that tab. For example, clicking
        // position 2 clears setClick on every entry, sets it on genre_list.get(2), and passes the
        // clicked item to getHotList.
        mAdapter2.setOnItemClickListener((itemView, position, data) -> {
            if (data instanceof AopSelectVo) {
                for (int i = 0; i < genre_list.size(); i++) {
                    genre_list.get(i).setClick(false);
                }
                genre_list.get(position).setClick(true);
                mAdapter2.clear();
                mAdapter2.addAllData(genre_list);
                mAdapter2.notifyDataSetChanged();
                getHotList((AopSelectVo) data);


            }
        });

        //折扣专区
        LinearLayoutManager manager_discount = new LinearLayoutManager(_mActivity);
        manager_discount.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_discount.setLayoutManager(manager_discount);
        mAdapter_dis = new MultiTypeAdapter.Builder<>()
                .bind(AopTradeGoodInfoVo1.class, new AopMainGetAccDiscountItemHolder_ljq(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);

        recycler_discount.setAdapter(mAdapter_dis);
        mAdapter_dis.setOnItemClickListener((itemView, position, data) -> {
            if (data instanceof AopTradeGoodInfoVo1) {
                AopTradeGoodInfoVo1 tempData = (AopTradeGoodInfoVo1) data;
                // The game id is a String here and is parsed to int for the detail page; a
                // non-numeric id throws NumberFormatException. The second argument, 1, is the same
                // in all three detail launches.
                _mActivity.start(AopGameDetailInfoFragment_ljq.newInstance(Integer.parseInt(tempData.getGameid()), 1));
            }
        });

        //热门领号榜
        LinearLayoutManager manager_hot = new LinearLayoutManager(_mActivity);
        manager_hot.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager_hot.setSmoothScrollbarEnabled(true);
        recycler_getacc.setLayoutManager(manager_hot);
        mAdapter_ranking = new MultiTypeAdapter.Builder<>()
                .bind(GameInfoVo.class, new AopMainGetAccRankingItemHolder_ljq(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);

        recycler_getacc.setAdapter(mAdapter_ranking);
        mAdapter_ranking.setOnItemClickListener((itemView, position, data) -> {
            if (data instanceof GameInfoVo) {
                GameInfoVo tempData = (GameInfoVo) data;
                // GameInfoVo already carries an int game id, so no parsing is needed, unlike the
                // two AopTradeGoodInfoVo1 lists.
                _mActivity.start(AopGameDetailInfoFragment_ljq.newInstance(tempData.getGameid(), 1));
            }
        });

        //热门领号榜（列表）
        recycler_hot.setNestedScrollingEnabled(false);
        LinearLayoutManager manager_hotlist = new LinearLayoutManager(_mActivity);
        manager_hotlist.setOrientation(LinearLayoutManager.VERTICAL);
        manager_hotlist.setSmoothScrollbarEnabled(true);
        recycler_hot.setLayoutManager(manager_hotlist);
        // This holder instance is kept in a local variable only long enough to bind it. It serves
        // the vertical list that all three tab loaders fill.
        AopMainGetAccHotItemHolder_ljq aopMainGetAccHotItemHolderLjq = new AopMainGetAccHotItemHolder_ljq(_mActivity);
        mAdapter_hot = new MultiTypeAdapter.Builder<>()
                .bind(AopTradeGoodInfoVo1.class, aopMainGetAccHotItemHolderLjq)
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);

        recycler_hot.setAdapter(mAdapter_hot);
        mAdapter_hot.setOnItemClickListener((itemView, position, data) -> {
            if (data instanceof AopTradeGoodInfoVo1) {
                AopTradeGoodInfoVo1 tempData = (AopTradeGoodInfoVo1) data;
                _mActivity.start(AopGameDetailInfoFragment_ljq.newInstance(Integer.parseInt(tempData.getGameid()), 1));
            }
        });

    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    /**
     * Gives BaseFragment the swipe container's id as the content view for its state handling.
     */
    @Override
    public int getContentResId() {
        return R.id.swipe_container;
    }

    /**
     * Starts every request for the screen. Order matters for only one step: genre_list is created
     * and seeded before getTradeSearchPage, whose callback appends to it.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        initData();
        gettopdata();


        // Seeds a single preselected tab with genre_id -10. Because the id is negative, getHotList
        // routes it to getFeaturedGameList, so the first content in the list is the featured list.
        genre_list = new ArrayList<>();
        AopSelectVo vo = new AopSelectVo();
        vo.setGenre_name("精品游戏");
        vo.setGenre_id(-10);
        vo.setClick(true);
        genre_list.add(vo);
        mAdapter2.addAllData(genre_list);
        mAdapter2.notifyDataSetChanged();
        getHotList(vo);
        getTradeSearchPage();

        get01GameList();

        getGameRankingList();
    }


    //广告
    private void initData() {
        // Every loader returns early when no view model is attached, which leaves its section in
        // whatever state it was in.
        if (mViewModel == null) {
            return;
        }

        // In audit mode the banner is hidden and no ad request is sent.
        if (AppConfig.isAuditMode) {
            mBanner.setVisibility(View.GONE);
            return;
        }

        mViewModel.getAdSwiperList("184", new HttpCallback<AdSwiperListVo>() {
            @Override
            public void onSuccess(AdSwiperListVo data) {
                // A null or empty ad list hides the banner; otherwise it is shown, sized and
                // started.
                if (data.getData() != null && data.getData().size() != 0) {
                    mBanner.setVisibility(View.VISIBLE);

                    ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
                    if (layoutParams != null) {
                        // The banner height keeps a 317:151 ratio over the screen width minus
                        // 28dp. For example, a 1080px screen at 3x density gives (1080 - 84) * 151
                        // / 317 = 474px, and the integer division drops the fraction.
                        layoutParams.height = (ScreenUtils.getScreenWidth(_mActivity) - ScreenUtils.dp2px(_mActivity, 28)) * 151 / 317;
                        mBanner.setLayoutParams(layoutParams);
                    }

                    mBanner.setBannerStyle(1);
                    mBanner.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            // The banner library passes each element of the list given to
                            // setImages back as path, so the cast to AdSwiperBean holds only
                            // because data.getData() is passed there.
                            AdSwiperListVo.AdSwiperBean bannerBean = (AdSwiperListVo.AdSwiperBean) path;
                            Glide.with(_mActivity)
                                    .asBitmap()
                                    .load(bannerBean.getPic())
                                    .placeholder(R.mipmap.img_placeholder_v_1)
                                    .error(R.mipmap.img_placeholder_v_1)
                                    .transform(new RoundedCornersTransform2(_mActivity, 10))
                                    .into(imageView);
                        }
                    });
                    //设置图片集合
                    mBanner.setImages(data.getData());
                    //设置banner动画效果
                    mBanner.setBannerAnimation(Transformer.Default);
                    //设置是否自动轮播
                    mBanner.isAutoPlay(true);
                    //设置轮播时间
                    mBanner.setDelayTime(2000);
                    //设置指示器位置
                    mBanner.setIndicatorGravity(6);
                    // The position indexes the same list that was passed to setImages. The tap is
                    // forwarded to AppJumpHelper as a page type and parameter pair, and it is
                    // skipped if the bean or the activity is null.
                    mBanner.setOnBannerListener(position -> {
                        AdSwiperListVo.AdSwiperBean bannerBean = (AdSwiperListVo.AdSwiperBean) data.getData().get(position);
                        if (bannerBean != null && _mActivity != null) {
                            AppBaseJumpInfoBean jumpInfoBean = new AppBaseJumpInfoBean(bannerBean.getPage_type(), bannerBean.getParam());
                            new AppJumpHelper(_mActivity).jump(jumpInfoBean);
                        }
                    });
                    mBanner.start();

                } else {
                    mBanner.setVisibility(View.GONE);
                }
            }
        });
    }

    //0.1推荐
    private void get01GameList() {
        if (mViewModel == null) {
            return;
        }
        // The parameters sit in a TreeMap, so they iterate in key order no matter which order they
        // were put in.
        Map<String, String> map = new TreeMap<>();
        map.put("page", String.valueOf(1));
        map.put("pagecount", String.valueOf(5));
        map.put("list_type", "game_list");
        // The kw filter is sent only outside audit mode. In audit mode the request returns the
        // newest games without that keyword.
        if (!AppConfig.isAuditMode) {
            map.put("kw", "0.1");
        }
        map.put("order", "new");
        mViewModel.getGameList(map, new HttpCallback<AopTradeGoodInfoListVo1>() {
            // showSuccess is called before the request, on success, and after the request, so the
            // content view stays visible whatever the outcome.
            @Override
            public void onAfter() {
                super.onAfter();
                showSuccess();
            }

            @Override
            public void onBefore() {
                super.onBefore();
                showSuccess();
            }

            @Override
            public void onSuccess(AopTradeGoodInfoListVo1 data) {
                showSuccess();
                // A null or empty response leaves the discount strip unchanged.
                if (data.getData() != null) {
                    if (data.getData().size() > 0) {
                        List<AopTradeGoodInfoVo1> temp = data.getData();
                        List<AopTradeGoodInfoVo1> disdata = new ArrayList<>();
                        // Only the first five items are kept, and only when at least five arrived.
                        // For example, three results give an empty disdata, and the strip is
                        // cleared rather than partly filled.
                        if (temp.size() >= 5) {//size = 5
                            disdata.add(temp.get(0));
                            disdata.add(temp.get(1));
                            disdata.add(temp.get(2));
                            disdata.add(temp.get(3));
                            disdata.add(temp.get(4));
                        }
                        mAdapter_dis.clear();
                        mAdapter_dis.addAllData(disdata);
                        mAdapter_dis.notifyDataSetChanged();

                    }
                }

            }
        });
    }


    //好游领号列表 热门
    private void getGameList(String kw) {
        if (mViewModel == null) {
            return;
        }
        Map<String, String> map = new TreeMap<>();
        map.put("page", String.valueOf(1));
        map.put("pagecount", String.valueOf(30));
        map.put("list_type", "game_list");
        // Gets kw from the tab's search word, so a tab with genre_id 0 lists the games matching
        // that word, ordered by popularity and limited to 30.
        map.put("kw", kw);
        map.put("order", "hot");
        mViewModel.getGameList(map, new HttpCallback<AopTradeGoodInfoListVo1>() {
            @Override
            public void onAfter() {
                super.onAfter();
                showSuccess();
            }

            @Override
            public void onBefore() {
                super.onBefore();
                showSuccess();
            }

            @Override
            public void onSuccess(AopTradeGoodInfoListVo1 data) {
                showSuccess();
                // An empty response keeps the previous tab's list on screen. A non-empty response
                // replaces it, even if filtering leaves nothing.
                if (data.getData() != null) {
                    if (data.getData().size() > 0) {
                        mAdapter_hot.clear();
                        List<AopTradeGoodInfoVo1> temp = data.getData();
                        List<AopTradeGoodInfoVo1> newData = new ArrayList<>();
                        for (AopTradeGoodInfoVo1 item : temp) {
                            // Drops the two listed game ids by comparing strings. The same
                            // exclusion appears in getFeaturedGameList and getTradeGoodList, so
                            // all three tab sources show the same set.
                            if (!"14792".equals(item.getGameid()) && !"14364".equals(item.getGameid())) {
                                newData.add(item);
                            }
                        }
                        mAdapter_hot.addAllData(newData);
                        mAdapter_hot.notifyDataSetChanged();

                    }
                }

            }
        });
    }


    //好游领号列表 精品
    private void getFeaturedGameList() {
        // Unlike getGameList, this sends no kw and calls getGameListJx. It serves the negative-id
        // tab.
        if (mViewModel == null) {
            return;
        }
        Map<String, String> map = new TreeMap<>();
        map.put("order", "hot");
        map.put("page", String.valueOf(1));
        map.put("pagecount", String.valueOf(30));
        map.put("list_type", "game_list");
        mViewModel.getGameListJx(map, new HttpCallback<AopTradeGoodInfoListVo1>() {
            @Override
            public void onAfter() {
                super.onAfter();
                showSuccess();
            }

            @Override
            public void onBefore() {
                super.onBefore();
                showSuccess();
            }

            @Override
            public void onSuccess(AopTradeGoodInfoListVo1 data) {
                showSuccess();
                if (data.getData() != null) {
                    if (data.getData().size() > 0) {
                        mAdapter_hot.clear();
                        List<AopTradeGoodInfoVo1> temp = data.getData();
                        List<AopTradeGoodInfoVo1> newData = new ArrayList<>();
                        for (AopTradeGoodInfoVo1 item : temp) {
                            if (!"14792".equals(item.getGameid()) && !"14364".equals(item.getGameid())) {
                                newData.add(item);
                            }
                        }
                        mAdapter_hot.addAllData(newData);
                        mAdapter_hot.notifyDataSetChanged();

                    }
                }

            }
        });
    }


    //领号排行榜
    private void getGameRankingList() {
        if (mViewModel == null) {
            return;
        }
        // The request asks for four games, which matches the four-item cut made below.
        mViewModel.getGameRankingList(0, 1, 4, new HttpCallback<GameListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                showSuccess();
            }

            @Override
            public void onBefore() {
                super.onBefore();
                showSuccess();
            }

            @Override
            public void onSuccess(GameListVo data) {
                showSuccess();
                if (data.getData() != null) {
                    if (data.getData().size() > 0) {
                        List<GameInfoVo> temp = data.getData();
                        List<GameInfoVo> temp2 = new ArrayList<>();
                        List<GameInfoVo> newData = new ArrayList<>();

                        // Three game ids are removed by int comparison before the cut. This list
                        // excludes a different set of ids from gettopdata and the tab lists.
                        for (GameInfoVo item : temp) {
                            if (item.getGameid() != 14792 && item.getGameid() != 14817 && item.getGameid() != 15042) {
                                temp2.add(item);
                            }
                        }

                        // The strip is filled only when at least four games remain after
                        // filtering. For example, four returned with one excluded leaves three,
                        // and the adapter is cleared to empty.
                        if (temp2.size() >= 4) {//size = 4
                            newData.add(temp2.get(0));
                            newData.add(temp2.get(1));
                            newData.add(temp2.get(2));
                            newData.add(temp2.get(3));
                        }
                        mAdapter_ranking.clear();
                        mAdapter_ranking.addAllData(newData);
                        mAdapter_ranking.notifyDataSetChanged();

                    }
                }

            }
        });
    }

    /**
     * Routes by the sign of genre_id: positive ids request goods for that genre, negative ids,
     * such as the seeded -10, load the featured list, and 0, which getTradeSearchPage gives every
     * search-word tab, searches by the tab's word.
     */
    private void getHotList(AopSelectVo aopSelectVo) {

        if (aopSelectVo.getGenre_id() > 0) {
            getTradeGoodList(aopSelectVo.getGenre_id() + "");
        } else if (aopSelectVo.getGenre_id() < 0) {
            getFeaturedGameList();
        } else {
            getGameList(aopSelectVo.getSearch_word());
        }

    }

    /**
     * Requests the first page of up to 30 goods for the genre. pic is set to "multiple" and scene
     * is included when it is non-empty.
     */
    private void getTradeGoodList(String genreId) {
        Map<String, String> params = new TreeMap<>();
        params.clear();
        // An empty genreId omits genre_id entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(scene)) {
            params.put("scene", scene);
        }
        if (!TextUtils.isEmpty(genreId)) {
            params.put("genre_id", genreId);
        }
        params.put("pic", "multiple");
        params.put("page", "1");
        params.put("pagecount", "30");
        if (mViewModel != null) {
            mViewModel.getTradeGoodList1(params, new HttpCallback<AopTradeGoodInfoListVo1>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                }

                @Override
                public void onSuccess(AopTradeGoodInfoListVo1 data) {
                    showSuccess();
                    if (data.getData() != null) {
                        if (data.getData().size() > 0) {
                            // The list is cleared only inside the non-empty branch. An empty
                            // result leaves the previous tab's list on screen, as in the other two
                            // tab loaders.
                            mAdapter_hot.clear();
                            List<AopTradeGoodInfoVo1> temp = data.getData();
                            List<AopTradeGoodInfoVo1> newData = new ArrayList<>();
                            for (AopTradeGoodInfoVo1 item : temp) {
                                if (!"14792".equals(item.getGameid()) && !"14364".equals(item.getGameid())) {
                                    newData.add(item);
                                }
                            }
                            mAdapter_hot.addAllData(newData);
                            mAdapter_hot.notifyDataSetChanged();

                        }
                    }
                }

                // This is the only tab loader with a failure override. It still calls showSuccess
                // so the content stays visible, and it shows a toast.
                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    showSuccess();
                    ToastUtils.show("请求数据失败!");
                }
            });
        }
    }


    //搜索+分类列表
    ArrayList<AopSelectVo> genres;
    /**
     * Loads the tab definitions and appends them after the seeded tab in both genre_list and the
     * adapter, keeping the two in step for position-based clicks.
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
                    // Stores the new tabs in the genres field for this response. Nothing happens
                    // to the row unless the response is OK and its data is non-null.
                    genres = new ArrayList<>();
                    if (data != null && data.isStateOK()) {
                        if (data.getData() != null) {
                            // Search-word tabs come first and get genre_id 0, so getHotList sends
                            // them to getGameList with their search word.
                            for (NewGameNavigationListVo.SearchListBean item1 : data.getData().getSearch_list()) {
                                AopSelectVo vo1 = new AopSelectVo();
                                vo1.setGenre_name(item1.getVisible_word());
                                vo1.setSearch_word(item1.getSearch_word());
                                vo1.setGenre_id(0);
                                vo1.setClick(false);
                                genres.add(vo1);
                            }
                            // Genre tabs come after the search tabs and keep their server
                            // genre_id. getHotList sends positive ids to getTradeGoodList, and any
                            // 0 or negative id from the server would follow the search or featured
                            // routes instead.
                            for (GameNavigationVo item : data.getData().getGenre_list()) {
                                AopSelectVo vo = new AopSelectVo();
                                vo.setGenre_name(item.getGenre_name());
                                vo.setGenre_id(item.getGenre_id());
                                vo.setClick(false);
                                genres.add(vo);
                            }


                            // Both lists are appended with the same items in the same order, so
                            // genre_list index n and adapter position n stay the same tab.
                            genre_list.addAll(genres);
                            mAdapter2.addAllData(genres); // the seeded tab is already shown
                            mAdapter2.notifyDataSetChanged();
                        }

                    }
                }
            });
        }
    }


    /**
     * Fills the top block with up to five popular games. It asks for five and then skips four
     * listed ids, so the block can end up with fewer than five.
     */
    private void gettopdata() {//领号游戏
        if (mViewModel == null) {
            return;
        }
        Map<String, String> map = new TreeMap<>();
        map.put("page", String.valueOf(1));
        map.put("pagecount", String.valueOf(5));
        map.put("list_type", "game_list");
        map.put("order", "hot");
        mViewModel.getGameListVo(map, new HttpCallback<GameListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                showSuccess();
            }

            @Override
            public void onBefore() {
                super.onBefore();
                showSuccess();
            }

            @Override
            public void onSuccess(GameListVo data) {
                showSuccess();
                if (data.getData() != null) {
                    if (data.getData().size() > 0) {
                        GameListVo data1 = new GameListVo();
                        List<GameInfoVo> temp = data.getData();
                        List<GameInfoVo> newData = new ArrayList<>();
                        // Skips the excluded ids and stops once five games are collected.
                        for (GameInfoVo item : temp) {
                            if (item.getGameid() == 14792 
                                    || item.getGameid() ==14817  || item.getGameid() ==15025 || item.getGameid() ==15042) {
                                continue;
                            }
                            newData.add(item);
                            if (newData.size() >= 5) {
                                break;
                            }
                        }

                        // The filtered games are wrapped in a fresh GameListVo and added as a
                        // single adapter item, because mAdapter1 binds the whole GameListVo to one
                        // holder.
                        data1.setData(newData);
                        mAdapter1.clear();
                        mAdapter1.addData(data1);
                        mAdapter1.notifyDataSetChanged();
                    }
                }
            }
        });


    }

    /**
     * The null and isRefreshing checks make this a no-op when the layout is missing or not
     * spinning.
     */
    private void loadingDataComplete() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
    }




}
