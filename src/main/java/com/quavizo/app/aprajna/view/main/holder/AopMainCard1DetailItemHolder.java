/*
 * Binds one card entry to a list row by copying its name and content into two text views.
 * ViewHolder looks up both views once by id, and onBindViewHolder fills them from the entry it is
 * given.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.branelix.games.R;

public class AopMainCard1DetailItemHolder extends BaseItemHolder<GameInfoVo.CardlistBean, AopMainCard1DetailItemHolder.ViewHolder> {
    public AopMainCard1DetailItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_main_card1_detail;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    /**
     * Both texts are set on every call, so a row bound again for another entry shows only the new
     * entry's name and content.
     */
    @Override
    protected void onBindViewHolder(ViewHolder holder, GameInfoVo.CardlistBean data) {
        holder.game_name.setText(data.getCardname());
        holder.tv_card_content.setText(data.getCardcontent());
    }


    public class ViewHolder extends SparseViewHolder {
        private final TextView game_name;
        private final TextView tv_card_content;

        public ViewHolder(View itemView) {
            super(itemView);
            game_name = findViewById(R.id.game_name);
            tv_card_content = findViewById(R.id.tv_card_content);
        }
    }
}
