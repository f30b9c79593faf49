/*
 * Binds AopTradeGoodInfoVo into a discount-list item that shows only the game name and an icon.
 * ViewHolder finds the two views once, and each bind writes the name and passes the icon URL and
 * ImageView to ImageLoader2.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.aprajna.data.AopTradeGoodInfoVo1;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.branelix.games.R;

import imageloader.ImageLoader2;

public class AopMainGetAccDiscountItemHolder extends BaseItemHolder<AopTradeGoodInfoVo1,AopMainGetAccDiscountItemHolder.ViewHolder>{

    public AopMainGetAccDiscountItemHolder(Context    context){
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop1_holder_main1_get_acc_list_discount_item;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AopTradeGoodInfoVo1 data) {
        // Only gamename and gameicon are read; this item does not display the discount or pricing
        // fields.
        holder.tv_game_name.setText(data.getGamename());
        // The _ljq variant of this holder chooses between this loader and a local icon using
        // FeatureFlags.useLocalGameIcon.
        ImageLoader2.load(mContext,data.getGameicon(),holder.gameIconIV);
    }

    public class ViewHolder extends SparseViewHolder {
        private final TextView tv_game_name;
        private final ImageView gameIconIV;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_game_name  = findViewById(R.id.tv_game_name);
            gameIconIV =findViewById(R.id.game_icon_iv);
        }
    }
}
