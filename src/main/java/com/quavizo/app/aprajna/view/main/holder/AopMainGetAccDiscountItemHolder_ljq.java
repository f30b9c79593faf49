/*
 * Binds AopTradeGoodInfoVo into the _ljq discount-list item. The name is always set, and the icon
 * comes from a GameIconUtils resource when FeatureFlags.useLocalGameIcon is true, or from
 * ImageLoader2 otherwise. The flag is read on every bind, so both paths can occur over the
 * holder's lifetime.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.aprajna.data.AopTradeGoodInfoVo1;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import imageloader.ImageLoader2;

import config.FeatureFlags;

public class AopMainGetAccDiscountItemHolder_ljq extends BaseItemHolder<AopTradeGoodInfoVo1,AopMainGetAccDiscountItemHolder_ljq.ViewHolder>{

    public AopMainGetAccDiscountItemHolder_ljq(Context    context){
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop1_holder_main1_get_acc_list_discount_item_ljq;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AopTradeGoodInfoVo1 data) {
        holder.tv_game_name.setText(data.getGamename());
        // The local path parses gameid with Integer.parseInt, so a null or non-numeric id throws
        // NumberFormatException from the bind. The loader path reads only gameicon.
        if (FeatureFlags.useLocalGameIcon) {
            // ✅ 使用本地图标
            holder.gameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext, Integer.parseInt(data.getGameid())));
        } else {
            ImageLoader2.load(mContext,data.getGameicon(),holder.gameIconIV);
        }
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
