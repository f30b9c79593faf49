/*
 * Binds GameInfoVo into a hot-game row whose content depends on AppConfig.rmbPricing. The name and
 * icon are set first, and the price label gets a visibility based on the discount. One of two
 * branches then sets the price label text, the server-info line and the tip line. In RMB mode the
 * server-info line shows a per-hour price computed with BigDecimal and the tip is hidden.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;

import com.quavizo.app.AppConfig;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.branelix.games.R;

import imageloader.ImageLoader2;

import config.FeatureFlags;

public class AopMainGetAcc2HotItemHolder    extends BaseItemHolder<GameInfoVo,AopMainGetAcc2HotItemHolder.ViewHolder>{

    public AopMainGetAcc2HotItemHolder(Context    context){
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop1_holder_main1_gethot2;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, GameInfoVo data) {
        holder.tv_game_name.setText(data.getGamename());
        // This is exact float equality: the label shows only when getDiscount() equals the literal
        // 0.1f. The RMB branch below overrides this and forces the label visible.
        if (data.getDiscount() == 0.1f) {
            holder.tv_goods_price.setVisibility(View.VISIBLE);
        } else {
            holder.tv_goods_price.setVisibility(View.GONE);
        }
        ImageLoader2.load(mContext,data.getGameicon(),holder.gameIconIV);
        holder.tv_server_info.setText(data.getGame_summary());

        holder.tv_tip.setText(data.getOtherGameName());

        if (AppConfig.rmbPricing) {
            holder.tv_goods_price.setVisibility(View.VISIBLE);
            if(FeatureFlags.showDiscountText){
                holder.tv_goods_price.setText("0.01折租号");
            }else{
                holder.tv_goods_price.setText("立即租号");
            }
            // Converting through String.valueOf keeps BigDecimal at the printed decimal values
            // rather than at binary float expansions. For example, need_rmb "2.50" and a rate of
            // 0.1 give 2.5 × 0.1 = 0.25, shown as "0.25元/时". A non-numeric need_rmb throws.
            holder.tv_server_info.setText(new BigDecimal(String.valueOf(Float.parseFloat(data.getNeed_rmb())))
                    .multiply(new BigDecimal(String.valueOf(AppConfig.rmbPerHourRate))).doubleValue() + "元/时");
            holder.tv_tip.setVisibility(View.GONE);
        } else {
            holder.tv_goods_price.setText("领0.1折");
            holder.tv_server_info.setText(data.getGame_summary());
            // Visibility is reset here because a recycled row may have had its tip hidden by an
            // earlier RMB-mode bind.
            holder.tv_tip.setVisibility(View.VISIBLE);
            holder.tv_tip.setText(data.getOtherGameName());
        }
    }

    public class ViewHolder extends SparseViewHolder {
        private final ImageView gameIconIV;

        private final TextView tv_server_info;
        private final TextView tv_tip;

        private final TextView tv_goods_price;
        private final TextView tv_game_name;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_server_info    =findViewById(R.id.tv_server_info);
            tv_tip    =findViewById(R.id.tv_tip);

            tv_goods_price    =findViewById(R.id.tv_goods_price);
            tv_game_name  = findViewById(R.id.tv_game_name);

            gameIconIV =findViewById(R.id.game_icon_iv);
        }
    }
}
