/*
 * Shows a main card screen made of an auto-playing image banner, a horizontal row of hot games and
 * a vertical list of new games. initView binds the three views and their adapters before any data
 * exists. lazyLoad later calls initData, which sends three independent view-model requests whose
 * callbacks fill the banner and the two adapters. The banner hides itself when its list comes back
 * empty, while either game list keeps its previous items on an empty reply. Tapping a game in
 * either list opens AopGameDetailInfoFragment_ljq with that game's id.
 */
package com.quavizo.app.aprajna.view.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.aprajna.data.AopGameListVo;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopMainCard2DisItemHolder_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopMainCard2NewItemHolder_ljq;
import com.quavizo.app.aprajna.view.main.model.AopMainGetAccountViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.AppJumpHelper;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.user.AdSwiperListVo;
import com.branelix.games.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import http.HttpCallback;
import transform.RoundedCornersTransform2;
import utils.ScreenUtils;

public class AopMainCardFragment_ljq extends BaseFragment<AopMainGetAccountViewModel> {

    /**
     * recycler_dis holds the horizontal hot-game row and recycler_new the vertical new-game list;
     * both are found in bindViews.
     */
    private RecyclerView recycler_dis, recycler_new;
    /**
     * mAdapter1 feeds recycler_dis and mAdapter2 feeds recycler_new; initData's callbacks replace
     * their contents.
     */
    private MultiTypeAdapter mAdapter1, mAdapter2;

    /**
     * The bundle is set but left empty, so the fragment takes no arguments.
     */
    public static AopMainCardFragment_ljq newInstance() {
        AopMainCardFragment_ljq mainCardFragment = new AopMainCardFragment_ljq();
        Bundle bundle = new Bundle();

        mainCardFragment.setArguments(bundle);
        return mainCardFragment;
    }

    @Override
    public int getContentResId() {
        return R.id.layout_content_view;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_main_card;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    /**
     * bindViews must run here, before lazyLoad, because initData's callbacks write into mBanner
     * and both adapters; showSuccess shows the content view at once, without waiting for any
     * request.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindViews();
        showSuccess();
    }

    /**
     * Network loading is deferred to lazyLoad, so the requests go out from here rather than when
     * the view is created.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        initData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
    }

    /**
     * The banner is configured and started inside the ad-list callback in initData; until then it
     * is only bound.
     */
    private Banner mBanner;

    private void bindViews() {

        mBanner = findViewById(R.id.aop_layout_top_b);
        recycler_dis = findViewById(R.id.gl_recycler_rm);
        recycler_new = findViewById(R.id.rv_banner_c);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(_mActivity);
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycler_dis.setLayoutManager(mLinearLayoutManager);
        // Each adapter binds only AopGameInfoVo to a holder, and the fragment is also stored on
        // the adapter under the loading_layout2 and loading_layout3 tag keys.
        mAdapter1 = new MultiTypeAdapter.Builder<>()
                .bind(AopGameInfoVo.class, new AopMainCard2DisItemHolder_ljq(_mActivity))
                .build()
                .setTag(R.id.loading_layout2, this)
                .setTag(R.id.loading_layout3, this);

        recycler_dis.setAdapter(mAdapter1);
        // Both lists handle clicks the same way: the instanceof check guards the cast, and the
        // detail fragment gets the game id with the arguments 1 and 2.
        mAdapter1.setOnItemClickListener((view, position, data) -> {
            if (data instanceof AopGameInfoVo) {
                GameInfoVo gameInfoVo = (AopGameInfoVo) data;
                _mActivity.start(AopGameDetailInfoFragment_ljq.newInstance(gameInfoVo.getGameid(), 1, 2));
            }
        });

        //创建默认的线性LayoutManager
        LinearLayoutManager mLinearLayoutManager2 = new LinearLayoutManager(_mActivity);
        mLinearLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        recycler_new.setLayoutManager(mLinearLayoutManager2);
        mAdapter2 = new MultiTypeAdapter.Builder<>()
                .bind(AopGameInfoVo.class, new AopMainCard2NewItemHolder_ljq(_mActivity))
                .build()
                .setTag(R.id.loading_layout2, this)
                .setTag(R.id.loading_layout3, this);

        recycler_new.setAdapter(mAdapter2);
        mAdapter2.setOnItemClickListener((view, position, data) -> {
            if (data instanceof AopGameInfoVo) {
                AopGameInfoVo gameInfoVo = (AopGameInfoVo) data;
                _mActivity.start(AopGameDetailInfoFragment_ljq.newInstance(gameInfoVo.getGameid(), 1, 2));
            }
        });
    }

    /**
     * The three requests are sent independently, and each callback touches only its own view, so
     * their replies may arrive in any order; a null mViewModel skips all of them.
     */
    private void initData() {

        //banner
        if (mViewModel != null) {
            mViewModel.getAdSwiperList("186", new HttpCallback<AdSwiperListVo>() {
                @Override
                public void onSuccess(final AdSwiperListVo adSwiperListVo) {
                    // A null or empty ad list hides the banner and returns before any setup, so
                    // the banner is never started in that case.
                    if (adSwiperListVo.getData() == null || adSwiperListVo.getData().size() == 0) {
                        mBanner.setVisibility(View.GONE);
                        return;
                    }

                    mBanner.setVisibility(View.VISIBLE);

                    // Worked example: a 1080 px wide screen at density 3 gives paddingValue 84, bw
                    // 996 and bh = 996 * 151 / 317 = 474 after integer division, keeping a 317:151
                    // width-to-height ratio.
                    ViewGroup.LayoutParams bannerLayoutParams = mBanner.getLayoutParams();
                    if (bannerLayoutParams != null) {
                        //屏幕宽度
                        int ss = ScreenUtils.getScreenWidth(_mActivity);
                        //page间隔
                        int paddingValue = ScreenUtils.dp2px(_mActivity, 28f);
                        //banner宽度
                        int bw = ss - paddingValue;
                        //banner高度
                        int bh = bw * 151 / 317;
                        bannerLayoutParams.height = bh;
                        mBanner.setLayoutParams(bannerLayoutParams);
                    }

                    mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                    // The loader receives each element passed to setImages as path, which is why
                    // the cast to AdSwiperBean holds; Glide loads its pic with the same
                    // placeholder for loading and error and rounds the corners.
                    mBanner.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            AdSwiperListVo.AdSwiperBean bean = (AdSwiperListVo.AdSwiperBean) path;
                            Glide.with(_mActivity)
                                    .asBitmap()
                                    .load(bean.getPic())
                                    .placeholder(R.mipmap.img_placeholder_v_load)
                                    .error(R.mipmap.img_placeholder_v_load)
                                    .transform(new RoundedCornersTransform2(_mActivity, 10))
                                    .into(imageView);
                        }
                    });
                    mBanner.setImages(adSwiperListVo.getData());
                    mBanner.setBannerAnimation(Transformer.Default);
                    // Autoplay advances one page every 2000 ms.
                    mBanner.isAutoPlay(true);
                    mBanner.setDelayTime(2000);
                    mBanner.setIndicatorGravity(BannerConfig.CENTER);
                    // position indexes the same list given to setImages, so the clicked bean is
                    // read from it directly. Its page_type and param become the jump target
                    // handled by AppJumpHelper, and a null bean or a null activity ends the click
                    // with no jump.
                    mBanner.setOnBannerListener(position -> {
                        AdSwiperListVo.AdSwiperBean adSwiperBean = adSwiperListVo.getData().get(position);
                        if (adSwiperBean == null || _mActivity == null) {
                            return;
                        }
                        AppBaseJumpInfoBean infoBean = new AppBaseJumpInfoBean(adSwiperBean.getPage_type(), adSwiperBean.getParam());
                        new AppJumpHelper(_mActivity).jump(infoBean);
                    });
                    mBanner.start();
                }
            });
        }

        //热玩推荐
        if (mViewModel != null) {
            // TreeMap keeps the parameters sorted by key; this request asks for the first page of
            // 12 games ordered by hot.
            Map<String, String> params = new TreeMap<>();
            params.put("order", "hot");
            params.put("page", String.valueOf(1));
            params.put("pagecount", String.valueOf(12));
            params.put("list_type", "game_list");
            params.put("kw", "0.1");
            params.put("need_list", "1");
            mViewModel.getGameCardList(params, new HttpCallback<AopGameListVo>() {
                @Override
                public void onSuccess(AopGameListVo data) {
                    // Clearing happens only inside this check, so a null or empty reply leaves the
                    // row unchanged.
                    if (data.getData() != null && data.getData().size() > 0) {
                        mAdapter1.clear();
                        List<AopGameInfoVo> c = data.getData();
                        List<AopGameInfoVo> c2 = new ArrayList<>();

                        for (GameInfoVo _g : c) {
                            // Games with ids 14792 and 15042 are dropped; a reply of 12 games
                            // containing both leaves 10 in the row.
                            if (_g.getGameid() != 14792 && _g.getGameid() != 15042) {
                                c2.add((AopGameInfoVo) _g);
                            }
                        }
                        mAdapter1.addAllData(c2);
                        mAdapter1.notifyDataSetChanged();
                    }
                }
            });
        }

        //开服新游
        if (mViewModel != null) {
            // Same request shape as the hot row, but ordered by new and without the kw parameter.
            Map<String, String> params = new TreeMap<>();
            params.put("order", "new");
            params.put("page", String.valueOf(1));
            params.put("pagecount", String.valueOf(12));
            params.put("list_type", "game_list");
            params.put("need_list", "1");

            mViewModel.getGameCardList(params, new HttpCallback<AopGameListVo>() {
                @Override
                public void onSuccess(AopGameListVo data) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        mAdapter2.clear();
                        List<AopGameInfoVo> c = data.getData();
                        List<AopGameInfoVo> c2 = new ArrayList<>();
                        for (GameInfoVo _g : c) {
                            // Game id 15464 is dropped from the new-game list before it is shown.
                            if (_g.getGameid() != 15464) {
                                c2.add((AopGameInfoVo) _g);
                            }
                        }

                        mAdapter2.addAllData(c2);
                        mAdapter2.notifyDataSetChanged();
                    }
                }
            });


        }

    }
}
