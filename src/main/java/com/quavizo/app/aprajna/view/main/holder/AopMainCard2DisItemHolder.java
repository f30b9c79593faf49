/*
 * Renders a game card with a card summary: the name, the genre text, how many cards the game has,
 * the first card's content, a background image and an icon. A card list that is null or empty
 * shows "0" and an empty tip instead of reading index 0. ViewHolder finds the six views once, and
 * onBindViewHolder fills all of them each time it runs.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.branelix.games.R;

import imageloader.ImageLoader2;

public class AopMainCard2DisItemHolder extends BaseItemHolder<AopGameInfoVo, AopMainCard2DisItemHolder.ViewHolder> {
    public AopMainCard2DisItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_main_card2_dis;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    @Override
    protected void onBindViewHolder(ViewHolder holder, AopGameInfoVo data) {
        holder.first_game_name.setText(data.getGamename());
        holder.genre_str.setText(data.getGenre_str());
        // Null is tested before size(), so a missing list never reaches size(). For example, three
        // cards give the count "3", and the first card's content becomes the tip.
        if (data.getCardlist() != null && data.getCardlist().size() > 0) {
            holder.card_count.setText("" + data.getCardlist().size());
            holder.card_tips.setText(data.getCardlist().get(0).getCardcontent());
        } else {
            holder.card_count.setText("0");
            holder.card_tips.setText("");
        }
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(mContext).asBitmap().load(data.getBg_pic()).placeholder(R.mipmap.img_placeholder_v_1))
                .error(R.mipmap.img_placeholder_v_1)).centerCrop()).into(holder.big_image);
        // The icon is loaded from the gameicon value through ImageLoader2. The background just
        // above is loaded separately, through Glide, with one placeholder used for both loading
        // and failure.
        ImageLoader2.load(mContext, data.getGameicon(), holder.first_game_icon);
    }


    public class ViewHolder extends SparseViewHolder {
        private final TextView card_count;
        private final TextView card_tips;
        private final TextView genre_str;
        private final ShapeableImageView big_image;
        private final TextView first_game_name;
        private final ShapeableImageView first_game_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            card_count = findViewById(R.id.card_count);
            card_tips = findViewById(R.id.card_tips);
            genre_str = findViewById(R.id.genre_str);
            big_image = findViewById(R.id.big_image);
            first_game_name = findViewById(R.id.first_game_name);
            first_game_icon = findViewById(R.id.first_game_icon);
        }
    }
}
