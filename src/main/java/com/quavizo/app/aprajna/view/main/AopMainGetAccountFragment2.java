/*
 * Builds a tab that promotes games offering accounts, worded as renting or claiming by
 * AppConfig.isRentMode. Its scrolling list, recycler_hot, carries a header that holds a one-item
 * carousel list and a three-row ranking grid, followed by rows that mix carousel games with newly
 * listed games. lazyLoad starts two requests: the home-page data, whose carousel games fill the
 * header and listVo's title list and whose callback then asks for three pages of new games; and
 * the ranking list for the grid. Each page response appends to mlist_data and listVo's data list
 * and rebuilds the whole main list, so those two fields are state shared across callbacks.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.AppConfig;
import com.quavizo.app.R;
import com.quavizo.app.aprajna.data.AopGetAcc2ListVo;
import com.quavizo.app.aprajna.data.AopSelectVo;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoListVo1;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoVo1;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAcc2HotItemHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAcc2ListItemHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAcc2ListTopItemHolder;
import com.quavizo.app.aprajna.view.main.model.AopMainGetAccountViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.game.new0809.MainCommonDataVo;
import com.quavizo.app.core.data.model.game.new0809.item.LunboGameDataBeanVo;
import http.HttpCallback;
import utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AopMainGetAccountFragment2 extends BaseFragment<AopMainGetAccountViewModel>{
    private LinearLayoutCompat lin_2;
    private TextView lin2_tv_description;
    private TextView mTvMoreTitle;
    private XRecyclerView recycler_hot;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView mRecyclerView;
    private MultiTypeAdapter mAdapter1;

    private RecyclerView recycler_getacc;
    private MultiTypeAdapter mAdapter_ranking;
    private MultiTypeAdapter mAdapter_hot;
    /**
     * Holds the carousel games picked in gettopdata as its title list and every new-game item
     * received so far as its data list; getNewGameList reads both when interleaving rows.
     */
    AopGetAcc2ListVo listVo = new AopGetAcc2ListVo();

    private int tab_id;

    ArrayList<AopSelectVo> genres;
    /**
     * Rebuilt in lazyLoad with one preselected default entry.
     */
    ArrayList<AopSelectVo> genre_list = null;
    /**
     * Receives exactly the items that are also added to listVo's data list; its size bounds the
     * interleaving loop, which reads from that data list.
     */
    List<AopTradeGoodInfoVo1> mlist_data = new ArrayList<>();

    GameListVo mInfo = new GameListVo();
    /**
     * Creates the fragment with an empty argument Bundle; nothing is read back from it in this
     * class.
     */
    public static AopMainGetAccountFragment2 newInstance() {
        AopMainGetAccountFragment2 fragment = new AopMainGetAccountFragment2();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentResId() {
        return R.id.lin_include2;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.poffline_layout_tab1;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Creates every adapter that the request callbacks later fill; showSuccess follows at
        // once, so content is shown before any data arrives.
        bindViews();
        showSuccess();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // Home-page data is requested first, and its callback in turn requests the new-game pages;
        // then a default genre entry is built, then the ranking grid is requested.
        initData();
        gettopdata();
        genre_list = new ArrayList<>();
        AopSelectVo histogram = new AopSelectVo();
        histogram.setGenre_name("精品游戏");
        // The default entry uses genre id -10, is marked clicked, and is the only entry in
        // genre_list.
        histogram.setGenre_id(-10);
        histogram.setClick(true);
        genre_list.add(histogram);
        getHotList(histogram);
        getGameRankingList();

    }

    private void getHotList(AopSelectVo item) {
        int genre_id = item.getGenre_id();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();

    }

    private void bindViews() {
        recycler_hot = findViewById(R.id.recycler_hot);
        // Pull-to-refresh only ends the refresh indicator and fetches nothing again; load-more is
        // switched off just below.
        recycler_hot.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                recycler_hot.refreshComplete();
            }

            @Override
            public void onLoadMore() {

            }
        });
        recycler_hot.setLoadingMoreEnabled(false);
        // Opens the account list screen only when checkAuditLogin returns true.
        findViewById(R.id.lin_my_account).setOnClickListener(view -> {
            if(checkAuditLogin()){
                AopMyAccountFragment mAopMyAccountFragment = new AopMyAccountFragment();
                _mActivity.start(mAopMyAccountFragment);
            }

        });

        // Inflated without a parent, so the root's layout params are dropped and are set by hand
        // to full width; as a header of recycler_hot it scrolls with the list and contains
        // mRecyclerView and recycler_getacc.
        View rcyview = LayoutInflater.from(_mActivity).inflate(R.layout.poffline_get_acc2_head_layout,null,false);
        rcyview.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        TextView lin3_tv_description = rcyview.findViewById(R.id.lin3_tv_description);
        recycler_hot.addHeaderView(rcyview);
        lin_2 = findViewById(R.id.lin_2);
        lin2_tv_description = findViewById(R.id.lin2_tv_description);
        mTvMoreTitle = findViewById(R.id.mTvMoreTitle);
        mRecyclerView = rcyview.findViewById(R.id.mRecyclerView);
        recycler_getacc = rcyview.findViewById(R.id.recycler_getacc);
        // Titles and header text switch between rent and claim wording; AopMyAccountFragment picks
        // its title by the same flag.
        if(AppConfig.isRentMode){
            lin2_tv_description.setText("好游租号");
            mTvMoreTitle.setText("我的租号");
            lin3_tv_description.setText("热游租号～");
        }else{
            lin2_tv_description.setText("好游领号");
            mTvMoreTitle.setText("我的领号");
            lin3_tv_description.setText("热游领号～");
        }
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);//设置为纵向线性布局
        mRecyclerView.setLayoutManager(manager);//设置管理器
        // Binds only the carousel bean type; gettopdata puts exactly one item here, the first
        // carousel game.
        mAdapter1 = new MultiTypeAdapter.Builder<>()
                .bind(LunboGameDataBeanVo.DataBean.class, new AopMainGetAcc2ListTopItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);

        mRecyclerView.setAdapter(mAdapter1);//设置适配器
        mAdapter1.setOnItemClickListener((view, position, data) -> {
            // Carousel beans pass this check because gettopdata adds them to a List<GameInfoVo>;
            // the click opens that game's detail page.
            if (data instanceof GameInfoVo) {
                GameInfoVo item = (GameInfoVo) data;

                _mActivity.start(AopGameDetailInfoFragment.newInstance(item.getGameid(), 1));

            }
        });
        // Three spans with horizontal orientation give three rows that scroll sideways.
        recycler_getacc.setLayoutManager(new GridLayoutManager(_mActivity, 3, GridLayoutManager.HORIZONTAL, false));
        mAdapter_ranking = new MultiTypeAdapter.Builder<>()
                .bind(GameInfoVo.class, new AopMainGetAcc2HotItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);

        recycler_getacc.setAdapter(mAdapter_ranking);//设置适配器
        mAdapter_ranking.setOnItemClickListener((view, position, data) -> {
            if (data instanceof GameInfoVo) {
                GameInfoVo item = (GameInfoVo) data;

                _mActivity.start(AopGameDetailInfoFragment.newInstance(item.getGameid(), 1));

            }
        });
        LinearLayoutManager manager_hot = new LinearLayoutManager(_mActivity);
        manager_hot.setOrientation(LinearLayoutManager.VERTICAL);//设置为纵向线性布局
        recycler_hot.setLayoutManager(manager_hot);//设置管理器
        // Holds two row types: carousel games inserted by getNewGameList and new-game items of
        // type AopTradeGoodInfoVo1.
        mAdapter_hot = new MultiTypeAdapter.Builder<>()
                .bind(LunboGameDataBeanVo.DataBean.class, new AopMainGetAcc2ListTopItemHolder(_mActivity))
                .bind(AopTradeGoodInfoVo1.class, new AopMainGetAcc2ListItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);

        recycler_hot.setAdapter(mAdapter_hot);//设置适配器
        mAdapter_hot.setOnItemClickListener((view, position, data) -> {
            if (data instanceof GameInfoVo) {
                GameInfoVo item = (GameInfoVo) data;
                _mActivity.start(AopGameDetailInfoFragment.newInstance(item.getGameid(), 1));
            }
            if (data instanceof AopTradeGoodInfoVo1) {
                AopTradeGoodInfoVo1 item = (AopTradeGoodInfoVo1) data;
                // This item's game id is a string; Integer.parseInt throws NumberFormatException
                // when it is not a plain integer.
                _mActivity.start(AopGameDetailInfoFragment.newInstance(Integer.parseInt(item.getGameid()), 1));
            }
        });

    }

    private void initData() {

    }

    private void gettopdata() {
        // Without a view model nothing is requested, and because the new-game pages are only
        // requested from this callback, the main list stays empty as well.
        if (mViewModel == null) {
            return;
        }
        mViewModel.getJxHomePageData(new HttpCallback<MainCommonDataVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after the request whatever its outcome, so showSuccess is called even when
                // the request fails.
                showSuccess();
            }

            @Override
            public void onSuccess(MainCommonDataVo data) {
                // A null or not-OK response returns before getNewGameList is called, leaving the
                // main list without rows.
                if (data == null) {
                    return;
                }
                if (!data.isStateOK()) {
                    ToastUtils.show(data.getMsg());
                    return;
                }
                MainCommonDataVo.DataBean home = data.data;
                if (home != null) {

                    List<String> moduleList = home.module;
                    List<String> apiModuleList = home.getApiModule();

                    List<GameInfoVo> mlunbo1 = new ArrayList<>();
                    // An empty item map skips carousel extraction but still requests the new-game
                    // pages below.
                    if (data.data.data == null || data.data.data.isEmpty()) {
                    } else {
                        // Walks apiModuleList and reads moduleList at the same index, so both
                        // lists must line up and moduleList must be at least as long.
                        int size = apiModuleList.size();
                        for (int i = 0; i < size; i++) {
                            String moduleId = moduleList.get(i);
                            String apiModule = apiModuleList.get(i);
                            // Only jx_gamelunbo modules contribute; every entry of each such
                            // module is appended in order, so several carousel modules are
                            // concatenated.
                            if ("jx_gamelunbo".equals(apiModule)) {
                                LunboGameDataBeanVo mLunboGameDataBeanVo = home.getItemData(LunboGameDataBeanVo.class, moduleId);
                                List<LunboGameDataBeanVo.DataBean> data1 = mLunboGameDataBeanVo.data;
                                for (LunboGameDataBeanVo.DataBean bb : data1) {
                                    mlunbo1.add(bb);
                                }
                            }
                        }

                    }

                    // The three pages are requested independently and each response appends its
                    // items, so rows follow the order in which responses arrive.
                    getNewGameList(1);
                    getNewGameList(2);
                    getNewGameList(3);

                    if (mlunbo1.size() > 0) {


                        List<GameInfoVo> mlist = new ArrayList<>();
                        // The title list takes the carousel games between the first and the last:
                        // with 5 games it gets indices 1, 2 and 3; with exactly 2 the loop runs
                        // zero times and an empty list is set; with 1 it is left unset.
                        if(mlunbo1.size() >= 2){
                            for (int j = 1; j < mlunbo1.size() - 1; j++) {
                                mlist.add(mlunbo1.get(j));
                            }
                            listVo.setTitlist(mlist);
                        }



                        // Only the first carousel game is shown in the header list, replacing any
                        // earlier one.
                        mAdapter1.clear();
                        mAdapter1.addData(mlunbo1.get(0));
                        mAdapter1.notifyDataSetChanged();
                    }


                }
            }
        });

    }

    private void getGameRankingList() {

        if (mViewModel == null) {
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
                // A null or empty list keeps the grid's current rows; a non-empty one replaces
                // them all.
                if (data.getData() != null && data.getData().size() > 0) {

                    List<GameInfoVo> datas = data.getData();

                    mAdapter_ranking.clear();
                    mAdapter_ranking.addAllData(datas);

                    mAdapter_ranking.notifyDataSetChanged();
                }

            }

        });
    }

    private void getNewGameList(int page) {

        if (mViewModel == null) {
            return;
        }
        // TreeMap keeps the parameters sorted by key: list_type, order, page, pagecount.
        Map<String, String> params = new TreeMap<>();
        params.put("page", String.valueOf(page));
        // Each page request asks for up to 30 items.
        params.put("pagecount", String.valueOf(30));
        params.put("list_type", "game_list");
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

                // Each non-empty page is appended to both mlist_data and listVo's data list before
                // the whole list is rebuilt from the start.
                if (data.getData() != null && data.getData().size() > 0) {
                    mlist_data.addAll(data.getData());

                    listVo.getDatalist().addAll(data.getData());
                    // The list is rebuilt as soon as any items have arrived.
                    if(listVo.getDatalist().size() > 0){
                        // Clearing first lets every response redraw all rows gathered so far,
                        // instead of appending only its own page.
                        mAdapter_hot.clear();
                        // 每5条数据前插入一条轮播游戏
                        int m= 0;
                        // Example: with 2 title games and 12 items, rows are T0, items 0 to 4, T1,
                        // items 5 to 9, then items 10 and 11 with no title before them, because at
                        // j = 10 m is already 2 and exceeds the last title index 1.
                        for (int j =0;j < mlist_data.size();j++){
                            if(j%5 == 0 && m <= listVo.getTitlist().size() -1){
                                mAdapter_hot.addData(listVo.getTitlist().get(m));
                                m++;
                            }
                            mAdapter_hot.addData(listVo.getDatalist().get(j));

                        }
                        mAdapter_hot.notifyDataSetChanged();
                    }
                }

            }

        });
    }
}
