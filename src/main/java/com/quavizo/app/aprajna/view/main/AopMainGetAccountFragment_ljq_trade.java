/*
 * Builds a trading home screen that stacks an ad banner, a top-games row, a horizontal discount
 * strip, a three-column ranking grid, a horizontal genre selector and a vertical hot list, each a
 * RecyclerView with its own MultiTypeAdapter. initView only wires views, layout managers, adapters
 * and click handlers, and nothing is fetched until lazyLoad, which seeds the shared genre_list and
 * then fires the requests through the view model. Each HttpCallback clears and refills its adapter
 * only when the response carries a non-empty list, so an empty reply leaves the previous rows in
 * place. The genre selector and the hot list are coupled: choosing a genre routes through
 * getHotList to one of three endpoints, all of which rewrite the same hot adapter. Item clicks in
 * the discount, ranking and hot lists open the game detail screen with the item's game id and
 * name.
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
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment_ljq_trade;
import com.quavizo.app.aprajna.view.main.holder.AopGetAcc1topItemHolder_ljq_trade;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAccDiscountItemHolder_ljq_trade;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAccGenreHolder_ljq_trade;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAccHotItemHolder_ljq_trade;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAccRankingItemHolder_ljq_trade;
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

import verify.AuditVerifyFragment;

import utils.ScreenUtils;
import utils.ToastUtils;

import transform.RoundedCornersTransform2;

public class AopMainGetAccountFragment_ljq_trade extends BaseFragment<AopMainGetAccountViewModel> {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutCompat lin_2;
    private TextView lin2_tv_description;
    private TextView mTvMoreTitle;
    private TextView mTvHotTitle;
    private RecyclerView mRecyclerView;
    /**
     * Backs the vertical top list; gettopdata puts a single GameListVo into it that wraps all the
     * filtered games, not one row per game.
     */
    private MultiTypeAdapter mAdapter1;
    private RecyclerView mRecyclerView2;
    /**
     * Genre chips; filled from genre_list in the same order, so an adapter position is also an
     * index into genre_list.
     */
    private MultiTypeAdapter mAdapter2;
    private Banner mBanner;
    private RecyclerView recycler_discount;
    private MultiTypeAdapter mAdapter_dis;
    private RecyclerView recycler_getacc;
    private MultiTypeAdapter mAdapter_ranking;
    private RecyclerView recycler_hot;
    /**
     * Shared target of getTradeGoodList, getGameList and getjx; each of their success callbacks
     * clears and refills it, so the response that arrives last decides what is shown.
     */
    private MultiTypeAdapter mAdapter_hot;
    /**
     * Rebuilt from scratch on each successful navigation response, then appended to genre_list.
     */
    ArrayList<AopSelectVo> genres;

    /**
     * Passes an empty Bundle; nothing in this class reads arguments back.
     */
    public static AopMainGetAccountFragment_ljq_trade newInstance() {
        Bundle args = new Bundle();
        AopMainGetAccountFragment_ljq_trade fragment = new AopMainGetAccountFragment_ljq_trade();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentResId() {
        // Hands the base class the refresh layout's id as the content container.
        return R.id.swipe_refresh_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_main_get_account_fragment_ljq_trade;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindViews();
        // Called right after binding, before any request runs, so the lists start empty until
        // lazyLoad fills them.
        showSuccess();
    }

    private void bindViews() {
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        lin_2 = findViewById(R.id.lin_2);
        lin2_tv_description = findViewById(R.id.lin2_tv_description);
        mTvMoreTitle = findViewById(R.id.tv_more_title);
        mTvHotTitle = findViewById(R.id.tv_hot_title);
        mRecyclerView = findViewById(R.id.recycler_view);
        recycler_discount = findViewById(R.id.recycler_discount);
        recycler_getacc = findViewById(R.id.recycler_getacc);

        mRecyclerView2 = findViewById(R.id.recycler_view2);
        recycler_hot = findViewById(R.id.recycler_hot);
        // Opens the verification screen only when checkAuditLogin returns true;
        // action_transaction_record is the request code its result returns under.
        findViewById(R.id.transaction_record_button).setOnClickListener(v -> {
            if (checkAuditLogin()) {
                startForResult(new AuditVerifyFragment(), action_transaction_record);
            }
        });

        // The entry row and the button below both open the same more-games screen.
        findViewById(R.id.more_games_entry).setOnClickListener(v -> {
            _mActivity.start(new AopMoreGamelFragment_trade());
        });

        findViewById(R.id.more_games_button).setOnClickListener(v -> {
            _mActivity.start(new AopMoreGamelFragment_trade());
        });

        mBanner = findViewById(R.id.banner);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.trade_sold_time, android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A pull only clears the refreshing state; no data request is issued from this listener.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        // Nested scrolling is turned off so this list does not take nested scroll events and moves
        // with its scrolling parent instead.
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);

        // Binds GameListVo because gettopdata adds one GameListVo holding the whole filtered set,
        // which the top item holder lays out.
        mAdapter1 = new MultiTypeAdapter.Builder<>()
                .bind(GameListVo.class, new AopGetAcc1topItemHolder_ljq_trade(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this)
        ;
        mRecyclerView.setAdapter(mAdapter1);

        mRecyclerView2.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(_mActivity);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager2.setSmoothScrollbarEnabled(true);
        mRecyclerView2.setLayoutManager(layoutManager2);
        mAdapter2 = new MultiTypeAdapter.Builder<>()
                .bind(AopSelectVo.class, new AopMainGetAccGenreHolder_ljq_trade(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this)
        ;
        mRecyclerView2.setAdapter(mAdapter2);
        // pos indexes genre_list directly, which holds because the adapter was filled from that
        // list in order; chips appear only after lazyLoad has created genre_list. Resetting every
        // flag first leaves exactly one chip selected, and the clear-and-refill redraws all chips
        // with their new state.
        mAdapter2.setOnItemClickListener((view, pos, data1) -> {
            if (data1 instanceof AopSelectVo) {
                // mark only the clicked genre as selected
                for (int i = 0; i < genre_list.size(); i++) {
                    genre_list.get(i).setClick(false);
                }
                genre_list.get(pos).setClick(true);
                mAdapter2.clear();
                mAdapter2.addAllData(genre_list);
                mAdapter2.notifyDataSetChanged();
                // Loads the hot list for the chosen chip; for example the seeded featured chip
                // with id -10 goes to getjx, and a search chip with id 0 goes to getGameList with
                // its search word.
                getHotList((AopSelectVo) data1);
            }
        });

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(_mActivity);
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_discount.setLayoutManager(layoutManager3);
        mAdapter_dis = new MultiTypeAdapter.Builder<>()
                .bind(AopTradeGoodInfoVo1.class, new AopMainGetAccDiscountItemHolder_ljq_trade(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this)
        ;
        recycler_discount.setAdapter(mAdapter_dis);
        // AopTradeGoodInfoVo1 carries its game id as a String, so it is parsed to the int the
        // detail screen takes; the ranking list's GameInfoVo already returns an int.
        mAdapter_dis.setOnItemClickListener((view, pos, data) -> {
            if (data instanceof AopTradeGoodInfoVo1) {
                AopTradeGoodInfoVo1 gameInfoVo = (AopTradeGoodInfoVo1) data;
                String gamename = gameInfoVo.getGamename();
                _mActivity.start(AopGameDetailInfoFragment_ljq_trade.newInstance(
                        Integer.parseInt(gameInfoVo.getGameid()),
                        gamename,
                        1));
            }
        });

        // Three columns per row for the ranking items.
        GridLayoutManager layoutManager4 = new GridLayoutManager(_mActivity, 3);
        recycler_getacc.setLayoutManager(layoutManager4);
        mAdapter_ranking = new MultiTypeAdapter.Builder<>()
                .bind(GameInfoVo.class, new AopMainGetAccRankingItemHolder_ljq_trade(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this)
        ;
        recycler_getacc.setAdapter(mAdapter_ranking);
        mAdapter_ranking.setOnItemClickListener((view, pos, data1) -> {
            if (data1 instanceof GameInfoVo) {
                GameInfoVo gameInfoVo = (GameInfoVo) data1;
                String gamename = gameInfoVo.getGamename();
                _mActivity.start(AopGameDetailInfoFragment_ljq_trade.newInstance(
                        gameInfoVo.getGameid(),
                        gamename,
                        1));
            }
        });

        recycler_hot.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager5 = new LinearLayoutManager(_mActivity);
        layoutManager5.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager5.setSmoothScrollbarEnabled(true);
        recycler_hot.setLayoutManager(layoutManager5);
        AopMainGetAccHotItemHolder_ljq_trade holder_ljq_trade = new AopMainGetAccHotItemHolder_ljq_trade(_mActivity);
        mAdapter_hot = new MultiTypeAdapter.Builder<>()
                .bind(AopTradeGoodInfoVo1.class, holder_ljq_trade)
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this)
        ;
        recycler_hot.setAdapter(mAdapter_hot);
        mAdapter_hot.setOnItemClickListener((view, pos, data1) -> {
            if (data1 instanceof AopTradeGoodInfoVo1) {
                AopTradeGoodInfoVo1 gameInfoVo = (AopTradeGoodInfoVo1) data1;
                String gamename = gameInfoVo.getGamename();
                _mActivity.start(AopGameDetailInfoFragment_ljq_trade.newInstance(
                        Integer.parseInt(gameInfoVo.getGameid()),
                        gamename,
                        1));
            }
        });
    }

    /**
     * Fetches the first page of four items for the discount strip and replaces that strip's
     * contents with the result.
     */
    private void get01GameList() {
        if (null == mViewModel) {
            return;
        }
        Map<String, String> map = new TreeMap<>();
        map.put("page", String.valueOf(1));
        map.put("pagecount", String.valueOf(4));
        map.put("list_type", "game_list");
        // The kw parameter is added only outside audit mode, so in audit mode the request carries
        // no keyword at all.
        if (!AppConfig.isAuditMode) {
            map.put("kw", "0.1");
        }
        // showSuccess runs in onBefore, onSuccess and onAfter, so whatever state it sets is
        // reapplied at each stage of the request; the same pattern repeats in getGameList,
        // getGameRankingList, getjx and gettopdata.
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
                // A null or empty list leaves the strip's earlier items untouched.
                if (null != data.getData() && data.getData().size() > 0) {
                    mAdapter_dis.clear();
                    mAdapter_dis.addAllData(data.getData());
                    mAdapter_dis.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Keyword search used by chips whose genre id is 0: up to 30 results for gameName in hot
     * order, filtered before they reach the hot adapter.
     */
    private void getGameList(String gameName) {
        if (null == mViewModel) {
            return;
        }
        Map<String, String> map = new TreeMap<>();
        map.put("page", String.valueOf(1));
        map.put("pagecount", String.valueOf(30));
        map.put("list_type", "game_list");
        map.put("kw", gameName);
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
            public void onSuccess(AopTradeGoodInfoListVo1 gameListVo) {
                showSuccess();
                if (null != gameListVo.getData() && gameListVo.getData().size() > 0) {
                    mAdapter_hot.clear();

                    List<AopTradeGoodInfoVo1> data = gameListVo.getData();

                    // leave out the excluded game ids
                    List<AopTradeGoodInfoVo1> data2 = new ArrayList<>();
                    // A filtered copy is built instead of removing from the response while
                    // iterating; for example five results with one of the listed ids show four
                    // rows.
                    for (AopTradeGoodInfoVo1 gameInfo :
                            data) {
                        if ("14792".equals(gameInfo.getGameid()) || "14364".equals(gameInfo.getGameid())) {
                        } else {
                            data2.add(gameInfo);
                        }
                    }
                    mAdapter_hot.addAllData(data2);
                    mAdapter_hot.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fills the three-column ranking grid, replacing its items only when the response has data;
     * the three arguments go to the view model unchanged.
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
            public void onSuccess(GameListVo gameListVo) {
                showSuccess();
                if (null != gameListVo.getData() && gameListVo.getData().size() > 0) {
                    mAdapter_ranking.clear();
                    mAdapter_ranking.addAllData(gameListVo.getData());
                    mAdapter_ranking.notifyDataSetChanged();

                }

            }
        });
    }

    // positive genre id: trade goods of that genre; negative: featured list; zero: keyword search
    private void getHotList(AopSelectVo vo) {
        if (vo.getGenre_id() > 0) {
            // The int id becomes the string genre_id parameter, for example 7 becomes "7".
            getTradeGoodList(vo.getGenre_id() + "");
        } else if (vo.getGenre_id() < 0) {
            getjx();
        } else {
            getGameList(vo.getSearch_word());
        }
    }

    /**
     * The parameter holds the genre id coming from getHotList and is sent under the genre_id key,
     * together with scene and a fixed first page of 30 items with multiple pictures.
     */
    private void getTradeGoodList(String game_id) {
        Map<String, String> param2 = new TreeMap<>();
        param2.clear();
        // scene and genre_id are added only when non-empty; scene is "normal" unless changed.
        if (!TextUtils.isEmpty(scene)) {
            param2.put("scene", scene);
        }
        if (!TextUtils.isEmpty(game_id)) {
            param2.put("genre_id", game_id);
        }
        param2.put("pic", "multiple");
        param2.put("page", "1");
        param2.put("pagecount", "30");
        if (null != mViewModel) {
            // Unlike the other loaders there is no onBefore override here; showSuccess runs only
            // on failure or success.
            mViewModel.getTradeGoodList1(param2, new HttpCallback<AopTradeGoodInfoListVo1>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                }

                @Override
                public void onFailure(String msg) {
                    // A failed request keeps the current hot items and shows a toast instead.
                    super.onFailure(msg);
                    showSuccess();
                    ToastUtils.show("请求数据失败!");
                }

                @Override
                public void onSuccess(AopTradeGoodInfoListVo1 tradeGoodListVo) {
                    showSuccess();
                    if (null != tradeGoodListVo.getData() && tradeGoodListVo.getData().size() > 0) {
                        mAdapter_hot.clear();


                        List<AopTradeGoodInfoVo1> data = tradeGoodListVo.getData();

                        List<AopTradeGoodInfoVo1> data2 = new ArrayList<>();
                        for (AopTradeGoodInfoVo1 gameInfo :
                                data) {
                            // Same two excluded ids as in getGameList and getjx, so those games
                            // stay hidden whichever endpoint filled the hot list.
                            if ("14792".equals(gameInfo.getGameid()) || "14364".equals(gameInfo.getGameid())) {
                            } else {
                                data2.add(gameInfo);
                            }
                        }
                        mAdapter_hot.addAllData(data2);


                        mAdapter_hot.notifyDataSetChanged();

                    }
                }
            });
        }
    }

    /**
     * Builds the genre chips from the navigation response: search-word entries first, each with
     * genre id 0, then genre entries with their real ids, all appended after the featured chip
     * that lazyLoad placed at index 0.
     */
    private void getTradeSearchPage() {
        if (null != mViewModel) {
            mViewModel.getGameHallList(new HttpCallback<NewGameNavigationListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                }

                @Override
                public void onSuccess(NewGameNavigationListVo data) {
                    genres = new ArrayList<AopSelectVo>();
                    // Chips are added only when the response exists, reports OK and has a data
                    // body; otherwise genre_list keeps just the featured chip and the selector
                    // stays empty.
                    if (null != data && data.isStateOK() && data.getData() != null) {
                        for (NewGameNavigationListVo.SearchListBean bo :
                                data.getData().getSearch_list()) {
                            AopSelectVo bo1 = new AopSelectVo();
                            bo1.setGenre_name(bo.getVisible_word());

                            bo1.setSearch_word(bo.getSearch_word());

                            bo1.setGenre_id(0);
                            bo1.setClick(false);
                            // Search entries lacking either a label or a search word are dropped,
                            // because a chip with id 0 needs a word for getGameList.
                            if (!bo1.getGenre_name().isEmpty() && !bo1.getSearch_word().isEmpty()) {
                                genres.add(bo1);
                            }
                        }

                        for (GameNavigationVo hh :
                                data.getData().getGenre_list()) {
                            AopSelectVo aa = new AopSelectVo();
                            aa.setGenre_name(hh.getGenre_name());
                            aa.setGenre_id(hh.getGenre_id());
                            aa.setClick(false);
                            genres.add(aa);
                        }

                        // Appended rather than replaced, so genre_list ends as featured chip,
                        // search chips, then genres; on the first load the adapter is still empty,
                        // so addAllData without a clear yields the same order and positions.
                        genre_list.addAll(genres);
                        mAdapter2.addAllData(genre_list);
                        mAdapter2.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Featured list used for negative genre ids: up to 30 hot-ordered games from getGameListJx,
     * filtered by the same two ids before filling the hot adapter.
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
            public void onSuccess(AopTradeGoodInfoListVo1 gameListVo) {
                showSuccess();
                if (null != gameListVo.getData() && gameListVo.getData().size() > 0) {
                    mAdapter_hot.clear();

                    List<AopTradeGoodInfoVo1> data = gameListVo.getData();

                    List<AopTradeGoodInfoVo1> data2 = new ArrayList<>();
                    for (AopTradeGoodInfoVo1 gameInfo :
                            data) {
                        if ("14792".equals(gameInfo.getGameid()) || "14364".equals(gameInfo.getGameid())) {
                        } else {
                            data2.add(gameInfo);
                        }
                    }
                    mAdapter_hot.addAllData(data2);
                    mAdapter_hot.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Backs the genre chips and owns their selection flags; it is null until lazyLoad creates it,
     * and both the chip click handler and getTradeSearchPage depend on that having happened.
     */
    ArrayList<AopSelectVo> genre_list = null;
    /**
     * Request code for the verification screen opened by the transaction record button.
     */
    private final int action_transaction_record = 1366;
    private int tab_id;
    /**
     * Sent as the scene parameter by getTradeGoodList.
     */
    private String scene = "normal";

    /**
     * Starts every request; genre_list is created and seeded before getTradeSearchPage and
     * getHotList because both use it. The seed is a selected featured chip with id -10, so
     * getHotList routes it to getjx and the hot list first shows featured games. The requests run
     * independently, so the order of these calls does not fix the order their callbacks fire in.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        initData();
        gettopdata();
        genre_list = new ArrayList<>();
        AopSelectVo genre_vo = new AopSelectVo();
        genre_vo.setGenre_name("精品游戏");
        genre_vo.setGenre_id(-10);
        genre_vo.setClick(true);
        genre_list.add(genre_vo);
        getTradeSearchPage();
        getHotList(genre_vo);
        get01GameList();
        getGameRankingList();
    }

    /**
     * Asks for five hot games and shows them as one GameListVo entry in mAdapter1.
     */
    private void gettopdata() {
        if (null == mViewModel) {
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
            public void onSuccess(GameListVo gameListVo) {
                showSuccess();

                if (null != gameListVo.getData() && gameListVo.getData().size() > 0) {
                    GameListVo gameListVo1 = new GameListVo();
                    List<GameInfoVo> data = gameListVo.getData();

                    // keep at most five games, skipping the excluded ids
                    List<GameInfoVo> data2 = new ArrayList<>();
                    for (GameInfoVo gameInfo :
                            data) {

                        // Four ids are skipped and the copy stops at five; since the request asked
                        // for only five, one excluded game among them leaves four shown, and the
                        // cap matters only if the server returns more.
                        if (gameInfo.getGameid() == 14792 || gameInfo.getGameid() == 14817 || gameInfo.getGameid() == 15025 || gameInfo.getGameid() == 15042) {

                        } else {
                            data2.add(gameInfo);
                            if (data2.size() >= 5) {
                                break;
                            }
                        }
                    }

                    gameListVo1.setData(data2);
                    mAdapter1.clear();
                    // addData adds a single item: the whole filtered list travels inside
                    // gameListVo1 to the top item holder.
                    mAdapter1.addData(gameListVo1);
                    mAdapter1.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * In audit mode the banner is hidden with no request; otherwise the ad list decides, showing
     * the banner when it has items and hiding it when empty.
     */
    private void initData() {
        if (null != mViewModel) {

            if (AppConfig.isAuditMode) {
                mBanner.setVisibility(View.GONE);
            } else {
                mViewModel.getAdSwiperList("184", new HttpCallback<AdSwiperListVo>() {
                    @Override
                    public void onSuccess(AdSwiperListVo data) {
                        if (null != data.getData() && data.getData().size() != 0) {
                            mBanner.setVisibility(View.VISIBLE);
                            ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
                            if (null != layoutParams) {
                                // banner keeps a 317:151 ratio of the screen width minus margins
                                layoutParams.height = ((ScreenUtils.getScreenWidth(_mActivity) - ScreenUtils.dp2px(_mActivity, 28)) * 151) / 317;
                                mBanner.setLayoutParams(layoutParams);
                            }
                            mBanner.setBannerStyle(1);
                            mBanner.setImageLoader(new ImageLoader() {
                                @Override
                                public void displayImage(Context context, Object path, ImageView imageView) {
                                    // The cast holds because setImages receives the AdSwiperBean
                                    // list itself rather than URLs, so each path handed to the
                                    // loader is a bean.
                                    AdSwiperListVo.AdSwiperBean bean = (AdSwiperListVo.AdSwiperBean) path;
                                    Glide.with(_mActivity)
                                            .asBitmap()
                                            .load(bean.getPic())
                                            .placeholder(R.mipmap.img_placeholder_v_1)
                                            .error(R.mipmap.img_placeholder_v_1)
                                            .transform(new RoundedCornersTransform2(_mActivity, 10))
                                            .into(imageView);
                                }
                            });

                            mBanner.setImages(data.getData());
                            mBanner.setBannerAnimation(Transformer.Default);
                            // Auto-plays with a delay of 2000 between pages once start is called.
                            mBanner.isAutoPlay(true);
                            mBanner.setDelayTime(2000);
                            mBanner.setIndicatorGravity(6);
                            mBanner.setOnBannerListener(position -> {
                                // position indexes the same data.getData() list given to
                                // setImages, so the clicked page maps to its own bean's page type
                                // and param for AppJumpHelper.
                                AdSwiperListVo.AdSwiperBean adSwiperBean = data.getData().get(position);
                                if (null != adSwiperBean && null != _mActivity) {
                                    AppBaseJumpInfoBean appBaseJumpInfoBean = new AppBaseJumpInfoBean(adSwiperBean.getPage_type(), adSwiperBean.getParam());
                                    new AppJumpHelper(_mActivity).jump(appBaseJumpInfoBean);
                                }

                            });
                            mBanner.start();
                        } else {
                            mBanner.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Clears the refresh indicator when it is active; the null check covers a call before
     * bindViews has set the field.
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
