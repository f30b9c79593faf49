/*
 * Binds GameInfoVo into the top card of the goods list. The card shows a Glide-loaded icon and
 * cover picture, the name, a label line joined from game_labels, and two badges whose visibility
 * follows the discount and AppConfig.rmbPricing. The badge views are found through the holder's
 * findViewById on each bind. The name, icon, cover and label views are cached in ViewHolder
 * through itemView.findViewById.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.AppConfig;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.branelix.games.R;

import config.FeatureFlags;

public class AopMainGetAcc2ListTopItemHolder    extends BaseItemHolder<GameInfoVo,AopMainGetAcc2ListTopItemHolder.ViewHolder>{

    public AopMainGetAcc2ListTopItemHolder(Context    context){
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_holder_gl2_acc_list_top_item2;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, GameInfoVo data) {
        Log.d("tag1","onBindViewHolder>>"+holder.itemView.toString()+"   "+holder.getLayoutPosition()+"  "+holder.getAdapterPosition());

        // The icon comes from getGame_icon and the cover from getNew_pic, each with its own
        // placeholder, and only the cover is center-cropped.
        Glide.with(mContext)
                .asBitmap()
                .load(data.getGame_icon())
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .into(holder.icon);

        Glide.with(mContext)
                .asBitmap()
                .load(data.getNew_pic())
                .placeholder(R.mipmap.img_placeholder_v_2)
                .error(R.mipmap.img_placeholder_v_2)
                .centerCrop()
                .into(holder.mIvImage);

        String gamename = data.getGamename();
        String text="";
        // Each label is prefixed with "+" and the leading one is cut off afterwards, so labels A
        // and B give "+A+B" and then "A+B". A null or empty list leaves an empty string.
        if(data.getGame_labels() != null && data.getGame_labels().size() > 0){
            for (GameInfoVo.GameLabelsBean vo:data.getGame_labels()){
                text+=("+"+vo.getLabel_name());
            }
        }

        if (text.length()>0){
            text = text.substring(1);
        }

        View tv_goods_price = holder.findViewById(R.id.more_games_entry);
        // INVISIBLE keeps the badge's space in the row, unlike GONE. The branches below set the
        // badge again for both pricing modes.
        tv_goods_price.setVisibility(data.getDiscount() == 0.1f ? View.VISIBLE : View.INVISIBLE);
        holder.mTvGameName.setText(gamename);
        String finalText = text;
        if (AppConfig.rmbPricing) {
            // The replacements run in order. For example, labels "0.1折" and "送X" join to
            // "0.1折+送X", become "0.1折+含X", and end as "+含X".
            finalText = text.replaceAll("送","含").replaceAll("0.1折","").replaceAll("0.01折","").replaceAll("0.05折","").replaceAll("永久续充","");
        }
        holder.tag_flow.setText(finalText);

        if (AppConfig.rmbPricing) {
            holder.findViewById(R.id.more_games_entry).setVisibility(View.INVISIBLE);
            holder.findViewById(R.id.discount_tag).setVisibility(View.VISIBLE);
            // When the flag is off, tv_goods_price11 is not written here and keeps its current
            // text.
            if(FeatureFlags.showDiscountText){
                TextView tv_goods_price11 = holder.findViewById(R.id.tv_goods_price11);
                tv_goods_price11.setText("0.01折\n租号");
            }
        } else {
            holder.findViewById(R.id.more_games_entry).setVisibility(data.getDiscount() == 0.1f ? View.VISIBLE : View.INVISIBLE);
            holder.findViewById(R.id.discount_tag).setVisibility(View.GONE);
        }

    }

    public class ViewHolder extends SparseViewHolder {

        private final TextView tag_flow;
        private final TextView mTvGameName;

        private final ImageView mIvImage;
        private final ShapeableImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvImage =itemView.findViewById(R.id.iv_image);
            mTvGameName  = itemView.findViewById(R.id.game_name);
            icon = itemView.findViewById(com.mobile.auth.R.id.icon);
            tag_flow    =itemView.findViewById(R.id.tag_flow);
        }
    }
}
