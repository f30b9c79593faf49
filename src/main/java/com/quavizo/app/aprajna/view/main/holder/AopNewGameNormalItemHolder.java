/*
 * Fills one game list row from a GameInfoVo: the icon, name, genre, up to two labels or a summary,
 * a new/reserve/play-count tag, and discount badges. Tapping the row opens
 * AopGameDetailInfoFragment through the host fragment and reports each entry of the game's event
 * list with its game type and position. initViewHolder copies a tag map onto the item view and
 * reads the host fragments back from it; until _mFragment is set, a tap only reports events.
 * AppConfig.isAltVersion, AppConfig.hideGameLabels and FeatureFlags switch large parts of the
 * layout.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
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

public class AopNewGameNormalItemHolder extends BaseItemHolder<GameInfoVo, AopNewGameNormalItemHolder.ViewHolder> {

    /**
     * Colour strings loaded from R.array.color_list in the main constructor and read only by
     * getColor.
     */
    protected List<String> colorList;
    private boolean isAddBigPic;

    private float density;
    /**
     * Recomputed on every bind as 240 minus leftSidleWidthDP, in dp; it is converted to pixels
     * only when the name width is capped.
     */
    private int maxGameNameTextLength;
    /**
     * Stays 0 unless the int constructor is used, which gives the default 240 dp name cap.
     */
    private int leftSidleWidthDP;

    private BaseFragment _mSubFragment;

    public AopNewGameNormalItemHolder(Context context) {
        this(context, false);
    }

    /**
     * Chains to the boolean constructor with false before storing the width, so rows built this
     * way never set isAddBigPic.
     */
    public AopNewGameNormalItemHolder(Context context, int leftSidleWidthDP) {
        this(context, false);
        this.leftSidleWidthDP = leftSidleWidthDP;
    }

    /**
     * Every other constructor ends up here. It caches the screen density and the colour list from
     * mContext, so mContext must already be set by super(context).
     */
    public AopNewGameNormalItemHolder(Context context, boolean isAddBigPic) {
        super(context);
        this.isAddBigPic = isAddBigPic;
        density = ScreenUtils.getDensity(mContext);
        colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_new_game_normal;
    }

    /**
     * These are fields on the holder object, not per-row state, so the last call decides which
     * fragments every row opens. A null or empty map skips the tagging, but the fragments are
     * still read from any tags the view already carries. A tag that is not a BaseFragment makes
     * the cast throw.
     */
    public void initViewHolder(ViewHolder baseViewHolder, HashMap<Integer, Object> hashMap) {
        if (hashMap != null && hashMap.size() > 0) {
            for (Integer key : hashMap.keySet()) {
                baseViewHolder.itemView.setTag(key, hashMap.get(key));
            }
        }
        _mFragment = (BaseFragment) baseViewHolder.itemView.getTag(R.id.tag_fragment);
        _mSubFragment = (BaseFragment) baseViewHolder.itemView.getTag(R.id.tag_sub_fragment);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, GameInfoVo vo) {
        // Example: leftSidleWidthDP 60 gives a 180 dp cap. The cap is applied only in the non-alt
        // discount branch at the end of this method.
        maxGameNameTextLength = 240 - leftSidleWidthDP;
        // The icon comes from a local resource chosen by game id when the flag is set, and is
        // otherwise loaded from the icon URL.
        if (FeatureFlags.useLocalGameIcon) {
            holder.mGameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext, vo.getGameid()));
        } else {
            ImageLoader2.load(mContext, vo.getGameicon(), holder.mGameIconIV);
        }
        // Captured by both click listeners so the detail page and the event reports use the type
        // seen at bind time.
        int game_type = vo.getGame_type();
        holder.mLlRootview.setVisibility(View.VISIBLE);
        // The position and event list are read from vo when the tap happens, not at bind time. For
        // each event flag the switch reports it under game types 1 to 4; any other type reports
        // nothing.
        holder.mLlRootview.setOnClickListener(v -> {
            if (_mFragment != null) {
                _mFragment.startFragment(AopGameDetailInfoFragment.newInstance(vo.getGameid(), game_type));
            }
            int pos = vo.getEventPosition();
            List<Integer> eventList = vo.getEventList();
            if (eventList != null && eventList.size() > 0) {
                for (Integer flag : eventList) {
                    switch (game_type) {
                        case 1:
                            EventReporter.getInstance().report(1, flag, pos);
                            break;
                        case 2:
                            EventReporter.getInstance().report(2, flag, pos);
                            break;
                        case 3:
                            EventReporter.getInstance().report(3, flag, pos);
                            break;
                        case 4:
                            EventReporter.getInstance().report(4, flag, pos);
                            break;
                    }
                }
            }
        });

        String gameName = vo.getGamename();
        holder.mTvGameName.setText(gameName);

        // Labels are added with addView, so clearing first stops a rebound row from keeping the
        // previous game's labels.
        holder.mFlexBoxLayout.removeAllViews();
        holder.mFlexBoxLayout.setVisibility(View.VISIBLE);
        holder.mTvInfoBottom.setVisibility(View.GONE);

        // hide game labels
        if (AppConfig.hideGameLabels) {
            holder.mFlexBoxLayout.setVisibility(View.GONE);
            holder.mTvInfoBottom.setVisibility(View.GONE);
        } else {
            boolean hasLabels = false;
            if (vo.getGame_labels() != null && !vo.getGame_labels().isEmpty()) {
                hasLabels = true;
                // Only the first two labels are shown, e.g. five labels give indexes 0 and 1;
                // subList gives a view of the same list, not a copy.
                List<GameInfoVo.GameLabelsBean> labels = vo.getGame_labels().size() > 2 ? vo.getGame_labels().subList(0, 2) : vo.getGame_labels();
                for (GameInfoVo.GameLabelsBean label : labels) {
                    FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                            FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    // Margins of 4 dp, converted to pixels with the screen density, space the
                    // labels apart.
                    lp.rightMargin = (int) (4 * ScreenUtils.getDensity(mContext));
                    lp.topMargin = (int) (4 * ScreenUtils.getDensity(mContext));
                    holder.mFlexBoxLayout.addView(createLabelView(label), lp);
                }
            } else {
                // With no labels, the summary is shown in their place and the empty flexbox is
                // hidden below.
                holder.mTvInfoBottom.setVisibility(View.VISIBLE);
                holder.mTvInfoBottom.setText(vo.getGame_summary());
            }
            if (!hasLabels) {
                holder.mFlexBoxLayout.setVisibility(View.GONE);
            }
        }

        // Tapping the label area opens the same detail page but sends no event reports.
        holder.mFlexBoxLayout.setOnClickListener(v -> {
            if (_mFragment != null) {
                _mFragment.startFragment(AopGameDetailInfoFragment.newInstance(vo.getGameid(), game_type));
            }
        });

        // Runs after the label logic, so it overrides it, including hideGameLabels: the summary is
        // always shown and the labels are always hidden.
        if (FeatureFlags.showSummaryOnly) {
            holder.mFlexBoxLayout.setVisibility(View.GONE);
            holder.mTvInfoBottom.setVisibility(View.VISIBLE);
            holder.mTvInfoBottom.setText(vo.getGame_summary());
        }

        //是否显示新游标签
        holder.mTvGameFirstTag.setVisibility(View.GONE);
        // Every literal "0.1" in the other name is replaced, e.g. "abc 0.1" becomes "abc 0.01";
        // the match is unbounded, so "0.15" becomes "0.015".
        if (AppConfig.isAltVersion) {
            holder.mTvGameSuffix.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(vo.getOtherGameName())) {
                holder.mTvGameSuffix.setVisibility(View.VISIBLE);
                String suffix = vo.getOtherGameName().replaceAll("0\\.1", "0.01");
                holder.mTvGameSuffix.setText(suffix);
            } else {
                holder.mTvGameSuffix.setVisibility(View.GONE);
            }
        }
        // Tag precedence: reserve status first, then is_first == 1, then a positive play count;
        // when none applies, all three stay hidden. Play counts go through formatCount, with a
        // suffix that depends on the alt version.
        if (vo.isIs_reserve_status()) {
            holder.mTvGameFirstTag.setVisibility(View.GONE);
            holder.mLlGameReserveTag.setVisibility(View.VISIBLE);
            holder.mTvPlayCount.setVisibility(View.GONE);
        } else {
            holder.mLlGameReserveTag.setVisibility(View.GONE);
            if (vo.getIs_first() == 1) {
                holder.mTvGameFirstTag.setVisibility(View.VISIBLE);
                holder.mTvPlayCount.setVisibility(View.GONE);
            } else {
                holder.mTvGameFirstTag.setVisibility(View.GONE);
                if (vo.getPlay_count() > 0) {
                    holder.mTvPlayCount.setVisibility(View.VISIBLE);
                    if (AppConfig.isAltVersion) {
                        holder.mTvPlayCount.setText(ClipboardUtils.formatCount(vo.getPlay_count()) + "热度");
                    } else {
                        holder.mTvPlayCount.setText(ClipboardUtils.formatCount(vo.getPlay_count()) + "人玩过");
                    }
                } else {
                    holder.mTvPlayCount.setVisibility(View.GONE);
                }
            }
        }
        // Forces the new-game tag off in the alt version even when is_first is 1.
        if (AppConfig.isAltVersion) {
            holder.mTvGameFirstTag.setVisibility(View.GONE);
        }
        // game genre
        holder.mTvInfoMiddle.setVisibility(View.VISIBLE);
        // The genre line's colour is reset on every bind, so any colour set on this view elsewhere
        // does not carry over.
        holder.mTvInfoMiddle.setTextColor(Color.parseColor("#999999"));
        String genre = vo.getGenre_str();

        holder.mTvInfoMiddle.setText(genre);

        //折扣
        if (AppConfig.isAltVersion) {
            // The alt version hides all three discount containers and shows only mTvDiscount3 with
            // fixed text.
            holder.mLlDiscount1.setVisibility(View.GONE);
            holder.mLlDiscount2.setVisibility(View.GONE);
            holder.mLlDiscount3.setVisibility(View.GONE);
            holder.mTvDiscount3.setVisibility(View.VISIBLE);
            holder.mTvDiscount3.setText("租号");
        } else {
            //游戏折扣
            if (vo.getDiscount() != 0.05f) {
                // Any discount other than exactly 0.05f writes 0.01f into built_in_discount on the
                // model itself, so the change persists on vo after this bind.
                vo.setBuilt_in_discount(0.01f);
            }
            // Mode 1 reads getDiscount and mode 2 reads getFlash_discount. A value outside the
            // open range 0 to 10 counts as no discount: selected games show container 2, others
            // show mTvDiscount3. A value in range shows container 3 with its text in mTvDiscount2
            // for selected games, or container 1 with mTvDiscount1 for others. Example: discount
            // 3.5 with selected_game 0 shows container 1 reading "3.5".
            int showDiscount = vo.showDiscount();
            if (showDiscount == 1 || showDiscount == 2) {
                if (showDiscount == 1) {
                    if (vo.getDiscount() <= 0.0f || vo.getDiscount() >= 10.0f) {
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
                    } else {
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
                    }
                } else if (showDiscount == 2) {
                    if (vo.getFlash_discount() <= 0.0f || vo.getFlash_discount() >= 10.0f) {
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
                            // Of these two calls the later one wins, leaving mTvDiscount3 visible
                            // at this point.
                            holder.mTvDiscount3.setVisibility(View.VISIBLE);
                        }
                    } else {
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
                    }
                }
            } else {
                // Any showDiscount value other than 1 or 2 is handled like the no-discount case.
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

            //隐藏折扣显示标签
            holder.mTvDiscount3.setVisibility(View.GONE);
            // mTvDiscount3 was just hidden after all the branches, so in this path it ends GONE
            // whatever they set. The name's maximum width is capped only here, in pixels from
            // maxGameNameTextLength.
            holder.mTvGameName.setMaxWidth(ScreenUtils.dpToPx(mContext, maxGameNameTextLength));
        }
    }

    /**
     * Builds one outlined label: 9.5 sp text, 4 dp corners, a 1 dp stroke and 4/2 dp padding. In
     * the alt version one character is substituted and one phrase is removed from the label text.
     * If text_color cannot be parsed, the catches leave the default text colour and no stroke at
     * all.
     */
    private View createLabelView(GameInfoVo.GameLabelsBean label) {
        TextView tv = new TextView(mContext);
        if (AppConfig.isAltVersion) {
            tv.setText(label.getLabel_name().replaceAll("送", "含").replace("上线", ""));
        } else {
            tv.setText(label.getLabel_name());
        }
        tv.setIncludeFontPadding(false);
        try {
            tv.setTextColor(Color.parseColor(label.getText_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv.setTextSize(9.5f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(mContext, 4f));
        try {
            gradientDrawable.setStroke(ScreenUtils.dpToPx(mContext, 1), Color.parseColor(label.getText_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv.setBackground(gradientDrawable);
        tv.setPadding(ScreenUtils.dpToPx(mContext, 4), ScreenUtils.dpToPx(mContext, 2),
                ScreenUtils.dpToPx(mContext, 4), ScreenUtils.dpToPx(mContext, 2));
        return tv;
    }

    /**
     * Like createLabelView but with fixed colours and a filled background instead of an outline.
     */
    private View createSpLabelView(String labelText) {
        TextView tv = new TextView(mContext);
        tv.setText(labelText);
        tv.setIncludeFontPadding(false);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(9.5f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(mContext, 4f));
        gradientDrawable.setColor(Color.parseColor("#FFBE00"));
        tv.setBackground(gradientDrawable);
        tv.setPadding(ScreenUtils.dpToPx(mContext, 4), ScreenUtils.dpToPx(mContext, 2),
                ScreenUtils.dpToPx(mContext, 4), ScreenUtils.dpToPx(mContext, 2));
        return tv;
    }

    /**
     * Wraps the index around the colour list, e.g. with 5 colours position 7 returns index 2.
     * Position must be non-negative and the list non-empty, or the lookup or the modulo throws.
     */
    public String getColor(int position) {
        if (position < colorList.size()) {
            return colorList.get(position);
        } else {
            return colorList.get(position % colorList.size());
        }
    }


    /**
     * Looks up every child view of the row once in the constructor. The three discount containers
     * and three discount texts are toggled together in onBindViewHolder.
     */
    public static class ViewHolder extends SparseViewHolder {
        public LinearLayout mLlRootview;
        public ImageView mGameIconIV;
        public TextView mTvGameName;
        public TextView mTvInfoMiddle;
        public FlexboxLayout mFlexBoxLayout;
        public TextView mTvInfoBottom;
        private TextView mTvGameFirstTag;
        private TextView mTvGameSuffix;
        public TextView mTvPlayCount;

        public LinearLayout mLlGameReserveTag;

        public LinearLayout mLlDiscount1;
        public LinearLayout mLlDiscount2;
        public LinearLayout mLlDiscount3;
        public TextView mTvDiscount1;
        public TextView mTvDiscount2;
        public TextView mTvDiscount3;

        public ViewHolder(View itemView) {
            super(itemView);
            mLlRootview = findViewById(R.id.ll_rootview);
            mGameIconIV = findViewById(R.id.iv_gameicon);
            mTvGameName = findViewById(R.id.tv_gamename);
            mTvInfoMiddle = findViewById(R.id.tv_info_middle);
            mFlexBoxLayout = findViewById(R.id.flexbox_layout);
            mTvInfoBottom = findViewById(R.id.tv_info_bottom);
            mTvGameFirstTag = findViewById(R.id.tv_game_first_tag);
            mTvGameSuffix = itemView.findViewById(R.id.tv_game_suffix);
            mTvPlayCount = itemView.findViewById(R.id.tv_play_count);

            mLlGameReserveTag = itemView.findViewById(R.id.ll_game_reserve_tag);
            mLlDiscount1 = itemView.findViewById(R.id.ll_lens_discount_1);
            mLlDiscount2 = itemView.findViewById(R.id.ll_lens_discount_2);
            mLlDiscount3 = itemView.findViewById(R.id.ll_lens_discount_3);

            mTvDiscount1 = itemView.findViewById(R.id.tv_discount_1);
            mTvDiscount2 = itemView.findViewById(R.id.tv_discount_2);
            mTvDiscount3 = itemView.findViewById(R.id.tv_discount_3);
        }
    }
}
