/*
 * Binds one AopGameInfoVo into a coupon card on the aop1_holder_main1_coupon2_648 layout.
 * createViewHolder wraps the item view so the name, two price labels and icon are looked up once,
 * and onBindViewHolder fills them on each bind. The pft value is parsed and truncated to a whole
 * number for both price labels, and the icon is fetched with Glide.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.branelix.games.R;

public class AopMainCoupon2List648temHolder extends BaseItemHolder<AopGameInfoVo,AopMainCoupon2List648temHolder.ViewHolder>{

    public AopMainCoupon2List648temHolder(Context    context){
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop1_holder_main1_coupon2_648;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AopGameInfoVo data) {
        holder.first_game_name.setText(data.getGamename());
        // Concatenating with "" makes a String, so setText treats it as text rather than as a
        // resource id. The float cast truncates, so pft "30.9" shows "30", and a null or
        // non-numeric pft throws out of the bind.
        holder.first_game_price.setText(""+((int) Float.parseFloat(data.getPft())));
        holder.first_game_price1.setText("满"+ ((int) Float.parseFloat(data.getPft())) +"可用");
        Glide.with(mContext)
                .load(data.getGameicon())
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .centerCrop()
                .into(holder.first_game_icon);
    }

    public class ViewHolder extends SparseViewHolder {

        private final TextView first_game_price1;
        private final TextView first_game_price;
        private final TextView first_game_name;

        private final ShapeableImageView first_game_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            first_game_price1  =findViewById(R.id.first_game_price1);
            first_game_price  =findViewById(R.id.first_game_price);
            first_game_name  =findViewById(R.id.first_game_name);
            first_game_icon = findViewById(R.id.first_game_icon);
        }
    }
}
