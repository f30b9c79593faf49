/*
 * Builds a page of picture sections into a caller-supplied LinearLayout from one WallMainPage.
 * initFirstPage is the single entry point: it clears the container, appends one section per
 * non-empty list, each made by its own private builder, and ends with a bottom spacer. The
 * builders share the stored Activity for inflation and image loading. Every tap goes through
 * jumpBlock or jumpDetail, which hand off to JumpActivity. Views are inflated without a parent, so
 * any sizing that matters is set in code.
 */
package com.quavizo.app.aprajna.view.wall;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.mvvm.base.BaseViewModel;
import color.ColorUtils;

import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.App;
import com.quavizo.app.aprajna.data.wall.PicData;
import com.quavizo.app.aprajna.data.wall.WallMainPage;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;
import com.branelix.games.R;

import java.util.List;

import density.DensityUtils;

import utils.ScreenUtils;

import imageloader.ImageLoader2;

public class ViewCreator {

    /**
     * Used as the context for every inflation, image load and network check, and as the source of
     * every navigation; it is held for the life of this object.
     */
    private Activity activity;

    public ViewCreator(Activity activity) {
        this.activity = activity;
    }

    /**
     * Rebuilds the container from scratch, so a second call with a new page replaces the old
     * sections instead of adding to them. Sections follow a fixed order: banner, hot, type, new,
     * one section per zt_list entry, then the spacer. The type section comes before the new one
     * even though their builders are declared the other way round.
     */
    public void initFirstPage(LinearLayout linearLayout, WallMainPage mainPage) {

        // On null input or no network the method returns before removeAllViews, so whatever the
        // container already shows stays on screen.
        if (linearLayout == null || mainPage == null) {
            return;
        }

        if (!BaseViewModel.isNetworkAvailable(activity)) {
            return;
        }

        linearLayout.removeAllViews();

        // Each list is checked for null and emptiness before its builder runs, which is what lets
        // the builders read their lists without checks; initBannerView in particular reads index
        // 0.
        if (mainPage.lunbolist != null && mainPage.lunbolist.size() > 0) {

            View banner = initBannerView(mainPage.lunbolist);

            linearLayout.addView(banner);
        }

        if (mainPage.douzaiyonglist != null && mainPage.douzaiyonglist.size() > 0) {
            View hot = initHotView(mainPage.douzaiyonglist);
            linearLayout.addView(hot);
        }

        if (mainPage.lx_list != null && mainPage.lx_list.size() > 0) {
            View type = initType(mainPage.lx_list);
            linearLayout.addView(type);
        }

        if (mainPage.anlilist != null && mainPage.anlilist.size() > 0) {
            View hot = initNew(mainPage.anlilist);
            linearLayout.addView(hot);
        }

        // Each block becomes its own titled section with its own grid, so three entries give three
        // separate grids in list order.
        if (mainPage.zt_list != null && mainPage.zt_list.size() > 0) {

            for (int i = 0; i < mainPage.zt_list.size(); i++) {
                WallMainPage.Block block = mainPage.zt_list.get(i);

                View blockView = initBlock(block);
                linearLayout.addView(blockView);
            }
        }

        // Added last on every rebuild that gets past the early returns, even when all lists were
        // empty and it ends up the only child.
        View bottom = LayoutInflater.from(activity).inflate(R.layout.control_bottom_margin, null, false);
        linearLayout.addView(bottom);
    }

    /**
     * Shows only the first picture; any further entries in the list are ignored.
     */
    private View initBannerView(final List<PicData> tulist) {

        View view = LayoutInflater.from(activity).inflate(R.layout.control_banner, null, false);

        ImageView b1 = view.findViewById(R.id.b1);

        final PicData picData = tulist.get(0);

        ImageLoader2.load(activity, picData.pic, b1, R.mipmap.aop_bg_static_1);

        b1.setOnClickListener(v -> jumpDetail(picData));

        return view;
    }

    /**
     * Puts a set of picture tiles inside the shared titled frame (title, subtitle, "more" link,
     * content slot); the tiles go into an inner container, which is then placed in the content
     * slot.
     */
    private View initHotView(List<PicData> tulist) {
        View view = LayoutInflater.from(activity).inflate(R.layout.control_wall_item, null, false);

        TextView title = view.findViewById(R.id.title);
        TextView sub = view.findViewById(R.id.sub);
        TextView more = view.findViewById(R.id.more);
        LinearLayout layout_content = view.findViewById(R.id.content);

        title.setText("HOT");
        sub.setText("大家都在用");
        // The "more" link opens the block list under the same fixed text shown as the subtitle.
        more.setOnClickListener(v -> jumpBlock("大家都在用"));

        View view1 = LayoutInflater.from(activity).inflate(R.layout.control_wall_item_hot_container, null, false);

        LinearLayout linearLayout = view1.findViewById(R.id.linear_layout);

        for (int i = 0; i < tulist.size(); i++) {
            final PicData picData = tulist.get(i);
            View item = LayoutInflater.from(activity).inflate(R.layout.control_wall_item_hot_item, null, false);
            ImageView img = item.findViewById(R.id.img);
            TextView num = item.findViewById(R.id.num);

            ImageLoader2.load(activity, picData.pic, img, R.mipmap.aop_bg_static_3);
            // The count is joined to the fixed suffix by string concatenation, so a guanzhu of 12
            // shows as "12" followed by that suffix.
            num.setText(picData.guanzhu + "关注");

            // picData is captured per iteration, so each tile opens its own picture.
            img.setOnClickListener(v -> jumpDetail(picData));

            linearLayout.addView(item);
        }

        layout_content.addView(view1);
        return view;
    }

    /**
     * Same frame pattern as initHotView, but built from its own layout, with the tiles placed in a
     * FlexboxLayout.
     */
    private View initNew(List<PicData> tulist) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_creator_new, null, false);

        TextView title = view.findViewById(R.id.title);
        TextView sub = view.findViewById(R.id.sub);
        TextView more = view.findViewById(R.id.more);
        LinearLayout layout_content = view.findViewById(R.id.content);

        title.setText("NEW");
        sub.setText("新品安利");
        more.setOnClickListener(v -> jumpBlock("新品安利"));

        View view1 = LayoutInflater.from(activity).inflate(R.layout.control_wall_item_new_container, null, false);
        FlexboxLayout flexboxLayout = view1.findViewById(R.id.flexbox_layout);

        for (int i = 0; i < tulist.size(); i++) {
            final PicData picData = tulist.get(i);
            View item = LayoutInflater.from(activity).inflate(R.layout.control_wall_item_new_item_1, null, false);
            // The width is set in code because inflating with a null parent drops the root layout
            // params from the XML. Example: on a 1080 px wide screen where dp2px(12) gives 36, the
            // width is 540 - 36 = 504 px, a little under half the screen.
            int width = ScreenUtils.getScreenWidth(activity) / 2 - DensityUtils.dp2px(activity, 12f);
            item.setLayoutParams(new FlexboxLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView img = item.findViewById(R.id.img);

            ImageLoader2.load(activity, picData.pic, img, R.mipmap.aop_bg_static_3);

            img.setOnClickListener(v -> jumpDetail(picData));

            flexboxLayout.addView(item);
        }

        layout_content.addView(view1);
        return view;
    }

    /**
     * Builds one tappable text tag per Tag, inside the same flexbox container layout that initNew
     * uses.
     */
    private View initType(List<WallMainPage.Tag> list) {
        View view = LayoutInflater.from(activity).inflate(R.layout.control_wall_item, null, false);

        TextView title = view.findViewById(R.id.title);
        TextView sub = view.findViewById(R.id.sub);
        TextView more = view.findViewById(R.id.more);
        LinearLayout layout_content = view.findViewById(R.id.content);

        title.setText("TYPE");
        sub.setText("类型");
        more.setOnClickListener(v -> jumpBlock("全部类型"));

        View view1 = LayoutInflater.from(activity).inflate(R.layout.control_wall_item_new_container, null, false);
        FlexboxLayout flexboxLayout = view1.findViewById(R.id.flexbox_layout);

        for (int i = 0; i < list.size(); i++) {
            final WallMainPage.Tag block = list.get(i);
            View item = LayoutInflater.from(activity).inflate(R.layout.control_wall_item_type_item, null, false);
            TextView tag = item.findViewById(R.id.tag);
            tag.setText(block.lx_name);
            // The colour is parsed by ColorUtils from the Tag's own colour value, with a fallback
            // argument passed alongside it.
            tag.setTextColor(ColorUtils.parseColor(block.color, R.color.colorPrimary));

            // Tapping a tag opens the block list titled with that tag's name, while the "more"
            // link above uses its own fixed title.
            tag.setOnClickListener(v -> jumpBlock(block.lx_name));

            // Only the right margin is non-zero, so each tag gets a 10 dp gap on its right side;
            // the zero margins still go through dp2px.
            ViewGroup.MarginLayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DensityUtils.dp2px(App.getAppContext(), 0), DensityUtils.dp2px(App.getAppContext(), 0), DensityUtils.dp2px(App.getAppContext(), 10f), DensityUtils.dp2px(App.getAppContext(), 0));
            flexboxLayout.addView(item, layoutParams);
        }

        layout_content.addView(view1);

        return view;
    }

    // 专题页
    private View initBlock(final WallMainPage.Block block) {
        // Each block gets its own RecyclerView inside the page, with a two-column vertical
        // staggered grid, so tiles of different heights pack into columns.
        View view = LayoutInflater.from(activity).inflate(R.layout.control_wall_item, null, false);


        TextView title = view.findViewById(R.id.title);
        TextView sub = view.findViewById(R.id.sub);
        TextView more = view.findViewById(R.id.more);
        LinearLayout layout_content = view.findViewById(R.id.content);
        title.setText("专题");
        sub.setText(block.zt_name);
        more.setOnClickListener(v -> jumpBlock(block.zt_name));

        View view1 = LayoutInflater.from(activity).inflate(R.layout.control_wall_item_grid, null, false);

        RecyclerView recyclerView = view1.findViewById(R.id.ry_content);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        // Passing null turns off item change animations for this list.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new CustomRecyclerView.SpaceItemDecoration(activity, 5));
        // The callback looks the reported position up in the same block.tulist that was given to
        // the adapter. The position therefore maps to the right picture only while both still
        // refer to that one unchanged list.
        PicAdapter picAdapter = new PicAdapter(activity, block.tulist, position -> {
            PicData bean = block.tulist.get(position);
            jumpDetail(bean);
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(picAdapter);

        layout_content.addView(view1);

        return view;
    }


    /**
     * Both jump helpers only forward to JumpActivity with the stored Activity, which keeps
     * navigation for every section in one place.
     */
    private void jumpBlock(String title) {
        JumpActivity.jumpBlock(activity, title);
    }

    private void jumpDetail(PicData bean) {
        JumpActivity.jumpDetail(activity, bean);
    }
}
