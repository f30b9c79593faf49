/*
 * Fills one list row with a MainPage.BlockItemVo item: name, a description line, server text,
 * icon, a price or label, a two-part discount badge and a large picture. createViewHolder resolves
 * the fixed views once into a ViewHolder. onBindViewHolder writes one item into them and looks up
 * the badge's two inner text views by id on each call. Output depends on the show flag and on the
 * static AppConfig.isRentMode, FeatureFlags.useLocalGameIcon and FeatureFlags.hideDiscount values,
 * all read at bind time.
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

public class AopMainTrade4ItemHolder15 extends BaseItemHolder<MainPage.BlockItemVo, AopMainTrade4ItemHolder15.ViewHolder> {
    /**
     * Read at each bind. True shows the goods description and the trimmed price after a currency
     * sign. False shows the game suffix as the description and a fixed label chosen by rent mode.
     */
    boolean show;

    public AopMainTrade4ItemHolder15(Context context, boolean show) {
        super(context);
        this.show = show;
    }




    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_main_trade4_15;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public AopMainTrade4ItemHolder15.ViewHolder createViewHolder(View itemView) {
        return new AopMainTrade4ItemHolder15.ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(AopMainTrade4ItemHolder15.ViewHolder holder, MainPage.BlockItemVo data) {
        holder.tv_game_name.setText(data.getGamename());
        if(show) {
            holder.tv_goods_description.setText(data.getGoods_description());
        } else {
            holder.tv_goods_description.setText(data.getGame_suffix());
        }
        // This setting is provisional: the rent-mode block below sets the badge again and wins. It
        // uses a substring match, so any suffix containing "0.1" counts.
        if(data.getGame_suffix() != null && data.getGame_suffix().contains("0.1")) {
            holder.tv_discount.setVisibility(View.VISIBLE);
        } else {
            holder.tv_discount.setVisibility(View.GONE);
        }

        if (FeatureFlags.useLocalGameIcon) {
            // With local icons on, the game id must parse as an int; a null or non-numeric id
            // throws NumberFormatException.
            holder.gameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext, Integer.parseInt(data.getGameid())));
        } else {
            ImageLoader2.loadImage(mContext, data.getGameicon(), holder.gameIconIV);
        }

        String trimPrice = data.getGoods_price();
        // Strips each dot-and-digits run, so "99.00" gives "99". goods_price must be non-null
        // because the matcher reads it.
        Pattern tailPattern = Pattern.compile("\\.\\d+");
        Matcher matcher_ = tailPattern.matcher(trimPrice);
        if (matcher_.find()) {
            trimPrice = matcher_.replaceAll("");
        }
        if (show) {
            holder.tv_goods_price.setText("¥" + trimPrice);
        } else {
            if(AppConfig.isRentMode) {
                holder.tv_goods_price.setText("租号");
            } else {
                holder.tv_goods_price.setText("领号");
            }
        }

        if(AppConfig.isRentMode) {
            // Rent mode always shows the badge with fixed first text and no tail, and it hides the
            // server line. The hideDiscount check at the end can still clear the badge.
            holder.tv_discount.setVisibility(View.VISIBLE);
            ((TextView)holder.findViewById(R.id.tv_discount_first)).setText("极品号");
            ((TextView)holder.findViewById(R.id.tv_discount_last)).setVisibility(View.GONE);
            holder.tv_server_info.setVisibility(View.GONE);
        } else {
            if(data.getGame_suffix() != null && data.getGame_suffix().contains("0.1")) {
                // Both the badge text and its tail are set again here, since a view last bound in
                // rent mode would still hold the fixed text and the hidden tail.
                holder.tv_discount.setVisibility(View.VISIBLE);
                ((TextView)holder.findViewById(R.id.tv_discount_first)).setText("0.1");
                ((TextView)holder.findViewById(R.id.tv_discount_last)).setVisibility(View.VISIBLE);
            } else {
                holder.tv_discount.setVisibility(View.GONE);
            }
            holder.tv_server_info.setVisibility(View.VISIBLE);
        }
        // The text is set in both modes, though in rent mode the line was just hidden.
        holder.tv_server_info.setText(data.getGame_suffix());
        /*大图*/
        if (data.getPic() != null && data.getPic().size() > 0) {
            // Only the first picture is used. A null or empty list clears the picture.
            ImageLoader2.loadImage(mContext, data.getPic().get(0).getPic_path(), holder.big_image);
        } else {
            // Clearing keeps a view that is bound again from showing the previous item's picture.
            holder.big_image.setImageBitmap(null);
        }
        // This block runs last; with this flag set it hides the badge, whatever the branches
        // above chose.
        if (FeatureFlags.hideDiscount) {
            holder.tv_discount.setVisibility(View.GONE);
        }


    }












    /**
     * The big picture uses ClipRoundImageView. The badge's inner text views are not held here and
     * are fetched on each bind.
     */
    public class ViewHolder extends SparseViewHolder {
        private final ClipRoundImageView big_image;
        private final TextView tv_server_info;
        private final TextView tv_goods_description;
        private final LinearLayoutCompat tv_discount;
        private final TextView tv_goods_price;
        private final TextView tv_game_name;
        private final ImageView gameIconIV ;

        public ViewHolder(View itemView) {
            super(itemView);
            big_image = findViewById(R.id.big_image);
            tv_server_info = findViewById(R.id.tv_server_info);
            tv_goods_description= findViewById(R.id.tv_goods_description);
            tv_discount      = findViewById(R.id.tv_discount);
            tv_goods_price   = findViewById(R.id.tv_goods_price);
            tv_game_name     = findViewById(R.id.tv_game_name);
            gameIconIV       = findViewById(R.id.imageView);
        }
    }

}
