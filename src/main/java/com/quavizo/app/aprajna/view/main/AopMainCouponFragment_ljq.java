/*
 * Shows a coupon screen made of three lists. A pageable, refreshable vertical list shows coupon
 * entries, a block shows recommended games, and a horizontal strip shows genres. initView binds
 * the views and adapters. lazyLoad then asks the view model for the recommended games, the genres
 * and the first coupon page. The shared fields page, gid and listCall decide what getCouponList
 * requests and whether its reply is applied. Genre taps and pull-to-refresh restart paging at page
 * 1, and tapping a coupon opens that game's detail screen.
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
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.aprajna.data.AopGameListVo;
import com.quavizo.app.aprajna.data.AopSelectVo;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopCoupon1topItemHolder_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopMainCoupon1GenreHolder_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopMainCoupon1ListItemHolder_ljq;
import com.quavizo.app.aprajna.view.main.model.AopMainGetAccountViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameNavigationVo;
import com.quavizo.app.core.data.model.mainpage.navigation.NewGameNavigationListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.branelix.games.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import network.OnBaseCallback;
import holder.EmptyDataHolder;
import utils.ToastUtils;

/**
 * The generic parameter types mViewModel as AopMainGetAccountViewModel, and every request below
 * goes through it; each loader does nothing while it is null.
 */
public class AopMainCouponFragment_ljq extends BaseFragment<AopMainGetAccountViewModel> {
    /**
     * mAdapter_hot feeds the coupon list recycler_hot, mAdapter1 feeds the recommended block and
     * mAdapter2 feeds the genre strip.
     */
    private MultiTypeAdapter mAdapter_hot,mAdapter1,mAdapter2;
    private RecyclerView mRecyclerView,mRecyclerView2;
    private XRecyclerView recycler_hot;
    private AppBarLayout appBarLayout;
    private int tab_id;
    /**
     * Created in lazyLoad, so the genre tap handler and the genre loader depend on lazyLoad having
     * run; the genre adapter is refilled from this same list on every tap.
     */
    ArrayList<AopSelectVo> genre_list = null;
    /**
     * Null means no genre filter is sent; otherwise it holds a genre id as a decimal string, taken
     * from the first matching genre or from the tapped one.
     */
    String gid = null;
    /**
     * A 1-based page number, reset to 1 by refresh and genre taps and raised by one on load-more.
     */
    int page = 1;
    // Counts the coupon list requests; only the reply to the latest one is shown.
    int listCall = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_main_coupon_ljq;
    }

    @Override
    public int getContentResId() {
        return R.id.contentView;
    }

    public static AopMainCouponFragment_ljq newInstance(){
        Bundle args = new Bundle();
        AopMainCouponFragment_ljq fragment = new AopMainCouponFragment_ljq();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        bindViews();
        // Marks the content as shown at once, before any data arrives.
        showSuccess();
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        initData();
        genre_list =new ArrayList<>();
        getTradeSearchPage();
        getCouponList();
    }

    private void bindViews() {
        recycler_hot = findViewById(R.id.recycler_hot);
        appBarLayout = findViewById(R.id.appBarLayout);
        View backTop = findViewById(R.id.float_back_top);
        // Scrolls the coupon list to its top and expands the app bar without animation.
        backTop.setOnClickListener(view -> {
            recycler_hot.scrollToPosition(0);
            appBarLayout.setExpanded(true,false);
        });
        LinearLayoutManager linearLayoutManager_hot = new LinearLayoutManager(_mActivity);
        linearLayoutManager_hot.setOrientation(RecyclerView.VERTICAL);
        recycler_hot.setLayoutManager(linearLayoutManager_hot);


        // Coupon rows and the EmptyDataVo placeholder share this adapter; the placeholder is added
        // only when a first page comes back without data.
        mAdapter_hot = new MultiTypeAdapter.Builder<>()
                .bind(AopCouponInfoVo.class, new AopMainCoupon1ListItemHolder_ljq(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);

        recycler_hot.setAdapter(mAdapter_hot);

        //固定推荐
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView2 = findViewById(R.id.recyclerview2);

        // The recommended list scrolls vertically, while the genre strip set up below scrolls
        // horizontally.
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter1 = new MultiTypeAdapter.Builder<>()
                .bind(AopGameListVo.class, new AopCoupon1topItemHolder_ljq(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);

        mRecyclerView.setAdapter(mAdapter1);


        mRecyclerView2.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(_mActivity);
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        linearLayoutManager2.setSmoothScrollbarEnabled(true);
        mRecyclerView2.setLayoutManager(linearLayoutManager2);


        mAdapter2 = new MultiTypeAdapter.Builder<>()
                .bind(AopSelectVo.class, new AopMainCoupon1GenreHolder_ljq(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);
                mRecyclerView2.setAdapter(mAdapter2);
        // Clears every selection flag, marks the tapped genre and rebuilds the strip from
        // genre_list, so exactly one genre is highlighted. The position works as an index into
        // genre_list because the strip is filled only from that list.
        mAdapter2.setOnItemClickListener((view, position, itemInfo) -> {
            if (itemInfo instanceof AopSelectVo) {
                for(int i = 0;i< genre_list.size(); i++)
                {
                    genre_list.get(i).setClick(false);
                }
                genre_list.get(position).setClick(true);
                mAdapter2.clear();
                mAdapter2.addAllData(genre_list);
                mAdapter2.notifyDataSetChanged();
                // Restarts paging under the new genre: tapping a genre with id 7 sets gid to "7",
                // and the next request sends genre_id=7 and page=1.
                page =1;
                gid = ((AopSelectVo) itemInfo).getGenre_id() + "";

                getCouponList();
            }

        });


        recycler_hot.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getCouponList();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page, so after page 1 it requests page 2, still with
                // pagecount 12 and the current gid.
                if (page < 0) {
                    return;
                }
                page += 1;
                getCouponList();
            }
        });
        mAdapter_hot.setOnItemClickListener((view, position, itemInfo) -> {
            if (itemInfo instanceof AopCouponInfoVo) {
                AopCouponInfoVo vo = (AopCouponInfoVo) itemInfo;
                // The game id string goes through Integer.parseInt, which throws
                // NumberFormatException if it is not numeric; the two trailing arguments are fixed
                // at 1.
                _mActivity.start(AopGameDetailInfoFragment_ljq.newInstance(Integer.parseInt(vo.getGameid()), 1,1));
            }
        });



    }

    private void initData() {
        getCoupon648();
    }

    private void getCoupon648() {

        if (mViewModel == null) return;

        Map<String, String> params = new TreeMap<>();
        // Always asks for the first page of 15 recommended games, with no paging afterwards.
        params.put("page", String.valueOf(1));
        params.put("pagecount", String.valueOf(15));
        mViewModel.getCoupon648(params, new OnBaseCallback<AopGameListVo>() {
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

            @Override
            public void onSuccess(AopGameListVo data) {
                showSuccess();
                // An empty or missing list leaves whatever the recommended block already shows.
                if (data.getData() != null && data.getData().size() > 0) {

                    AopGameListVo recommendGames = new AopGameListVo();
                    List<AopGameInfoVo> listVo =data.getData() ;
                    //固定推荐剔除指定手游
                    List<GameInfoVo> listVo2 = new ArrayList<>();
                    // Keeps every entry except the seven listed game ids.
                    for (AopGameInfoVo vo : listVo){
                        if (vo.getGameid() != 14792
                                && vo.getGameid() != 14817
                                && vo.getGameid() != 14447
                                && vo.getGameid() != 15042
                                && vo.getGameid() != 14795
                                && vo.getGameid() != 15140 && vo.getGameid() != 15464){
                            listVo2.add(vo);
                        }
                    }
                    // The survivors are wrapped in one AopGameListVo, so mAdapter1 holds a single
                    // item that AopCoupon1topItemHolder_ljq renders. If every entry was dropped,
                    // that item still goes in with an empty list.
                    recommendGames.setData(listVo2);

                    mAdapter1.clear();
                    mAdapter1.addData(recommendGames);
                    mAdapter1.notifyDataSetChanged();
                }
            }
        });
    }

    private void getCouponList() {

        if (mViewModel == null) return;

        Map<String, String> params = new TreeMap<>();
        // Every call takes a new number, including load-more calls, so a reply is applied only if
        // no later coupon request has started since.
        final int call = ++listCall;
        params.put("page", String.valueOf(page));
        // Coupon pages hold 12 entries.
        params.put("pagecount", String.valueOf(12));
        if(null != gid) {
            params.put("genre_id", gid);
        }
        mViewModel.getCouponList(params, new OnBaseCallback<AopCouponListVo>() {
            @Override
            public void onBefore() {
                super.onBefore();
                showSuccess();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                showSuccess();
                // Stops both the refresh and the load-more indicators whatever the outcome,
                // including stale or failed replies.
                if (null != recycler_hot) {
                    recycler_hot.loadMoreComplete();
                    recycler_hot.refreshComplete();
                }
            }

            @Override
            public void onSuccess(AopCouponListVo data) {
                showSuccess();
                // A refresh or genre tap since this request makes its reply stale.
                if (call != listCall) {
                    return;
                }
                if (data.isStateOK()) {
                    if (data.getData() != null) {
                        // Page 1 replaces the list, while later pages append to it.
                        if (page == 1) {
                            mAdapter_hot.clear();
                        }
                        mAdapter_hot.addAllData(data.getData());
                        mAdapter_hot.notifyDataSetChanged();


                    } else {
                        // A reply without data shows the placeholder only on page 1, and on any
                        // page marks the list as having no more pages.
                        if (page == 1) {
                            mAdapter_hot.clear();
                            mAdapter_hot.addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                        }
                        recycler_hot.setNoMore(true);
                        mAdapter_hot.notifyDataSetChanged();
                    }
                } else {
                    // On a failed state the server message is shown as a toast and the list is
                    // left as it was.
                    ToastUtils.show(_mActivity, data.getMsg());
                }
            }
        });
    }
    /**
     * Rebuilt from scratch on each successful genre reply; it holds only the genres that matched
     * the pattern.
     */
    ArrayList<AopSelectVo> genres;
    private void getTradeSearchPage() {
        if (null != mViewModel) {
            mViewModel.getGameHallList(new OnBaseCallback<NewGameNavigationListVo>() {

                @Override
                public void onAfter() {
                    super.onAfter();
                }

                @Override
                public void onSuccess(NewGameNavigationListVo data) {
                    genres = new ArrayList<>();
                    if (data != null && data.isStateOK() && data.getData() != null) {
                        List<GameNavigationVo> lst = data.getData().getGenre_list();
                        for (GameNavigationVo o : lst) {
                            // find() keeps a genre when its name contains any alternative of this
                            // pattern anywhere, for example a name containing "SLG" or "GM". The
                            // pattern is compiled again for each genre.
                            Pattern newPattern = Pattern.compile("GM|\u4f20\u5947|\u5361\u724c|\u56de\u5408|\u6b66\u4fa0|\u52a8\u6f2b|\u517b\u6210|\u5373\u65f6|\u519b\u4e8b|\u683c\u6597|\u7b56\u7565|SLG|\u4f53\u80b2");
                            AopSelectVo aopSelectVo = new AopSelectVo();
                            aopSelectVo.setGenre_name(o.getGenre_name());
                            aopSelectVo.setGenre_id(o.getGenre_id());
                            aopSelectVo.setClick(false);
                            Matcher m2 = newPattern.matcher(o.getGenre_name());
                            boolean bool2 = m2.find();
                            if(bool2){
                                genres.add(aopSelectVo);
                            }
                        }
                        // The first kept genre starts out selected, and its id becomes gid, so
                        // later coupon requests filter by it until another genre is tapped.
                        if(genres.size() > 0) {
                            genres.get(0).setClick(true);
                            gid = genres.get(0).getGenre_id()+"";
                        }
                        // genre_list is appended to rather than replaced, and it is the list the
                        // tap handler indexes into.
                        genre_list.addAll(genres);
                        mAdapter2.addAllData(genre_list);
                        mAdapter2.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
