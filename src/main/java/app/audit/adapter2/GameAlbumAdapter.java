/*
 * Binds a game album card: a full-width background with a 1.78 width-to-height ratio, a title
 * coloured from the data, and a horizontal row of game item views that is rebuilt on every bind.
 * createGameItemView inflates each item. It fills in the icon, name, genre and label, and decides
 * which tag row to show from showDiscount, the game type and FeatureFlags.hideDiscount. Taps on an
 * item go to goGameDetail with the game id and type. The holder keeps the current Glide background
 * target so that a rebind clears the old load first.
 */
package app.audit.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumListVo;
import com.quavizo.app.audit.view.game.AuditGameBaseHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import density.DensityUtils;

import utils.ScreenUtils;

import imageloader.ImageLoader2;

import color.ColorUtils;

import config.FeatureFlags;

public class GameAlbumAdapter extends AuditGameBaseHolder<AuditGameAlbumListVo, GameAlbumAdapter.GameAlbumViewHolder> {
    /**
     * Display density for dp-to-pixel conversion; it is read after the super constructor has run.
     */
    private float scale = DensityUtils.getDensity(mContext);
    public GameAlbumAdapter(Context context) {
        super(context);
    }
    /**
     * Inflates one item with a null root, so the root's layout params from the XML are dropped;
     * the caller supplies LayoutParams when adding the view.
     */
    private View createGameItemView(AuditGameAlbumListVo.GameItem item) {
         int gameType = item.getGame_type();
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_game_album_item, null);
        ImageView gameIconView = view.findViewById(R.id.iv_game_icon);
        FrameLayout discountContainer = view.findViewById(R.id.fl_discount);
        TextView discountView = view.findViewById(R.id.tv_game_label);
        TextView gameNameView = view.findViewById(R.id.tv_name);
        TextView gameDescView = view.findViewById(R.id.tv_game_desc);
        LinearLayout tagsContainer = view.findViewById(R.id.ll_tags_1);
        TextView discountValueView = view.findViewById(R.id.tv_discount_value);
        TextView downloadButton = view.findViewById(R.id.tv_download);

        // Each item gets its own rounded drawable (20 dp radius, main red fill), so items do not
        // share a mutable background.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(20*scale);
        drawable.setColor(ColorUtils.getColor(mContext, R.color.main_red));
        downloadButton.setBackground(drawable);

        // Uses either a bundled icon looked up by game id or a network load of the icon URL,
        // depending on the feature flag.
        if (FeatureFlags.useLocalGameIcon) {
            gameIconView.setImageResource(GameIconUtils.replaceGameIcon(mContext, item.getGameid()));
        } else {
            ImageLoader2.load(mContext, item.getGameicon(), gameIconView);
        }
        gameNameView.setText(item.getGamename());
        gameDescView.setText(item.getGenre_str());

        discountView.setText(item.getGame_label());

        // TextUtils.isEmpty treats null and "" alike, so the label box is hidden for both.
        discountContainer.setVisibility(TextUtils.isEmpty(item.getGame_label()) ? View.GONE : View.VISIBLE);
        // showDiscount 0 hides the tag row. 1 shows the normal discount on the first tag image,
        // and 2 shows the flash discount on the second. Any other value only forces the row
        // visible. Branches 1 and 2 leave visibility as it was inflated.
        if (item.showDiscount() ==0){
            tagsContainer.setVisibility(View.GONE);
        }else if (item.showDiscount() ==1){
            discountValueView.setText(String.valueOf(item.getDiscount()));
            tagsContainer.setBackgroundResource(R.mipmap.ic_discount_tag);
        }else if (item.showDiscount() ==2){
            discountValueView.setText(String.valueOf(item.getFlash_discount()));
            tagsContainer.setBackgroundResource(R.mipmap.ic_discount_tag_2);
        }else {
            tagsContainer.setVisibility(View.VISIBLE);
        }

        // Type 1 games show the label, other games show the discount
        if (gameType == 1) {
            // This step overrides the showDiscount choice above; for example, a type 1 game with
            // showDiscount 1 still ends with the tag row hidden.
            tagsContainer.setVisibility(View.GONE);
        } else {
            discountContainer.setVisibility(View.GONE);
        }

        // Applied last, so when this flag is set it hides the tag row whatever the earlier steps
        // chose.
        if (FeatureFlags.hideDiscount){
            tagsContainer.setVisibility(View.GONE);
        }

        // Fixed button text, the same for every item.
        downloadButton.setText("详情");

        view.setOnClickListener(v -> onGameItemClick(item, v));

        return view;
    }

    /**
     * Opens the game detail using the item's id and game type.
     */
    private void onGameItemClick(AuditGameAlbumListVo.GameItem item, View v) {
        goGameDetail(item.getGameid(),item.getGame_type());
    }

    @Override
    public GameAlbumViewHolder createViewHolder(View item) {
        return new GameAlbumViewHolder(item);
    }

    @Override
    protected void onBindViewHolder(GameAlbumViewHolder holder, AuditGameAlbumListVo vo) {
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Height is width/1.78, truncated; a 1080 px screen gives 1080/1.78 = 606.74, which
        // becomes 606 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth,(int)(screenWidth/1.78f));
        holder.container.setLayoutParams(layoutParams);
        // The old target is cleared before both branches, so an album with no background also
        // cancels a load still pending from the previous bind.
        Glide.with(mContext).clear(holder.backgroundTarget);
        if (!TextUtils.isEmpty(vo.getBackground())){

            holder.backgroundTarget = Glide.with(mContext)
                    .asBitmap()
                    .load(vo.getBackground())
                    .placeholder(com.branelix.games.R.mipmap.img_placeholder_v_1)
                    .into(new SimpleTarget<Bitmap>(){
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            holder.backgroundImage.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            holder.backgroundImage.setImageDrawable(placeholder);
                        }
                    });
        } else {
            // A null drawable removes any picture left from the previous album on this holder.
            holder.backgroundImage.setImageDrawable(null);
        }
        holder.titleView.setText(vo.getTitle());
        // If the colour string fails to parse, the title keeps whatever colour it already had.
        try {
            int color = Color.parseColor(vo.getTitle_color());
            holder.titleView.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Old item views are removed first; otherwise items would pile up each time a reused
        // holder is bound.
        holder.itemsContainer.removeAllViews();
        for (int i = 0; i < vo.getGame_items().size(); i++) {
            AuditGameAlbumListVo.GameItem item = vo.getGame_items().get(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first item gets a 14 dp left margin and the last gets a 14 dp right margin; the
            // others get an 8 dp right margin, with 3 dp top and bottom. With three items the left
            // margins are 14,0,0 and the right margins 8,8,14; a single item gets 14 on both
            // sides.
            params.setMargins(i == 0 ? (int) (14 * scale) : 0, (int) (3 * scale),
                    i == vo.getGame_items().size() - 1 ? (int) (14 * scale) : (int) (8 * scale), (int) (3 * scale));

            View itemView = createGameItemView(item);
            holder.itemsContainer.addView(itemView, params);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_game_album_card;
    }

    /**
     * Holds the album card's views and the background Glide target kept between binds.
     */
    public class GameAlbumViewHolder extends SparseViewHolder {
        private FrameLayout container;
        private ImageView backgroundImage;
        private SimpleTarget<Bitmap> backgroundTarget;
        private TextView titleView;
        private HorizontalScrollView scrollView;
        private LinearLayout itemsContainer;

        public GameAlbumViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.root_view);
            backgroundImage = itemView.findViewById(R.id.iv_background);
            titleView = itemView.findViewById(R.id.tv_album_title);
            scrollView = itemView.findViewById(R.id.scroll_view);
            itemsContainer = itemView.findViewById(R.id.ll_items_container);
        }
    }
}
