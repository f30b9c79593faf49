/*
 * Binds one recommended game (AopTradeGoodInfoVo1) into a hot-list row, with its content switched
 * by AppConfig.rmbPricing. In RMB mode the row shows a rental label and an hourly price computed
 * from need_rmb, and hides the summary line. Otherwise it shows a discount badge, the other game
 * name and the game summary.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;

import com.quavizo.app.AppConfig;
import com.quavizo.app.R;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoVo1;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;

import imageloader.ImageLoader2;

import config.FeatureFlags;

/**
 * 热门推荐游戏 item
 */
public class AopMainGetAccHotItemHolder extends BaseItemHolder<AopTradeGoodInfoVo1, AopMainGetAccHotItemHolder.ViewHolder> {

    public AopMainGetAccHotItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_main_get_acc_hot;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AopTradeGoodInfoVo1 data) {

        holder.tv_game_name.setText(data.getGamename());


        // contains is a substring test, so "0.1", "0.15" and "10.1" all show the badge, and a null
        // discount hides it. In RMB pricing mode the next block overrides this and always shows
        // the badge.
        if (data.getDiscount() != null && data.getDiscount().contains("0.1") ) {
            holder.tv_goods_price.setVisibility(View.VISIBLE);
        } else {
            holder.tv_goods_price.setVisibility(View.GONE);
        }

        // The badge text depends on pricing mode and FeatureFlags.showDiscountText. Only the
        // non-RMB path keeps the visibility chosen above.
        if (AppConfig.rmbPricing) {
            if (FeatureFlags.showDiscountText) {
                holder.tv_goods_price.setText("0.01折租号");
            }else{
                holder.tv_goods_price.setText("立即租号");
            }
            holder.tv_goods_price.setVisibility(View.VISIBLE);
        } else {
            holder.tv_goods_price.setText("领0.1折");
        }
        ImageLoader2.loadImage(mContext, data.getGameicon(), holder.gameIconIV);
        holder.tv_tip.setText(data.getOtherGameName());
        // The hourly price is need_rmb times AppConfig.rmbPerHourRate, multiplied as BigDecimals
        // built from decimal strings so the product itself is exact. For example, need_rmb "1.5"
        // at a rate of 2.0 gives 3.00, shown as "3.0元/时". This replaces the tip text set just
        // above. A null or non-numeric need_rmb throws from Float.parseFloat.
        if (AppConfig.rmbPricing) {
            BigDecimal f = new BigDecimal(String.valueOf(Float.parseFloat(data.getNeed_rmb())))
                    .multiply(new BigDecimal(String.valueOf(AppConfig.rmbPerHourRate)));
            holder.tv_tip.setText(String.format("%s元/时", String.valueOf(f.doubleValue())));
            holder.tv_server_info.setVisibility(View.GONE);
        } else {
            holder.tv_tip.setText(data.getOtherGameName());
            holder.tv_server_info.setVisibility(View.VISIBLE);
            holder.tv_server_info.setText(data.getGame_summary());
        }
    }

    public class ViewHolder extends SparseViewHolder {
        private final TextView tv_server_info;
        private final TextView tv_tip;
        private final TextView tv_goods_price;
        private final TextView tv_game_name;
        private final ImageView gameIconIV;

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
