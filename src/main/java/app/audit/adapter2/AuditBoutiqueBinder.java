/*
 * Binds one audit-mode boutique section: a titled, horizontally scrolling row of game cards.
 * onBindViewHolder picks the title from game_type and shuffles the games unless the type is 2. It
 * then clears the container and adds one card per game, each sized to a fraction of screen width.
 * createGameItemView inflates a card and styles it by game_type and FeatureFlags, and tapping a
 * card reaches goGameDetail through onGameClick. The density read once in the constructor turns
 * every dp size on the cards into pixels.
 */
package app.audit.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.audit.data.model.mainpage.boutique.AuditBoutiqueGameListVo;
import com.quavizo.app.audit.data.model.mainpage.boutique.AuditBoutiqueGameVo;
import com.quavizo.app.audit.view.game.AuditGameBaseHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import java.util.Collections;
import java.util.List;

import color.ColorUtils;
import config.FeatureFlags;
import imageloader.ImageLoader2;
import utils.ScreenUtils;

/**
 * @class describe 审核模式 精品游戏 适配器
 */
public class AuditBoutiqueBinder extends AuditGameBaseHolder<AuditBoutiqueGameListVo, AuditBoutiqueBinder.BoutiqueViewHolder> {

    /**
     * Each card's width is screen width divided by this value, so about 3.75 cards fit across the
     * screen: on a 1080 px screen a card is (int)(1080 / 3.75) = 288 px wide.
     */
    protected final float columnDivisor = 3.75F;
    /**
     * Display density, read once at construction and used in createGameItemView to convert dp
     * values to px.
     */
    private float density;

    public AuditBoutiqueBinder(Context context) {
        super(context);

        density = utils.ScreenUtils.getDensity(mContext);
    }

    @Override
    public BoutiqueViewHolder createViewHolder(View root) {
        return new BoutiqueViewHolder(root);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.include_audit_boutique;
    }

    @Override
    protected void onBindViewHolder(BoutiqueViewHolder holder, AuditBoutiqueGameListVo auditBoutiqueVo) {
        // game_type 1 to 4 selects the title text. Any other value leaves the title empty, but the
        // cards are still bound.
        int game_type = auditBoutiqueVo.getGame_type();
        String title = "";
        if (game_type == 1) {
            title = "精品BT游戏 · 火爆";
        } else if (game_type == 2) {
            title = "精品折扣游戏 · 火爆";
        } else if (game_type == 3) {
            title = "精品H5游戏 · 火爆";
        } else if (game_type == 4) {
            title = "精品单机游戏 · 火爆";
        }
        // The label view is hidden on every bind of this section.
        holder.labelView.setVisibility(View.GONE);
        holder.titleView.setText(title);
        List<AuditBoutiqueGameVo> gameVoList = auditBoutiqueVo.getData();
        // A null list leaves the scroll view and the container as a previous bind left them. An
        // empty list clears the container and adds nothing.
        if (gameVoList != null) {
            if (game_type != 2) {
                // Shuffles the list that getData() returned, so types other than 2 show their
                // cards in a new order on each bind. Type 2 keeps the given order.
                Collections.shuffle(gameVoList);
            }
            holder.scrollView.setVisibility(View.VISIBLE);
            // Holders are reused, so old cards must be removed; otherwise addView would append to
            // them.
            holder.gameContainer.removeAllViews();
            FrameLayout.LayoutParams frameLayoutParams;
            LinearLayout.LayoutParams layoutParams;
            double screenWidth = (double) ScreenUtils.getScreenWidth(mContext);
            frameLayoutParams = new FrameLayout.LayoutParams((int) screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            // The container width is set to the full screen width, truncated to int, on each bind.
            holder.gameContainer.setLayoutParams(frameLayoutParams);
            for (AuditBoutiqueGameVo gameVo : gameVoList) {
                // Each card is screenWidth / columnDivisor wide, as tall as the container, and
                // centred.
                layoutParams = new LinearLayout.LayoutParams((int) (screenWidth / columnDivisor), ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                View itemView = createGameItemView(game_type, gameVo);
                holder.gameContainer.addView(itemView, layoutParams);
            }
        }
    }

    /**
     * Inflates a card with no parent, so the layout params the caller passes to addView decide its
     * size. A null gameVo returns the card without content or a click listener.
     */
    private View createGameItemView(int game_type, AuditBoutiqueGameVo gameVo) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_audit_jingpin_v2, null);
        LinearLayout itemContainer = itemView.findViewById(R.id.item_container);
        ImageView itemIcon = itemView.findViewById(R.id.item_icon);
        TextView itemName = itemView.findViewById(R.id.item_name);
        TextView itemLabel = itemView.findViewById(R.id.item_label);
        TextView itemDesc = itemView.findViewById(R.id.item_desc);
        TextView itemDiscount = itemView.findViewById(R.id.item_discount);
        LinearLayout itemDiscountContainer = itemView.findViewById(R.id.item_discount_container);
        TextView tvGameLabel = itemView.findViewById(R.id.tv_game_label);
        if (gameVo != null) {
            // When FeatureFlags.useLocalGameIcon is set, the icon is a bundled resource chosen by
            // game id. Otherwise the gameicon URL is loaded through ImageLoader2.
            boolean localIcon = FeatureFlags.useLocalGameIcon;
            if (localIcon) {
                itemIcon.setImageResource(GameIconUtils.replaceGameIcon(mContext, gameVo.getGameid()));
            } else {
                ImageLoader2.load(mContext, gameVo.getGameicon(), itemIcon);
            }
            itemName.setText(gameVo.getGamename());
            itemDesc.setText(gameVo.getGenre_str());

            // Caps the name width at 78 dp; at density 3 that is 234 px.
            itemName.setMaxWidth((int) (density * 78));

            // Default label style for every game: a pill background with 36 dp corners in
            // white_half and gray_bg_two text. The type branches below override parts of it.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(density * 36);
            drawable.setColor(ColorUtils.getColor(mContext, R.color.white_half));
            itemLabel.setBackground(drawable);
            itemLabel.setTextColor(ColorUtils.getColor(mContext, R.color.gray_bg_two));
            itemLabel.setText(gameVo.getLabel_name());
            // Type 1 gets white label text and a 68 dp wide padded label with a 6 dp top margin.
            // tvGameLabel shows only when game_label is non-empty. This branch does not touch the
            // discount views.
            if (game_type == 1) {
                //修改label样式和内容
                itemLabel.setTextColor(Color.parseColor("#FFFFFF"));
                itemLabel.setPadding((int) (4 * density), (int) (3 * density), (int) (4 * density), (int) (3 * density));
                itemLabel.setTextSize(10);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (68 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.setMargins(0, (int) (6 * density), 0, 0);
                itemLabel.setLayoutParams(layoutParams);

                GradientDrawable game_label_drawable = new GradientDrawable();
                game_label_drawable.setCornerRadius(density * 32);
                game_label_drawable.setColor(ColorUtils.getColor(mContext, R.color.game_label_bg_default));
                tvGameLabel.setBackground(game_label_drawable);
                tvGameLabel.setText(gameVo.getGame_label());
                boolean result = !TextUtils.isEmpty(gameVo.getGame_label());
                tvGameLabel.setVisibility(result ? View.VISIBLE : View.GONE);
            } else if (game_type == 2 || game_type == 3 || game_type == 4) {
                //显示折扣标签
                if (gameVo.showDiscount() == 0) {
                    //不显示折扣标签
                    itemDiscountContainer.setVisibility(View.GONE);
                } else {
                    // hideDiscount forces the container hidden, but a showDiscount() of 1 or 2
                    // still sets its text and background. A value of 1 shows discount on
                    // ic_discount_tag and 2 shows flash_discount on ic_discount_tag_2. Any other
                    // non-zero value hides the tag.
                    boolean b = FeatureFlags.hideDiscount;
                    if (b) {
                        itemDiscountContainer.setVisibility(View.GONE);
                    } else {
                        itemDiscountContainer.setVisibility(View.VISIBLE);
                    }
                    if (gameVo.showDiscount() == 1) {
                        //显示默认折扣
                        itemDiscount.setText(String.valueOf(gameVo.getDiscount()));
                        itemDiscountContainer.setBackgroundResource(R.mipmap.ic_discount_tag);
                    } else if (gameVo.showDiscount() == 2) {
                        //显示闪启折扣
                        itemDiscount.setText(String.valueOf(gameVo.getFlash_discount()));
                        itemDiscountContainer.setBackgroundResource(R.mipmap.ic_discount_tag_2);
                    } else {
                        itemDiscountContainer.setVisibility(View.GONE);
                    }
                }

                // Types 2 to 4 use a larger label fixed at 58 by 24 dp, with the same 6 dp top
                // margin as type 1.
                itemLabel.setTextSize(13);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (58 * density), (int) (24 * density));
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.setMargins(0, (int) (6 * density), 0, 0);
                itemLabel.setLayoutParams(layoutParams);
            }

            // The click target is item_container only, not the whole card.
            itemContainer.setOnClickListener(v -> onGameClick(gameVo, v));
        }
        return itemView;
    }

    /**
     * Passes the game's own id and game_type to goGameDetail, rather than the section's game_type.
     */
    private void onGameClick(AuditBoutiqueGameVo gameVo, View view) {
        goGameDetail(gameVo.getGameid(), gameVo.getGame_type());
    }

    /**
     * Looks up the title, frame, label, scroll view and card container in include_audit_boutique
     * once per holder.
     */
    public class BoutiqueViewHolder extends SparseViewHolder {
        private TextView titleView;
        private FrameLayout frameView;
        private TextView labelView;
        private HorizontalScrollView scrollView;
        private LinearLayout gameContainer;

        BoutiqueViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title_textView);
            frameView = view.findViewById(R.id.frameLayout);
            labelView = view.findViewById(R.id.label_textView);
            scrollView = view.findViewById(R.id.scrollView);
            gameContainer = view.findViewById(R.id.game_container);
        }
    }
}
