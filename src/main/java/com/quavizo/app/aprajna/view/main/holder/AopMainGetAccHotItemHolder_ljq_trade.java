/*
 * Binds one recommended game (AopTradeGoodInfoVo1) into the trade variant of the hot-list row,
 * with a ShapeableImageView icon. This holder has no RMB pricing mode. Every bind shows the game
 * name, a fixed badge text, the other game name and the game summary.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.R;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoVo1;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;

import imageloader.ImageLoader2;

import config.FeatureFlags;

/**
 * 热门推荐游戏 item
 */
public class AopMainGetAccHotItemHolder_ljq_trade extends BaseItemHolder<AopTradeGoodInfoVo1, AopMainGetAccHotItemHolder_ljq_trade.ViewHolder> {


    public AopMainGetAccHotItemHolder_ljq_trade(Context context) {
        super(context);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_main_get_acc_hot_ljq_trade;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AopTradeGoodInfoVo1 data) {

        holder.tv_game_name.setText(data.getGamename());


        if (data.getDiscount() != null && data.getDiscount().contains("0.1") ) {
            holder.tv_goods_price.setVisibility(View.VISIBLE);
        } else {
            holder.tv_goods_price.setVisibility(View.GONE);
        }
        // The badge text is always "0.01折". The check above only decides whether it is shown,
        // using a substring match on "0.1".
        holder.tv_goods_price.setText("0.01折");

        if(FeatureFlags.useLocalGameIcon){
            holder.gameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext, Integer.parseInt(data.getGameid())));
        }else{
            ImageLoader2.loadImage(mContext, data.getGameicon(), holder.gameIconIV);
        }


        // isEmpty is called here, so getOtherGameName must not be null. INVISIBLE keeps the tip's
        // space reserved when the name is empty.
        if (data.getOtherGameName().isEmpty()) {
            holder.tv_tip.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_tip.setVisibility(View.VISIBLE);
        }

        holder.tv_tip.setText(data.getOtherGameName());

        holder.tv_tip.setText(data.getOtherGameName());
        // The summary line is made visible on every bind, and nothing in this holder hides it.
        holder.tv_server_info.setVisibility(View.VISIBLE);
        holder.tv_server_info.setText(data.getGame_summary());

    }

    public class ViewHolder extends SparseViewHolder {
        private final TextView tv_server_info;
        private final TextView tv_tip;
        private final TextView tv_goods_price;
        private final TextView tv_game_name;
        private final ShapeableImageView gameIconIV;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_server_info = findViewById(R.id.tv_server_info);
            tv_tip = findViewById(R.id.tv_tip);
            tv_goods_price = findViewById(R.id.tv_goods_price);
            tv_game_name = findViewById(R.id.tv_game_name);
            gameIconIV = findViewById(R.id.gameIconIV);
        }
    }
}
