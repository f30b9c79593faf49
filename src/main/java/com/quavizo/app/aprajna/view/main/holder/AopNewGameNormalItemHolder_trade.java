/*
 * Binds one GameInfoVo into a list row for new or upcoming games, filling the icon, name, labels
 * or summary, status tags, genre and a right-hand action area. initViewHolder must run before a
 * row is tapped, because the click handlers read the fragment it stores; without a tag_fragment
 * entry a row click skips navigation but still reports events. onBindViewHolder sets the
 * visibility of the tags, labels and discount views on every call, because recycled rows keep
 * whatever the previous item left. AppConfig and FeatureFlags switches are read on each bind and
 * override the per-item choices at several points, so the order of the blocks decides what is
 * finally shown.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment_ljq_trade;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import utils.ScreenUtils;

import imageloader.ImageLoader2;

import analytics.EventReporter;

import config.FeatureFlags;

/***********************************
 * 新游预约条目
 ***********************************/
public class AopNewGameNormalItemHolder_trade extends BaseItemHolder<GameInfoVo, AopNewGameNormalItemHolder_trade.ViewHolder> {


    /**
     * Color strings loaded from the color_list array resource; Arrays.asList gives a fixed-size
     * list, so nothing can be added to it or removed from it later.
     */
    protected List<String> colorList;
    /**
     * Read from the tag_first tag in initViewHolder; it belongs to the holder as a whole, so the
     * latest initViewHolder call decides its value.
     */
    private BaseFragment _mSubFragment;
    private boolean isAddBigPic = false;
    private float density;
    /**
     * Width limit for the game name in dp, recomputed on every bind as 240 minus leftSidleWidthDP.
     */
    private int maxGameNameTextLength;
    /**
     * Side width in dp; it stays 0 unless the int constructor is used, which leaves the name limit
     * at 240 dp.
     */
    private int leftSidleWidthDP;

    public AopNewGameNormalItemHolder_trade(Context context) {
        this(context, false);
    }

    /**
     * Picks a color by position and wraps past the end: with 5 colors, index 3 returns the fourth
     * color and index 7 returns 7 % 5 = 2, the third.
     */
    public String getColor(int index) {
        if (index < colorList.size()) {
            return colorList.get(index);
        }
        return colorList.get(index % colorList.size());
    }

    /**
     * The other two constructors delegate here, so density and colorList are set before any bind.
     */
    public AopNewGameNormalItemHolder_trade(Context context, boolean isAddBigPic) {
        super(context);
        this.isAddBigPic = isAddBigPic;
        this.density = ScreenUtils.getDensity(mContext);
        colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_new_game_normal_trade_layout;
    }

    /**
     * Copies every map entry into the item view's tags under its integer key, then reads the
     * fragment tags back. View.setTag throws for a key that is not a resource id, and the casts
     * throw for a tag value that is not a BaseFragment.
     */
    public void initViewHolder(ViewHolder holder, HashMap<Integer, Object> map) {
        if (map != null && map.size() > 0) {
            for (int key : map.keySet()) {
                holder.itemView.setTag(key, map.get(key));
            }
        }
        // A recycled view keeps the tags set by an earlier call, so a map without these keys still
        // yields the earlier fragments; with neither tag set, both fields become null.
        _mFragment = (BaseFragment) holder.itemView.getTag(R.id.tag_fragment);
        _mSubFragment = (BaseFragment) holder.itemView.getTag(R.id.tag_first);

    }

    /**
     * Delegates first so density and colors are loaded, then stores the side width; for example,
     * 40 dp gives a name limit of 240 - 40 = 200 dp on bind.
     */
    public AopNewGameNormalItemHolder_trade(Context context, int leftSidleWidthDP) {
        this(context, false);
        this.leftSidleWidthDP = leftSidleWidthDP;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, GameInfoVo vo) {

        // Used only in the non mixed-server branch at the end, where it is converted from dp to
        // pixels for the name's max width.
        maxGameNameTextLength = 240 - leftSidleWidthDP;


        // Uses either a bundled icon chosen by game id or an image loaded from the item's icon
        // URL; the flag is read on every bind.
        if (FeatureFlags.useLocalGameIcon) {
            holder.mGameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext, vo.getGameid()));
        } else {
            ImageLoader2.loadImage(mContext, vo.getGameicon(), holder.mGameIconIV);
        }

        // Captured as final so the click lambda below can use it.
        final int game_type = vo.getGame_type();

        /**
         * **************************** 游戏条目内容初始化 ***********************************
         */
        holder.mLlRootview.setVisibility(View.VISIBLE);
        // Opens the detail page with the game id, the name and 1, then reports analytics; the
        // reporting runs even when no fragment was set.
        holder.mLlRootview.setOnClickListener(view -> {
            if (_mFragment != null) {
                String gameName = vo.getGamename();
                _mFragment.startFragment(AopGameDetailInfoFragment_ljq_trade.newInstance(vo.getGameid(), gameName, 1));
            }
            // These are read at click time, not at bind time, so they reflect the vo's values when
            // the row is tapped.
            int eventPosition = vo.getEventPosition();
            List<Integer> eventList = vo.getEventList();

            // Sends one report per event in the list, tagged with the game type; types outside 1
            // to 4 report nothing, and a null or empty list skips reporting.
            if (eventList != null && eventList.size() > 0) {
                for (Integer event : eventList) {

                    switch (game_type) {
                        case 1:
                            EventReporter.getInstance().reportEvent(1, event, eventPosition);
                            break;
                        case 2:
                            EventReporter.getInstance().reportEvent(2, event, eventPosition);
                            break;
                        case 3:
                            EventReporter.getInstance().reportEvent(3, event, eventPosition);
                            break;
                        case 4:
                            EventReporter.getInstance().reportEvent(4, event, eventPosition);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // 游戏名称
        String gamename = vo.getGamename();
        holder.mTvGameName.setText(gamename);
        // Recycled rows still hold the previous item's labels, so the box is cleared before new
        // ones are added.
        holder.mFlexBoxLayout.removeAllViews();
        holder.mFlexBoxLayout.setVisibility(View.VISIBLE);

        // The bottom text starts hidden and is shown only when the item has no labels or the
        // summary-only flag is on.
        holder.mTvInfoBottom.setVisibility(View.GONE);
        // The global hide flag wins over the item's labels, and no summary is shown in their place
        // at this step.
        if (AppConfig.hideGameLabels) {
            holder.mFlexBoxLayout.setVisibility(View.GONE);
            holder.mTvInfoBottom.setVisibility(View.GONE);
        } else {
            if (vo.getGame_labels() != null && !vo.getGame_labels().isEmpty()) {
                List<GameInfoVo.GameLabelsBean> game_labels = vo.getGame_labels();
                // At most two labels are shown: with four labels, only the first two are used.
                if (game_labels.size() > 2) {
                    game_labels = game_labels.subList(0, 2);
                }
                for (GameInfoVo.GameLabelsBean game_label : game_labels) {
                    // Each label gets its own FlexboxLayout params, with 4 dp right and top
                    // margins computed from the current density.
                    ViewGroup.MarginLayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    params.rightMargin = (int) (ScreenUtils.getDensity(mContext) * 4);
                    params.topMargin = (int) (ScreenUtils.getDensity(mContext) * 4);
                    holder.mFlexBoxLayout.addView(createLabelView(game_label), params);
                }
            } else {
                // With no labels, the game summary takes the place of the label area.
                holder.mTvInfoBottom.setVisibility(View.VISIBLE);
                holder.mTvInfoBottom.setText(vo.getGame_summary());
                holder.mFlexBoxLayout.setVisibility(View.GONE);
            }
        }

        // Tapping the label area also opens the detail page, but unlike the row click it reports
        // no events.
        holder.mFlexBoxLayout.setOnClickListener(view -> {
            if (_mFragment != null) {
                String gameName = vo.getGamename();
                _mFragment.startFragment(AopGameDetailInfoFragment_ljq_trade.newInstance(vo.getGameid(), gameName,1));
            }
        });


        /**
         * **************************** 游戏条目说明 ***********************************
         */
        if (FeatureFlags.showSummaryOnly) {
            // Runs after the label block, so this flag overrides both the item's labels and the
            // global hide flag.
            holder.mFlexBoxLayout.setVisibility(View.GONE);
            holder.mTvInfoBottom.setVisibility(View.VISIBLE);
            holder.mTvInfoBottom.setText(vo.getGame_summary());
        }


        /**
         * **************************扩展功能开始**********************************
         */
        // 游戏预约 首发/玩过人数 标记

        // 先隐藏首发标签
        holder.mTvGameFirstTag.setVisibility(View.GONE);
        // Mixed-server mode always hides the subtitle; otherwise the subtitle shows the item's
        // other game name when that name is non-empty.
        if (AppConfig.isMixedServer) {
            // 混服  始终隐藏副标题。
            holder.mTvGameSuffix.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(vo.getOtherGameName())) {
                holder.mTvGameSuffix.setVisibility(View.VISIBLE);
                // replaceAll takes a regex, and the dot is escaped so only the literal text 0.1
                // matches; every occurrence is replaced, so 0.1 becomes 0.01 and 10.1 becomes
                // 10.01.
                String str = vo.getOtherGameName().replaceAll("0\\.1", "0.01");
                holder.mTvGameSuffix.setText(str);
            } else {
                holder.mTvGameSuffix.setVisibility(View.GONE);
            }
        }

        // Status tags follow a priority order: reserve status first, then first release, then play
        // count. Each branch sets the visibility of all three views, so recycled rows don't keep
        // old tags.
        if (vo.isIs_reserve_status()) {
            // 正在预约状态
            holder.mTvGameFirstTag.setVisibility(View.GONE);
            holder.mLlGameReserveTag.setVisibility(View.VISIBLE);
            // 隐藏热度/玩过人数
            holder.mTvPlayCount.setVisibility(View.GONE);

        } else {
            holder.mLlGameReserveTag.setVisibility(View.GONE);
            if (vo.getIs_first() == 1) {
                // 首发
                holder.mTvGameFirstTag.setVisibility(View.VISIBLE);
                holder.mTvPlayCount.setVisibility(View.GONE);

            } else {
                holder.mTvGameFirstTag.setVisibility(View.GONE);
                // The play count is shown only when it is positive, formatted by
                // ClipboardUtils.formatCount, with a suffix that depends on mixed-server mode.
                if (vo.getPlay_count() > 0) {
                    // 显示热度/玩过人数
                    holder.mTvPlayCount.setVisibility(View.VISIBLE);
                    if (AppConfig.isMixedServer){
                        holder.mTvPlayCount.setText(ClipboardUtils.formatCount(vo.getPlay_count()) + "热度");
                    } else {
                        holder.mTvPlayCount.setText(ClipboardUtils.formatCount(vo.getPlay_count()) + "人玩过");
                    }
                } else {
                    holder.mTvPlayCount.setVisibility(View.GONE);
                }
            }
        }
        // Runs after the status branches, so in mixed-server mode the first-release tag stays
        // hidden even when is_first is 1.
        if (AppConfig.isMixedServer){
            // 无论之前情况怎样，混服 不显示首发标签
            holder.mTvGameFirstTag.setVisibility(View.GONE);
        }


        // 游戏分类
        holder.mTvInfoMiddle.setVisibility(View.VISIBLE);
        // The text color is set again on every bind.
        holder.mTvInfoMiddle.setTextColor(Color.parseColor("#999999"));
        String typename = vo.getGenre_str();
        holder.mTvInfoMiddle.setText(typename);

        // 混服：不显示折扣之类的
        if (AppConfig.isMixedServer) {
            // Mixed-server mode replaces the discount area with the fixed text 租号 and skips both
            // the discount logic and the name width limit below.
            holder.mLlDiscount1.setVisibility(View.GONE);
            holder.mLlDiscount2.setVisibility(View.GONE);
            holder.mLlDiscount3.setVisibility(View.GONE);
            holder.mTvDiscount3.setVisibility(View.VISIBLE);
            holder.mTvDiscount3.setText("租号");
        } else {

            // 折扣不为0.05时，内置折扣设为0.01
            if (vo.getDiscount() == 0.05f) {
            } else {
                // Writes into the bound vo itself, so showDiscount and any later reader see the
                // changed built-in discount. The float comparison is exact, so the built-in
                // discount is left unchanged only when the discount is exactly 0.05f.
                vo.setBuilt_in_discount(0.01f);
            }
            // 设置折扣
            int discountStatus = vo.showDiscount();
            // 返回1，表示内置折扣信息
            if (discountStatus == 1 || discountStatus == 2) {
                // Status 1 reads getDiscount and status 2 reads getFlash_discount. A value
                // strictly between 0 and 10 is written as text into mTvDiscount2 when
                // selected_game is 1 and into mTvDiscount1 otherwise; any other status goes to the
                // no-discount branch.
                if (discountStatus == 1) {
                    // 遍历显示内置折扣
                    if (vo.getDiscount() > 0 && vo.getDiscount() < 10) {
                        if (vo.getSelected_game() == 1) {
                            holder.mLlDiscount1.setVisibility(View.GONE);
                            holder.mLlDiscount2.setVisibility(View.GONE);
                            holder.mLlDiscount3.setVisibility(View.VISIBLE);
                            holder.mTvDiscount2.setText(String.valueOf(vo.getDiscount()));
                            holder.mTvDiscount3.setVisibility(View.GONE);
                        } else {
                            holder.mLlDiscount1.setVisibility(View.VISIBLE);
                            holder.mLlDiscount2.setVisibility(View.GONE);
                            holder.mLlDiscount3.setVisibility(View.GONE);
                            holder.mTvDiscount1.setText(String.valueOf(vo.getDiscount()));
                            holder.mTvDiscount3.setVisibility(View.GONE);
                        }
                    } else {
                        if (vo.getSelected_game() == 1) {
                            holder.mLlDiscount1.setVisibility(View.GONE);
                            holder.mLlDiscount2.setVisibility(View.VISIBLE);
                            holder.mLlDiscount3.setVisibility(View.GONE);
                            holder.mTvDiscount3.setVisibility(View.GONE);
                        } else {
                            holder.mLlDiscount1.setVisibility(View.GONE);
                            holder.mLlDiscount2.setVisibility(View.GONE);
                            holder.mLlDiscount3.setVisibility(View.GONE);
                            holder.mTvDiscount3.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (discountStatus == 2) {
                    // 闪折直接显示，代表活动属性
                    if (vo.getFlash_discount() > 0 && vo.getFlash_discount() < 10) {
                        if (vo.getSelected_game() == 1) {
                            holder.mLlDiscount1.setVisibility(View.GONE);
                            holder.mLlDiscount2.setVisibility(View.GONE);
                            holder.mLlDiscount3.setVisibility(View.VISIBLE);
                            holder.mTvDiscount2.setText(String.valueOf(vo.getFlash_discount()));
                            holder.mTvDiscount3.setVisibility(View.GONE);
                        } else {
                            holder.mLlDiscount1.setVisibility(View.VISIBLE);
                            holder.mLlDiscount2.setVisibility(View.GONE);
                            holder.mLlDiscount3.setVisibility(View.GONE);
                            holder.mTvDiscount1.setText(String.valueOf(vo.getFlash_discount()));
                            holder.mTvDiscount3.setVisibility(View.GONE);
                        }
                    } else {
                        if (vo.getSelected_game() == 1) {
                            holder.mLlDiscount1.setVisibility(View.GONE);
                            holder.mLlDiscount2.setVisibility(View.VISIBLE);
                            holder.mLlDiscount3.setVisibility(View.GONE);
                            holder.mTvDiscount3.setVisibility(View.GONE);
                        } else {
                            holder.mLlDiscount1.setVisibility(View.GONE);
                            holder.mLlDiscount2.setVisibility(View.GONE);
                            holder.mLlDiscount3.setVisibility(View.GONE);
                            holder.mTvDiscount3.setVisibility(View.GONE);
                            holder.mTvDiscount3.setVisibility(View.VISIBLE);
                        }
                    }
                }

            } else {
                // 无折扣
                if (vo.getSelected_game() == 1) {
                    holder.mLlDiscount1.setVisibility(View.GONE);
                    holder.mLlDiscount2.setVisibility(View.VISIBLE);
                    holder.mLlDiscount3.setVisibility(View.GONE);
                    holder.mTvDiscount3.setVisibility(View.GONE);
                } else {
                    holder.mLlDiscount1.setVisibility(View.GONE);
                    holder.mLlDiscount2.setVisibility(View.GONE);
                    holder.mLlDiscount3.setVisibility(View.GONE);
                    holder.mTvDiscount3.setVisibility(View.VISIBLE);
                }
            }
            // 限制游戏名称宽度，隐藏折扣，显示购号
            holder.mTvGameName.setMaxWidth(ScreenUtils.dp2px(mContext, maxGameNameTextLength));
            // Runs after every branch above and sets the name's max width just before, so the row
            // always ends with all three discount containers hidden and mTvDiscount3 showing 购号;
            // the branches only leave text in the now hidden discount views.
            holder.mLlDiscount1.setVisibility(View.GONE);
            holder.mLlDiscount2.setVisibility(View.GONE);
            holder.mLlDiscount3.setVisibility(View.GONE);
            holder.mTvDiscount3.setVisibility(View.VISIBLE);
            holder.mTvDiscount3.setText("购号");
        }

        /**
         * **************************扩展功能结束**********************************
         */



    }

    /**
     * Builds one outlined label chip, using the label's text color for both the text and the
     * border.
     */
    private View createLabelView(GameInfoVo.GameLabelsBean gameLabelsBean) {
        TextView tv = new TextView(mContext);
        // In mixed-server mode every 送 becomes 含 and every 上线 is removed, so 送VIP上线 becomes 含VIP.
        if (AppConfig.isMixedServer){
            // 混服 使用'含'代替'送'字
            tv.setText(gameLabelsBean.getLabel_name().replaceAll("送","含").replace("上线",""));
        } else {
            tv.setText(gameLabelsBean.getLabel_name());
        }
        tv.setIncludeFontPadding(false);
        // A color string that is null or fails to parse is caught and logged, and the TextView
        // keeps its default text color.
        try {
            tv.setTextColor(Color.parseColor(gameLabelsBean.getText_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The size is in sp, the unit setTextSize uses by default.
        tv.setTextSize(9.5f);
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(ScreenUtils.dp2px(mContext, 4));
        // If the color fails to parse here as well, the chip keeps its rounded corners but gets no
        // border.
        try {
            gd.setStroke(ScreenUtils.dp2px(mContext, 1), Color.parseColor(gameLabelsBean.getText_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv.setBackground(gd);
        tv.setPadding(ScreenUtils.dp2px(mContext, 4), ScreenUtils.dp2px(mContext, 2), ScreenUtils.dp2px(mContext, 4), ScreenUtils.dp2px(mContext, 2));
        return tv;
    }

    /**
     * Builds the same chip shape with fixed text and fill colors and no border.
     */
    private View createSpLabelView(String labelStr) {
        TextView tv = new TextView(mContext);
        tv.setText(labelStr);
        tv.setIncludeFontPadding(false);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(9.5f);
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(ScreenUtils.dp2px(mContext, 4));
        gd.setColor(Color.parseColor("#FFBE00"));
        tv.setBackground(gd);
        tv.setPadding(ScreenUtils.dp2px(mContext, 4), ScreenUtils.dp2px(mContext, 2), ScreenUtils.dp2px(mContext, 4), ScreenUtils.dp2px(mContext, 2));
        return tv;
    }

    /**
     * Looks up each child view once, when the holder is created. mTvGameFirstTag and mTvGameSuffix
     * are private, but the outer class can still reach them because this is a nested class.
     */
    public static class ViewHolder extends SparseViewHolder {
        public LinearLayout mLlRootview;

        public ImageView mGameIconIV;
        public TextView mTvGameName, mTvInfoMiddle, mTvInfoBottom;
        public FlexboxLayout mFlexBoxLayout;
        public LinearLayout mLlDiscount1, mLlDiscount2, mLlDiscount3;
        public TextView mTvDiscount1, mTvDiscount2, mTvDiscount3;

        public TextView mTvPlayCount;
        public LinearLayout mLlGameReserveTag;

        private TextView mTvGameFirstTag, mTvGameSuffix;

        public ViewHolder(View itemView) {
            super(itemView);
            mLlRootview = findViewById(R.id.ll_rootview);
            mGameIconIV = findViewById(R.id.iv_game_icon);
            mTvGameName = findViewById(R.id.tv_game_name);
            mTvInfoMiddle = findViewById(R.id.tv_info_middle);
            mFlexBoxLayout = findViewById(R.id.flex_box_layout);
            mTvInfoBottom = findViewById(R.id.tv_info_bottom);
            mTvGameFirstTag = findViewById(R.id.tv_game_first_tag);
            // From here the lookups go straight to itemView, which returns null for any id the
            // layout lacks.
            mTvGameSuffix = itemView.findViewById(R.id.tv_game_suffix);
            mTvPlayCount = itemView.findViewById(R.id.tv_play_count);
            mLlGameReserveTag = itemView.findViewById(R.id.ll_game_reserve_tag);
            mLlDiscount1 = itemView.findViewById(R.id.ll_discount_1);
            mLlDiscount2 = itemView.findViewById(R.id.ll_discount_2);
            mLlDiscount3 = itemView.findViewById(R.id.ll_discount_3);
            mTvDiscount1 = itemView.findViewById(R.id.tv_discount_1);
            mTvDiscount2 = itemView.findViewById(R.id.tv_discount_2);
            mTvDiscount3 = itemView.findViewById(R.id.tv_discount_3);

        }
    }
}
