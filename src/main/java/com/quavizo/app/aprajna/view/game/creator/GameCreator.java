/*
 * Builds the section views of several scrolling pages by inflating layouts, filling them from page
 * data and appending them to a LinearLayout the caller supplies. The public page methods clear the
 * target layout and walk the page's module list in order. For each module, its numeric id and its
 * name "a" or "b" pick one private builder, which returns a finished section view. The server-page
 * methods add fixed today, tomorrow or newest sections instead. All builders share the activity
 * and fragment held by the instance: the activity serves as the inflation Context and the fragment
 * opens list or detail screens on click, while GameItem supplies the row views and the inner
 * MenuItem binds menu slots, gating one of them behind the login check.
 */
package com.quavizo.app.aprajna.view.game.creator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.mobile.auth.R;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.data.ServerPage;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.game.AopGameItemListFragment;
import com.quavizo.app.aprajna.view.main.AopMoreGamelFragment;
import com.quavizo.app.aprajna.view.main.holder.moduletype.AopMainTrade4ItemHolder10;
import com.quavizo.app.aprajna.view.main.holder.moduletype.AopMainTrade4ItemHolder11;
import com.quavizo.app.aprajna.view.main.holder.moduletype.AopMainTrade4ItemHolder12;
import com.quavizo.app.aprajna.view.main.holder.moduletype.AopMainTrade4ItemHolder13;
import com.quavizo.app.aprajna.view.main.holder.moduletype.AopMainTrade4ItemHolder14;
import com.quavizo.app.aprajna.view.main.holder.moduletype.AopMainTrade4ItemHolder15;
import com.quavizo.app.aprajna.view.main.holder.moduletype.AopMainTrade4ItemHolder6;
import com.quavizo.app.aprajna.view.main.holder.moduletype.AopMainTrade4ItemHolder7;
import com.quavizo.app.aprajna.view.main.holder.moduletype.AopMainTrade4ItemHolder8;
import com.quavizo.app.aprajna.view.main.holder.moduletype.AopMainTrade4ItemHolder9;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.utils.ActivityUtils;
import com.quavizo.app.widget.banner.BannerController;
import com.quavizo.app.widget.banner.newtype.NewBannerView;

import app.audit.detail.AuditGoodDetailFragment;

import app.audit.info.InformationListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import utils.ScreenUtils;

import config.FeatureFlags;

/**
 * Keeps no per-page state besides the two hosts, so one instance can rebuild any page repeatedly;
 * each build call inflates every section again from scratch.
 */
public class GameCreator {

    /**
     * The public methods need both hosts: they return without doing anything when the activity is
     * no longer alive or the fragment is null, so a creator given a null fragment renders nothing.
     */
    public GameCreator(BaseFragment fragment, BaseActivity activity) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Context for every inflation and GameItem factory call, and the host whose start method the
     * trade block's more button calls.
     */
    private BaseActivity activity;
    /**
     * Target of startFragment for every menu, trade and detail click built here.
     */
    private BaseFragment fragment;

    /**
     * Inflates the text-only header shown above a group page that carries its own description.
     * Inflating with a null parent drops the XML root's layout attributes, so the receiving
     * LinearLayout applies its default layout params.
     */
    private View initTopDesc(String description) {
        View view = LayoutInflater.from(activity).inflate(com.branelix.games.R.layout.aop_item_main_crete_descroption, null, false);
        TextView tv_description = view.findViewById(com.branelix.games.R.id.tv_description);
        tv_description.setText(description);
        return view;
    }

    /**
     * Renders a group page: an optional description header, then one section per module whose id
     * is 1 (type data) or 2 (genre data). Other ids, and modules whose data list is null or empty,
     * add nothing.
     */
    public void initGroupPage(LinearLayout layout, MainPage mainPage) {
        if (!ActivityUtils.isActivityAlive(activity) || fragment == null) {
            return;
        }
        // Clearing first means a second call after a refresh replaces the sections instead of
        // appending a second copy below the first.
        layout.removeAllViews();
        List<MainPage.Module> module = mainPage.module;
        // isShow stays true only when no description header is added, and then the first module
        // hides its title because it sits at the top. With a non-empty group_text, isShow becomes
        // false, so for i == 0 the expression currActive && isShow is false and the first title
        // stays visible.
        boolean isShow = true;
        if (!TextUtils.isEmpty(mainPage.group_text)) {
            layout.addView(initTopDesc(mainPage.group_text));
            isShow = false;
        }
        if (null != module && module.size() > 0) {
            for (int i = 0; i < module.size(); i++) {
                MainPage.Module module1 = module.get(i);
                // Only index 0 is active, whether or not that module yields a view; if module 0 is
                // skipped for empty data, no later module hides its title.
                boolean currActive = false;
                if (i == 0) {
                    currActive = true;
                }
                // For ids 1 and 2, module1.name must be non-null because equals is called on it;
                // names other than "a" and "b" add no section.
                switch (module1.id) {
                    case 1:
                        if (mainPage.game_type_data != null && mainPage.game_type_data.size() > 0) {
                            if (module1.name.equals("a")) {
                                layout.addView(initGroupTypeA(mainPage.game_type_data, module1.title, currActive && isShow));
                            } else if (module1.name.equals("b")) {
                                layout.addView(initGroupTypeB(mainPage.game_type_data, module1.title, currActive && isShow));
                            }
                        }
                        break;
                    case 2:
                        if (mainPage.genre_data != null && mainPage.genre_data.size() > 0) {
                            if (module1.name.equals("a")) {
                                layout.addView(initGameC(mainPage.genre_data, module1.title, currActive && isShow));
                            } else if (module1.name.equals("b")) {
                                // Genre layout "b" reuses the combined builder with a null type
                                // list, which that builder skips, so only genre tiles appear.
                                layout.addView(initGameB(null, mainPage.genre_data, module1.title, currActive && isShow));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Renders the recommend page in server order from module ids 1 to 15: banners (1), menu (2),
     * game circles (3), comments (4), info (5) and trade blocks (6 to 15). Any other id is
     * ignored.
     */
    public void initRecommendPage(LinearLayout layout, MainPage mainPage) {
        if (!ActivityUtils.isActivityAlive(activity) || fragment == null) {
            return;
        }
        layout.removeAllViews();
        List<MainPage.Module> module = mainPage.module;
        if (null != module && module.size() > 0) {
            for (int i = 0; i < module.size(); i++) {
                MainPage.Module module1 = module.get(i);
                boolean currActive = false;
                // Unlike the group page, there is no description header here, so the first module
                // hides its title whenever it is active.
                if (i == 0) {
                    currActive = true;
                }
                switch (module1.id) {
                    case 1:
                        if (mainPage.tutui != null && mainPage.tutui.size() > 0) {
                            if (module1.name.equals("a")) {
                                // Layout "a" shows banner entries as tiles in a flex box, and
                                // layout "b" shows them in a banner view; both hand the clicked
                                // entry to GameItem.appJump1.
                                layout.addView(initBannerA(mainPage.tutui, module1.title, currActive));
                            } else if (module1.name.equals("b")) {
                                layout.addView(initBannerB(mainPage.tutui, module1.title, currActive));
                            }
                        }
                        break;
                    case 2:
                        // The menu builder binds at most four entries to fixed slots.
                        if (mainPage.daohang != null && mainPage.daohang.size() > 0) {
                            layout.addView(initMenu(mainPage.daohang, module1.title, currActive));
                        }
                        break;
                    case 3:
                        // Either list may be null. The sum counts only non-null, non-empty lists:
                        // with three genre entries and a null type list, size is 3 and the section
                        // is built, while two empty lists give 0 and nothing is added.
                        if (mainPage.game_type_data != null || mainPage.genre_data != null) {
                            int size = 0;
                            if (mainPage.genre_data != null && mainPage.genre_data.size() > 0) {
                                size += mainPage.genre_data.size();
                            }
                            if (mainPage.game_type_data != null && mainPage.game_type_data.size() > 0) {
                                size += mainPage.game_type_data.size();
                            }
                            if (size > 0) {
                                if (module1.name.equals("a")) {
                                    layout.addView(initGameA(mainPage.game_type_data, mainPage.genre_data, module1.title, currActive));
                                } else if (module1.name.equals("b")) {
                                    layout.addView(initGameB(mainPage.game_type_data, mainPage.genre_data, module1.title, currActive));
                                }
                            }
                        }
                        break;
                    case 4:
                        if (mainPage.dianping != null && mainPage.dianping.size() > 0) {
                            if (module1.name.equals("a")) {
                                // Layout "a" caps comments at two. With five entries, Math.min(2,
                                // 5) is 2 and only indices 0 and 1 show; with one entry the
                                // minimum is 1. subList returns a view over the same list, not a
                                // copy.
                                layout.addView(initComment(mainPage.dianping.subList(0, Math.min(2, mainPage.dianping.size())), module1.title, currActive));
                            } else if (module1.name.equals("b")) {
                                layout.addView(initComment(mainPage.dianping, module1.title, currActive));
                            }
                        }
                        break;
                    case 5:
                        if (mainPage.zixun != null && mainPage.zixun.size() > 0) {
                            // Info layout "a" is a single vertical list, and layout "b" groups the
                            // entries into pages of four.
                            if (module1.name.equals("a")) {
                                layout.addView(initInfoA(mainPage.zixun, module1.title, currActive));
                            } else if (module1.name.equals("b")) {
                                layout.addView(initInfoB(mainPage.zixun, module1.title, currActive));
                            }
                        }
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        // Unlike the other modules, the trade items are passed on without a null
                        // or empty check, and ids 7, 10 and 12 iterate the list directly.
                        // isShow_price decides which detail screen an item click opens.
                        layout.addView(initInfoTrade(module1.getItems(), module1.title, module1.id, mainPage.isShow_price()));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * First server tab: a today section followed by a tomorrow section, each skipped when its list
     * is null or empty.
     */
    public void initServerPage1(LinearLayout layout, ServerPage serverPage) {
        if (!ActivityUtils.isActivityAlive(activity) || fragment == null) {
            return;
        }
        layout.removeAllViews();
        if (serverPage.today != null && serverPage.today.size() > 0) {
            layout.addView(initToday(serverPage.today));
        }
        if (serverPage.tomorrow != null && serverPage.tomorrow.size() > 0) {
            layout.addView(initTomorrow(serverPage.tomorrow));
        }
    }

    /**
     * Second server tab: the newest servers as flex box tiles, then today's servers through the
     * builder that passes true to the row factory.
     */
    public void initServerPage2(LinearLayout layout, ServerPage serverPage) {
        if (!ActivityUtils.isActivityAlive(activity) || fragment == null) {
            return;
        }
        layout.removeAllViews();
        if (serverPage.newList != null && serverPage.newList.size() > 0) {
            layout.addView(initNew(serverPage.newList));
        }
        if (serverPage.today != null && serverPage.today.size() > 0) {
            layout.addView(initToday2(serverPage.today));
        }
    }

    /**
     * Lays out type entries as wrapping tiles in the flex box. The title is hidden when active,
     * and otherwise shows the module title, or a fixed fallback when that title is empty.
     */
    private View initGroupTypeA(List<ReGameCircleVo.GameTypeDataBean> gameTypeDataBeans, String moduleTitle, boolean active) {
        View view = LayoutInflater.from(activity).inflate(com.branelix.games.R.layout.aop_item_main_crete_view12, null, false);
        TextView tv_tilte = view.findViewById(R.id.title);
        if (active) {
            tv_tilte.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(moduleTitle)) {
                tv_tilte.setText(moduleTitle);
            } else {
                tv_tilte.setText("精选圈子");
            }
        }
        GameItem gameItem = new GameItem();
        FlexboxLayout flexboxLayout = view.findViewById(R.id.flexbox_layout_2);
        // The list must be non-null because size() is called directly; the group page only calls
        // this builder after checking for a non-empty list.
        for (int i = 0; i < gameTypeDataBeans.size(); i++) {
            flexboxLayout.addView(gameItem.groupType(activity, gameTypeDataBeans.get(i)));
        }
        return view;
    }

    /**
     * Same data as type layout "a", but stacked vertically in a LinearLayout using the groupType2
     * row factory.
     */
    private View initGroupTypeB(List<ReGameCircleVo.GameTypeDataBean> gameTypeDataBeans, String moduleTitle, boolean active) {
        View view = LayoutInflater.from(activity).inflate(com.branelix.games.R.layout.aop_item_main_crete_view14, null, false);
        LinearLayout container = view.findViewById(com.branelix.games.R.id.container);
        TextView tv_tilte = view.findViewById(R.id.title);
        if (active) {
            tv_tilte.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(moduleTitle)) {
                tv_tilte.setText(moduleTitle);
            } else {
                tv_tilte.setText("精选圈子");
            }
        }
        GameItem gameItem = new GameItem();
        for (int i = 0; i < gameTypeDataBeans.size(); i++) {
            container.addView(gameItem.groupType2(activity, gameTypeDataBeans.get(i)));
        }
        return view;
    }

    /**
     * Stacks type rows first and genre rows after them in one vertical container. Either list may
     * be null and is then skipped, so every type entry appears before every genre entry.
     */
    private View initGameA(List<ReGameCircleVo.GameTypeDataBean> gameTypeDataBeans, List<ReGameCircleVo.GenreDataBean> genreDataBeans, String moduleTitle, boolean active) {
        View view = LayoutInflater.from(activity).inflate(com.branelix.games.R.layout.aop_item_main_crete_view13, null, false);
        TextView tv_tilte = view.findViewById(R.id.title);
        if (active) {
            tv_tilte.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(moduleTitle)) {
                tv_tilte.setText(moduleTitle);
            } else {
                tv_tilte.setText("游戏圈·讨论");
            }
        }
        GameItem gameItem = new GameItem();
        LinearLayout container = view.findViewById(com.branelix.games.R.id.container);
        if (gameTypeDataBeans != null) {
            for (ReGameCircleVo.GameTypeDataBean gameTypeDataBean : gameTypeDataBeans) {
                container.addView(gameItem.createItemViewA1(activity, gameTypeDataBean));
            }
        }
        if (genreDataBeans != null) {
            for (ReGameCircleVo.GenreDataBean genreDataBean : genreDataBeans) {
                container.addView(gameItem.createItemViewA2(activity, genreDataBean));
            }
        }
        return view;
    }

    /**
     * Flex box counterpart of initGameA, with the same null handling and type-before-genre order,
     * but using tile factories and a different fallback title. The group page's genre layout "b"
     * calls it with a null type list.
     */
    private View initGameB(List<ReGameCircleVo.GameTypeDataBean> gameTypeDataBeans, List<ReGameCircleVo.GenreDataBean> genreDataBeans, String moduleTitle, boolean active) {
        View view = LayoutInflater.from(activity).inflate(com.branelix.games.R.layout.aop_item_main_crete_view12, null, false);
        TextView tv_tilte = view.findViewById(R.id.title);
        if (active) {
            tv_tilte.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(moduleTitle)) {
                tv_tilte.setText(moduleTitle);
            } else {
                tv_tilte.setText("精选游戏圈");
            }
        }
        GameItem gameItem = new GameItem();
        FlexboxLayout container = view.findViewById(R.id.flexbox_layout_2);
        if (gameTypeDataBeans != null) {
            for (ReGameCircleVo.GameTypeDataBean gameTypeDataBean : gameTypeDataBeans) {
                container.addView(gameItem.createItemView1(activity, gameTypeDataBean));
            }
        }
        if (genreDataBeans != null) {
            for (ReGameCircleVo.GenreDataBean genreDataBean : genreDataBeans) {
                container.addView(gameItem.createItemView2(activity, genreDataBean));
            }
        }
        return view;
    }

    /**
     * Genre-only flex box section used by the group page's layout "a"; a null list yields a titled
     * section with no tiles.
     */
    private View initGameC(List<ReGameCircleVo.GenreDataBean> genreDataBeans, String moduleTitle, boolean active) {
        View view = LayoutInflater.from(activity).inflate(com.branelix.games.R.layout.aop_item_main_crete_view12, null, false);
        TextView tv_tilte = view.findViewById(R.id.title);
        if (active) {
            tv_tilte.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(moduleTitle)) {
                tv_tilte.setText(moduleTitle);
            } else {
                tv_tilte.setText("精选游戏圈");
            }
        }
        GameItem gameItem = new GameItem();
        FlexboxLayout container = view.findViewById(R.id.flexbox_layout_2);
        if (genreDataBeans != null) {
            for (ReGameCircleVo.GenreDataBean genreDataBean : genreDataBeans) {
                container.addView(gameItem.createItemViewC(activity, genreDataBean));
            }
        }
        return view;
    }

    /**
     * One comment row per entry in a vertical container. The list must be non-null, which the
     * recommend page ensures before calling.
     */
    private View initComment(List<AuditCommentVo> comments, String moduleTitle, boolean active) {
        View view = LayoutInflater.from(activity).inflate(com.branelix.games.R.layout.aop_item_main_crete_view14, null, false);
        LinearLayout container = view.findViewById(com.branelix.games.R.id.container);
        TextView tv_tilte = view.findViewById(R.id.title);
        if (active) {
            tv_tilte.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(moduleTitle)) {
                tv_tilte.setText(moduleTitle);
            } else {
                tv_tilte.setText("安利评测");
            }
        }
        GameItem gameItem = new GameItem();
        for (int i = 0; i < comments.size(); i++) {
            container.addView(gameItem.gameComment(activity, comments.get(i)));
        }
        return view;
    }

    /**
     * Flex box of banner tiles, each given its own click listener.
     */
    private View initBannerA(List<MainPageData.BannerData> bannerDataList, String moduleTitle, boolean active) {
        View view = LayoutInflater.from(activity).inflate(com.branelix.games.R.layout.aop_item_main_crete_view12, null, false);
        TextView tv_tilte = view.findViewById(R.id.title);
        if (active) {
            tv_tilte.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(moduleTitle)) {
                tv_tilte.setText(moduleTitle);
            } else {
                tv_tilte.setText("人气看点");
            }
        }
        GameItem gameItem = new GameItem();
        FlexboxLayout container = view.findViewById(R.id.flexbox_layout_2);
        for (int i = 0; i < bannerDataList.size(); i++) {
            MainPageData.BannerData bannerData = bannerDataList.get(i);
            View gameTutui = gameItem.gameTutui(activity, bannerData);
            // The lambda captures this iteration's bannerData, so each tile jumps with its own
            // entry rather than with the last one in the list.
            gameTutui.setOnClickListener(view1 -> GameItem.appJump1(activity, bannerData));
            container.addView(gameTutui);
        }
        return view;
    }

    /**
     * Carousel form: BannerController drives the NewBannerView from the list, and its click
     * callback reports an index into that same list.
     */
    private View initBannerB(List<MainPageData.BannerData> bannerDataList, String moduleTitle, boolean active) {
        View view = LayoutInflater.from(activity).inflate(com.branelix.games.R.layout.aop_item_main_crete_view6, null, false);
        TextView tv_tilte = view.findViewById(R.id.title);
        if (active) {
            tv_tilte.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(moduleTitle)) {
                tv_tilte.setText(moduleTitle);
            } else {
                tv_tilte.setText("人气看点");
            }
        }
        NewBannerView newBannerView = view.findViewById(com.branelix.games.R.id.banner_top);
        BannerController bannerController = new BannerController(activity, bannerDataList, newBannerView, false);
        bannerController.setOnBannerClickListener(index -> {
            // The index is looked up in the list given to the controller; a null entry at that
            // index is skipped instead of passed to the jump.
            MainPageData.BannerData bannerData = bannerDataList.get(index);
            if (bannerData != null) {
                GameItem.appJump1(activity, bannerData);
            }
        });
        return view;
    }

    /**
     * Vertical info list where every third row is built with true and the rest with false.
     */
    private View initInfoA(List<MainPage.Info> informationData, String moduleTitle, boolean active) {
        View view = LayoutInflater.from(activity).inflate(com.branelix.games.R.layout.aop_item_main_crete_view14, null, false);
        LinearLayout container = view.findViewById(com.branelix.games.R.id.container);
        TextView tv_tilte = view.findViewById(R.id.title);
        if (active) {
            tv_tilte.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(moduleTitle)) {
                tv_tilte.setText(moduleTitle);
            } else {
                tv_tilte.setText("资讯看点");
            }
        }
        GameItem gameItem = new GameItem();
        for (int i = 0; i < informationData.size(); i++) {
            // (i + 1) % 3 == 0 marks the 3rd, 6th, 9th… rows: for i = 2, (2 + 1) % 3 is 0 and the
            // row gets true, while i = 0 and i = 1 get false.
            if ((i + 1) % 3 == 0) {
                container.addView(gameItem.gameInfo(activity, informationData.get(i), true));
            } else {
                container.addView(gameItem.gameInfo(activity, informationData.get(i), false));
            }
        }
        return view;
    }

    /**
     * Splits the info entries into pages of four rows. Each page is inflated separately, sized,
     * filled and then appended to the container in page order.
     */
    private View initInfoB(List<MainPage.Info> informationData, String moduleTitle, boolean active) {
        View view = LayoutInflater.from(activity).inflate(com.branelix.games.R.layout.aop_item_main_crete_view1, null, false);
        TextView tv_tilte = view.findViewById(R.id.title);
        if (active) {
            tv_tilte.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(moduleTitle)) {
                tv_tilte.setText(moduleTitle);
            } else {
                tv_tilte.setText("资讯看点");
            }
        }
        LinearLayout container = view.findViewById(com.branelix.games.R.id.container);
        List<View> viewList = new ArrayList<>();
        // one page per four items
        int sum = informationData.size() / 4;
        if (informationData.size() % 4 != 0) {
            sum++;
        }
        for (int i = 0; i < sum; i++) {
            View view1 = LayoutInflater.from(activity).inflate(com.branelix.games.R.layout.aop_item_main_crete_view9, null, false);
            // Pages other than the last take 90% of the screen width, cast down to an int; on a
            // 1080-pixel-wide screen that is 972 pixels.
            int scrollWidth = (int) ((ScreenUtils.getScreenWidth(activity) * 0.9));
            // The last page spans the full screen width. With a single page, that page is also the
            // last and gets the full width.
            if (i == sum - 1) {
                scrollWidth = ScreenUtils.getScreenWidth(activity);
            }
            // Set explicitly because inflating with a null parent drops the page root's XML layout
            // attributes.
            LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(scrollWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            view1.setLayoutParams(pm);
            viewList.add(view1);
        }
        GameItem gameItem = new GameItem();
        for (int i = 0; i < informationData.size(); i++) {
            // Entry i goes to page i / 4. For i = 9 that is page 2, the third page, which exists
            // because sum was rounded up.
            int row = i / 4;
            int colum = i % 4;
            LinearLayout container1 = viewList.get(row).findViewById(R.id.container1);
            container1.addView(gameItem.gameInfo(activity, informationData.get(i), false));
        }
        // Pages are attached only after all of their rows are filled, and in page order.
        for (int i = 0; i < viewList.size(); i++) {
            container.addView(viewList.get(i));
        }
        return view;
    }


    /**
     * Builds the menu row. Each entry becomes a MenuItem whose icon, description and login need
     * depend on the entry id, and then one to four items are bound to the layout's fixed slots.
     */
    private View initMenu(List<MainPage.Menu> menuList, String moduleTitle, boolean active) {
        View view = LayoutInflater.from(activity).inflate(com.branelix.games.R.layout.aop_item_main_crete_view10, null, false);
        TextView tv_tilte = view.findViewById(R.id.title);
        if (active) {
            tv_tilte.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(moduleTitle)) {
                tv_tilte.setText(moduleTitle);
            } else {
                tv_tilte.setText("栏目");
            }
        }
        // The layout supplies exactly four slots, each made of a container, a label and an icon
        // looked up by fixed ids.
        View icon_content1 = view.findViewById(com.branelix.games.R.id.icon_content1);
        TextView item_name1 = view.findViewById(com.branelix.games.R.id.item_name1);
        ImageView icon1 = view.findViewById(com.branelix.games.R.id.icon1);
        View icon_content2 = view.findViewById(com.branelix.games.R.id.icon_content2);
        TextView item_name2 = view.findViewById(com.branelix.games.R.id.item_name2);
        ImageView icon2 = view.findViewById(com.branelix.games.R.id.icon2);
        View icon_content3 = view.findViewById(com.branelix.games.R.id.icon_content3);
        TextView item_name3 = view.findViewById(com.branelix.games.R.id.item_name3);
        ImageView icon3 = view.findViewById(com.branelix.games.R.id.icon3);
        View icon_content4 = view.findViewById(com.branelix.games.R.id.icon_content4);
        TextView item_name4 = view.findViewById(com.branelix.games.R.id.item_name4);
        ImageView icon4 = view.findViewById(com.branelix.games.R.id.icon4);
        List<MenuItem> menuArrayList = new ArrayList<>();
        for (int i = 0; i < menuList.size(); i++) {
            MainPage.Menu cmd = menuList.get(i);
            MenuItem menuItem = new MenuItem();
            menuItem.name = cmd.name;
            menuItem.api = cmd.api;
            // An api_flag of 1 marks entries that open the information list instead of a game
            // list.
            menuItem.isApi = (cmd.api_flag == 1);
            // Unknown ids get the placeholder icon, no description and no login check, since
            // isCheckLogin keeps its default of false.
            switch (menuList.get(i).id) {
                case 1:
                    menuItem.iconResId = com.branelix.games.R.mipmap.ic_aop_menu1;
                    menuItem.isCheckLogin = false;
                    break;
                case 2:
                    menuItem.iconResId = com.branelix.games.R.mipmap.ic_aop_menu2;
                    // This description is passed as the second argument of
                    // AopGameItemListFragment.newInstance when the slot is clicked; ids 1 and 4
                    // leave it null.
                    menuItem.description = "为您搜罗知名大神独家犀利测评；新游神预测，玩游戏，再也不花冤枉钱！更有省钱秘笈，带你上线满V，领无限元宝，享GM特权！";
                    menuItem.isCheckLogin = false;
                    break;
                case 3:
                    menuItem.iconResId = com.branelix.games.R.mipmap.ic_aop_menu3;
                    menuItem.description = "      游戏大佬云集，在线解答！从小白进化成大神，玩游戏随便上线满V，得无限元宝，享GM特权！\n      ——不怕你菜，就怕你不敢问！";
                    menuItem.isCheckLogin = false;
                    break;
                case 4:
                    menuItem.iconResId = com.branelix.games.R.mipmap.ic_aop_menu4;
                    // Only id 4 sets isCheckLogin, so only that slot waits for UserSession to
                    // report a logged-in user before opening its list.
                    menuItem.isCheckLogin = true;
                    break;
                default:
                    menuItem.iconResId = com.branelix.games.R.mipmap.ic_placeholder;
                    break;
            }
            menuArrayList.add(menuItem);
        }

        // INVISIBLE keeps a slot's space in the row while GONE removes it. For count 1, slot 2 is
        // INVISIBLE and slots 3 and 4 are GONE; for count 3, slot 4 is INVISIBLE. With more than
        // four entries no case matches, nothing is bound and the slots keep their inflated state.
        switch (menuArrayList.size()) {
            case 1:
                menuArrayList.get(0).set(fragment, activity, icon_content1, item_name1, icon1);
                icon_content1.setVisibility(View.VISIBLE);
                icon_content2.setVisibility(View.INVISIBLE);
                icon_content3.setVisibility(View.GONE);
                icon_content4.setVisibility(View.GONE);
                break;
            case 2:
                menuArrayList.get(0).set(fragment, activity, icon_content1, item_name1, icon1);
                menuArrayList.get(1).set(fragment, activity, icon_content2, item_name2, icon2);
                icon_content1.setVisibility(View.VISIBLE);
                icon_content2.setVisibility(View.VISIBLE);
                icon_content3.setVisibility(View.GONE);
                icon_content4.setVisibility(View.GONE);
                break;
            case 3:
                menuArrayList.get(0).set(fragment, activity, icon_content1, item_name1, icon1);
                menuArrayList.get(1).set(fragment, activity, icon_content2, item_name2, icon2);
                menuArrayList.get(2).set(fragment, activity, icon_content3, item_name3, icon3);
                icon_content1.setVisibility(View.VISIBLE);
                icon_content2.setVisibility(View.VISIBLE);
                icon_content3.setVisibility(View.VISIBLE);
                icon_content4.setVisibility(View.INVISIBLE);
                break;
            case 4:
                menuArrayList.get(0).set(fragment, activity, icon_content1, item_name1, icon1);
                menuArrayList.get(1).set(fragment, activity, icon_content2, item_name2, icon2);
                menuArrayList.get(2).set(fragment, activity, icon_content3, item_name3, icon3);
                menuArrayList.get(3).set(fragment, activity, icon_content4, item_name4, icon4);
                icon_content1.setVisibility(View.VISIBLE);
                icon_content2.setVisibility(View.VISIBLE);
                icon_content3.setVisibility(View.VISIBLE);
                icon_content4.setVisibility(View.VISIBLE);
                break;
        }

        return view;
    }

    /**
     * Returns true when UserSession reports a logged-in user. Otherwise it starts
     * AuditLoginActivity from the given activity and returns false, so the caller opens nothing
     * and the user has to click again after logging in.
     */
    public boolean checkAuditLogin(Activity activity) {
        boolean isLoggedIn = UserSession.getInstance().isLoggedIn();
        if (!isLoggedIn) {
            activity.startActivity(new Intent(activity, AuditLoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Inner, non-static class, so its click handler can call the outer checkAuditLogin. initMenu
     * fills the fields before calling set.
     */
    public class MenuItem {

        /**
         * Drawable resource id shown in the slot's image view.
         */
        public int iconResId;
        /**
         * Passed to the game list screen; null for ids that set none.
         */
        public String description;
        public String name;
        /**
         * Sent to the game list screen in a map under the key "api".
         */
        public String api;
        /**
         * True when the entry's api_flag was 1; routes the click to the information list.
         */
        public boolean isApi;
        /**
         * True only for menu id 4; requires a logged-in user before the game list opens.
         */
        public boolean isCheckLogin;

        /**
         * Binds this entry to one slot: the name goes to the label, iconResId to the image, and a
         * click listener to the slot container.
         */
        public void set(BaseFragment baseFragment, BaseActivity baseActivity, View view1, TextView textView, ImageView textView1) {
            // The map is built once at bind time and reused by every click, and it carries only
            // the api value.
            HashMap<String, String> map = new HashMap<>();
            map.put("api", api);
            textView.setText(name);
            textView1.setImageResource(iconResId);
            view1.setOnClickListener(view -> {
                // The checks run in order, so isApi takes priority: an api entry opens the
                // information list even if it is also marked as needing login.
                if (isApi) {
                    baseFragment.startFragment(new InformationListFragment());
                } else if (isCheckLogin) {
                    // On a failed check the login screen has already been started and no list
                    // opens.
                    if (checkAuditLogin(baseActivity)) {
                        baseFragment.startFragment(AopGameItemListFragment.newInstance(name, description, map));
                    }
                } else {
                    baseFragment.startFragment(AopGameItemListFragment.newInstance(name, description, map));
                }
            });
        }

    }

    /**
     * Builds a trade block for module ids 6 to 15. All ids share the title, the more button and
     * the item click rule, while each case chooses its own layout manager, colors, background and
     * row holder.
     */
    private View initInfoTrade(List<MainPage.BlockItemVo> items, String moduleTitle, int id, boolean isShowPrice) {
        View view = LayoutInflater.from(activity).inflate(com.branelix.games.R.layout.aop_item_main_crete_view16, null, false);
        TextView tv_tilte = view.findViewById(R.id.title);
        RecyclerView rv_list = view.findViewById(com.branelix.games.R.id.rv_list);
        View btn_more = view.findViewById(com.branelix.games.R.id.btn_more);
        TextView tv_more = view.findViewById(com.branelix.games.R.id.tv_more);
        ImageView iv_more = view.findViewById(com.branelix.games.R.id.iv_more);
        View bg = view.findViewById(com.branelix.games.R.id.bg);
        ImageView image = view.findViewById(R.id.image);
        // The more button opens AopMoreGamelFragment through the activity, whatever the block id.
        btn_more.setOnClickListener(view1 -> activity.start(new AopMoreGamelFragment()));
        // With useAltTradeTitles on, two specific title strings are swapped for alternative
        // labels; any other title, including null, is shown as given.
        if (AppConfig.useAltTradeTitles) {
            if ("领号".equals(moduleTitle)) {
                tv_tilte.setText("特价号");
            } else if ("热门领号".equals(moduleTitle)) {
                tv_tilte.setText("热门租号");
            } else {
                tv_tilte.setText(moduleTitle);
            }
        } else {
            tv_tilte.setText(moduleTitle);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rv_list.setNestedScrollingEnabled(false);
        // Clears any XML background on the list; among the cases below, only id 13 sets a new one
        // on the list itself.
        rv_list.setBackground(null);
        Log.d("GameCreator", "initInfoTrade:" + id);
        // Stays null for an id outside the cases below, in which case no item click listener is
        // attached.
        MultiTypeAdapter adapter = null;
        // id + "" yields the decimal string, so an id of 10 becomes "10" and selects that case.
        switch (id + "") {
            // Vertical list. LinearLayoutManager is vertical by default, and the later
            // setOrientation call keeps that.
            case "6": {
                rv_list.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setSmoothScrollbarEnabled(true);
                image.setVisibility(View.INVISIBLE);
                bg.setVisibility(View.VISIBLE);
                tv_more.setTextColor(Color.parseColor("#6B38FA"));
                iv_more.setImageResource(com.branelix.games.R.mipmap.audit_fragment_main_more6);
                bg.setBackgroundResource(com.branelix.games.R.drawable.audit_item_main_trade4_bg6);
                adapter = new MultiTypeAdapter.Builder<MainPage.BlockItemVo>()
                        .bind(MainPage.BlockItemVo.class, new AopMainTrade4ItemHolder6(activity, isShowPrice))
                        .build();
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rv_list.setAdapter(adapter);
                // clear, then addAllData, then notifyDataSetChanged is the load sequence every
                // case uses on its new adapter.
                adapter.clear();
                adapter.addAllData(items);
                adapter.notifyDataSetChanged();
                break;
            }
            case "7": {
                rv_list.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setSmoothScrollbarEnabled(true);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                image.setVisibility(View.INVISIBLE);
                bg.setVisibility(View.VISIBLE);
                tv_more.setTextColor(Color.parseColor("#6B38FA"));
                iv_more.setImageResource(com.branelix.games.R.mipmap.audit_fragment_main_more6);
                bg.setBackgroundResource(com.branelix.games.R.drawable.audit_item_main_trade4_bg7);
                adapter = new MultiTypeAdapter.Builder<MainPage.BlockItemVo>()
                        .bind(MainPage.BlockItemVo.class, new AopMainTrade4ItemHolder7(activity, isShowPrice))
                        .build();
                rv_list.setAdapter(adapter);
                adapter.clear();
                // Ids 7, 10 and 12 drop entries whose game id parses to one of two fixed values
                // and keep the rest in server order. Every gameid must be a decimal integer
                // string, because Integer.parseInt throws NumberFormatException otherwise.
                List<MainPage.BlockItemVo> vo_list = new ArrayList<>();
                for (MainPage.BlockItemVo vo : items) {
                    int gameid = Integer.parseInt(vo.getGameid());
                    if (gameid != 14447 && gameid != 15445) {
                        vo_list.add(vo);
                    }
                }
                adapter.addAllData(vo_list);
                adapter.notifyDataSetChanged();
                break;
            }
            case "8": {
                rv_list.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setSmoothScrollbarEnabled(true);
                // Id 8 lists its rows horizontally.
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                image.setVisibility(View.INVISIBLE);
                bg.setVisibility(View.VISIBLE);
                tv_more.setTextColor(Color.parseColor("#4E76FF"));
                iv_more.setImageResource(com.branelix.games.R.mipmap.audit_fragment_main_more8);
                bg.setBackgroundResource(com.branelix.games.R.drawable.audit_item_main_trade4_bg8);
                adapter = new MultiTypeAdapter.Builder<MainPage.BlockItemVo>()
                        .bind(MainPage.BlockItemVo.class, new AopMainTrade4ItemHolder8(activity, isShowPrice))
                        .build();
                rv_list.setAdapter(adapter);
                adapter.clear();
                adapter.addAllData(items);
                adapter.notifyDataSetChanged();
                break;
            }
            case "9": {
                rv_list.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setSmoothScrollbarEnabled(true);
                image.setVisibility(View.INVISIBLE);
                bg.setVisibility(View.VISIBLE);
                tv_more.setTextColor(Color.parseColor("#22B1ED"));
                iv_more.setImageResource(com.branelix.games.R.mipmap.audit_fragment_main_more9);
                bg.setBackgroundResource(com.branelix.games.R.drawable.audit_item_main_trade4_bg9);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                adapter = new MultiTypeAdapter.Builder<MainPage.BlockItemVo>()
                        .bind(MainPage.BlockItemVo.class, new AopMainTrade4ItemHolder9(activity, isShowPrice))
                        .build();
                rv_list.setAdapter(adapter);
                adapter.clear();
                adapter.addAllData(items);
                adapter.notifyDataSetChanged();
                break;
            }
            case "10": {
                image.setVisibility(View.INVISIBLE);
                bg.setVisibility(View.VISIBLE);
                tv_more.setTextColor(Color.parseColor("#000000"));
                iv_more.setImageResource(com.branelix.games.R.mipmap.audit_fragment_main_more10);
                bg.setBackgroundResource(com.branelix.games.R.drawable.audit_item_main_trade4_bg10);
                // Id 10 uses a two-column grid instead of the shared linear manager; for example,
                // five remaining entries fill three rows, the last holding one cell.
                rv_list.setLayoutManager(new GridLayoutManager(activity, 2));
                adapter = new MultiTypeAdapter.Builder<MainPage.BlockItemVo>()
                        .bind(MainPage.BlockItemVo.class, new AopMainTrade4ItemHolder10(activity, isShowPrice))
                        .build();
                rv_list.setAdapter(adapter);
                adapter.clear();
                List<MainPage.BlockItemVo> vo_list = new ArrayList<>();
                for (MainPage.BlockItemVo vo : items) {
                    int gameid = Integer.parseInt(vo.getGameid());
                    if (gameid != 14447 && gameid != 15445) {
                        vo_list.add(vo);
                    }
                }
                adapter.addAllData(vo_list);
                adapter.notifyDataSetChanged();
                break;
            }
            case "11": {
                rv_list.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setSmoothScrollbarEnabled(true);
                image.setVisibility(View.INVISIBLE);
                bg.setVisibility(View.VISIBLE);
                tv_more.setTextColor(Color.parseColor("#FF590F"));
                iv_more.setImageResource(com.branelix.games.R.mipmap.audit_fragment_main_more11);
                bg.setBackgroundResource(com.branelix.games.R.drawable.audit_item_main_trade4_bg11);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                adapter = new MultiTypeAdapter.Builder<MainPage.BlockItemVo>()
                        .bind(MainPage.BlockItemVo.class, new AopMainTrade4ItemHolder11(activity, isShowPrice))
                        .build();
                rv_list.setAdapter(adapter);
                adapter.clear();
                adapter.addAllData(items);
                adapter.notifyDataSetChanged();
                break;
            }
            case "12": {
                rv_list.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setSmoothScrollbarEnabled(true);
                // Ids 12 to 15 hide bg and show the image view instead, each with its own header
                // picture.
                bg.setVisibility(View.INVISIBLE);
                image.setVisibility(View.VISIBLE);
                iv_more.setImageResource(com.branelix.games.R.mipmap.audit_fragment_main_more6);
                bg.setBackgroundResource(com.branelix.games.R.drawable.audit_item_main_trade4_bg6);
                image.setImageResource(com.branelix.games.R.mipmap.audit_item_main_trade4_base_12);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                adapter = new MultiTypeAdapter.Builder<MainPage.BlockItemVo>()
                        .bind(MainPage.BlockItemVo.class, new AopMainTrade4ItemHolder12(activity, isShowPrice))
                        .build();
                rv_list.setAdapter(adapter);
                adapter.clear();
                List<MainPage.BlockItemVo> vo_list = new ArrayList<>();
                for (MainPage.BlockItemVo vo : items) {
                    int gameid = Integer.parseInt(vo.getGameid());
                    if (gameid != 14447 && gameid != 15445) {
                        vo_list.add(vo);
                    }
                }
                adapter.addAllData(vo_list);
                adapter.notifyDataSetChanged();
                break;
            }
            case "13": {
                rv_list.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setSmoothScrollbarEnabled(true);
                bg.setVisibility(View.INVISIBLE);
                image.setVisibility(View.VISIBLE);
                tv_more.setTextColor(Color.parseColor("#000000"));
                iv_more.setImageResource(com.branelix.games.R.mipmap.audit_fragment_main_more10);
                image.setImageResource(com.branelix.games.R.mipmap.audit_item_main_trade4_base_13);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // The list's own background is set here, after the earlier setBackground(null)
                // cleared it.
                rv_list.setBackgroundResource(com.branelix.games.R.drawable.audit_item_main_trade4_bg13);
                adapter = new MultiTypeAdapter.Builder<MainPage.BlockItemVo>()
                        .bind(MainPage.BlockItemVo.class, new AopMainTrade4ItemHolder13(activity, isShowPrice))
                        .build();
                rv_list.setAdapter(adapter);
                adapter.clear();
                adapter.addAllData(items);
                adapter.notifyDataSetChanged();
                break;
            }
            case "14": {
                rv_list.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setSmoothScrollbarEnabled(true);
                bg.setVisibility(View.INVISIBLE);
                image.setVisibility(View.VISIBLE);
                tv_more.setTextColor(Color.parseColor("#000000"));
                iv_more.setImageResource(com.branelix.games.R.mipmap.audit_fragment_main_more10);
                image.setImageResource(com.branelix.games.R.mipmap.audit_item_main_trade4_base_14);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                adapter = new MultiTypeAdapter.Builder<MainPage.BlockItemVo>()
                        .bind(MainPage.BlockItemVo.class, new AopMainTrade4ItemHolder14(activity, isShowPrice))
                        .build();
                rv_list.setAdapter(adapter);
                adapter.clear();
                adapter.addAllData(items);
                adapter.notifyDataSetChanged();
                break;
            }
            case "15": {
                rv_list.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setSmoothScrollbarEnabled(true);
                bg.setVisibility(View.INVISIBLE);
                image.setVisibility(View.VISIBLE);
                image.setImageResource(com.branelix.games.R.mipmap.audit_item_main_trade4_base_15);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                adapter = new MultiTypeAdapter.Builder<MainPage.BlockItemVo>()
                        .bind(MainPage.BlockItemVo.class, new AopMainTrade4ItemHolder15(activity, isShowPrice))
                        .build();
                rv_list.setAdapter(adapter);
                adapter.clear();
                adapter.addAllData(items);
                adapter.notifyDataSetChanged();
                break;
            }

        }
        // Attached after the switch, so every styled case shares one click rule.
        if (null != adapter) {
            adapter.setOnItemClickListener((view12, position, item) -> {
                if (item instanceof MainPage.BlockItemVo) {
                    MainPage.BlockItemVo tradeSubListBean = (MainPage.BlockItemVo) item;
                    // With prices shown, the goods detail screen opens with the gid, the game id
                    // and the first picture path, or an empty path when the picture list is null
                    // or empty. Without prices, the game detail screen opens with the game id
                    // parsed as an int and 1.
                    if (isShowPrice) {
                        if (tradeSubListBean.getPic() != null && !tradeSubListBean.getPic().isEmpty()) {
                            // Picture list elements are cast to PicListBean, and only the first
                            // one is used.
                            MainPage.PicListBean picListBean = (MainPage.PicListBean) tradeSubListBean.getPic().get(0);
                            fragment.startFragment(AuditGoodDetailFragment.newInstance(String.valueOf(tradeSubListBean.getGid()), tradeSubListBean.getGameid(), picListBean.getPic_path()));
                        } else {
                            fragment.startFragment(AuditGoodDetailFragment.newInstance(String.valueOf(tradeSubListBean.getGid()), tradeSubListBean.getGameid(), ""));
                        }
                    } else {
                        fragment.startFragment(AopGameDetailInfoFragment.newInstance(Integer.parseInt(tradeSubListBean.getGameid()), 1));
                    }
                }
            });
        }
        // Applied last, so the flag hides the button even though its listener was set earlier.
        if (FeatureFlags.hideMoreButton) {
            btn_more.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Today's servers as a vertical list built with createServerItem1 and a fixed title.
     */
    private View initToday(List<ServerPage.ServerItem> serverItemList) {
        View view = LayoutInflater.from(activity).inflate(R.layout.game_creator_today, null, false);
        TextView tv_tilte = view.findViewById(R.id.title);
        tv_tilte.setText("今日开服");
        GameItem gameItem = new GameItem();
        LinearLayout container = view.findViewById(com.branelix.games.R.id.container);
        for (int i = 0; i < serverItemList.size(); i++) {
            container.addView(gameItem.createServerItem1(activity, serverItemList.get(i)));
        }
        return view;
    }

    /**
     * Same layout as initToday, with a fixed tomorrow title; rows come from createServerItem2 with
     * false.
     */
    private View initTomorrow(List<ServerPage.ServerItem> serverItemList) {
        View view = LayoutInflater.from(activity).inflate(R.layout.game_creator_today, null, false);
        TextView tv_tilte = view.findViewById(R.id.title);
        tv_tilte.setText("明日开服");
        GameItem gameItem = new GameItem();
        LinearLayout container = view.findViewById(com.branelix.games.R.id.container);
        for (int i = 0; i < serverItemList.size(); i++) {
            container.addView(gameItem.createServerItem2(activity, serverItemList.get(i), false));
        }
        return view;
    }

    /**
     * Newest servers as tiles in the flex box layout, under a fixed title.
     */
    private View initNew(List<ServerPage.ServerItem> serverItemList) {
        View view = LayoutInflater.from(activity).inflate(com.branelix.games.R.layout.aop_item_main_crete_view12, null, false);
        TextView tv_tilte = view.findViewById(R.id.title);
        tv_tilte.setText("最新开服");
        GameItem gameItem = new GameItem();
        FlexboxLayout container = view.findViewById(R.id.flexbox_layout_2);
        for (int i = 0; i < serverItemList.size(); i++) {
            container.addView(gameItem.createServerItem3(activity, serverItemList.get(i)));
        }
        return view;
    }

    /**
     * Today's servers for the second tab: same layout and title as initToday, but rows come from
     * createServerItem2 with true, the flag that initTomorrow passes as false.
     */
    private View initToday2(List<ServerPage.ServerItem> serverItemList) {
        View view = LayoutInflater.from(activity).inflate(R.layout.game_creator_today, null, false);
        TextView tv_tilte = view.findViewById(R.id.title);
        tv_tilte.setText("今日开服");
        GameItem gameItem = new GameItem();
        LinearLayout container = view.findViewById(com.branelix.games.R.id.container);
        for (int i = 0; i < serverItemList.size(); i++) {
            container.addView(gameItem.createServerItem2(activity, serverItemList.get(i), true));
        }
        return view;
    }
}
