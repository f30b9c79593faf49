/*
 * Binds one trade listing into a row with a large rounded picture, a game icon, a name, a suffix,
 * a server label, a price and a discount badge. The row has two price views. tv_show_price carries
 * the prefixed price and tv_goods_price carries a two-line fixed label, and the show flag decides
 * which of them is visible. AppConfig.isRentMode picks the label text and switches the badge to
 * fixed text while hiding the suffix. FeatureFlags choose a local or loaded icon and can hide the
 * badge last.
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
import com.quavizo.app.widget.imageview.ClipRoundImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import imageloader.ImageLoader2;

import config.FeatureFlags;

public class AopMainTrade4ItemHolder11 extends BaseItemHolder<MainPage.BlockItemVo, AopMainTrade4ItemHolder11.ViewHolder> {

    /**
     * Read on every bind to choose between the price view and the fixed label view; setShow only
     * affects later binds.
     */
    boolean show;

    public AopMainTrade4ItemHolder11(Context context, boolean show) {
        super(context);
        this.show = show;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_main_trade4_item11;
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
        // The suffix is shown exactly as received here, without any rewriting of "0.1".
        holder.tv_game_suffix.setText(data.getGame_suffix());
        if (data.getGame_suffix() != null && data.getGame_suffix().contains("0.1")) {
            holder.tv_discount.setVisibility(View.VISIBLE);
        } else {
            holder.tv_discount.setVisibility(View.GONE);
        }
        if (FeatureFlags.useLocalGameIcon) {
            // Integer.parseInt throws NumberFormatException on a non-numeric game id, so local
            // icons need numeric ids.
            holder.gameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext, Integer.parseInt(data.getGameid())));
        } else {
            ImageLoader2.display(mContext, data.getGameicon(), holder.gameIconIV);
        }

        // getPic() must not return null here, because size() is called on it directly. Only the
        // first picture is used, passed to displayRounded with the arguments 0 and 15 as given.
        if (data.getPic().size() != 0) {
            ImageLoader2.displayRounded(mContext, data.getPic().get(0).getPic_path(), holder.iv_big, 0, 15);
        } else {
            // Clearing the bitmap keeps a recycled holder from showing the previous row's picture
            // when this listing has none.
            holder.iv_big.setImageBitmap(null);
        }
        String goods_price = data.getGoods_price();
        // drop the fractional part of the price
        Pattern pattern = Pattern.compile("\\.\\d+");
        // Removes each dot followed by digits, so "99.9" becomes "99". A null price throws
        // NullPointerException.
        Matcher matcher = pattern.matcher(goods_price);
        if (matcher.find()) {
            goods_price = matcher.replaceAll("");
        }

        if (show) {
            // Each branch sets both price views' visibility, so a recycled holder that changes
            // mode never shows both views at once.
            holder.tv_show_price.setVisibility(View.VISIBLE);
            holder.tv_goods_price.setVisibility(View.GONE);
            holder.tv_show_price.setText("\u00a5" + goods_price);
        } else {
            holder.tv_goods_price.setVisibility(View.VISIBLE);
            holder.tv_show_price.setVisibility(View.GONE);
            if (AppConfig.isRentMode) {
                // The line break splits the fixed label over two lines; the other mode uses a
                // different two-line label.
                holder.tv_goods_price.setText("\u79df\n\u53f7");
            } else {
                holder.tv_goods_price.setText("\u9886\n\u53f7");
            }
        }
        holder.tv_server_info.setText(data.getServer_info() + "\u533a");

        if (AppConfig.isRentMode) {
            // In rent mode the badge always shows, with fixed text in its number field and its
            // text field hidden.
            holder.tv_discount.setVisibility(View.VISIBLE);
            ((TextView) holder.findViewById(R.id.tv_discount_number)).setText("\u6781\u54c1\u53f7");
            ((TextView) holder.findViewById(R.id.tv_discount_text)).setVisibility(View.GONE);
            holder.tv_game_suffix.setVisibility(View.GONE);
        } else {
            if (data.getGame_suffix() != null && data.getGame_suffix().contains("0.1")) {
                // Outside rent mode the badge number reads "0.1", the same figure the unrewritten
                // suffix shows.
                holder.tv_discount.setVisibility(View.VISIBLE);
                ((TextView) holder.findViewById(R.id.tv_discount_number)).setText("0.1");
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

        private final TextView tv_show_price;
        private final TextView tv_server_info;
        private final TextView tv_goods_price;
        private final TextView tv_game_name;
        private final TextView tv_game_suffix;
        private final ImageView gameIconIV;
        private final ClipRoundImageView iv_big;
        private final LinearLayoutCompat tv_discount;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_big = findViewById(R.id.iv_big);
            tv_show_price = findViewById(R.id.tv_show_price);
            tv_discount = findViewById(R.id.tv_discount);
            tv_server_info = findViewById(R.id.tv_server_info);
            tv_goods_price = findViewById(R.id.tv_goods_price);
            tv_game_name = findViewById(R.id.tv_game_name);
            tv_game_suffix = findViewById(R.id.tv_game_suffix);
            gameIconIV = findViewById(R.id.gameIconIV);
        }
    }
}
