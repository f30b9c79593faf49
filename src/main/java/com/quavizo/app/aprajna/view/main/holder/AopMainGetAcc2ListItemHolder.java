/*
 * Binds AopTradeGoodInfoVo into a goods-list row. The row shows the name, a Glide-loaded icon, an
 * optional background picture, and summary and brief lines. A price label's text and visibility
 * depend on the discount string and on AppConfig.rmbPricing. Views are looked up once in
 * ViewHolder. Because rows are recycled, each branch sets the visibility of the views it controls
 * explicitly.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;

import com.bumptech.glide.Glide;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoVo1;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import config.FeatureFlags;

public class AopMainGetAcc2ListItemHolder extends BaseItemHolder<AopTradeGoodInfoVo1,AopMainGetAcc2ListItemHolder.ViewHolder>{

    public AopMainGetAcc2ListItemHolder(Context    context){
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_holder_gl2_acc_list_item2;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AopTradeGoodInfoVo1 data) {
        // getAdapterPosition can differ from getLayoutPosition while adapter changes are still
        // pending, so both are logged.
        Log.d("tag1","onBindViewHolder>>"+holder.itemView.toString()+"   "+holder.getLayoutPosition()+"  "+holder.getAdapterPosition());
        holder.tv_game_name.setText(data.getGamename());
        // discount is a string matched by substring: "0.1" and "0.15" show the label, while "0.01"
        // and null hide it.
        if (null != data.getDiscount() && data.getDiscount().contains("0.1")) {
            holder.tv_goods_price.setVisibility(View.VISIBLE);
        } else {
            holder.tv_goods_price.setVisibility(View.GONE);
        }
        // asBitmap decodes a single still frame, so an animated icon shows as a static image.
        Glide.with(mContext)
                .asBitmap()
                .load(data.getGameicon())
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .into(holder.gameIconIV);
        holder.tag_flow.setText(data.getGame_summary());

        holder.tv_game_brief.setText(data.getOtherGameName());

        // With no background picture the view is hidden rather than cleared, and no request is
        // started for it.
        if (null != data.getBg_pic() && !data.getBg_pic().isEmpty()) {
            Glide.with(mContext)
                    .asBitmap()
                    .load(data.getBg_pic())
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .error(R.mipmap.img_placeholder_v_2)
                    .centerCrop()
                    .into(holder.iv_image);
            holder.iv_image.setVisibility(View.VISIBLE);
        } else {
            holder.iv_image.setVisibility(View.GONE);
        }


        if (AppConfig.rmbPricing) {
            holder.tv_goods_price.setVisibility(View.VISIBLE);
            if(FeatureFlags.showDiscountText){
                holder.tv_goods_price.setText("0.01折租号");
            }else{
                holder.tv_goods_price.setText("立即租号");
            }
            // need_rmb is parsed, reprinted and multiplied as BigDecimal. For example, "3" becomes
            // "3.0", and with a rate of 0.5 that gives 1.5 and the text "1.5元/时".
            holder.tv_game_brief.setText(new BigDecimal(String.valueOf(Float.parseFloat(data.getNeed_rmb())))
                    .multiply(new BigDecimal(String.valueOf(AppConfig.rmbPerHourRate))).doubleValue() + "元/时");
            // In RMB mode the brief line carries the price and the summary line is hidden. The
            // else branch shows the summary line again for recycled rows.
            holder.tag_flow.setVisibility(View.GONE);
        } else {
            holder.tv_goods_price.setText("领0.1折");
            holder.tv_game_brief.setText(data.getOtherGameName());
            holder.tag_flow.setVisibility(View.VISIBLE);
        }
    }

    public class ViewHolder extends SparseViewHolder {
        private final View ll_bg;
        private final TextView tag_flow;
        private final TextView tv_game_brief;

        private final TextView tv_goods_price;
        private final TextView tv_game_name;
        private final ImageView gameIconIV;
        private final ImageView iv_image;

        public ViewHolder(View itemView) {
            super(itemView);

            ll_bg = findViewById(R.id.ll_bg);

            tag_flow    =findViewById(R.id.tag_flow);
            tv_game_brief    =findViewById(R.id.tv_game_brief);

            tv_goods_price    =findViewById(R.id.tv_goods_price);
            tv_game_name  = findViewById(R.id.game_name);
            gameIconIV = findViewById(com.mobile.auth.R.id.icon);
            iv_image = findViewById(R.id.iv_image);
        }
    }
}
