/*
 * Binds one trade listing (MainPage.BlockItemVo) into a card showing name, suffix, icon, a price
 * or a text label, a discount badge, server info and a horizontal picture strip. onBindViewHolder
 * reads the holder's show flag and the global AppConfig and FeatureFlags switches, so these must
 * hold their wanted values before a row is bound. Pictures go into a nested MultiTypeAdapter whose
 * clicks and touches are relayed to the card's itemView, so the whole card responds as one.
 * ViewHolder looks up its child views once, when it is constructed.
 */
package com.quavizo.app.aprajna.view.main.holder.moduletype;

import android.annotation.SuppressLint;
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

public class AopMainTrade4ItemHolder9 extends BaseItemHolder<MainPage.BlockItemVo, AopMainTrade4ItemHolder9.ViewHolder> {
    /**
     * When true the price is shown; when false a text label replaces it. setShow affects only
     * later binds, so rows already on screen keep their text until rebound.
     */
    boolean show;

    public AopMainTrade4ItemHolder9(Context context, boolean show) {
        super(context);
        this.show = show;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_main_trade4_9;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onBindViewHolder(ViewHolder holder, MainPage.BlockItemVo model) {
        //标题
        holder.tv_game_name.setText(model.getGamename());
        holder.tv_game_suffix.setText(model.getGame_suffix());
        if(FeatureFlags.useLocalGameIcon) {
            // The game id must be a decimal integer string; anything else, null included, makes
            // parseInt throw and fails the bind.
            holder.gameIconIV.setImageResource(
                GameIconUtils.replaceGameIcon(mContext, Integer.parseInt(model.getGameid())));
        }else{
            ImageLoader2.load(mContext, model.getGameicon(), holder.gameIconIV);
        }
        String goods_price = model.getGoods_price();
        // strip the decimal part of the price
        Matcher matcher = Pattern.compile("\\.\\d+").matcher(goods_price);
        if (matcher.find()) {
            goods_price = matcher.replaceAll("");
        }

        if (show) {
            holder.tv_goods_price.setText("¥" + goods_price);
        } else {
            if(AppConfig.isRentMode) {
                holder.tv_goods_price.setText("租号");
            }else{
                holder.tv_goods_price.setText("领号");
            }
        }

        // Rent mode always shows the badge with fixed text and hides suffix and server info.
        // Otherwise the badge appears only when the suffix contains "0.1", for example "S 0.1".
        if (AppConfig.isRentMode) {
            holder.tv_discount.setVisibility(View.VISIBLE);
            ((TextView)holder.findViewById(R.id.tv_discount_txt)).setText("极品号");
            ((TextView)holder.findViewById(R.id.tv_discount_number)).setVisibility(View.GONE);
            holder.tv_game_suffix.setVisibility(View.GONE);
            holder.tv_server_info.setVisibility(View.GONE);
        }else{
            if (model.getGame_suffix() != null && model.getGame_suffix().contains("0.1")) {
                holder.tv_discount.setVisibility(View.VISIBLE);
                ((TextView)holder.findViewById(R.id.tv_discount_txt)).setText("0.1");
                ((TextView)holder.findViewById(R.id.tv_discount_number)).setVisibility(View.VISIBLE);
            } else {
                holder.tv_discount.setVisibility(View.GONE);
            }
            holder.tv_game_suffix.setVisibility(View.VISIBLE);
            holder.tv_server_info.setVisibility(View.VISIBLE);
        }
        // Set in both modes, even while hidden, so a recycled holder never carries an earlier
        // item's text.
        holder.tv_server_info.setText(model.getGame_suffix());
        if (model.getPic() != null && model.getPic().size() != 0) {
            // A new layout manager and adapter are built on every bind, replacing whatever a
            // recycled holder had before.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recycler.setLayoutManager(linearLayoutManager);
            holder.recycler.setNestedScrollingEnabled(false);
            MultiTypeAdapter adapter =
                new MultiTypeAdapter.Builder<>().bind(MainPage.PicListBean.class, new AopMainTrade4ImageHolder9(mContext))
                    .build();
            holder.recycler.setAdapter(adapter);
            adapter.addAllData(model.getPic());
            adapter.setOnItemClickListener(new MultiTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position, Object o) {
                    // A tap on a picture fires the card's own click listener instead of acting on
                    // the picture.
                    holder.itemView.performClick();
                }
            });
            // forward touches on the picture list to the item view
            holder.recycler.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The itemView gets each event too, so its press feedback and click handling
                    // follow the touch; returning false leaves the event to the RecyclerView so it
                    // can still scroll.
                    holder.itemView.onTouchEvent(event);
                    return false;
                }
            });
        } else {
            // Clears pictures left from an earlier item when this one has none.
            holder.recycler.setAdapter(null);
        }
        // Runs after the mode branches; with this flag set it hides the badge, whatever they
        // set.
        if (FeatureFlags.hideDiscount) {
            holder.tv_discount.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends SparseViewHolder {
        /**
         * These initializers run after super(itemView) returns, so SparseViewHolder already holds
         * the item view when findViewById is called.
         */
        private final RecyclerView recycler = findViewById(R.id.recycler);
        private final TextView tv_server_info = findViewById(R.id.tv_server_info);
        private final LinearLayoutCompat tv_discount = findViewById(R.id.tv_discount);
        private final TextView tv_goods_price = findViewById(R.id.tv_goods_price);
        private final TextView tv_game_suffix = findViewById(R.id.tv_game_suffix);
        private final TextView tv_game_name = findViewById(R.id.tv_game_name);
        private final ImageView gameIconIV = findViewById(R.id.gameIconIV);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
