/*
 * Binds one ranked game (GameInfoVo) into the trade ranking row, with a ShapeableImageView icon
 * and no RMB pricing mode. Each bind restores tv_server_info's layout colours and stores a
 * built-in discount of 0.01 on the item. It then shows either the discount number in bold white
 * or, for a discount of 10, the summary in white.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.R;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;

import imageloader.ImageLoader2;

import config.FeatureFlags;

/**
 * 排行榜 item
 */
public class AopMainGetAccRankingItemHolder_ljq_trade extends BaseItemHolder<GameInfoVo, AopMainGetAccRankingItemHolder_ljq_trade.ViewHolder> {

    public AopMainGetAccRankingItemHolder_ljq_trade(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_main_get_acc_ranking_ljq_trade;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, GameInfoVo data) {
        holder.tv_game_name.setText(data.getGamename());

        holder.tv_tip.setText(data.getPlay_count() + "人");

        if (FeatureFlags.useLocalGameIcon) {
            holder.gameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext, data.getGameid()));
        }else{
            ImageLoader2.loadImage(mContext, data.getGameicon(), holder.gameIconIV);
        }

        // The reset is needed because the summary branch sets the whole text white. Without it, a
        // recycled row would keep that colour on its unspanned 折.
        holder.tv_server_info.setTextColor(holder.defaultServerInfoColors);

        // Called on the bound item on every bind, before getDiscount is read, so the item carries
        // 0.01 afterwards.
        data.setBuilt_in_discount(0.01f);
        if (data.getDiscount() != 10) {
            SpannableString spanText = new SpannableString(data.getDiscount() + "折");
            // All but the trailing 折 is bold and #FFFFFF. For a text such as "0.5折" (length 4),
            // characters 0 to 2 are styled.
            int purple = Color.parseColor("#FFFFFF");
            spanText.setSpan(new ForegroundColorSpan(purple), 0, spanText.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 设置指定位置文字的颜色
            spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, spanText.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 设置属性（正常，倾斜，加粗等）
            holder.tv_server_info.setText(spanText);
        } else {
            holder.tv_server_info.setText(data.getGame_summary());
            // A discount of exactly 10 shows the game summary instead, with the whole text set to
            // white.
            holder.tv_server_info.setTextColor(Color.parseColor("#ffffff"));
        }

    }

    public class ViewHolder extends SparseViewHolder {
        private final TextView tv_game_name;
        private final TextView tv_server_info;
        private final TextView tv_tip;
        private final ShapeableImageView gameIconIV;
        private final ColorStateList defaultServerInfoColors;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_game_name = findViewById(R.id.tv_game_name);
            tv_server_info = findViewById(R.id.tv_server_info);
            tv_tip = findViewById(R.id.tv_tip);
            gameIconIV = findViewById(R.id.gameIconIV);
            defaultServerInfoColors = tv_server_info.getTextColors();
        }
    }
}
