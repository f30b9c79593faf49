/*
 * Builds a scrolling home tab with several sections: an ad banner, a single row of top hot games,
 * a two-column grid of four new games, a three-game ranking list and a switchable hot list. Each
 * section is filled by its own request through the view model. bindViews attaches a
 * MultiTypeAdapter and click handler to every list once the layout exists, and lazyLoad then sends
 * all the requests. Each success callback trims the server list to its section's size and replaces
 * that adapter's rows, keeping the old rows when the response is empty. The selected entry in
 * genre_list decides which of three requests refills the hot list. Those requests share
 * mAdapter_hot, so the last response to arrive is the one shown.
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
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.main.holder.AopGetAcc1topItemHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAccDiscountItemHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAccGenreHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAccHotItemHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAccRankingItemHolder;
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

public class AopMainGetAccountFragment1 extends BaseFragment<AopMainGetAccountViewModel> {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * mRecyclerView holds the top-games row; mRecyclerView2 is the horizontal genre selector,
     * which bindViews hides.
     */
    private RecyclerView mRecyclerView, mRecyclerView2;
    private MultiTypeAdapter mAdapter1, mAdapter2;
    private Banner mBanner;
    private LinearLayoutCompat lin_2;
    private TextView lin2_tv_description, mTvMoreTitle, mTvHotTitle;
    private RecyclerView recycler_discount;
    /**
     * Each section list pairs with its own adapter: recycler_discount with mAdapter_dis,
     * recycler_getacc with mAdapter_ranking, and recycler_hot with mAdapter_hot.
     */
    private MultiTypeAdapter mAdapter_dis;
    private RecyclerView recycler_getacc;
    private MultiTypeAdapter mAdapter_ranking;
    private RecyclerView recycler_hot;
    private MultiTypeAdapter mAdapter_hot;
    /**
     * genre_list backs the selector. lazyLoad creates it with the featured entry first,
     * getTradeSearchPage appends the server entries, and clicks toggle its click flags. genres
     * holds the latest server batch.
     */
    ArrayList<AopSelectVo> genre_list = null, genres;
    /**
     * Sent as the scene parameter by getTradeGoodList; it is not reassigned anywhere in this
     * class.
     */
    private String scene = "normal";
    private int tab_id;

    /**
     * Creates the fragment with an empty argument bundle; this class reads no arguments back from
     * it.
     */
    public static AopMainGetAccountFragment1 newInstance() {
        AopMainGetAccountFragment1 fragment = new AopMainGetAccountFragment1();

        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Looks up every view, sets the mode-dependent captions, and gives each list a layout manager,
     * adapter and click handler. It must run before any data request, so that the adapters exist
     * when the callbacks fill them.
     */
    private void bindViews() {
        mSwipeRefreshLayout = findViewById(R.id.swipeLayout);
        lin_2 = findViewById(R.id.lin_container);
        lin2_tv_description = findViewById(R.id.lin2_tv_description);
        mTvMoreTitle = findViewById(R.id.tv_more_title);
        mTvHotTitle = findViewById(R.id.tv_hot_title);
        mRecyclerView = findViewById(R.id.recycler_1top);
        recycler_discount = findViewById(R.id.recycler_discount);
        recycler_getacc = findViewById(R.id.recycler_getacc);
        mRecyclerView2 = findViewById(R.id.recycler_view2);
        recycler_hot = findViewById(R.id.recycler_hot);


        // Rent mode and normal mode differ only in the four captions set in these two branches.
        if (AppConfig.isRentMode) {
            lin2_tv_description.setText("好游租号");
            mTvMoreTitle.setText("我的租号");
            mTvHotTitle.setText("热门租号榜");

            TextView mTvTitle = findViewById(R.id.tv_title);
            mTvTitle.setText("超值特惠租号");
        } else {
            lin2_tv_description.setText("好游领号");
            mTvMoreTitle.setText("我的领号");
            mTvHotTitle.setText("热门领号榜");

            TextView mTvTitle = findViewById(R.id.tv_title);
            mTvTitle.setText("白嫖0.1折福利");
        }
        // The account screen opens only when checkAuditLogin returns true. Both "more" buttons
        // open the same list screen without that check.
        findViewById(R.id.tv_MyAccount).setOnClickListener(view -> {
            if (checkAuditLogin()) {
                _mActivity.start(new AopMyAccountFragment());
            }
        });
        findViewById(R.id.im_morediscount).setOnClickListener(view -> {
            _mActivity.start(new AopMoreGamelFragment());
        });
        findViewById(R.id.im_morehot).setOnClickListener(view -> {
            _mActivity.start(new AopMoreGamelFragment());
        });
        mBanner = findViewById(R.id.banner);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.hy_alpha_15_f57a44, android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A pull-to-refresh only stops the spinner; this listener does not reload any section.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        mRecyclerView.setNestedScrollingEnabled(false);//禁止滑动
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // The top section gets a single GameListVo row holding up to five games, so this adapter
        // binds that wrapper type rather than individual games. The fragment is registered under
        // the lin_top and btn_top tag keys, as it is for every adapter below.
        mAdapter1 = new MultiTypeAdapter
                .Builder<>()
                .bind(GameListVo.class, new AopGetAcc1topItemHolder(_mActivity))
                .build()
                .setTag(R.id.lin_top, this)
                .setTag(R.id.btn_top, this);
        mRecyclerView.setAdapter(mAdapter1);

        mRecyclerView2.setNestedScrollingEnabled(false);//禁止滑动
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(_mActivity);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager2.setSmoothScrollbarEnabled(true);
        mRecyclerView2.setLayoutManager(layoutManager2);
        mAdapter2 = new MultiTypeAdapter
                .Builder<>()
                .bind(AopSelectVo.class, new AopMainGetAccGenreHolder(_mActivity))
                .build()
                .setTag(R.id.lin_top, this)
                .setTag(R.id.btn_top, this);
        mRecyclerView2.setAdapter(mAdapter2);
        // Selecting a genre clears every click flag, marks the tapped position, and reloads the
        // whole list into the adapter so the highlight redraws. It then refetches the hot list for
        // that entry. Positions match genre_list because this adapter is filled only from that
        // list.
        mAdapter2.setOnItemClickListener((view, position, o) -> {
            if (o instanceof AopSelectVo) {
                for (int i = 0; i < genre_list.size(); i++)
                    genre_list.get(i).setClick(false);

                genre_list.get(position).setClick(true);

                mAdapter2.clear();
                mAdapter2.addAllData(genre_list);
                mAdapter2.notifyDataSetChanged();

                getHotList((AopSelectVo) o);
            }
        });
        // The selector stays hidden, so the hot list normally keeps showing the featured entry
        // that lazyLoad requests.
        mRecyclerView2.setVisibility(View.GONE);

        // Two columns, so the four items kept by get01GameList form a two-by-two grid.
        recycler_discount.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        mAdapter_dis = new MultiTypeAdapter
                .Builder<>()
                .bind(AopTradeGoodInfoVo1.class, new AopMainGetAccDiscountItemHolder(_mActivity))
                .build()
                .setTag(R.id.lin_top, this)
                .setTag(R.id.btn_top, this);
        recycler_discount.setAdapter(mAdapter_dis);
        mAdapter_dis.setOnItemClickListener((view, position, o) -> {
            if (o instanceof AopTradeGoodInfoVo1) {
                AopTradeGoodInfoVo1 gameInfoVo = (AopTradeGoodInfoVo1) o;
                // Trade goods carry the game id as a string, so it is parsed to int before the
                // detail screen opens. Ranking items below already carry an int id and are passed
                // directly.
                _mActivity.start(AopGameDetailInfoFragment.newInstance(Integer.parseInt(gameInfoVo.getGameid()), 1));
            }
        });

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(_mActivity);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager3.setSmoothScrollbarEnabled(true);
        recycler_getacc.setLayoutManager(layoutManager3);
        mAdapter_ranking = new MultiTypeAdapter
                .Builder<>()
                .bind(GameInfoVo.class, new AopMainGetAccRankingItemHolder(_mActivity))
                .build()
                .setTag(R.id.lin_top, this)
                .setTag(R.id.btn_top, this);
        recycler_getacc.setAdapter(mAdapter_ranking);
        mAdapter_ranking.setOnItemClickListener((view, position, o) -> {
            if (o instanceof GameInfoVo) {
                GameInfoVo gameInfoVo = (GameInfoVo) o;
                _mActivity.start(AopGameDetailInfoFragment.newInstance(gameInfoVo.getGameid(), 1));
            }
        });

        recycler_hot.setNestedScrollingEnabled(false);//禁止滑动
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(_mActivity);
        layoutManager4.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager4.setSmoothScrollbarEnabled(true);
        recycler_hot.setLayoutManager(layoutManager4);
        AopMainGetAccHotItemHolder holder3 = new AopMainGetAccHotItemHolder(_mActivity);
        mAdapter_hot = new MultiTypeAdapter
                .Builder<>()
                .bind(AopTradeGoodInfoVo1.class, holder3)
                .build()
                .setTag(R.id.lin_top, this)
                .setTag(R.id.btn_top, this);
        recycler_hot.setAdapter(mAdapter_hot);
        // Hot-list rows come from three different requests, but all of them are
        // AopTradeGoodInfoVo1, so one handler covers every source.
        mAdapter_hot.setOnItemClickListener((view, position, o) -> {
            if (o instanceof AopTradeGoodInfoVo1) {
                AopTradeGoodInfoVo1 vo = (AopTradeGoodInfoVo1) o;
                _mActivity.start(AopGameDetailInfoFragment.newInstance(Integer.parseInt(vo.getGameid()), 1));
            }
        });

    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
    }

    @Override
    public int getContentResId() {
        return R.id.swipeLayout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_main_getaccount1;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindViews();
        showSuccess();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        initData();
        gettopdata();
        genre_list = new ArrayList<>();

        AopSelectVo vo = new AopSelectVo();
        vo.setGenre_name("精品游戏");
        vo.setGenre_id(-10);
        vo.setClick(true);
        genre_list.add(vo);

        getTradeSearchPage();
        getHotList(vo);

        get01GameList();
        getGameRankingList();
    }

    /**
     * Fills the banner from the ad list request. With promotions hidden, the banner is hidden and
     * no request is sent.
     */
    private void initData() {
        if (mViewModel != null) {
            if (AppConfig.hidePromotions) {
                mBanner.setVisibility(View.GONE);
                return;
            }
            mViewModel.getAdSwiperList("184", new HttpCallback<AdSwiperListVo>() {

                @Override
                public void onSuccess(final AdSwiperListVo data) {

                    // A null or empty ad list hides the banner and skips all of its setup.
                    if (data.getData() == null || data.getData().size() == 0) {
                        mBanner.setVisibility(View.GONE);
                        return;
                    }

                    mBanner.setVisibility(View.VISIBLE);

                    ViewGroup.LayoutParams lp = mBanner.getLayoutParams();
                    if (lp != null) {
                        // The banner keeps a 317:151 width-to-height ratio across the screen width
                        // less 28dp. For example, a 1080px screen at density 3 gives (1080 - 84) *
                        // 151 / 317 = 474px, with integer division dropping the remainder.
                        lp.height = (ScreenUtils.getScreenWidth(_mActivity) - ScreenUtils.dp2px(_mActivity, 28)) * 151 / 317;
                        mBanner.setLayoutParams(lp);
                    }
                    mBanner.setBannerStyle(1);
                    // Each banner item is the AdSwiperBean itself, so the loader casts the path
                    // object back to that type. It then loads the bean's picture with rounded
                    // corners and one placeholder for both loading and errors.
                    mBanner.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            AdSwiperListVo.AdSwiperBean model = (AdSwiperListVo.AdSwiperBean) path;
                            Glide.with(_mActivity)
                                    .asBitmap()
                                    .load(model.getPic())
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
                    //设置自动轮播
                    mBanner.isAutoPlay(true);
                    //设置轮播时间
                    mBanner.setDelayTime(2000);
                    //设置指示器位置（当banner模式中有指示器时）
                    mBanner.setIndicatorGravity(6);

                    // Banner positions index the same data list passed to setImages. The tapped
                    // bean's page type and parameter become a jump through AppJumpHelper, guarded
                    // against a null bean or a detached activity.
                    mBanner.setOnBannerListener(position -> {
                        AdSwiperListVo.AdSwiperBean bean = data.getData().get(position);
                        if (bean != null && _mActivity != null) {
                            AppBaseJumpInfoBean jumpInfoBean = new AppBaseJumpInfoBean(bean.getPage_type(), bean.getParam());
                            new AppJumpHelper(_mActivity).jump(jumpInfoBean);
                        }
                    });
                    mBanner.start();

                }
            });
        }
    }

    /**
     * Stops the refresh spinner, but only if it is still running.
     */
    private void loadingDataComplete() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Requests the first page of five hot games and shows them as one row. If the server returns
     * more than five, only the first five are kept; for example, eight results become items 0 to
     * 4. A null or empty list leaves the previous row untouched.
     */
    private void gettopdata() {
        if (null == mViewModel) {
            return;
        }

        Map<String, String> params = new TreeMap<>();
        params.put("page", String.valueOf(1));
        params.put("pagecount", String.valueOf(5));
        params.put("list_type", "game_list");
        params.put("order", "hot");

        mViewModel.getGameListVo(params, new HttpCallback<GameListVo>() {
            // showSuccess is called before the request, after it, and on success. The same pattern
            // repeats in the other loaders below.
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
                if (data.getData() != null && data.getData().size() > 0) {
                    GameListVo go = new GameListVo();
                    List<GameInfoVo> list = data.getData();
                    if (data.getData().size() > 5) {
                        list = new ArrayList<>();
                        list.add(data.getData().get(0));
                        list.add(data.getData().get(1));
                        list.add(data.getData().get(2));
                        list.add(data.getData().get(3));
                        list.add(data.getData().get(4));
                    }
                    go.setData(list);
                    mAdapter1.clear();
                    mAdapter1.addData(go);
                    mAdapter1.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Loads the newest games for the discount grid, four per page, trimmed to four if the server
     * sends more. The kw filter is added only when promotions are not hidden; when they are
     * hidden, the grid shows the newest games without it.
     */
    private void get01GameList() {
        if (null == mViewModel) {
            return;
        }

        Map<String, String> params = new TreeMap<>();
        params.put("page", String.valueOf(1));
        params.put("pagecount", String.valueOf(4));
        params.put("list_type", "game_list");
        if (!AppConfig.hidePromotions) {
            params.put("kw", "0.1");
        }
        params.put("order", "new");

        mViewModel.getGameList(params, new HttpCallback<AopTradeGoodInfoListVo1>() {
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
                if (data.getData() != null && data.getData().size() > 0) {
                    List<AopTradeGoodInfoVo1> list = data.getData();
                    if (data.getData().size() > 4) {
                        list = new ArrayList<>();
                        list.add(data.getData().get(0));
                        list.add(data.getData().get(1));
                        list.add(data.getData().get(2));
                        list.add(data.getData().get(3));
                    }

                    mAdapter_dis.clear();
                    mAdapter_dis.addAllData(list);
                    mAdapter_dis.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fills the hot list with up to 30 hot games matching a search word. It is used for selector
     * entries whose genre id is 0.
     */
    private void getGameList(String name) {
        if (null == mViewModel) {
            return;
        }

        Map<String, String> params = new TreeMap<>();
        params.put("page", String.valueOf(1));
        params.put("pagecount", String.valueOf(30));
        params.put("list_type", "game_list");
        params.put("kw", name);
        params.put("order", "hot");

        mViewModel.getGameList(params, new HttpCallback<AopTradeGoodInfoListVo1>() {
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
                if (data.getData() != null && data.getData().size() > 0) {
                    mAdapter_hot.clear();
                    mAdapter_hot.addAllData(data.getData());
                    mAdapter_hot.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fills the hot list with up to 30 hot games from the featured endpoint. It is used for
     * entries with a negative genre id, such as the initial featured entry.
     */
    private void getjx() {
        if (null == mViewModel) {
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
                if (data.getData() != null && data.getData().size() > 0) {
                    mAdapter_hot.clear();
                    mAdapter_hot.addAllData(data.getData());
                    mAdapter_hot.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Chooses the hot-list source from the entry's genre id. Positive ids are real genres and go
     * to getTradeGoodList as a string, so genre id 7 requests trade goods with genre_id "7".
     * Negative ids mean the featured list, and zero marks a search-word entry built by
     * getTradeSearchPage.
     */
    private void getHotList(AopSelectVo data) {

        if (data.getGenre_id() > 0) {
            getTradeGoodList(data.getGenre_id() + "");
        } else if (data.getGenre_id() < 0) {
            //获取精品列表
            getjx();
        } else {
            //按搜索词获取列表
            getGameList(data.getSearch_word());
        }
    }

    /**
     * Requests the ranking list and keeps at most three games; for example, five results become
     * items 0 to 2. The numeric arguments are passed through to the view model unchanged.
     */
    private void getGameRankingList() {
        if (null == mViewModel) {
            return;
        }
        mViewModel.getGameRankingList(0, 1, 3, new HttpCallback<GameListVo>() {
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
                // A null or empty ranking response keeps the rows already shown.
                if (data.getData() != null && data.getData().size() > 0) {
                    List<GameInfoVo> list = data.getData();
                    if (data.getData().size() > 3) {
                        list = new ArrayList<>();
                        list.add(data.getData().get(0));
                        list.add(data.getData().get(1));
                        list.add(data.getData().get(2));
                    }

                    mAdapter_ranking.clear();
                    mAdapter_ranking.addAllData(list);
                    mAdapter_ranking.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Loads up to 30 trade goods for one genre and asks for multiple pictures. Only this loader
     * handles failure: it shows an error toast and leaves the current hot list in place.
     */
    private void getTradeGoodList(String genre_id) {
        Map<String, String> map = new TreeMap<>();
        map.clear();

        // scene is non-empty as initialised, and genre_id comes from a positive int, so both keys
        // are sent on every call made through getHotList.
        if (!TextUtils.isEmpty(scene)) {
            map.put("scene", scene);
        }
        if (!TextUtils.isEmpty(genre_id)) {
            map.put("genre_id", genre_id);
        }

        map.put("pic", "multiple");

        map.put("page", "1");
        map.put("pagecount", "30");
        if (mViewModel != null) {
            mViewModel.getTradeGoodList1(map, new HttpCallback<AopTradeGoodInfoListVo1>() {
                @Override
                public void onAfter() {
                    super.onAfter();

                }

                @Override
                public void onFailure(String e) {
                    super.onFailure(e);
                    showSuccess();
                    ToastUtils.error("请求数据失败!");
                }

                @Override
                public void onSuccess(AopTradeGoodInfoListVo1 data) {
                    showSuccess();
                    if (data.getData() != null && data.getData().size() > 0) {
                        mAdapter_hot.clear();
                        mAdapter_hot.addAllData(data.getData());
                        mAdapter_hot.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Loads the selector entries and appends them after the featured entry in genre_list. Search
     * words become entries with genre id 0, so getHotList treats them as searches, and entries
     * with an empty search word are skipped. Server genres keep their own ids. Nothing is appended
     * unless the response reports an OK state with data.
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

                    genres = new ArrayList<>();

                    if (data != null && data.isStateOK() && data.getData() != null) {
                        List<NewGameNavigationListVo.SearchListBean> search_list = data.getData().getSearch_list();
                        for (NewGameNavigationListVo.SearchListBean search : search_list) {
                            AopSelectVo item = new AopSelectVo();
                            item.setGenre_name(search.getVisible_word());
                            item.setSearch_word(search.getSearch_word());
                            item.setGenre_id(0);
                            item.setClick(false);
                            if (!TextUtils.isEmpty(search.getSearch_word()))
                                genres.add(item);
                        }

                        List<GameNavigationVo> genre_list_ = data.getData().getGenre_list();

                        for (GameNavigationVo old : genre_list_) {
                            AopSelectVo item = new AopSelectVo();
                            item.setGenre_name(old.getGenre_name());
                            item.setGenre_id(old.getGenre_id());
                            item.setClick(false);
                            genres.add(item);
                        }

                        genre_list.addAll(genres);
                        // The whole genre_list, featured entry included, is added to the selector
                        // adapter rather than only the new batch.
                        mAdapter2.addAllData(genre_list);
                        mAdapter2.notifyDataSetChanged();
                    }

                }
            });
        }
    }
}
