/*
 * Binds one trade listing into a row that holds a horizontal nested list of the listing's
 * pictures, along with an icon, a name, a price and a discount badge. Each bind builds a new
 * layout manager and a MultiTypeAdapter that binds every picture with AopMainTrade4ImageHolder9,
 * so the picture at position 0 is shown large. Picture clicks and list touches are forwarded to
 * the row's own view. The show flag and AppConfig.isRentMode choose the price text, and rent mode
 * hides the server line.
 */
package com.quavizo.app.aprajna.view.main.holder.moduletype;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.AppConfig;
import com.quavizo.app.R;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.base.MultiTypeAdapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import imageloader.ImageLoader2;

import config.FeatureFlags;

public class AopMainTrade4ItemHolder13 extends BaseItemHolder<MainPage.BlockItemVo, AopMainTrade4ItemHolder13.ViewHolder> {

    /**
     * Read on each bind to choose between the prefixed price and a fixed label; setShow only
     * affects later binds.
     */
    boolean show;

    public AopMainTrade4ItemHolder13(Context context, boolean show) {
        super(context);
        this.show = show;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_main_trade4_item13;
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
        if (data.getGame_suffix() != null && data.getGame_suffix().contains("0.1")) {
            holder.tv_discount.setVisibility(View.VISIBLE);
        } else {
            holder.tv_discount.setVisibility(View.GONE);
        }
        if (FeatureFlags.useLocalGameIcon) {
            // Integer.parseInt throws NumberFormatException on a non-numeric game id.
            holder.gameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext, Integer.parseInt(data.getGameid())));
        } else {
            ImageLoader2.display(mContext, data.getGameicon(), holder.gameIconIV);
        }
        String goods_price = data.getGoods_price();
        // drop the fractional part of the price
        Pattern pattern = Pattern.compile("\\.\\d+");
        // Each dot followed by digits is removed, so "300.5" becomes "300". A null price throws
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
        // In rent mode the server line is hidden, yet it still receives the suffix text below, so
        // switching modes needs no rebinding of that text.
        if (AppConfig.isRentMode) {
            holder.tv_discount.setVisibility(View.GONE);
            holder.tv_server_info.setVisibility(View.GONE);
        } else {
            if (data.getGame_suffix() != null && data.getGame_suffix().contains("0.1")) {
                holder.tv_discount.setVisibility(View.VISIBLE);
            } else {
                holder.tv_discount.setVisibility(View.GONE);
            }
            holder.tv_server_info.setVisibility(View.VISIBLE);
        }
        // This line shows the game suffix, not the listing's server info field.
        holder.tv_server_info.setText(data.getGame_suffix());

        // The null check lets a listing with no picture list bind without error. A null or empty
        // list sets a null adapter so a recycled row drops the previous row's pictures.
        if (data.getPic() != null && data.getPic().size() != 0) {
            // The layout manager and adapter are built fresh on every bind, so nothing from a
            // recycled holder's earlier list carries over.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.recycler.setLayoutManager(layoutManager);
            // Turning off nested scrolling keeps the inner list from taking part in nested
            // scrolling with an enclosing scrolling parent.
            holder.recycler.setNestedScrollingEnabled(false);
            MultiTypeAdapter adapter = new MultiTypeAdapter.Builder<MainPage.PicListBean>()
                    .bind(MainPage.PicListBean.class, new AopMainTrade4ImageHolder9(mContext))
                    .build();
            holder.recycler.setAdapter(adapter);
            // Adapter positions start at the first picture, so that picture takes the large view
            // in AopMainTrade4ImageHolder9 and the rest take the small one.
            adapter.addAllData(data.getPic());
            // clicks and touches on the picture list are forwarded to the whole item
            adapter.setOnItemClickListener((view, i, o) -> {
                // The view, index and item arguments are ignored; a click on any picture counts as
                // a click on the whole row.
                holder.itemView.performClick();
            });
            holder.recycler.setOnTouchListener((View view, MotionEvent motionEvent) -> {
                // Returning false leaves the event unconsumed, so the nested list still handles it
                // and can scroll, while the row also sees the same touch.
                holder.itemView.onTouchEvent(motionEvent);
                return false;
            });
        } else {
            holder.recycler.setAdapter(null);
        }
        // This runs last; with hideDiscount set it overrides every earlier visibility change of tv_discount.
        if (FeatureFlags.hideDiscount) {
            holder.tv_discount.setVisibility(View.GONE);
        } else {
            // Example: a suffix "x0.1" shows the badge only when rent mode is off. In rent mode,
            // or with a null suffix, the badge is gone.
            holder.tv_discount.setVisibility(!AppConfig.isRentMode && data.getGame_suffix() != null
                    && data.getGame_suffix().contains("0.1") ? View.VISIBLE : View.GONE);
        }
    }

    public class ViewHolder extends SparseViewHolder {

        private final TextView tv_server_info;
        private final TextView tv_goods_price;
        private final TextView tv_game_name;
        private final RecyclerView recycler;
        private final ImageView gameIconIV;
        private final LinearLayoutCompat tv_discount;

        public ViewHolder(View itemView) {
            super(itemView);
            recycler = findViewById(R.id.recycler);
            tv_server_info = findViewById(R.id.tv_server_info);
            tv_discount = findViewById(R.id.tv_discount);
            tv_goods_price = findViewById(R.id.tv_goods_price);
            tv_game_name = findViewById(R.id.tv_game_name);
            gameIconIV = findViewById(R.id.gameIconIV);
        }
    }
}
