/*
 * Builds a voucher page from several independent requests. lazyLoad starts the ad banner, the main
 * game list and the hot game list at once. The main list fills a header card with its first game
 * and a two-column grid with the rest, then appends up to four pages of coupons to that grid. The
 * hot list keeps only games with a coupon amount above zero for a horizontal strip. The selected
 * strip game, tracked in the gameid field, drives the large header panel and its coupon price.
 */
package com.quavizo.app.aprajna.view.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.aprajna.data.AopCouponInfoVo;
import com.quavizo.app.aprajna.data.AopCouponListVo;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.aprajna.data.AopGameListVo;
import com.quavizo.app.aprajna.data.AopNewGameCouponItemVo;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.main.holder.AopCoupon2ImgHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainCoupon2List648temHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainCoupon2List648temHolder1;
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
import utils.ToastUtils;

//代金券
public class AopMainCouponFragment2 extends BaseFragment<AopMainGetAccountViewModel> {
    /**
     * Header view added to recycler_648. Every header widget is looked up on it, and
     * setFirstGameDate reattaches the layout_store click listener on it each time.
     */
    View inflate;
    private XRecyclerView recycler_648;
    private RecyclerView recycler_img;
    /**
     * Strip source list. Strip positions index it directly, so imgAdapter must always hold exactly
     * these items in this order.
     */
    List<AopGameInfoVo> data1 = new ArrayList<>();
    /**
     * Collects every coupon page appended to the grid, across all four page requests.
     */
    List<AopCouponInfoVo> couponInfoVos = new ArrayList<>();
    /**
     * mAdapter1 feeds the grid and mixes two row types, AopGameInfoVo and AopCouponInfoVo, each
     * with its own holder. imgAdapter feeds the horizontal strip.
     */
    private MultiTypeAdapter mAdapter1, imgAdapter;
    private TextView first_game_name, first_game_price, first_game_price1, first_game_content, game_name, tv_price, tv_game_brief, tv_price1,tv_price3;
    private ShapeableImageView first_game_icon;
    private ShapeableImageView big_image;
    private Banner mBanner;

    /**
     * Attaches an empty Bundle, so the fragment always has non-null arguments.
     */
    public static AopMainCouponFragment2 newInstance() {
        AopMainCouponFragment2 fragment = new AopMainCouponFragment2();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentResId() {
        return R.id.frame_content;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_aop_main_coupon_layout2;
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
        getCoupon648();
        getGameList();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
    }

    private void bindViews() {
        recycler_648 = findViewById(R.id.recycler_648);
        // Tapping the title bar jumps the grid back to the top, header included.
        findViewById(R.id.appbarTitleTv).setOnClickListener(v -> recycler_648.scrollToPosition(0));
        // Pull-to-refresh ends at once without reloading anything. Loading more is switched off
        // below, so onLoadMore is never expected to fire.
        recycler_648.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                recycler_648.refreshComplete();
            }

            @Override
            public void onLoadMore() {
            }
        });
        recycler_648.setLoadingMoreEnabled(false);
        // Inflated without a parent and handed to XRecyclerView as a header, so it scrolls with
        // the grid rather than staying fixed.
        inflate = View.inflate(_mActivity, R.layout.item_top_head_layout, null);
        recycler_648.addHeaderView(inflate);
        mBanner = inflate.findViewById(R.id.banner1);
        recycler_img = inflate.findViewById(R.id.recycler_img);
        big_image = inflate.findViewById(R.id.big_image);
        game_name = inflate.findViewById(R.id.game_name);
        tv_price1 = inflate.findViewById(R.id.tv_price1);
        tv_price3 = inflate.findViewById(R.id.tv_price3);
        tv_price = inflate.findViewById(R.id.tv_price);

        first_game_name = inflate.findViewById(R.id.first_game_name);
        first_game_price = inflate.findViewById(R.id.first_game_price);
        first_game_price1 = inflate.findViewById(R.id.first_game_price1);
        first_game_content = inflate.findViewById(R.id.first_game_content);
        first_game_icon = inflate.findViewById(R.id.first_game_icon);
        tv_game_brief = inflate.findViewById(R.id.tv_game_brief);

        //点击事件
        inflate.findViewById(R.id.layout_game).setOnClickListener(v -> {
            // gameid stays 0 until getGameList or a strip tap selects a game, so taps on the panel
            // before that do nothing.
            if (gameid != 0) {
                _mActivity.start(AopGameDetailInfoFragment.newInstance(gameid, 1, 1));
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_img.setLayoutManager(linearLayoutManager);
        imgAdapter = new MultiTypeAdapter.Builder<AopGameInfoVo>()
                .bind(AopGameInfoVo.class, new AopCoupon2ImgHolder(_mActivity))
                .build()
                .addChildClickListener(R.id.ll_top_bar, AopMainCouponFragment2.this)
                .addChildClickListener(R.id.iv_gift_receive, AopMainCouponFragment2.this);
        recycler_img.setAdapter(imgAdapter);

        // On a strip tap, the adapter is emptied and the price views are reset to a blank
        // placeholder. The clicked game's coupon is then requested, and the selection flags are
        // rewritten so only the clicked item is marked. Finally the whole list is re-added so
        // every row redraws with its new flag.
        imgAdapter.setOnItemClickListener(new MultiTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                imgAdapter.clear();
                tv_price.setText("");
                tv_price1.setText("");
                // Placeholder shown until the coupon response arrives. setGameDate(CouponListBean)
                // then rewrites it with the amount inserted.
                tv_price3.setText("满使用");
                gameinfoPartCoupon(data1.get(position).getGameid());
                for (AopGameInfoVo goodItemBean : data1) {
                    goodItemBean.setSelect(false);
                }
                setGameDate(data1.get(position));
                gameid = data1.get(position).getGameid();
                data1.get(position).setSelect(true);
                imgAdapter.addAllData(data1);
                imgAdapter.notifyDataSetChanged();
            }
        });

        // Two columns. Game rows and coupon rows share the same grid below the header.
        recycler_648.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        mAdapter1 = new MultiTypeAdapter.Builder<AopGameInfoVo>()
                .bind(AopGameInfoVo.class, new AopMainCoupon2List648temHolder(_mActivity))
                .bind(AopCouponInfoVo.class, new AopMainCoupon2List648temHolder1(_mActivity))
                .build()
                .addChildClickListener(R.id.ll_top_bar, AopMainCouponFragment2.this)
                .addChildClickListener(R.id.iv_gift_receive, AopMainCouponFragment2.this);
        recycler_648.setAdapter(mAdapter1);
        // Both row types open the same game detail screen. Coupon rows carry their game id as a
        // String.
        mAdapter1.setOnItemClickListener(new MultiTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                if (o instanceof AopGameInfoVo) {
                    GameInfoVo gameInfoVo = ((AopGameInfoVo) o);
                    _mActivity.start(AopGameDetailInfoFragment.newInstance(gameInfoVo.getGameid(), 1, 1));
                }
                if (o instanceof AopCouponInfoVo) {
                    AopCouponInfoVo couponInfoVo = ((AopCouponInfoVo) o);
                    String gameid = couponInfoVo.getGameid();
                    // parseInt throws NumberFormatException if the coupon's game id is not a
                    // decimal integer string.
                    _mActivity.start(AopGameDetailInfoFragment.newInstance(Integer.parseInt(gameid), 1, 1));
                }
            }
        });

    }

    //游戏点击
    int gameid;

    //获取游戏的代金券信息
    private void gameinfoPartCoupon(int gameid) {
        // The gameid parameter shadows the field. The check inside onSuccess compares it with the
        // field to tell a current response from a stale one.
        if (null == mViewModel) {
            return;
        }
        mViewModel.gameinfoPartCoupon(gameid, new HttpCallback<AopNewGameCouponItemVo>() {
            @Override
            public void onSuccess(AopNewGameCouponItemVo data) {
                // A response for a game that is no longer selected is dropped.
                if (gameid != AopMainCouponFragment2.this.gameid) {
                    return;
                }
                if (data != null) {
                    if (data.isStateOK()) {
                        //成功
                        if (data.getData() != null && data.getData().size() > 0) {
                            // Only the first entry of the response is shown. An empty or null list
                            // leaves the reset price views as they are.
                            setGameDate(data.getData().get(0));
                        }
                    } else {
                        // A response that is not OK shows the server message as a toast instead of
                        // updating the panel.
                        ToastUtils.show(_mActivity, data.getMsg());
                    }

                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                showSuccess();
            }
        });
    }

    //获取 648代金券
    private void getCoupon648() {
        // Fetches a single page of 15 games. The first feeds the header card, the rest go to the
        // grid, and coupon pages are then chained after them.
        if (null == mViewModel) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("page", String.valueOf(1));
        params.put("pagecount", String.valueOf(15));

        mViewModel.getCoupon648(params, new HttpCallback<AopGameListVo>() {
            @Override
            public void onSuccess(AopGameListVo data) {
                showSuccess();
                if (data.getData() != null && data.getData().size() > 0) {
                    List<AopGameInfoVo> g648Data = new ArrayList<>();
                    // Index 0 is skipped because it is shown in the header card instead. For
                    // example, 15 games give 14 grid rows.
                    for (int i = 0; i < data.getData().size(); i++) {
                        if (i != 0) {
                            g648Data.add(data.getData().get(i));
                        }
                    }


                    // The grid is cleared and refilled before the coupon pages are requested. That
                    // way their appended rows always follow these games.
                    mAdapter1.clear();
                    mAdapter1.addAllData(g648Data);
                    mAdapter1.notifyDataSetChanged();
                    setFirstGameDate(data.getData().get(0));
                    // Four fixed pages of 12 give at most 48 coupon rows. Each request is
                    // independent, so one failing does not stop the others.
                    getCouponList1();
                    getCouponList2();
                    getCouponList3();
                    getCouponList4();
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

    /*
     * 分页获取代金券列表
     * */
    private void getCouponList1() {
        // Fetches coupon page 1 of 12 items. getCouponList2 to getCouponList4 differ only in the
        // page number.
        if (null == mViewModel) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("page", String.valueOf(1));
        params.put("pagecount", String.valueOf(12));

        mViewModel.getCouponList(params, new HttpCallback<AopCouponListVo>() {
            @Override
            public void onSuccess(AopCouponListVo data) {
                showSuccess();
                if (data.getData() != null && data.getData().size() > 0) {
                    couponInfoVos.addAll(data.getData());
                    // Each page is appended to the grid as its response arrives.
                    mAdapter1.addAllData(data.getData());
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

    /**
     * Page 2. It appends after whatever is already in the grid, which depends on when page 1's
     * response arrived.
     */
    private void getCouponList2() {
        if (null == mViewModel) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("page", String.valueOf(2));
        params.put("pagecount", String.valueOf(12));

        mViewModel.getCouponList(params, new HttpCallback<AopCouponListVo>() {
            @Override
            public void onSuccess(AopCouponListVo data) {
                showSuccess();
                if (data.getData() != null && data.getData().size() > 0) {
                    couponInfoVos.addAll(data.getData());
                    mAdapter1.addAllData(data.getData());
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

    /**
     * Page 3, appended the same way.
     */
    private void getCouponList3() {
        if (null == mViewModel) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("page", String.valueOf(3));
        params.put("pagecount", String.valueOf(12));

        mViewModel.getCouponList(params, new HttpCallback<AopCouponListVo>() {
            @Override
            public void onSuccess(AopCouponListVo data) {
                showSuccess();
                if (data.getData() != null && data.getData().size() > 0) {
                    couponInfoVos.addAll(data.getData());
                    mAdapter1.addAllData(data.getData());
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

    /**
     * Page 4, the last page requested.
     */
    private void getCouponList4() {
        if (null == mViewModel) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("page", String.valueOf(4));
        params.put("pagecount", String.valueOf(12));

        mViewModel.getCouponList(params, new HttpCallback<AopCouponListVo>() {
            @Override
            public void onSuccess(AopCouponListVo data) {
                showSuccess();
                if (data.getData() != null && data.getData().size() > 0) {
                    couponInfoVos.addAll(data.getData());
                    mAdapter1.addAllData(data.getData());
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


    /**
     * Fetches 15 games ordered by the hot criterion to build the strip. The first game with a
     * coupon becomes the initial selection.
     */
    private void getGameList() {
        if (null == mViewModel) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("page", String.valueOf(1));
        params.put("pagecount", String.valueOf(15));
        params.put("list_type", "game_list");
        params.put("order", "hot");

        mViewModel.getGameList1(params, new HttpCallback<AopGameListVo>() {
            @Override
            public void onSuccess(AopGameListVo data) {
                showSuccess();
                if (data.getData() != null && data.getData().size() > 0) {
                    imgAdapter.clear();
                    for (AopGameInfoVo goodItemBean : data.getData()) {
                        // Games with no coupon amount are dropped. For example, amounts 0, 30 and
                        // 10 leave two strip items.
                        if (goodItemBean.getCoupon_amount() > 0) {
                            data1.add(goodItemBean);
                        }
                    }
                    // If nothing qualifies, the strip stays empty and gameid stays 0, so the panel
                    // keeps ignoring taps.
                    if (data1.isEmpty()) {
                        return;
                    }
                    // The field is set before gameinfoPartCoupon is called, so the stale-response
                    // check in that method accepts this game's reply.
                    gameid = data1.get(0).getGameid();
                    data1.get(0).setSelect(true);
                    setGameDate(data1.get(0));
                    gameinfoPartCoupon(gameid);
                    imgAdapter.addAllData(data1);
                    imgAdapter.notifyDataSetChanged();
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

    /**
     * Loads the ad slides for a fixed position id and sets up the header banner. The banner is
     * hidden when no slides come back.
     */
    private void initData() {
        if (mViewModel == null) {
            return;
        }
        mViewModel.getAdSwiperList("185", new HttpCallback<AdSwiperListVo>() {
            @Override
            public void onSuccess(AdSwiperListVo data) {
                if (data.getData() == null || data.getData().size() == 0) {
                    mBanner.setVisibility(View.GONE);
                } else {
                    mBanner.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
                    if (null != layoutParams) {
                        // Height keeps a 317:151 ratio of the screen width minus 28dp. For
                        // example, 1080 px wide at density 3 gives (1080 − 84) × 151 / 317 = 474
                        // px after integer division.
                        layoutParams.height = ((ScreenUtils.getScreenWidth(_mActivity) - ScreenUtils.dp2px(_mActivity, 28)) * 151 / 317);
                        mBanner.setLayoutParams(layoutParams);
                    }

                    mBanner.setBannerStyle(1);
                    mBanner.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            // The banner's image list is the bean list itself, so each path object
                            // is an AdSwiperBean and its picture URL is read from it.
                            AdSwiperListVo.AdSwiperBean item = (AdSwiperListVo.AdSwiperBean) path;
                            Glide.with(_mActivity)
                                    .asBitmap()
                                    .load(item.getPic())
                                    .placeholder(R.mipmap.img_placeholder_v_1)
                                    .error(R.mipmap.img_placeholder_v_1)
                                    .transform(new RoundedCornersTransform2(_mActivity, 10))
                                    .into(imageView);
                        }
                    });
                    mBanner.setImages(data.getData());
                    mBanner.setBannerAnimation(Transformer.Default);
                    mBanner.isAutoPlay(true);
                    // Each slide stays 2000 ms before auto-play advances.
                    mBanner.setDelayTime(2000);
                    mBanner.setIndicatorGravity(6);
                    mBanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Reads the clicked slide from the same response list the banner was
                            // given, so positions line up with data.getData().
                            AdSwiperListVo.AdSwiperBean adSwiperBean = data.getData().get(position);
                            if (adSwiperBean == null || _mActivity == null) {
                                return;
                            }
                            AppBaseJumpInfoBean baseJumpInfoBean = new AppBaseJumpInfoBean(adSwiperBean.getPage_type(), adSwiperBean.getParam());
                            new AppJumpHelper(_mActivity).jump(baseJumpInfoBean);
                        }
                    });
                    mBanner.start();
                }
            }
        });
    }

    /**
     * Fills the header card from the main list's first game. The card's click opens that game's
     * detail screen.
     */
    private void setFirstGameDate(AopGameInfoVo data) {
        first_game_name.setText(data.getGamename());
        first_game_content.setText("限《" + data.getAllGamename() + "》");
        // A new listener replaces the previous one, capturing this call's data, so a reload
        // retargets the card.
        inflate.findViewById(R.id.layout_store).setOnClickListener(v ->
                _mActivity.start(AopGameDetailInfoFragment.newInstance(data.getGameid(), 1, 1))
        );
        Glide.with(_mActivity)
                .asBitmap()
                .load(data.getGameicon())
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .centerCrop()
                .into(first_game_icon);
    }

    /**
     * The game overload updates only the name, brief and background image. Price views are left to
     * the coupon overload.
     */
    private void setGameDate(AopGameInfoVo goodItemBean) {
        game_name.setText(goodItemBean.getGamename());
        tv_game_brief.setText(goodItemBean.getOtherGameName());
        Glide.with(_mActivity)
                .asBitmap()
                .load(goodItemBean.getBg_pic())
                .placeholder(R.mipmap.img_placeholder_v_2)
                .error(R.mipmap.img_placeholder_v_2)
                .centerCrop()
                .into(big_image);
    }

    /**
     * The coupon overload writes the amount into all three price views.
     */
    private void setGameDate(GameInfoVo.CouponListBean goodItemBean) {
        // The cast to int truncates toward zero, so 648.9 shows as 648 and the third view reads
        // 满648使用.
        tv_price.setText("" + (int) goodItemBean.getAmount());
        tv_price1.setText("" + (int) goodItemBean.getAmount());
        tv_price3.setText("满" + (int) goodItemBean.getAmount() + "使用");
    }

}
