/*
 * Builds the header views of the trade page from a TransPage: a banner, a hot goods list and a
 * newly listed goods grid. Each section is added only when its list is non-empty. initTop1 builds
 * just the banner, while initTop2 builds all three sections. Both return early when the activity
 * is not alive or the page is null, and both clear the container first, so calling them again
 * replaces the header instead of stacking it. Tapping a goods item opens its detail through the
 * owning fragment's startForResult.
 */
package com.quavizo.app.aprajna.view.trade;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.mobile.auth.R;
import com.quavizo.app.aprajna.data.TransPage;
import com.quavizo.app.aprajna.view.game.creator.GameItem;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.aprajna.view.trade.view.AopTransBannerView;
import com.quavizo.app.aprajna.view.trade.view.AopTransBannerViewInit;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.utils.ActivityUtils;
import com.quavizo.app.utils.ClipboardUtils;

import app.audit.detail.AuditGoodDetailFragment;

import java.util.List;

import utils.ScreenUtils;

import imageloader.ImageLoader2;

import config.FeatureFlags;

public class Creator {
    /**
     * The activity is the inflation context and the banner jump target. The fragment is where jump
     * starts the detail.
     */
    public BaseActivity activity;
    public BaseFragment fragment;

    public Creator(BaseActivity activity, BaseFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public void initTop1(LinearLayout ll, TransPage transPage) {
        if (!ActivityUtils.isAlive(activity)) return;
        if (transPage == null) return;
        // Clears the container before sections are added, so a repeated call does not show them
        // twice.
        ll.removeAllViews();
        List<MainPageData.BannerData> tutui = transPage.tutui;
        if (tutui != null && tutui.size() > 0) {
            ll.addView(init(transPage.tutui));
        }
    }

    public void initTop2(LinearLayout ll, TransPage transPage) {
        if (!ActivityUtils.isAlive(activity)) return;
        if (transPage == null) return;
        ll.removeAllViews();

        List<MainPageData.BannerData> tutui = transPage.tutui;
        if (tutui != null && tutui.size() > 0) {
            ll.addView(init(transPage.tutui));
        }

        List<AuditTradeGoodInfoVo> hotlist = transPage.hotlist;
        if (hotlist != null && hotlist.size() > 0) {
            ll.addView(initHot(transPage.hotlist));
        }

        List<AuditTradeGoodInfoVo> newList = transPage.newList;
        if (newList != null && newList.size() > 0) {
            ll.addView(initNew(transPage.newList));
        }
    }

    /**
     * The section title is hidden. A banner click looks up the BannerData at that position and
     * passes it to GameItem.appJump, and a null entry does nothing.
     */
    public View init(List<MainPageData.BannerData> list) {
        View view = LayoutInflater.from(activity).inflate(R.layout.creator_init, null, false);
        TextView title = view.findViewById(R.id.title);
        title.setVisibility(View.GONE);
        AopTransBannerView transBannerView = view.findViewById(R.id.banner);
        AopTransBannerViewInit init = new AopTransBannerViewInit(activity, list, transBannerView, false);
        init.init(position -> {
            MainPageData.BannerData bannerData = list.get(position);
            if (bannerData != null) GameItem.appJump(activity, bannerData);
        });
        return view;
    }

    /**
     * Inflates one creator_hot_2 row per goods item into go_ll_list, in list order.
     */
    public View initHot(List<AuditTradeGoodInfoVo> list) {
        View view = LayoutInflater.from(activity).inflate(R.layout.creator_hot, null, false);
        TextView title = view.findViewById(R.id.title);
        title.setText("热门交易商品");
        ViewGroup goLlList = view.findViewById(R.id.go_ll_list);
        for (int i = 0; i < list.size(); i++) {
            AuditTradeGoodInfoVo vo = list.get(i);
            View item = LayoutInflater.from(activity).inflate(R.layout.creator_hot_2, null);
            ImageView image = item.findViewById(R.id.image_2);
            TextView gameName = item.findViewById(R.id.game_name);
            TextView price = item.findViewById(R.id.price_2);
            TextView info = item.findViewById(R.id.info);

            // With the flag on, gameid must parse as an int, otherwise Integer.parseInt throws a
            // NumberFormatException. With the flag off, the icon URL is loaded with a placeholder.
            if (FeatureFlags.useLocalGameIcon) {
                image.setImageResource(GameIconUtils.replaceGameIcon(activity, Integer.parseInt(vo.getGameid())));
            } else {
                ImageLoader2.load(activity, vo.gameicon, image, com.branelix.games.R.mipmap.ic_placeholder);
            }

            gameName.setText(vo.getGamename());
            // The price is shown exactly as returned, with only the currency sign added in front.
            price.setText("¥" + vo.getGoods_price());
            String sum = ClipboardUtils.formatAmount(vo.getXh_pay_total());
            info.setText("小号累充" + sum + "元");
            // The info text is filled in but set INVISIBLE, so it keeps its space in the row
            // without showing.
            info.setVisibility(View.INVISIBLE);

            item.setOnClickListener(v -> {
                jump(vo);
            });
            goLlList.addView(item);
        }
        return view;
    }

    /**
     * Fills the flexbox with one creator_new_2 tile per goods item, sized so the tiles wrap into
     * rows.
     */
    public View initNew(List<AuditTradeGoodInfoVo> list) {
        View view = LayoutInflater.from(activity).inflate(R.layout.creator_new, null, false);
        TextView title = view.findViewById(R.id.title);
        title.setText("最新上架游戏动态");
        ViewGroup goLlList = view.findViewById(R.id.flexbox_layout_2);
        for (int i = 0; i < list.size(); i++) {
            AuditTradeGoodInfoVo vo = list.get(i);
            View item = LayoutInflater.from(activity).inflate(R.layout.creator_new_2, null);
            ImageView image = item.findViewById(R.id.image_2);
            TextView gameName = item.findViewById(R.id.game_name);
            TextView price = item.findViewById(R.id.price);

            if (FeatureFlags.useLocalGameIcon) {
                image.setImageResource(GameIconUtils.replaceGameIcon(activity, Integer.parseInt(vo.getGameid())));
            } else {
                ImageLoader2.load(activity, vo.gameicon, image, com.branelix.games.R.mipmap.ic_placeholder);
            }

            gameName.setText(vo.getGamename());
            price.setText("¥" + vo.getGoods_price());

            item.setOnClickListener(v -> {
                jump(vo);
            });

            // four items per row
            int with = (ScreenUtils.getScreenWidth(activity)/4) - ScreenUtils.dp2px(activity,10.0F);
            // For example, on a 1080 px wide screen where dp2px(10) gives 30, each tile is 1080/4
            // - 30 = 240 px wide. The height wraps the content.
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(with, ViewGroup.LayoutParams.WRAP_CONTENT);
            item.setLayoutParams(layoutParams);
            goLlList.addView(item);
        }
        return view;
    }

    private void jump(AuditTradeGoodInfoVo itemData) {
        // Passes the same arguments as the list's item click, and 1382 matches
        // action_transaction_good_detail. The call uses the fragment's own startForResult, so
        // AopTransactionMain3Fragment forwards it to its parent.
        fragment.startForResult(AuditGoodDetailFragment.newInstance(itemData.getGid(), itemData.getGameid(), itemData.getGoods_pic()), 1382);
    }
}
