/*
 * Renders the same card summary as AopMainCard2DisItemHolder, but with its own layout and no
 * background image. The name, genre, card count and first card's content come from AopGameInfoVo.
 * A null or empty card list shows "0" and an empty tip. A global flag, read on every bind, decides
 * where the icon comes from.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import imageloader.ImageLoader2;

import config.FeatureFlags;

public class AopMainCard2DisItemHolder_ljq extends BaseItemHolder<AopGameInfoVo, AopMainCard2DisItemHolder_ljq.ViewHolder> {
    public AopMainCard2DisItemHolder_ljq(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_main_card2_dis_ljq;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    @Override
    protected void onBindViewHolder(ViewHolder holder, AopGameInfoVo data) {
        holder.first_game_name.setText(data.getGamename());
        holder.genre_str.setText(data.getGenre_str());
        // The null test comes before size(), so a missing list takes the else branch. For example,
        // a list of two cards gives the count "2" and the first card's content as the tip.
        if (data.getCardlist() != null && data.getCardlist().size() > 0) {
            holder.card_count.setText("" + data.getCardlist().size());
            holder.card_tips.setText(data.getCardlist().get(0).getCardcontent());
        } else {
            holder.card_count.setText("0");
            holder.card_tips.setText("");
        }

        // When FeatureFlags.useLocalGameIcon is true, the icon is a drawable resource id that
        // GameIconUtils picks from the game id. Otherwise the gameicon value is loaded through
        // ImageLoader2.
        if (FeatureFlags.useLocalGameIcon) {
            holder.first_game_icon.setImageResource(GameIconUtils.replaceGameIcon(mContext, data.getGameid()));
        } else {
            ImageLoader2.load(mContext, data.getGameicon(), holder.first_game_icon);
        }
    }


    public class ViewHolder extends SparseViewHolder {
        private final TextView card_count;
        private final TextView card_tips;
        private final TextView genre_str;
        private final TextView first_game_name;
        private final ShapeableImageView first_game_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            card_count = findViewById(R.id.card_count);
            card_tips = findViewById(R.id.card_tips);
            genre_str = findViewById(R.id.genre_str);
            first_game_name = findViewById(R.id.first_game_name);
            first_game_icon = findViewById(R.id.first_game_icon);
        }
    }
}
