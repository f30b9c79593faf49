/*
 * Builds a coupon screen: a header with an ad banner, a horizontal strip of games that have
 * coupons, a featured first game and price labels, above a vertical list of game rows followed by
 * coupon rows. lazyLoad fires the banner, list and strip requests through the view model. The list
 * request's success starts four paged coupon requests, whose results collect in shared fields and
 * are appended together once four onAfter callbacks have run. Picking a strip game stores gameid,
 * which the header's detail jump and the response check in gameinfoPartCoupon both read. bindViews
 * must run before any loader, because every callback writes to views and adapters it creates.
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
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.aprajna.data.AopCouponInfoVo;
import com.quavizo.app.aprajna.data.AopCouponListVo;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.aprajna.data.AopGameListVo;
import com.quavizo.app.aprajna.data.AopNewGameCouponItemVo;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopCoupon2ImgHolder_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopMainCoupon2List648temHolder1_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopMainCoupon2List648temHolder_ljq;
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

/**
 * Typed on AopMainGetAccountViewModel; each loader below first checks mViewModel and quietly does
 * nothing when it is null, so an unset view model leaves the screen empty rather than crashing.
 */
public class AopMainCouponFragment2_ljq extends BaseFragment<AopMainGetAccountViewModel> {

    /**
     * Main vertical list. Its header view (inflate) holds the banner, the game strip and all price
     * and name labels, so those fields are looked up inside inflate, not in the fragment layout.
     */
    private XRecyclerView recycler_648;
    private MultiTypeAdapter mAdapter1;
    private RecyclerView recycler_img;
    private MultiTypeAdapter imgAdapter;
    private Banner mBanner;
    private TextView game_name, tv_price1, tv_price3, tv_price;
    /**
     * Id of the game selected in the strip. It stays 0 until getGameList keeps at least one game,
     * and the header tap treats 0 as nothing selected.
     */
    int gameid;
    /**
     * Backing list for the strip. The strip click handler indexes it by adapter position, so it
     * must hold the same items in the same order as imgAdapter, which each handler keeps by
     * re-adding this whole list.
     */
    List<AopGameInfoVo> data1 = new ArrayList<>();
    /**
     * Header view added to recycler_648; setFirstGameDate later finds drop_down_menu_img inside
     * it.
     */
    View inflate;
    private TextView first_game_name;
    private TextView first_game_price;
    private TextView first_game_price1;
    private TextView first_game_content;
    private ShapeableImageView first_game_icon;
    private TextView tv_game_brief;

    /**
     * The arguments bundle is empty; nothing in this class reads it.
     */
    public static AopMainCouponFragment2_ljq newInstance() {
        AopMainCouponFragment2_ljq fragment = new AopMainCouponFragment2_ljq();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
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
    public int getContentResId() {
        return R.id.ui_content;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_main_coupon2_ljq;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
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

    private void bindViews() {
        recycler_648 = findViewById(R.id.recycler_648);
        findViewById(R.id.ivv_top).setOnClickListener(view -> {
            recycler_648.scrollToPosition(0);
        });
        // Pull-to-refresh just ends the refresh indicator and sends no request, and load-more is
        // disabled below, so the list is filled once per lazyLoad.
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
        inflate = View.inflate(_mActivity, R.layout.aop_item_fragment_main_coupon2_list_head_ljq, null);
        recycler_648.addHeaderView(inflate);
        mBanner = inflate.findViewById(R.id.banner);
        recycler_img = inflate.findViewById(R.id.recycler_img);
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

        // Opens detail for the game currently selected in the strip; the gameid check makes taps
        // before any game is selected do nothing.
        inflate.findViewById(R.id.drop_down_menu).setOnClickListener(view -> {
            if (gameid != 0) {
                _mActivity.start(AopGameDetailInfoFragment_ljq.newInstance(gameid, 1, 1));
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_img.setLayoutManager(layoutManager);
        // Both adapters register this fragment under the same two view ids through setTag, giving
        // their holders a way back to it.
        imgAdapter = new MultiTypeAdapter.Builder()
                .bind(AopGameInfoVo.class, new AopCoupon2ImgHolder_ljq(_mActivity))
                .build()
                .setTag(R.id.cl_game_info1, this)
                .setTag(R.id.tv_game_coupon, this);
        recycler_img.setAdapter(imgAdapter);
        // Clears the strip, blanks the price labels and requests the tapped game's coupon, then
        // marks only the tapped item selected and re-adds the whole list so every row redraws with
        // the new selection.
        imgAdapter.setOnItemClickListener((view, position, data) -> {
            imgAdapter.clear();
            tv_price.setText("");
            tv_price1.setText("");
            // Same label format setGameDate(CouponListBean) writes, here with no amount until the
            // coupon response arrives.
            tv_price3.setText("满使用");
            // Uses the field data1, not adapter contents; position is valid only because the
            // adapter was filled from data1 in the same order.
            gameinfoPartCoupon(data1.get(position).getGameid());
            for (AopGameInfoVo datum : data1) {
                datum.setSelect(false);
            }
            setGameDate(data1.get(position));
            gameid = data1.get(position).getGameid();
            data1.get(position).setSelect(true);
            imgAdapter.addAllData(data1);
            imgAdapter.notifyDataSetChanged();
        });
        // A grid with one column lays rows out as a vertical list.
        recycler_648.setLayoutManager(new GridLayoutManager(_mActivity, 1));
        // Two holders let the one list show AopGameInfoVo rows from getCoupon648 followed by
        // AopCouponInfoVo rows from the four coupon pages.
        mAdapter1 = new MultiTypeAdapter.Builder()
                .bind(AopGameInfoVo.class, new AopMainCoupon2List648temHolder_ljq(_mActivity))
                .bind(AopCouponInfoVo.class, new AopMainCoupon2List648temHolder1_ljq(_mActivity))
                .build()
                .setTag(R.id.cl_game_info1, this)
                .setTag(R.id.tv_game_coupon, this);
        recycler_648.setAdapter(mAdapter1);
        // Both row types open the same detail screen. Coupon rows carry the game id as a String,
        // so Integer.parseInt throws NumberFormatException if that id is not a plain integer.
        mAdapter1.setOnItemClickListener((view, position, data) -> {
            if (data instanceof AopGameInfoVo) {
                AopGameInfoVo info = (AopGameInfoVo) data;
                _mActivity.start(AopGameDetailInfoFragment_ljq.newInstance(info.getGameid(), 1, 1));
            }
            if (data instanceof AopCouponInfoVo) {
                AopCouponInfoVo data1 = (AopCouponInfoVo) data;
                _mActivity.start(AopGameDetailInfoFragment_ljq.newInstance(Integer.parseInt(data1.getGameid()), 1, 1));
            }
        });
    }

    /**
     * 广告位轮播图
     */
    private void initData() {
        // Without a view model there is no request, and the banner keeps whatever visibility the
        // layout gives it.
        if (mViewModel == null) {
            return;
        }
        // A null or empty ad list hides the banner completely; otherwise it is sized, given its
        // loader and click handler, and started.
        mViewModel.getAdSwiperList("185", new HttpCallback<AdSwiperListVo>() {
            @Override
            public void onSuccess(AdSwiperListVo data) {
                if (data.getData() == null || data.getData().size() == 0) {
                    mBanner.setVisibility(View.GONE);
                    return;
                } else {
                    mBanner.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
                    if (layoutParams != null) {
                        // Keeps the banner at a 317:151 ratio of the screen width minus 28dp.
                        // Example: width 1080px, 28dp = 84px at density 3, so (1080 - 84) * 151 /
                        // 317 = 150396 / 317 = 474px. Multiplying before dividing keeps integer
                        // precision.
                        int mHeight = (ScreenUtils.getScreenWidth(_mActivity) - ScreenUtils.dpToPx(_mActivity, 28.0f)) * 151 / 317;
                        layoutParams.height = mHeight;
                        mBanner.setLayoutParams(layoutParams);
                    }
                    mBanner.setBannerStyle(1);
                    mBanner.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            // The banner passes each element of the list given to setImages back
                            // as path, so this cast holds as long as that list is data.getData().
                            AdSwiperListVo.AdSwiperBean sliderBean = (AdSwiperListVo.AdSwiperBean) path;
                            Glide.with(_mActivity).asBitmap()
                                    .load(sliderBean.getPic())
                                    .placeholder(R.mipmap.img_placeholder_v_1)
                                    .error(R.mipmap.img_placeholder_v_1)
                                    .transform(new RoundedCornersTransform2(_mActivity, 10))
                                    .into(imageView);
                        }
                    });
                    mBanner.setImages(data.getData());
                    mBanner.setBannerAnimation(Transformer.Default);
                    mBanner.isAutoPlay(true);
                    // Auto-play advances every 2000 ms.
                    mBanner.setDelayTime(2000);
                    mBanner.setIndicatorGravity(6);
                    mBanner.setOnBannerListener(position -> {
                        // position indexes the same list handed to setImages. A null entry or a
                        // detached activity ends the tap with no jump.
                        AdSwiperListVo.AdSwiperBean bannerItemInfo = data.getData().get(position);
                        if (bannerItemInfo == null || _mActivity == null) {
                            return;
                        }
                        AppBaseJumpInfoBean jumpInfoBean = new AppBaseJumpInfoBean(bannerItemInfo.getPage_type(), bannerItemInfo.getParam());
                        new AppJumpHelper(_mActivity).jump(jumpInfoBean);
                    });
                    // start comes last so the images, loader, animation and listener set above are
                    // all in place when the banner begins.
                    mBanner.start();
                }
            }
        });
    }

    /**
     * Fills the main list with the first 15 games and sets the featured header from the first of
     * them.
     */
    private void getCoupon648() {
        if (mViewModel == null) {
            return;
        }
        // TreeMap keeps request parameters in key order.
        Map<String, String> mMap = new TreeMap<>();
        mMap.put("page", String.valueOf(1));
        mMap.put("pagecount", String.valueOf(15));
        mViewModel.getCoupon648(mMap, new HttpCallback<AopGameListVo>() {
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
            public void onSuccess(AopGameListVo data) {
                showSuccess();
                // A null or empty response leaves the list untouched and never starts the coupon
                // pages, so couponListCount stays 0.
                if (data.getData() != null && data.getData().size() > 0) {
                    List<AopGameInfoVo> list = new ArrayList<>();
                    for (int i = 0; i < data.getData().size(); i++) {
                        // Element 0 goes to the header through setFirstGameDate instead of the
                        // list. The others are kept unless their id is in a fixed set of ten game
                        // ids. Example: ids [A, 14792, B] give the list [B].
                        if (i == 0) {
                            continue;
                        }
                        if (data.getData().get(i).getGameid() == 14792 ||
                                data.getData().get(i).getGameid() == 14817 ||
                                data.getData().get(i).getGameid() == 14447 ||
                                data.getData().get(i).getGameid() == 15042 ||
                                data.getData().get(i).getGameid() == 14795 ||
                                data.getData().get(i).getGameid() == 15140 ||
                                data.getData().get(i).getGameid() == 15464 ||
                                data.getData().get(i).getGameid() == 15476 ||
                                data.getData().get(i).getGameid() == 15679 ||
                                data.getData().get(i).getGameid() == 15581
                        ) {
                            continue;
                        }
                        list.add(data.getData().get(i));
                    }
                    // Clearing here also removes any coupon rows already in the adapter before the
                    // game rows are added.
                    mAdapter1.clear();
                    mAdapter1.addAllData(list);
                    mAdapter1.notifyDataSetChanged();
                    setFirstGameDate(data.getData().get(0));
                    // The four pages start only after the game rows are in the adapter, so coupon
                    // rows appended later land below them.
                    getCouponList1();
                    getCouponList2();
                    getCouponList3();
                    getCouponList4();
                }
            }
        });
    }

    /**
     * Counts onAfter calls from the four coupon page requests; the combined add runs once the
     * count goes above 3, that is on the fourth call.
     */
    int couponListCount = 0;
    /**
     * Filtered coupons from all four pages, in the order their responses arrive rather than in
     * page order.
     */
    List<AopCouponInfoVo> couponInfoVos = new ArrayList<>();

    /**
     * Requests page 1 with 12 coupons per page. getCouponList2, 3 and 4 are the same except for
     * the page number.
     */
    private void getCouponList1() {
        if (mViewModel == null) {
            return;
        }
        Map<String, String> mMap = new TreeMap<>();
        mMap.put("page", String.valueOf(1));
        mMap.put("pagecount", String.valueOf(12));
        mViewModel.getCouponList(mMap, new HttpCallback<AopCouponListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                showSuccess();
                // Counting happens in onAfter, not onSuccess, so a page whose onSuccess adds
                // nothing still counts toward the four.
                couponListCount++;
                // 四页优惠券都返回后再一并加入列表
                if (couponListCount > 3) {
                    mAdapter1.addAllData(couponInfoVos);
                    mAdapter1.notifyDataSetChanged();
                }
            }

            @Override
            public void onBefore() {
                super.onBefore();
                showSuccess();
            }

            @Override
            public void onSuccess(AopCouponListVo data) {
                showSuccess();
                // A null or empty page adds nothing but still counts in onAfter.
                if (data.getData() != null && data.getData().size() > 0) {
                    List<AopCouponInfoVo> data1 = data.getData();
                    List<AopCouponInfoVo> filteredList = new ArrayList<>();
                    for (AopCouponInfoVo vo : data1) {
                        // Drops coupons for the same ten excluded ids, compared as strings.
                        // Calling equals on the literal means a coupon with a null gameid is kept
                        // rather than throwing.
                        if ("14792".equals(vo.getGameid()) ||
                                "14817".equals(vo.getGameid()) ||
                                "14447".equals(vo.getGameid()) ||
                                "15042".equals(vo.getGameid()) ||
                                "14795".equals(vo.getGameid()) ||
                                "15140".equals(vo.getGameid()) ||
                                "15464".equals(vo.getGameid()) ||
                                "15476".equals(vo.getGameid()) ||
                                "15679".equals(vo.getGameid()) ||
                                "15581".equals(vo.getGameid())
                        ) {

                        } else {
                            filteredList.add(vo);
                        }
                    }
                    // couponInfoVos and couponListCount are fields shared by getCouponList1 to
                    // getCouponList4. Each page appends here and is shown only through the
                    // combined add in onAfter.
                    couponInfoVos.addAll(filteredList);
                }
            }
        });
    }

    /**
     * Page 2 of the coupon list; its filter and counting match getCouponList1.
     */
    private void getCouponList2() {
        if (mViewModel == null) {
            return;
        }
        Map<String, String> mMap = new TreeMap<>();
        mMap.put("page", String.valueOf(2));
        mMap.put("pagecount", String.valueOf(12));
        mViewModel.getCouponList(mMap, new HttpCallback<AopCouponListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                showSuccess();
                couponListCount++;
                // Whichever of the four callbacks is the fourth to finish performs the single
                // combined add.
                if (couponListCount > 3) {
                    mAdapter1.addAllData(couponInfoVos);
                    mAdapter1.notifyDataSetChanged();
                }
            }

            @Override
            public void onBefore() {
                super.onBefore();
                showSuccess();
            }

            @Override
            public void onSuccess(AopCouponListVo data) {
                showSuccess();
                if (data.getData() != null && data.getData().size() > 0) {
                    List<AopCouponInfoVo> data1 = data.getData();
                    List<AopCouponInfoVo> filteredList = new ArrayList<>();
                    for (AopCouponInfoVo vo : data1) {
                        if ("14792".equals(vo.getGameid()) ||
                                "14817".equals(vo.getGameid()) ||
                                "14447".equals(vo.getGameid()) ||
                                "15042".equals(vo.getGameid()) ||
                                "14795".equals(vo.getGameid()) ||
                                "15140".equals(vo.getGameid()) ||
                                "15464".equals(vo.getGameid()) ||
                                "15476".equals(vo.getGameid()) ||
                                "15679".equals(vo.getGameid()) ||
                                "15581".equals(vo.getGameid())
                        ) {

                        } else {
                            filteredList.add(vo);
                        }
                    }
                    couponInfoVos.addAll(filteredList);
                }
            }
        });
    }

    /**
     * Page 3 of the coupon list; the literal "3" is the same string String.valueOf(3) would give.
     */
    private void getCouponList3() {
        if (mViewModel == null) {
            return;
        }
        Map<String, String> mMap = new TreeMap<>();
        mMap.put("page", "3");
        mMap.put("pagecount", String.valueOf(12));
        mViewModel.getCouponList(mMap, new HttpCallback<AopCouponListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                showSuccess();
                couponListCount++;
                if (couponListCount > 3) {
                    mAdapter1.addAllData(couponInfoVos);
                    mAdapter1.notifyDataSetChanged();
                }
            }

            @Override
            public void onBefore() {
                super.onBefore();
                showSuccess();
            }

            @Override
            public void onSuccess(AopCouponListVo data) {
                showSuccess();
                if (data.getData() != null && data.getData().size() > 0) {
                    List<AopCouponInfoVo> data1 = data.getData();
                    List<AopCouponInfoVo> filteredList = new ArrayList<>();
                    for (AopCouponInfoVo vo : data1) {
                        if ("14792".equals(vo.getGameid()) ||
                                "14817".equals(vo.getGameid()) ||
                                "14447".equals(vo.getGameid()) ||
                                "15042".equals(vo.getGameid()) ||
                                "14795".equals(vo.getGameid()) ||
                                "15140".equals(vo.getGameid()) ||
                                "15464".equals(vo.getGameid()) ||
                                "15476".equals(vo.getGameid()) ||
                                "15679".equals(vo.getGameid()) ||
                                "15581".equals(vo.getGameid())
                        ) {

                        } else {
                            filteredList.add(vo);
                        }
                    }
                    couponInfoVos.addAll(filteredList);
                }
            }
        });
    }

    /**
     * Page 4 of the coupon list; after its onAfter and the other three, the collected coupons are
     * appended.
     */
    private void getCouponList4() {
        if (mViewModel == null) {
            return;
        }
        Map<String, String> mMap = new TreeMap<>();
        mMap.put("page", String.valueOf(4));
        mMap.put("pagecount", String.valueOf(12));
        mViewModel.getCouponList(mMap, new HttpCallback<AopCouponListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                showSuccess();
                couponListCount++;
                if (couponListCount > 3) {
                    mAdapter1.addAllData(couponInfoVos);
                    mAdapter1.notifyDataSetChanged();
                }
            }

            @Override
            public void onBefore() {
                super.onBefore();
                showSuccess();
            }

            @Override
            public void onSuccess(AopCouponListVo data) {
                showSuccess();
                if (data.getData() != null && data.getData().size() > 0) {
                    List<AopCouponInfoVo> data1 = data.getData();
                    List<AopCouponInfoVo> filteredList = new ArrayList<>();
                    for (AopCouponInfoVo vo : data1) {
                        if ("14792".equals(vo.getGameid()) ||
                                "14817".equals(vo.getGameid()) ||
                                "14447".equals(vo.getGameid()) ||
                                "15042".equals(vo.getGameid()) ||
                                "14795".equals(vo.getGameid()) ||
                                "15140".equals(vo.getGameid()) ||
                                "15464".equals(vo.getGameid()) ||
                                "15476".equals(vo.getGameid()) ||
                                "15679".equals(vo.getGameid()) ||
                                "15581".equals(vo.getGameid())
                        ) {

                        } else {
                            filteredList.add(vo);
                        }
                    }
                    couponInfoVos.addAll(filteredList);
                }
            }
        });
    }

    /**
     * Fetches up to 15 games with list_type "game_list" and order "hot" for the header strip.
     */
    private void getGameList() {
        if (mViewModel == null) {
            return;
        }
        Map<String, String> mMap = new TreeMap<>();
        mMap.put("page", String.valueOf(1));
        mMap.put("pagecount", String.valueOf(15));
        mMap.put("list_type", "game_list");
        mMap.put("order", "hot");
        mViewModel.getGameList1(mMap, new HttpCallback<AopGameListVo>() {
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
            public void onSuccess(AopGameListVo data) {
                showSuccess();
                if (data.getData() != null && data.getData().size() > 0) {
                    // The adapter is cleared, but the field data1 is not, so its kept games follow
                    // anything already in it.
                    imgAdapter.clear();
                    for (AopGameInfoVo datum : data.getData()) {
                        // A game enters the strip only if its coupon_amount is above 0 and its id
                        // is not one of the ten excluded ids.
                        if (datum.getCoupon_amount() > 0) {
                            if (datum.getGameid() == 14792 ||
                                    datum.getGameid() == 14817 ||
                                    datum.getGameid() == 14447 ||
                                    datum.getGameid() == 15042 ||
                                    datum.getGameid() == 14795 ||
                                    datum.getGameid() == 15140 ||
                                    datum.getGameid() == 15464 ||
                                    datum.getGameid() == 15476 ||
                                    datum.getGameid() == 15679 ||
                                    datum.getGameid() == 15581
                            ) {
                                continue;
                            }
                            data1.add(datum);
                        }
                    }
                    // With no eligible game the strip stays empty and gameid stays 0, so the
                    // header tap does nothing.
                    if (data1.isEmpty()) {
                        return;
                    }
                    // Preselects the first strip game: records its id, marks it selected, fills
                    // the header name and brief, and requests its coupon. Example: kept ids [B, C]
                    // make B selected and trigger gameinfoPartCoupon(B).
                    gameid = data1.get(0).getGameid();
                    data1.get(0).setSelect(true);
                    setGameDate(data1.get(0));
                    gameinfoPartCoupon(gameid);
                    imgAdapter.addAllData(data1);
                    imgAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fills the featured header from element 0 of the getCoupon648 response and wires its icon
     * area to open that game's detail.
     */
    private void setFirstGameDate(AopGameInfoVo data) {
        first_game_name.setText(data.getGamename());
        // Shows the full game name wrapped in 《 and 》 after a fixed prefix character.
        first_game_content.setText("限《" + data.getAllGamename() + "》");
        inflate.findViewById(R.id.drop_down_menu_img).setOnClickListener(view -> {
            // Unlike the other detail jumps in this class, this one opens
            // AopGameDetailInfoFragment, passing the same three arguments.
            _mActivity.start(AopGameDetailInfoFragment.newInstance(data.getGameid(), 1, 1));
        });
        Glide.with(_mActivity)
                .asBitmap()
                .load(data.getGameicon())
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .centerCrop()
                .into(first_game_icon);
    }

    /**
     * The gameid parameter hides the field, so the callback reads the field through the qualified
     * this.gameid to compare the requested game with the current selection.
     */
    private void gameinfoPartCoupon(int gameid) {
        if (mViewModel == null) {
            return;
        }
        mViewModel.gameinfoPartCoupon(gameid, new HttpCallback<AopNewGameCouponItemVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                showSuccess();
            }

            @Override
            public void onSuccess(AopNewGameCouponItemVo vo) {
                // A response for a game that is no longer selected is dropped.
                if (gameid != AopMainCouponFragment2_ljq.this.gameid) {
                    return;
                }
                // A null response is ignored. A non-OK state shows the server message as a toast
                // and leaves the labels as the caller set them.
                if (vo != null) {
                    if (vo.isStateOK()) {
                        if (vo.getData() != null && vo.getData().size() > 0) {
                            // Only the first coupon's amount is shown. An empty list leaves the
                            // labels blank as the strip click handler left them.
                            setGameDate(vo.getData().get(0));
                        }
                    } else {
                        ToastUtils.showToast(_mActivity, vo.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Writes one amount into all three price labels. The (int) cast drops any fractional part, so
     * an amount of 30.5 shows as 30 and the third label becomes the prefix, 30 and the suffix.
     */
    private void setGameDate(GameInfoVo.CouponListBean vo) {
        tv_price.setText("" + (int) (vo.getAmount()));
        tv_price1.setText("" + (int) (vo.getAmount()));
        tv_price3.setText("满" + (int) (vo.getAmount()) + "使用");
    }

    /**
     * This overload touches only the name and brief labels and never the prices, so the price
     * labels change only through the coupon overload or the click handler.
     */
    private void setGameDate(AopGameInfoVo vo) {
        game_name.setText(vo.getGamename());
        tv_game_brief.setText(vo.getOtherGameName());
    }
}
