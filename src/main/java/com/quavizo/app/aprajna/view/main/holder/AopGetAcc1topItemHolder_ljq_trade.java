/*
 * Shows a horizontally paged carousel of games with a row of dots below it that follows the
 * current page. onBindViewHolder gives the game list to a MyAdapter, which inflates one clickable
 * page per game, and also to an IndicatorAdapter, which draws one dot per game. The ViewPager's
 * page-change listener is the only link between the two: each selection stores the new index in
 * the indicator adapter and then rebinds every dot. Both adapters are created fresh on every bind,
 * so no page or dot state carries over from an earlier list.
 */
package com.quavizo.app.aprajna.view.main.holder;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Px;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment_ljq;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.branelix.games.R;

import java.util.List;

import color.ColorUtils;
import utils.ScreenUtils;

/**
 * 购号-顶部游戏轮播(带指示器)
 *
 */
public class AopGetAcc1topItemHolder_ljq_trade extends BaseItemHolder<GameListVo, AopGetAcc1topItemHolder_ljq_trade.ViewHolder> {
    private int maxGameNameTextLength = 0;

    public AopGetAcc1topItemHolder_ljq_trade(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_main_page_get_acc_1_top;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * 创建折扣View
     */
    private View createDiscountView(String distcount) {
        TextView mLabelView = new TextView(mContext);
        mLabelView.setText(distcount);
        mLabelView.setTextSize(12);
        mLabelView.setIncludeFontPadding(false);
        mLabelView.setTextColor(ColorUtils.getColor(mContext, R.color.text_color_white_FFF6F6));
        // Sizes are scaled by screen density and truncated to whole pixels. At density 3 the
        // padding is 15px left and right, 6px top and bottom, and the corner radius is 30px.
        float density = ScreenUtils.getDensity(mContext);
        int padding2 = (int) (density * 5);
        int padding3 = (int) (density * 2);
        mLabelView.setPadding(padding2, padding3, padding2, padding3);
        // The background is a two-colour gradient with rounded corners, drawn in
        // GradientDrawable's default top-to-bottom orientation.
        GradientDrawable gd = new GradientDrawable();
        int[] colors = {Color.parseColor("#FF8B06"), Color.parseColor("#FF1313")};
        gd.setColors(colors);
        gd.setCornerRadius(density * 10);
        mLabelView.setBackground(gd);
        return mLabelView;
    }

    /**
     * Builds an outlined label whose text and border both take the colour string from the label
     * bean.
     */
    private View createLabelView(GameInfoVo.GameLabelsBean labelsBean) {
        TextView mLabelView = new TextView(mContext);
        mLabelView.setText(labelsBean.getLabel_name());
        mLabelView.setIncludeFontPadding(false);
        // Color.parseColor throws on a missing or malformed colour string. Catching the exception
        // leaves the text in the TextView's default colour instead of failing the whole bind.
        try {
            mLabelView.setTextColor(Color.parseColor(labelsBean.getText_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLabelView.setTextSize(9.5f);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtils.dp2px(mContext, 4));
        // The border colour is parsed a second time here. If that parse fails, the drawable gets
        // no stroke and no fill, so the label shows only as padded text.
        try {
            drawable.setStroke(ScreenUtils.dp2px(mContext, 1), Color.parseColor(labelsBean.getText_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLabelView.setBackground(drawable);
        // Padding is 4dp horizontally and 2dp vertically, converted through ScreenUtils rather
        // than this class's own dp2px.
        mLabelView.setPadding(ScreenUtils.dp2px(mContext, 4), ScreenUtils.dp2px(mContext, 2), ScreenUtils.dp2px(mContext, 4), ScreenUtils.dp2px(mContext, 2));
        return mLabelView;
    }

    /**
     * Uses the same geometry as createLabelView but with fixed colours and a filled background
     * instead of an outline, so nothing here depends on parsing bean data.
     */
    private View createSpLabelView(String text) {
        TextView mLabelView = new TextView(mContext);
        mLabelView.setText(text);
        mLabelView.setIncludeFontPadding(false);
        mLabelView.setTextColor(Color.parseColor("#333333"));
        mLabelView.setTextSize(9.5f);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtils.dp2px(mContext, 4));
        drawable.setColor(Color.parseColor("#FFBE00"));
        mLabelView.setBackground(drawable);
        mLabelView.setPadding(ScreenUtils.dp2px(mContext, 4), ScreenUtils.dp2px(mContext, 2), ScreenUtils.dp2px(mContext, 4), ScreenUtils.dp2px(mContext, 2));
        return mLabelView;
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final GameListVo data) {
        maxGameNameTextLength = 240;

        // The pager adapter keeps the list reference it is given. data.getData() must be non-null,
        // because its size is read immediately afterwards.
        MyAdapter myAdapter = new MyAdapter(mContext, data.getData());
        holder.mViewPager.setAdapter(myAdapter);

        // Setting the offscreen limit to the item count keeps every page attached once it is
        // created. As a result, instantiateItem runs once per game while the pager shows this
        // adapter.
        holder.mViewPager.setOffscreenPageLimit(data.getData().size());
        // Each bind starts on the first page, which matches the indicator's initial
        // currentPosition of 0.
        holder.mViewPager.setCurrentItem(0);


        // The dots are laid out left to right in a horizontal, non-reversed list.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        holder.mIndicatorRecyclerView.setLayoutManager(layoutManager);

        final IndicatorAdapter indicatorAdapter = new IndicatorAdapter(data.getData().size());
        holder.mIndicatorRecyclerView.setAdapter(indicatorAdapter);

        // setOnPageChangeListener replaces any listener set by an earlier bind, so only the newest
        // indicator adapter receives page changes.
        holder.mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The index must be stored before notifyDataSetChanged, because the rebind
                // compares each dot's position with currentPosition. For example, swiping from
                // page 0 to page 2 shrinks dot 0 and enlarges dot 2.
                indicatorAdapter.setPosition(position);
                indicatorAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Converts dp to pixels using the system display metrics rather than mContext's, and the cast
     * truncates. At density 2.75, dp2px(7) computes 19.25 and returns 19.
     */
    protected int dp2px(int dpValue) {
        //TypedValue.applyDimension, dp 转成 px 值
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue,
                Resources.getSystem().getDisplayMetrics());

    }

    /**
     * Inflates one page per GameInfoVo. The ViewPager identifies pages by the view itself, because
     * instantiateItem returns the same view it adds to the container.
     */
    public class MyAdapter extends PagerAdapter {
        private Context context;
        private List<GameInfoVo> list;

        public MyAdapter(Context context, List<GameInfoVo> list) {
            this.context = context;

            this.list = list;

        }

        // 销毁position位置的界面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        // 判断是否由对象生成界面
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // 初始化position位置的界面
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The ViewPager passes a position between 0 and getCount() - 1.
            GameInfoVo vo = list.get(position);

            // The page is inflated with a null parent and is attached by addView at the end of
            // this method, not during inflation.
            View view = View.inflate(context, R.layout.aop_main_page_get_acc_1_top_item, null);
            ImageView image = view.findViewById(R.id.iv_item_icon);
            TextView titleTextView = view.findViewById(R.id.tv_game_title);
            TextView contentTextView =view.findViewById(R.id.tv_sub_title);
            TextView summaryTextView = view.findViewById(R.id.tv_game_color);
            TextView priceTextView = view.findViewById(R.id.tv_price);

            // The game name becomes the title. The background picture is loaded as a
            // center-cropped bitmap, with one placeholder used both while loading and on error.
            String vipTags = vo.getGamename();

            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(mContext).asBitmap().load(vo.getBg_pic())
                    .placeholder(R.mipmap.img_placeholder_v_2)).error(R.mipmap.img_placeholder_v_2)).centerCrop())
                    .into(image);

            //<editor-fold defaultstate="collapsed" desc="onClick">
            view.setOnClickListener(v -> {
                // A tap opens the game detail page with this game's id and type, but only when the
                // holder has a fragment to start it from; otherwise the tap does nothing.
                if (_mFragment != null) {
                    _mFragment.startFragment(AopGameDetailInfoFragment_ljq.newInstance(vo.getGameid(), vo.getGame_type()));
                }
            });
            //</editor-fold>

            titleTextView.setText(vipTags);
            // The price view always shows the fixed text 购号 and never a value taken from the game.
            priceTextView.setText("购号");
            // The discount badge is shown only when getDiscount() equals 0.1f. Using INVISIBLE
            // rather than GONE keeps the badge's space, so the page layout stays the same from
            // game to game.
            view.findViewById(R.id.tv_discount_bg).setVisibility(vo.getDiscount() == 0.1f?View.VISIBLE:View.INVISIBLE);
            // The label background view is removed from layout entirely on every page.
            view.findViewById(R.id.tv_label_bg).setVisibility(View.GONE);
            // replaceAll takes a regex, so the dot is escaped to match a literal 0.1. Every
            // occurrence is rewritten: "0.1折" becomes "0.01折" and "0.15" becomes "0.015".
            contentTextView.setText(vo.getOtherGameName().replaceAll("0\\.1", "0.01"));
            // The text was already set above, so an empty subtitle only changes the view's
            // visibility to hide it.
            if(vo.getOtherGameName().isEmpty()){
                contentTextView.setVisibility(View.GONE);
            }
            summaryTextView.setVisibility(View.VISIBLE);
            summaryTextView.setText(vo.getGame_summary());
            // The view added to the container is also the key returned to the pager, and both
            // isViewFromObject and destroyItem rely on that.
            container.addView(view);
            return view;
        }
    }

    /**
     * Looks up the pager and the dot list once per item view, so that each bind can reuse them.
     */
    public class ViewHolder extends SparseViewHolder {
        private ViewPager mViewPager;
        private RecyclerView mIndicatorRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            mViewPager = itemView.findViewById(R.id.view_pager_get_acc_top);
            mIndicatorRecyclerView = itemView.findViewById(R.id.indicatorRecyclerView);
        }
    }

    /**
     * Draws one dot per page and highlights the dot whose position equals currentPosition. To move
     * the highlight, the owner calls setPosition and then notifies the adapter.
     */
    protected class IndicatorAdapter extends RecyclerView.Adapter {
        private int currentPosition = 0;
        private int indicatorMargin;
        private int bannerSize;

        private Drawable mSelectedDrawable;
        private Drawable mUnselectedDrawable;

        public IndicatorAdapter(int size) {
            bannerSize = size;

            // Sets a 4dp left and bottom margin for every dot.
            indicatorMargin = dp2px(4);

            // The selected dot is a 7dp square with a corner radius far beyond half its side, so
            // it renders as a circle. The single-layer LayerDrawable holding it becomes the
            // selected background and is shared by whichever dot is selected.
            if (mSelectedDrawable == null) {
                GradientDrawable gd = new GradientDrawable();
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setColor(Color.parseColor("#000000"));
                gd.setSize(dp2px(7), dp2px(7));
                gd.setCornerRadius(dp2px(90));
                LayerDrawable unSelectedLayerDrawable = new LayerDrawable(new Drawable[]{gd});
                mSelectedDrawable = unSelectedLayerDrawable;
            }
            // The unselected dot is a smaller 5dp circle with a lighter fill, and one instance is
            // shared by every unselected dot.
            if (mUnselectedDrawable == null) {
                GradientDrawable gd = new GradientDrawable();
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setColor(Color.parseColor("#CBCBCB"));
                gd.setSize(dp2px(5), dp2px(5));
                gd.setCornerRadius(dp2px(90));
                LayerDrawable selectedLayerDrawable = new LayerDrawable(new Drawable[]{gd});
                mUnselectedDrawable = selectedLayerDrawable;
            }
        }

        @Override
        public int getItemCount() {
            return bannerSize;
        }

        /**
         * Changes the dot count and rebinds every dot, while leaving the highlighted index
         * unchanged.
         */
        public void notifyIndicator(int size) {
            bannerSize = size;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Each dot is a bare ImageView with no image, so its size comes from the background
            // drawable set in onBindViewHolder.
            ImageView indicator = new ImageView(mContext);
            indicator.setLayoutParams(new RecyclerView.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used to wrap
            // the view.
            RecyclerView.ViewHolder vh = new RecyclerView.ViewHolder(indicator) {
            };
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ImageView indicator = (ImageView) holder.itemView;

            indicator.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Layout params are rebuilt on every bind because a recycled view may last have been
            // bound in the other state.
            if (currentPosition == position) {

                // The selected 7dp dot sits flush at the top of the row with no padding.
                final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                params.setMargins(indicatorMargin, 0, 0, indicatorMargin);
                indicator.setLayoutParams(params);
                indicator.setPadding(0, 0, 0, 0);
            } else {

                // The unselected 5dp dot gets a 1dp top margin so that its centre lines up with
                // the selected dot. Its centre is at 1 + 2.5 = 3.5dp, the same as 7 / 2 = 3.5dp
                // for the selected dot.
                final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                params.setMargins(indicatorMargin, dp2px(1), 0, indicatorMargin);
                indicator.setLayoutParams(params);
                indicator.setPadding(dp2px(1), dp2px(1), dp2px(1), dp2px(1));
            }

            indicator.setBackground(currentPosition == position ? mSelectedDrawable : mUnselectedDrawable);
        }

        /**
         * Only stores the index. The caller must notify the adapter before the dots redraw.
         */
        public void setPosition(int position) {
            currentPosition = position;
        }
    }
}
