/*
 * Builds a home tab with an ad banner and two game lists, each leading to a game's detail page.
 * lazyLoad runs initData, which sends three independent requests. The banner is filled from the ad
 * list, the horizontal strip from page 1 ordered by "hot", and the vertical list from page 1
 * ordered by "new". Each response fills only its own view, and no state is shared between them.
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
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.aprajna.data.AopGameListVo;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.main.holder.AopMainCard2DisItemHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainCard2NewItemHolder;
import com.quavizo.app.aprajna.view.main.model.AopMainGetAccountViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.AppJumpHelper;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.user.AdSwiperListVo;
import com.branelix.games.R;

import java.util.Map;
import java.util.TreeMap;

import http.HttpCallback;
import utils.ScreenUtils;
import transform.RoundedCornersTransform2;

public class AopMainCardFragment2 extends BaseFragment<AopMainGetAccountViewModel> {

    private Banner mBanner;

    private RecyclerView recycler_dis;
    private RecyclerView recycler_new;

    /**
     * Finds the views and creates both adapters. initData writes into mBanner, mAdapter1 and
     * mAdapter2, so this must run first.
     */
    private void bindViews() {
        mBanner = findViewById(R.id.mBanner);
        recycler_dis = findViewById(R.id.recycler_dis);
        recycler_new = findViewById(R.id.recycler_new);


        LinearLayoutManager layoutManager1 = new LinearLayoutManager(_mActivity);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_dis.setLayoutManager(layoutManager1);
        mAdapter1 = new MultiTypeAdapter.Builder<>()
                .register(AopGameInfoVo.class, new AopMainCard2DisItemHolder(_mActivity))
                .build()
                .addOnClickListener(R.id.item_container, this)
                .addOnClickListener(R.id.tv_game_play, this);

        recycler_dis.setAdapter(mAdapter1);

        // Both lists open the detail page of the tapped item's own gameid and ignore items that
        // are not AopGameInfoVo.
        mAdapter1.setOnItemClickListener((v, position, item) -> {
            if (item instanceof AopGameInfoVo) {
                GameInfoVo o = (AopGameInfoVo) item;
                _mActivity.start(AopGameDetailInfoFragment.newInstance(o.getGameid(), 1, 2));
            }
        });

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(_mActivity);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_new.setLayoutManager(layoutManager2);
        mAdapter2 = new MultiTypeAdapter.Builder<>()
                .register(AopGameInfoVo.class, new AopMainCard2NewItemHolder(_mActivity))
                .build()
                .addOnClickListener(R.id.item_container, this)
                .addOnClickListener(R.id.tv_game_play, this);

        recycler_new.setAdapter(mAdapter2);

        mAdapter2.setOnItemClickListener((v, position, item) -> {
            if (item instanceof AopGameInfoVo) {
                GameInfoVo o = (AopGameInfoVo) item;

                _mActivity.start(AopGameDetailInfoFragment.newInstance(o.getGameid(), 1, 2));
            }
        });
    }

    private MultiTypeAdapter mAdapter1;
    private MultiTypeAdapter mAdapter2;

    /**
     * Every request is skipped when there is no view model. A null or empty response leaves the
     * matching list unchanged, apart from the banner, which is hidden.
     */
    private void initData() {

        if (mViewModel != null) {
            mViewModel.getAdSwiperList("186", new HttpCallback<AdSwiperListVo>() {
                @Override
                public void onSuccess(final AdSwiperListVo vo) {
                    if (vo.getData() == null || vo.getData().size() == 0) {
                        mBanner.setVisibility(View.GONE);
                    } else {
                        mBanner.setVisibility(View.VISIBLE);
                        final ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
                        if (layoutParams != null) {
                            // The height is 151/317 of the screen width less 28dp. For example,
                            // with a width of 720px at density 2 this is (720 - 56) * 151 / 317 =
                            // 316px after integer division.
                            layoutParams.height =
                                    (ScreenUtils.getScreenWidth(_mActivity) - ScreenUtils.dp2px(_mActivity,28)) * 151 / 317;
                            mBanner.setLayoutParams(layoutParams);
                        }

                        //设置样式，里面有很多种样式可以自己都看看效果
                        mBanner.setBannerStyle(1);
                        //设置图片加载器
                        mBanner.setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                // Banner entries are the ad beans from vo.getData(), so each one
                                // is cast back to load its picture with rounded corners.
                                AdSwiperListVo.AdSwiperBean adSwiperBean = (AdSwiperListVo.AdSwiperBean) path;
                                Glide.with(_mActivity)
                                        .asBitmap()
                                        .load(adSwiperBean.getPic())
                                        .placeholder(R.mipmap.img_placeholder_v_load)
                                        .error(R.mipmap.img_placeholder_v_load)
                                        .transform(new RoundedCornersTransform2(_mActivity, 10))
                                        .into(imageView);
                            }
                        });
                        //设置图片集合
                        mBanner.setImages(vo.getData());
                        //设置banner动画效果
                        mBanner.setBannerAnimation(Transformer.Default);
                        //设置自动轮播
                        mBanner.isAutoPlay(true);
                        //设置轮播时间
                        mBanner.setDelayTime(2000);
                        //设置指示器位置（当banner模式中有指示器时）
                        mBanner.setIndicatorGravity(6);
                        //点击事件
                        mBanner.setOnBannerListener(position -> {
                            // The position indexes vo.getData(), and the ad's page_type and param
                            // become a jump target for AppJumpHelper.
                            AdSwiperListVo.AdSwiperBean adSwiperBean = vo.getData().get(position);

                            if (adSwiperBean != null) {
                                if (_mActivity != null) {
                                    AppBaseJumpInfoBean jumpInfoBean = new AppBaseJumpInfoBean(adSwiperBean.getPage_type(), adSwiperBean.getParam());
                                    AppJumpHelper jumpHelper = new AppJumpHelper(_mActivity);
                                    jumpHelper.jump(jumpInfoBean);
                                }
                            }
                        });
                        //banner设置方法全部调用完毕时最后调用
                        mBanner.start();
                    }
                }
            });
        }
        if (mViewModel != null) {
            Map<String, String> map = new TreeMap<>();
            // The horizontal strip is filled from the first 12 games ordered by "hot". TreeMap
            // sorts the keys, so the parameter order does not depend on the order of the puts.
            map.put("order", "hot");// /new , hot
            map.put("page", String.valueOf(1));
            map.put("pagecount", String.valueOf(12));
            map.put("list_type", "game_list");
            map.put("kw", "0.1");
            map.put("need_list", "1");
            mViewModel.getGameCardList(map, new HttpCallback<AopGameListVo>() {
                @Override
                public void onSuccess(AopGameListVo data) {
                    if (data.getData() != null && data.getData().size() > 0) {

                        // Clearing before adding makes each response replace the strip rather than
                        // extend it.
                        mAdapter1.clear();
                        mAdapter1.addAllData(data.getData());
                        mAdapter1.notifyDataSetChanged();

                    }
                }
            });
        }

        if (mViewModel != null) {
            // The vertical list gets the first 12 games ordered by "new". Unlike the other game
            // request, this map has no "kw" entry.
            Map<String, String> map = new TreeMap<>();
            map.put("order", "new");// /new , hot
            map.put("page", String.valueOf(1));
            map.put("pagecount", String.valueOf(12));
            map.put("list_type", "game_list");
            map.put("need_list", "1");
            mViewModel.getGameCardList(map, new HttpCallback<AopGameListVo>() {
                @Override
                public void onSuccess(AopGameListVo data) {
                    if (data.getData() != null && data.getData().size() > 0) {

                        // Same replace-then-refresh pattern as the strip, applied to the vertical
                        // list.
                        mAdapter2.clear();
                        mAdapter2.addAllData(data.getData());
                        mAdapter2.notifyDataSetChanged();
                    }
                }
            });
        }

    }

    /**
     * The fragment takes no parameters and gets an empty Bundle.
     */
    public static AopMainCardFragment2 newInstance() {
        AopMainCardFragment2 fragment = new AopMainCardFragment2();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_main_card2;
    }

    @Override
    public int getContentResId() {
        return R.id.container;
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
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

    /**
     * Loading is deferred to lazyLoad and relies on bindViews having already created the views and
     * adapters.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        initData();
    }

}
