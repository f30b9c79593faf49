/*
 * Builds a gift-card home tab with an ad banner, a horizontal strip of games, a header for the
 * selected game, and a vertical list of that game's cards. lazyLoad runs initData, which fires one
 * banner request and four game-list requests for pages 1 to 4. Page 1 fills the strip and selects
 * its first game, and every page's games are appended to allData. The int gameid holds the
 * selected game and is shared by the header, the detail buttons and the card list, while allData
 * feeds the all-games dialog.
 */
package com.quavizo.app.aprajna.view.main;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.aprajna.data.AopGameListVo;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.main.holder.AopMainCard1AllItemHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainCard1DetailItemHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainCard1ItemHolder;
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
import utils.ScreenUtils;
import dialog.CenterDialog;
import transform.RoundedCornersTransform2;

public class AopMainCardFragment1 extends BaseFragment<AopMainGetAccountViewModel> {

    private Banner mBanner;

    private RecyclerView recycler_dis;
    private RecyclerView recycler_new;

    private TextView game_name;
    private TextView card_count;
    private ShapeableImageView big_image;

    /**
     * Id of the selected game. It keeps its default 0 until the page-1 response or a strip click
     * sets it, and every detail shortcut ignores clicks while it is 0.
     */
    int gameid;

    /**
     * Finds the views and builds both adapters. initData and setGameDate use mBanner, mAdapter1
     * and mAdapter2, so this must run before them.
     */
    private void bindViews() {
        mBanner = findViewById(R.id.mBanner);
        recycler_dis = findViewById(R.id.recycler_dis);

        game_name = findViewById(R.id.game_name);
        card_count = findViewById(R.id.card_count);

        recycler_new = findViewById(R.id.recycler_new);
        big_image = findViewById(R.id.big_image);

        findViewById(R.id.btn_ljwx1).setOnClickListener(v->{
            // Before page 1 has loaded, gameid is still 0 and the button does nothing.
            if (gameid!=0){
                _mActivity.start(AopGameDetailInfoFragment.newInstance(gameid, 1, 2));
            }

        });

        findViewById(R.id.btn_allgame).setOnClickListener(v->{
            // The dialog opens only once at least one page response has added games to allData.
            if (allData.size()>0){
                showSignInDialog();
            }
        });


        LinearLayoutManager layoutManager1 = new LinearLayoutManager(_mActivity);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_dis.setLayoutManager(layoutManager1);
        mAdapter1 = new MultiTypeAdapter.Builder<>()
                .register(AopGameInfoVo.class, new AopMainCard1ItemHolder(_mActivity))
                .build()
                .addOnClickListener(R.id.item_container, this)
                .addOnClickListener(R.id.tv_game_play, this);
        recycler_dis.setAdapter(mAdapter1);
        // Single selection: every game in the strip is cleared first, then only the tapped one is
        // marked, so at most one stays selected.
        mAdapter1.setOnItemClickListener((v, position, item) -> {
            for (Object object : mAdapter1.getDatas()) {
                if (object instanceof AopGameInfoVo) {
                    ((AopGameInfoVo) object).setSelect(false);
                }
            }

            AopGameInfoVo  gameInfoVo  =(AopGameInfoVo) mAdapter1.getDatas().get(position);
            gameInfoVo.setSelect(true);
            gameid=gameInfoVo.getGameid();
            setGameDate(gameInfoVo);

            // A full refresh repaints both the old and the new selection, because two rows
            // changed.
            mAdapter1.notifyDataSetChanged();
        });

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(_mActivity);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_new.setLayoutManager(layoutManager2);
        mAdapter2 = new MultiTypeAdapter.Builder<>()
                .register(GameInfoVo.CardlistBean.class, new AopMainCard1DetailItemHolder(_mActivity))
                .build()
                .addOnClickListener(R.id.item_container, this)
                .addOnClickListener(R.id.tv_game_play, this);
        recycler_new.setAdapter(mAdapter2);

        // Any card row opens the detail page of the selected game, not of the card itself, because
        // gameid is the only value used.
        mAdapter2.setOnItemClickListener((v, position, item) -> {
            if (gameid!=0){
                _mActivity.start(AopGameDetailInfoFragment.newInstance(gameid, 1, 2));
            }
        });

    }
    private MultiTypeAdapter mAdapter1;
    private MultiTypeAdapter mAdapter2;
    /**
     * mData1 starts empty and is replaced by the page-1 list, while allData only grows through
     * addAll calls from the page callbacks.
     */
    List<AopGameInfoVo> mData1=new ArrayList<>();
    List<AopGameInfoVo> allData=new ArrayList<>();

    /**
     * Each request is made only when the view model exists, and each success callback does nothing
     * on a null or empty list.
     */
    private void initData() {

        if (mViewModel != null) {
            mViewModel.getAdSwiperList("186", new HttpCallback<AdSwiperListVo>() {
                @Override
                public void onSuccess(final AdSwiperListVo vo) {
                    // With no ads, the banner is removed from the layout (GONE) and takes no
                    // space.
                    if (vo.getData() == null || vo.getData().size() == 0) {
                        mBanner.setVisibility(View.GONE);
                    } else {
                        mBanner.setVisibility(View.VISIBLE);
                        final ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
                        if (layoutParams != null) {
                            // The height follows a 151:317 ratio of the width after subtracting
                            // 28dp. For example, a 1080px screen at density 3 gives (1080 - 84) *
                            // 151 / 317 = 474px with integer division.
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
                                // The banner hands back each element of vo.getData(), so the path
                                // is cast back to the ad bean.
                                AdSwiperListVo.AdSwiperBean adSwiperBean = (AdSwiperListVo.AdSwiperBean) path;
                                Glide.with(_mActivity)
                                        .asBitmap()
                                        .load(adSwiperBean.getPic())
                                        .placeholder(R.mipmap.img_placeholder_v_1)
                                        .error(R.mipmap.img_placeholder_v_1)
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
                            // The position indexes the same list passed to setImages, and the ad's
                            // page_type and param are handed to AppJumpHelper as a jump target.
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
            // TreeMap keeps the keys in sorted order, so the request parameters follow key order
            // whatever the order of the puts.
            Map<String, String> map = new TreeMap<>();
            map.put("order", "new");// /new , hot
            map.put("kw", "0.1");
            map.put("page", String.valueOf(1));
            map.put("pagecount", String.valueOf(12));
            map.put("list_type", "game_list");
            map.put("need_list", "1");
            mViewModel.getGameCardList(map, new HttpCallback<AopGameListVo>() {
                @Override
                public void onSuccess(AopGameListVo data) {
                    if (data.getData() != null && data.getData().size() > 0) {

                        // Page 1 is added to the all-games list as well as to the strip.
                        allData.addAll(data.getData());
                        mData1=data.getData();
                        // The first game is selected and shown in the header, and gameid is set,
                        // so the detail buttons work without any tap.
                        mData1.get(0).setSelect(true);
                        setGameDate(mData1.get(0));

                        gameid=mData1.get(0).getGameid();


                        // Clearing first replaces whatever the strip held before instead of
                        // appending to it.
                        mAdapter1.clear();
                        mAdapter1.addAllData(mData1);
                        mAdapter1.notifyDataSetChanged();
                    }
                }
            });
        }

        // 第2~4页只加入全部游戏列表
        if (mViewModel != null) {
            // Same parameters as page 1 except the page number. Pages 2 to 4 only extend allData,
            // giving up to 48 games at 12 per page.
            Map<String, String> map = new TreeMap<>();
            map.put("order", "new");// /new , hot
            map.put("kw", "0.1");
            map.put("page", String.valueOf(2));
            map.put("pagecount", String.valueOf(12));
            map.put("list_type", "game_list");
            map.put("need_list", "1");
            mViewModel.getGameCardList(map, new HttpCallback<AopGameListVo>() {
                @Override
                public void onSuccess(AopGameListVo data) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        allData.addAll(data.getData());

                    }
                }
            });
        }

        if (mViewModel != null) {
            Map<String, String> map = new TreeMap<>();
            map.put("order", "new");// /new , hot
            map.put("kw", "0.1");
            map.put("page", String.valueOf(3));
            map.put("pagecount", String.valueOf(12));
            map.put("list_type", "game_list");
            map.put("need_list", "1");
            mViewModel.getGameCardList(map, new HttpCallback<AopGameListVo>() {
                @Override
                public void onSuccess(AopGameListVo data) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        allData.addAll(data.getData());

                    }
                }
            });
        }

        if (mViewModel != null) {
            Map<String, String> map = new TreeMap<>();
            map.put("order", "new");// /new , hot
            map.put("kw", "0.1");
            map.put("page", String.valueOf(4));
            map.put("pagecount", String.valueOf(12));
            map.put("list_type", "game_list");
            map.put("need_list", "1");
            mViewModel.getGameCardList(map, new HttpCallback<AopGameListVo>() {
                @Override
                public void onSuccess(AopGameListVo data) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        allData.addAll(data.getData());

                    }
                }
            });
        }


    }

    /**
     * Takes no parameters and attaches an empty Bundle.
     */
    public static AopMainCardFragment1 newInstance() {
        AopMainCardFragment1 fragment = new AopMainCardFragment1();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_main_card1;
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
     * Shows the game's summary as its name and lists its cards. For example, a cardlist of 3
     * produces "共3个礼包待领取" and shows the card list.
     */
    private void setGameDate(AopGameInfoVo gameInfoVo){
        game_name.setText(gameInfoVo.getGame_summary());

        if (gameInfoVo.getCardlist()!=null && gameInfoVo.getCardlist().size()>0){
            card_count.setText("共"+gameInfoVo.getCardlist().size()+"个礼包待领取");
            findViewById(R.id.recycler_new).setVisibility(View.VISIBLE);
            mAdapter2.setDatas(gameInfoVo.getCardlist());
            mAdapter2.notifyDataSetChanged();
        }else {
            // A null or empty cardlist shows a count of 0 and hides the list as INVISIBLE, so its
            // space stays. mAdapter2 keeps the previous game's cards behind it.
            card_count.setText("共0个礼包待领取");
            findViewById(R.id.recycler_new).setVisibility(View.INVISIBLE);
        }

        // The background image is center-cropped into big_image, and the placeholder covers both
        // loading and failure.
        Glide.with(_mActivity)
                .asBitmap()
                .load(gameInfoVo.getBg_pic())
                .placeholder(R.mipmap.img_placeholder_v_2)
               .error(R.mipmap.img_placeholder_v_2)
                .centerCrop()
                .into(big_image);
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Starts the network loads. It depends on bindViews having created the banner and
        // adapters.
        initData();
    }

    /**
     * Builds a new centered dialog and adapter on every call and shows all games collected so far
     * in allData.
     */
    private void showSignInDialog() {
        CenterDialog dialog = new CenterDialog(_mActivity,
                LayoutInflater.from(_mActivity).inflate(R.layout.aop_layout_dialog_all_game, null),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        dialog.findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        // Four games per row.
        RecyclerView recyclerView=dialog.findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(_mActivity,4);
        recyclerView.setLayoutManager(layoutManager);
        MultiTypeAdapter adapter = new MultiTypeAdapter.Builder<>()
                .register(AopGameInfoVo.class, new AopMainCard1AllItemHolder(_mActivity))
                .build()
                .addOnClickListener(R.id.item_container, this)
                .addOnClickListener(R.id.tv_game_play, this);

        recyclerView.setAdapter(adapter);
        // The adapter receives allData itself, so it shows whatever pages had arrived when the
        // dialog opened.
        adapter.setDatas(allData);
        adapter.notifyDataSetChanged();

        // The dialog is dismissed before the tapped game's detail page is started.
        adapter.setOnItemClickListener((v, position, item) -> {
            if (item instanceof AopGameInfoVo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                AopGameInfoVo vo= (AopGameInfoVo) item;
                _mActivity.start(AopGameDetailInfoFragment.newInstance(vo.getGameid(), 1, 2));
            }
        });

        dialog.show();
    }

}
