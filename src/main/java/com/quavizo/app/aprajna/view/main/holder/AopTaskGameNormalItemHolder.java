/*
 * Binds one GameInfoVo into a task list row: an icon loaded from the item's icon URL, the name,
 * the genre text, and a bottom line that shows the item's other game name only when it is
 * non-empty. initViewHolder must run before a row click can navigate, because the click reads the
 * fragment that initViewHolder stores and does nothing while it is null.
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
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.branelix.games.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import utils.ScreenUtils;

import imageloader.ImageLoader2;

public class AopTaskGameNormalItemHolder extends BaseItemHolder<GameInfoVo, AopTaskGameNormalItemHolder.ViewHolder> {


    /**
     * Color strings from the color_list resource, held as a fixed-size list.
     */
    protected List<String> colorList;
    private BaseFragment _mSubFragment;
    private boolean isAddBigPic = false;
    private float density;
    private int maxGameNameTextLength;
    /**
     * Side width in dp; it stays 0 unless the int constructor is used.
     */
    private int leftSidleWidthDP;

    public AopTaskGameNormalItemHolder(Context context) {
        this(context, false);
    }

    /**
     * Wraps indexes past the end: with 4 colors, index 6 returns 6 % 4 = 2, the third color.
     */
    public String getColor(int index) {
        if (index < colorList.size()) {
            return colorList.get(index);
        }
        return colorList.get(index % colorList.size());
    }

    public AopTaskGameNormalItemHolder(Context context, boolean isAddBigPic) {
        super(context);
        this.isAddBigPic = isAddBigPic;
        this.density = ScreenUtils.getDensity(mContext);
        colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_task_game_normal_layout;
    }

    /**
     * Copies every map entry into the item view's tags, then reads the fragment tags back. The
     * fields belong to the holder, so the most recent call decides which fragment every later
     * click uses.
     */
    public void initViewHolder(ViewHolder holder, HashMap<Integer, Object> map) {
        if (map != null && map.size() > 0) {
            for (int key : map.keySet()) {
                holder.itemView.setTag(key, map.get(key));
            }
        }
        _mFragment = (BaseFragment) holder.itemView.getTag(R.id.tag_fragment);
        _mSubFragment = (BaseFragment) holder.itemView.getTag(R.id.tag_first);

    }

    public AopTaskGameNormalItemHolder(Context context, int leftSidleWidthDP) {
        this(context, false);
        this.leftSidleWidthDP = leftSidleWidthDP;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, GameInfoVo vo) {

        // 240 minus the side width; for example, a 30 dp side width gives 240 - 30 = 210.
        maxGameNameTextLength = 240 - leftSidleWidthDP;

        // Always loads the remote icon; this holder has no local-icon switch.
        ImageLoader2.loadImage(mContext, vo.getGameicon(), holder.mGameIconIV);

        final int game_type = vo.getGame_type();

        /**
         * **************************** 游戏条目内容初始化 ***********************************
         */
        holder.mLlRootview.setVisibility(View.VISIBLE);
        // Opens the detail page with the game id and the game type; no analytics are reported, and
        // nothing happens without a fragment.
        holder.mLlRootview.setOnClickListener(view -> {
            if (_mFragment != null) {
                _mFragment.startFragment(AopGameDetailInfoFragment.newInstance(vo.getGameid(), game_type));
            }

        });

        // 游戏说明
        if (!TextUtils.isEmpty(vo.getOtherGameName())){
            // An empty or null name hides the bottom line, so a recycled row drops the previous
            // item's text.
            holder.mTvInfoBottom.setVisibility(View.VISIBLE);
            holder.mTvInfoBottom.setText(vo.getOtherGameName());
        } else {
            holder.mTvInfoBottom.setVisibility(View.GONE);
        }

        // 游戏名称
        String gamename = vo.getGamename();
        // The name and genre are set on every bind without any change to visibility, so the
        // layout's defaults decide whether they show.
        holder.mTvGameName.setText(gamename);
        String typename = vo.getGenre_str();
        holder.mTvInfoMiddle.setText(typename);

    }

    /**
     * Looks up the same view ids as the ViewHolder in AopNewGameNormalItemHolder_trade; lookups
     * through itemView return null for any id the layout lacks.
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
