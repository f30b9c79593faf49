/*
 * Fills one list row with a MainPage.BlockItemVo item: name, a play-count line, server text, icon,
 * a price or label, and a discount badge. createViewHolder resolves the views of the
 * item_aop_main_trade4_7 layout once into a ViewHolder, and onBindViewHolder writes one item into
 * them. Play counts are shown in units of 10000, with a fixed floor label for small or missing
 * values. The show flag and the static AppConfig.isRentMode and FeatureFlags values, read at bind
 * time, pick the variant.
 */
package com.quavizo.app.aprajna.view.main.holder.moduletype;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.quavizo.app.AppConfig;
import com.quavizo.app.R;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import imageloader.ImageLoader2;

import config.FeatureFlags;

public class AopMainTrade4ItemHolder7 extends BaseItemHolder<MainPage.BlockItemVo, AopMainTrade4ItemHolder7.ViewHolder> {
    /**
     * Read at each bind: true shows the trimmed price after a currency sign, false shows a fixed
     * label chosen by rent mode. Calling setShow only affects later binds.
     */
    boolean show;

    public AopMainTrade4ItemHolder7(Context context, boolean show) {
        super(context);
        this.show = show;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_main_trade4_7;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public AopMainTrade4ItemHolder7.ViewHolder createViewHolder(View itemView) {
        return new AopMainTrade4ItemHolder7.ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(AopMainTrade4ItemHolder7.ViewHolder holder, MainPage.BlockItemVo data) {
        holder.tv_game_name.setText(data.getGamename());
        // Missing or empty counts and counts below 10000 all show the fixed 1W label. A
        // non-numeric count throws NumberFormatException.
        if(data.getPlay_count() != null && !data.getPlay_count().isEmpty()) {
            int play_count = Integer.parseInt(data.getPlay_count());
            if(play_count < 10000) {
                if(AppConfig.isRentMode) {
                    holder.tv_game_suffix.setText("1W人已租");
                } else {
                    holder.tv_game_suffix.setText("1W人已领");
                }
            } else {
                // Scales by 10000 to one decimal, so 23456 gives "2.3" and 30000 gives "3.0".
                String str_play_count = String.format("%.1f",(float)play_count/10000);
                // Removes a zero decimal, so "3.0" becomes "3". Values like "2.3" contain no ".0"
                // and are kept.
                if(str_play_count.contains(".0")) {
                    str_play_count = str_play_count.replace(".0","");
                }
                if(AppConfig.isRentMode) {
                    holder.tv_game_suffix.setText(str_play_count + "W人已租");
                } else {
                    holder.tv_game_suffix.setText(str_play_count + "W人已领");
                }
            }
        } else {
            if(AppConfig.isRentMode) {
                holder.tv_game_suffix.setText("1W人已租");
            } else {
                holder.tv_game_suffix.setText("1W人已领");
            }
        }
        if(data.getServer_str() != null && !data.getServer_str().isEmpty()) {
            // A null or empty server string falls back to a fixed label.
            holder.tv_server_info.setText(data.getServer_str());
        } else {
            holder.tv_server_info.setText("全区全服");
        }

        if (FeatureFlags.useLocalGameIcon) {
            // With local icons on, the game id must parse as an int; a null or non-numeric id
            // throws NumberFormatException.
            holder.gameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext, Integer.parseInt(data.getGameid())));
        } else {
            ImageLoader2.loadImage(mContext, data.getGameicon(), holder.gameIconIV);
        }

        String trimPrice = data.getGoods_price();
        // Strips every dot-and-digits run, so "45.9" becomes "45". goods_price must not be null
        // because the matcher reads it.
        Pattern tailPattern = Pattern.compile("\\.\\d+");
        Matcher matcher_ = tailPattern.matcher(trimPrice);
        if (matcher_.find()) {
            trimPrice = matcher_.replaceAll("");
        }
        if(show) {
            holder.tv_show_price.setText("¥" + trimPrice);
        } else {
            if(AppConfig.isRentMode) {
                holder.tv_show_price.setText("租号");
            } else {
                holder.tv_show_price.setText("领号");
            }
        }
        // The game suffix only decides the badge here, by a substring test for "0.1", and is not
        // displayed. Rent mode always hides the badge.
        if(AppConfig.isRentMode) {
            holder.tv_discount.setVisibility(View.GONE);
        } else {
            if(data.getGame_suffix() != null && data.getGame_suffix().contains("0.1")) {
                holder.tv_discount.setVisibility(View.VISIBLE);
            } else {
                holder.tv_discount.setVisibility(View.GONE);
            }
        }
        // This block runs last; with this flag set it hides the badge, whatever the branches
        // above chose.
        if (FeatureFlags.hideDiscount) {
            holder.tv_discount.setVisibility(View.GONE);
        }
    }








    /**
     * tv_game_suffix receives the play-count text and tv_show_price the price or label.
     */
    public class ViewHolder extends SparseViewHolder {
        private final LinearLayoutCompat tv_discount;
        private final TextView tv_show_price;
        private final TextView tv_game_name;
        private final TextView tv_game_suffix;
        private final TextView tv_server_info;
        private final ImageView gameIconIV ;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_discount      = findViewById(R.id.tv_discount);
            tv_show_price = findViewById(R.id.tv_show_price);
            tv_game_name     = findViewById(R.id.tv_game_name);
            tv_game_suffix   = findViewById(R.id.tv_game_suffix);
            tv_server_info   = findViewById(R.id.tv_server_info);
            gameIconIV       = findViewById(R.id.imageView);
        }
    }

}
