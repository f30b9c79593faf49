/*
 * Binds one game list row whose layout depends on the game type. Type 1 shows an outlined
 * first-label badge, the genre, and a flexbox of filled label chips. Its button text depends on
 * the maximum rate. Other types show a ratio row with a short genre, a discount badge, a row of
 * outlined tags made from the game labels plus the first label, and a summary. Type 3 hides the
 * original price and the divider, and audit mode hides more. Finally the action button gets an
 * oval outline, and the name width shrinks when the badge is visible.
 */
package app.audit.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.view.game.AuditGameBaseHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.splash.AppStyleConfigs;
import com.branelix.games.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import transform.RoundedCornersTransform2;

import density.DensityUtils;

import color.ColorUtils;

import config.FeatureFlags;

public class GameInfoAdapter extends AuditGameBaseHolder<AuditGameInfoVo, GameInfoAdapter.GameInfoViewHolder> {
    /**
     * Display density for dp-to-pixel conversion, read after the super constructor sets mContext.
     */
    private float scale = DensityUtils.getDensity(mContext);
    /**
     * Base maximum width of the name in dp; onBindViewHolder subtracts the badge width from it,
     * then multiplies by scale.
     */
    protected int maxNameWidth = 194;

    public GameInfoAdapter(Context context) {
        super(context);
    }

    /**
     * Builds a filled label chip in white text. The fill is the bean's bgcolor, or the palette
     * colour for pos when that is empty or fails to parse. The radius of 4 is in pixels and is not
     * scaled by density.
     */
    private View createLabelView(AuditGameInfoVo.GameLabelsBean bean, int pos) {
        TextView textView = new TextView(mContext);
        textView.setPadding((int) (4 * scale), (int) (1 * scale), (int) (4 * scale), (int) (1 * scale));
        textView.setTextSize(10);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        textView.setText(bean.getLabel_name());
        textView.setGravity(Gravity.CENTER);

        GradientDrawable drawable = new GradientDrawable();
        // Empty or null bgcolor skips parsing and goes straight to the palette colour for this
        // position.
        if (TextUtils.isEmpty(bean.getBgcolor())) {
            drawable.setColor(Color.parseColor(getColor(pos)));
        } else {
            try {
                drawable.setColor(Color.parseColor(bean.getBgcolor()));
            } catch (Exception e) {
                e.printStackTrace();
                drawable.setColor(Color.parseColor(getColor(pos)));
            }
        }
        drawable.setCornerRadius(4f);
        textView.setBackground(drawable);
        textView.setTextColor(ColorUtils.getColor(mContext, R.color.white));
        return textView;
    }

    /**
     * Builds an outlined tag on a white fill with a 2 dp radius, single line, with its text
     * coloured like its outline.
     */
    private View createTagView(AuditGameInfoVo.GameLabelsBean bean, int pos) {
        TextView textView = new TextView(mContext);
        textView.setPadding((int) (4 * scale), (int) (1 * scale), (int) (4 * scale), (int) (1 * scale));
        textView.setTextSize(10);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        // In audit mode some labels are shown with replacement text
        if (AppConfig.isAuditMode) {
            // The first replacement applies only on an exact name match; the second applies
            // whenever the name contains the given text.
            if ("代金券".equals(bean.getLabel_name())){
                textView.setText("特价租");
            }else if (bean.getLabel_name().contains("首发")){
                textView.setText("1秒租号");
            }else {
                textView.setText(bean.getLabel_name());
            }
        }else {
            textView.setText(bean.getLabel_name());
        }
        textView.setSingleLine(true);

        GradientDrawable drawable = new GradientDrawable();
        // Stroke of 1 dp; at density 2.75 this is (int)2.75 = 2 px.
        int stroke = (int) (1 * scale);
        if (TextUtils.isEmpty(bean.getBgcolor())) {
            drawable.setStroke(stroke, Color.parseColor(getColor(pos)));
        } else {
            try {
                drawable.setStroke(stroke, Color.parseColor(bean.getBgcolor()));
            } catch (Exception e) {
                e.printStackTrace();
                drawable.setStroke(stroke, Color.parseColor(getColor(pos)));
            }
        }
        int backgroundColor = Color.parseColor("#FFFFFF");
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(2 * scale);
        textView.setBackground(drawable);

        // When bgcolor is empty or malformed, parseColor throws and the catch uses the palette
        // colour, so the text always matches the outline chosen above.
        try {
            textView.setTextColor(Color.parseColor(bean.getBgcolor()));
        } catch (Exception e) {
            textView.setTextColor(Color.parseColor(getColor(pos)));
        }
        return textView;
    }

    /**
     * Fallback palette from a string-array resource, read once per adapter in a field initializer
     * that runs after the super constructor.
     */
    protected List<String> colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));

    /**
     * Cycles through the palette by position; with 5 colours, position 7 gives 7 % 5 = 2, the
     * third colour. The first branch gives the same result as the modulo for positions below the
     * size.
     */
    public String getColor(int position) {
        if (position < colorList.size()) {
            return colorList.get(position);
        } else {
            return colorList.get(position % colorList.size());
        }
    }

    /**
     * Opens the game detail with the row's game id and the type captured at bind time.
     */
    private void onGameClick(AuditGameInfoVo vo, int gameType, View v) {
        goGameDetail(vo.getGameid(), gameType);
    }


    @Override
    public GameInfoViewHolder createViewHolder(View item) {
        return new GameInfoViewHolder(item);
    }

    @Override
    protected void onBindViewHolder(GameInfoViewHolder holder, AuditGameInfoVo vo) {
        if (FeatureFlags.useLocalGameIcon) {
            holder.iconView.setImageResource(GameIconUtils.replaceGameIcon(mContext, vo.getGameid()));
        } else {
            Glide.with(mContext).asBitmap().load(vo.getGameicon()).placeholder(R.mipmap.ic_placeholder)
                    .transform(new RoundedCornersTransform2(mContext, 5)).centerCrop().into(holder.iconView);
        }
        // The game type chooses between the type 1 branch and the other-types branch, and is
        // captured in the click listener.
        int showPriceType = vo.getGame_type();
        // Root and badge are made visible at the start, so every bind begins from a known state
        // before the branches hide parts of the row.
        holder.rootView.setVisibility(View.VISIBLE);
        holder.rootView.setOnClickListener(v -> onGameClick(vo, showPriceType, v));
        String gameName = vo.getGamename();
        holder.nameView.setText(gameName);
        // Width in dp reserved beside the name: 60 for the type 1 first-label badge, 40 for a
        // discount badge, otherwise 0.
        int minusWidth = 0;
        holder.discountView.setVisibility(View.VISIBLE);
        if (showPriceType ==1){
            holder.secondaryIcon.setVisibility(View.GONE);
            if (vo.getFirst_label() != null) {
                try {
                    // If the colour fails to parse, the badge is hidden and minusWidth stays 0,
                    // because the assignment of 60 is the last statement in the try block.
                    int color = Color.parseColor(vo.getFirst_label().getBgcolor());
                    String text = vo.getFirst_label().getLabel_name();
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(24f * scale);
                    drawable.setStroke((int) (0.5 * scale), color);
                    holder.discountView.setBackground(drawable);
                    holder.discountView.setText(text);
                    holder.discountView.setPadding((int) (4 * scale), (int) (1 * scale), (int) (4 * scale), (int) (1 * scale));
                    holder.discountView.setTextColor(color);
                    holder.discountView.setVisibility(View.VISIBLE);
                    minusWidth = 60;
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.discountView.setVisibility(View.GONE);
                }
            }else {
                holder.discountView.setVisibility(View.GONE);
            }

            holder.genreView.setVisibility(View.VISIBLE);
            holder.genreView.setText(vo.getGenre_str());
            holder.ratioRow.setVisibility(View.GONE);
            holder.labelsFlow.setVisibility(View.VISIBLE);
            holder.labelsFlow.removeAllViews();
            // Each chip gets its index for the palette fallback and is laid out 14 dp high with 3
            // dp top and right margins. The padding set here replaces the vertical padding that
            // createLabelView gave it.
            if (vo.getGame_labels() != null && vo.getGame_labels().size() > 0) {
                int i = 0;
                for (AuditGameInfoVo.GameLabelsBean bean : vo.getGame_labels()) {
                     View labelView = createLabelView(bean, i);
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (14*scale));
                    layoutParams.setMargins(0,(int)(3*scale),(int)(3*scale),0);
                    labelView.setPadding((int)(4*scale),0,(int)(4*scale),0);
                    holder.labelsFlow.addView(labelView, layoutParams);
                    i++;
                }
            }
            try {
                // A positive maximum rate selects one two-line button text and any other value
                // selects the other; the \n splits each into two lines.
                if (vo.getMax_rate() >0){
                    holder.actionButton.setText("申请\n返利");
                }else {
                    holder.actionButton.setText("福利\n详情");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else {
            // Path for types other than 1. Here the ratio row and short genre are used instead of
            // the flexbox labels and full genre.
            holder.ratioRow.setVisibility(View.VISIBLE);
            holder.labelsFlow.setVisibility(View.GONE);
            holder.genreView.setVisibility(View.GONE);
            holder.genreShortView.setVisibility(View.VISIBLE);
            holder.genreShortView.setText(vo.getGenre_str());
            holder.divider.setVisibility(View.VISIBLE);
            // showDiscount 1 shows the discount with a suffix on a solid fill; 2 shows the flash
            // discount on a left-to-right gradient; any other non-zero value hides the badge. Both
            // visible cases reserve 40 dp.
            if (vo.showDiscount() == 0) {
                holder.discountView.setVisibility(View.GONE);
            } else {
                holder.discountView.setVisibility(View.VISIBLE);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(24f * scale);
                holder.discountView.setPadding((int) (4 * scale), (int) (1 * scale), (int) (4 * scale), (int) (1 * scale));
                holder.discountView.setTextColor(ColorUtils.getColor(mContext, R.color.white));

                if (vo.showDiscount() == 1) {
                    holder.discountView.setText(vo.getDiscount() + "折");
                    drawable.setColor(Color.parseColor("#FF3600"));
                    minusWidth = 40;
                } else if (vo.showDiscount() == 2) {
                    holder.discountView.setText(vo.getFlash_discount() + "折");
                    drawable.setColors(new int[]{Color.parseColor("#C000FF"), Color.parseColor("#F126D7")});
                    drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                    minusWidth = 40;
                } else {
                    holder.discountView.setVisibility(View.GONE);
                }

                holder.discountView.setBackground(drawable);
            }
            if (showPriceType ==3){
                holder.originalPriceView.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }
            holder.tagsContainer.removeAllViews();
            // Combines the game labels with the first label appended last; either source may be
            // null and is then skipped.
            List<AuditGameInfoVo.GameLabelsBean> tagsList = new ArrayList<>();
            tagsList.clear();
            if (vo.getGame_labels() != null) {
                tagsList.addAll(vo.getGame_labels());
            }
            if (vo.getFirst_label() != null){
                tagsList.add(vo.getFirst_label());
            }
            int labelCount = tagsList.size();
            // Three or more tags on a non-type-3 game hide the short genre and the divider to make
            // room. For example, 2 labels plus a first label gives 3. In non-audit mode the
            // divider is set visible again further down, so only the short genre stays hidden.
            if (labelCount >= 3 && showPriceType != 3) {
                holder.divider.setVisibility(View.GONE);
                holder.genreShortView.setVisibility(View.GONE);
            }
            int i = 0;
            for (AuditGameInfoVo.GameLabelsBean bean : tagsList) {
                View tag = createTagView(bean, i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every tag except the last gets a 4 dp right margin, so the row ends flush.
                layoutParams.setMargins(0, 0, i == labelCount - 1 ? 0 : (int) (4 * scale),0);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                holder.tagsContainer.addView(tag, layoutParams);
                i++;
            }
            holder.summaryView.setText(vo.getGame_summary());
            // Audit mode picks the button text from showZeroDiscount and hides the price, divider,
            // discount badge and summary, overriding the choices made above.
            if (AppConfig.isAuditMode) {
                if (FeatureFlags.showZeroDiscount){
                    holder.actionButton.setText("0.01折\n租号");
                }else {
                    holder.actionButton.setText("租号");
                }
                holder.originalPriceView.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
                holder.discountView.setVisibility(View.GONE);
                holder.summaryView.setVisibility(View.GONE);
            }else {
                holder.actionButton.setText("详情");
                holder.summaryView.setVisibility(View.VISIBLE);
                if (showPriceType ==3){
                    holder.originalPriceView.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                }else {
                    holder.originalPriceView.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                }

                // Outside audit mode the badge is built again with the same rules as above,
                // replacing the earlier drawable and setting minusWidth again.
                if (vo.showDiscount() == 0) {
                    holder.discountView.setVisibility(View.GONE);
                } else {
                    holder.discountView.setVisibility(View.VISIBLE);
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(24f * scale);
                    holder.discountView.setPadding((int) (4 * scale), (int) (1 * scale), (int) (4 * scale), (int) (1 * scale));
                    holder.discountView.setTextColor(ColorUtils.getColor(mContext, R.color.white));

                    if (vo.showDiscount() == 1) {
                        holder.discountView.setText(vo.getDiscount() + "折");
                        drawable.setColor(Color.parseColor("#FF3600"));
                        minusWidth = 40;
                    } else if (vo.showDiscount() == 2) {
                        holder.discountView.setText(vo.getFlash_discount() + "折");
                        drawable.setColors(new int[]{Color.parseColor("#C000FF"), Color.parseColor("#F126D7")});
                        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                        minusWidth = 40;
                    } else {
                        holder.discountView.setVisibility(View.GONE);
                    }

                    holder.discountView.setBackground(drawable);
                }
            }
        }
        // A new oval with a white fill for the action button, shared by both branches.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(ColorUtils.getColor(mContext, R.color.white));
        drawable.setCornerRadius(250f * scale);
        try {
            // Uses the configured button colour for both the stroke and the text when it is set.
            // An empty or unparsable value falls back to the colour resource.
            if (!TextUtils.isEmpty(AppStyleConfigs.BUTTON_GAME_COLOR)) {
                drawable.setStroke((int) (1 * scale), Color.parseColor(AppStyleConfigs.BUTTON_GAME_COLOR));
                holder.actionButton.setTextColor(Color.parseColor(AppStyleConfigs.BUTTON_GAME_COLOR));
            } else {
                drawable.setStroke((int) (1 * scale), ColorUtils.getColor(mContext, R.color.button_bg_color_1));
                holder.actionButton.setTextColor(ColorUtils.getColor(mContext, R.color.button_bg_color_1));
            }
        } catch (Exception e) {
            e.printStackTrace();
            drawable.setStroke((int) (1 * scale), ColorUtils.getColor(mContext, R.color.button_bg_color_1));
            holder.actionButton.setTextColor(ColorUtils.getColor(mContext, R.color.button_bg_color_1));
        }
        holder.actionButton.setBackground(drawable);

        // Leave room for the discount badge next to the name when it is shown
        minusWidth = holder.discountView.getVisibility() == View.VISIBLE?minusWidth:0;
        // Example: a type 2 game with showDiscount 1 and the badge visible gives (194-40)*3 = 462
        // px at density 3; with the badge hidden it gives 194*3 = 582 px.
        holder.nameView.setMaxWidth((int) ((maxNameWidth - minusWidth)*scale));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_game_info_list;
    }

    /**
     * Holds every view of the game row; the bind method shows or hides most of them according to
     * the game type and audit mode.
     */
    public class GameInfoViewHolder extends SparseViewHolder {
        private LinearLayout rootView;
        private ImageView iconView;
        private ImageView secondaryIcon;
        private RelativeLayout priceRow;
        private TextView nameView;
        private TextView discountView;
        private TextView genreView;
        private FlexboxLayout labelsFlow;
        private LinearLayout ratioRow;
        private TextView originalPriceView;
        private View divider;
        private TextView genreShortView;
        private LinearLayout tagsContainer;
        private TextView summaryView;
        private FrameLayout overlay;
        private TextView actionButton;
        private View bottomLine;


        public GameInfoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            iconView = itemView.findViewById(R.id.iv_icon);
            secondaryIcon = itemView.findViewById(R.id.iv_secondary_icon);
            priceRow = itemView.findViewById(R.id.rl_price_row);
            nameView = itemView.findViewById(R.id.tv_name);
            discountView = itemView.findViewById(R.id.tv_discount);
            genreView = itemView.findViewById(R.id.tv_genre);
            labelsFlow = itemView.findViewById(R.id.flexbox_layout);
            ratioRow = itemView.findViewById(R.id.ll_ratio_row);
            originalPriceView = itemView.findViewById(R.id.tv_original_price);
            divider = itemView.findViewById(R.id.v_divider);
            genreShortView = itemView.findViewById(R.id.tv_game_desc);
            tagsContainer = itemView.findViewById(R.id.ll_tags_container);
            summaryView = itemView.findViewById(R.id.tv_summary);
            overlay = itemView.findViewById(R.id.fl_overlay);
            actionButton = itemView.findViewById(R.id.cv_action_button);
            bottomLine = itemView.findViewById(R.id.v_bottom_line);
        }
    }
}
