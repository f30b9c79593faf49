/*
 * Binds one game card by putting the game name into the title text and loading the game icon URL
 * into a ShapeableImageView through ImageLoader2.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import imageloader.ImageLoader2;

/**
 * 首页卡片-游戏名和图标
 *
 */
public class AopMainCard1AllItemHolder extends BaseItemHolder<AopGameInfoVo, AopMainCard1AllItemHolder.ViewHolder> {

    public AopMainCard1AllItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_main_card_1_all;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, AopGameInfoVo data) {
        // Binding only sets the text and starts the image load, because both views were already
        // found in ViewHolder.
        holder.game_name.setText(data.getGamename());
        ImageLoader2.loadImage(mContext, data.getGameicon(), holder.big_image);
    }

    /**
     * Looks up views through SparseViewHolder.findViewById. The big_image view receives the game
     * icon, not a separate picture.
     */
    public class ViewHolder extends SparseViewHolder {
        private final ShapeableImageView big_image;
        private final TextView game_name;

        public ViewHolder(View itemView) {
            super(itemView);
            big_image = findViewById(R.id.big_image);
            game_name = findViewById(R.id.tv_game_title);
        }
    }
}
