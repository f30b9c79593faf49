/*
 * Binds one trade listing into a row with a name, a suffix, a description line, an icon, a price
 * or fixed label, a server label and a discount badge. The show flag from the constructor or
 * setShow decides two things: whether the description line shows the listing's description or its
 * raw suffix, and whether the price or a fixed label appears. AppConfig.isRentMode changes the
 * label, the badge text and whether the suffix shows. FeatureFlags pick the icon source and can
 * hide the badge last.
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

public class AopMainTrade4ItemHolder12 extends BaseItemHolder<MainPage.BlockItemVo, AopMainTrade4ItemHolder12.ViewHolder> {

    /**
     * Read on each bind for both the description line and the price view; a change reaches only
     * rows bound afterwards.
     */
    boolean show;

    public AopMainTrade4ItemHolder12(Context context, boolean show) {
        super(context);
        this.show = show;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_main_trade4_item12;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, MainPage.BlockItemVo data) {
        holder.tv_game_name.setText(data.getGamename());
        // Every "0.1" becomes "0.01", so "x0.1" shows as "x0.01"; null suffix sets null text.
        holder.tv_game_suffix.setText(data.getGame_suffix() != null ? data.getGame_suffix().replaceAll("0\\.1", "0.01") : null);
        if (show) {
            holder.tv_goods_description.setText(data.getGoods_description());
        } else {
            // With show off, this line gets the raw suffix. A suffix "x0.1" therefore reads "x0.1"
            // here while tv_game_suffix reads "x0.01".
            holder.tv_goods_description.setText(data.getGame_suffix());
        }
        if (data.getGame_suffix() != null && data.getGame_suffix().contains("0.1")) {
            holder.tv_discount.setVisibility(View.VISIBLE);
        } else {
            holder.tv_discount.setVisibility(View.GONE);
        }
        if (FeatureFlags.useLocalGameIcon) {
            // Integer.parseInt throws NumberFormatException unless the game id is a plain decimal
            // integer.
            holder.gameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext, Integer.parseInt(data.getGameid())));
        } else {
            ImageLoader2.display(mContext, data.getGameicon(), holder.gameIconIV);
        }
        String goods_price = data.getGoods_price();
        // drop the fractional part of the price
        Pattern pattern = Pattern.compile("\\.\\d+");
        // Every dot followed by digits is removed, so "45.00" becomes "45". A null price throws
        // NullPointerException.
        Matcher matcher = pattern.matcher(goods_price);
        if (matcher.find()) {
            goods_price = matcher.replaceAll("");
        }
        if (show) {
            holder.tv_goods_price.setText("\u00a5" + goods_price);
        } else {
            if (AppConfig.isRentMode) {
                holder.tv_goods_price.setText("\u79df\u53f7");
            } else {
                holder.tv_goods_price.setText("\u9886\u53f7");
            }
        }
        // A null server info becomes the text "null" before the fixed suffix character.
        holder.tv_server_info.setText(data.getServer_info() + "\u533a");
        // Rent mode always shows the badge with fixed text and hides its text field and the suffix
        // line. Otherwise the badge reads "0.01" only when the raw suffix contains "0.1".
        if (AppConfig.isRentMode) {
            holder.tv_discount.setVisibility(View.VISIBLE);
            ((TextView) holder.findViewById(R.id.tv_discount_number)).setText("\u6781\u54c1\u53f7");
            ((TextView) holder.findViewById(R.id.tv_discount_text)).setVisibility(View.GONE);
            holder.tv_game_suffix.setVisibility(View.GONE);
        } else {
            if (data.getGame_suffix() != null && data.getGame_suffix().contains("0.1")) {
                holder.tv_discount.setVisibility(View.VISIBLE);
                ((TextView) holder.findViewById(R.id.tv_discount_number)).setText("0.01");
                ((TextView) holder.findViewById(R.id.tv_discount_text)).setVisibility(View.VISIBLE);
            } else {
                holder.tv_discount.setVisibility(View.GONE);
            }
            holder.tv_game_suffix.setVisibility(View.VISIBLE);
        }

        // This runs last; with hideDiscount set it overrides every earlier visibility change of
        // tv_discount. The earlier branches still set the badge texts.
        if (FeatureFlags.hideDiscount) {
            holder.tv_discount.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends SparseViewHolder {

        private final TextView tv_server_info;
        private final TextView tv_goods_price;
        private final TextView tv_game_name;
        private final TextView tv_game_suffix;
        private final LinearLayoutCompat tv_discount;
        private final ImageView gameIconIV;
        private final TextView tv_goods_description;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_server_info = findViewById(R.id.tv_server_info);
            tv_discount = findViewById(R.id.tv_discount);
            tv_goods_price = findViewById(R.id.tv_goods_price);
            tv_goods_description = findViewById(R.id.tv_goods_description);
            tv_game_name = findViewById(R.id.tv_game_name);
            tv_game_suffix = findViewById(R.id.tv_game_suffix);
            gameIconIV = findViewById(R.id.gameIconIV);
        }
    }
}
