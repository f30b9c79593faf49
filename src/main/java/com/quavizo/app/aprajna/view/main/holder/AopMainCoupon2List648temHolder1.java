/*
 * Renders the same coupon card layout as the AopGameInfoVo holder, but binds from AopCouponInfoVo
 * and passes the game name through ClipboardUtils.clean before display. ViewHolder finds the views
 * once. Each bind sets the name, puts the truncated pft figure in two labels and starts a Glide
 * load for the icon.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.aprajna.data.AopCouponInfoVo;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

public class AopMainCoupon2List648temHolder1 extends BaseItemHolder<AopCouponInfoVo,AopMainCoupon2List648temHolder1.ViewHolder>{

    public AopMainCoupon2List648temHolder1(Context    context){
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
    protected void onBindViewHolder(ViewHolder holder, AopCouponInfoVo data) {
        holder.first_game_name.setText(ClipboardUtils.clean(data.getGamename()));
        holder.first_game_price.setText(""+((int) Float.parseFloat(data.getPft())));
        // pft is parsed again for this label. With pft "100.0" the first label reads "100" and
        // this one "满100可用".
        holder.first_game_price1.setText("满"+ ((int) Float.parseFloat(data.getPft())) +"可用");
        // Calling into() on a reused ImageView replaces any request still loading for the previous
        // item. ic_placeholder is shown both while loading and when the load fails.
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
