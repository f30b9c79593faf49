/*
 * Shows a horizontally paged carousel of games with a dot row below it that follows the current
 * page. Each page shows a background picture, a game icon, the game name and the game's labels
 * joined by "+". onBindViewHolder passes the game list to a MyAdapter, which inflates one
 * clickable page per game, and to an IndicatorAdapter with one dot per game. The ViewPager's
 * page-change listener connects the two by storing each newly selected index and rebinding the
 * dots.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.branelix.games.R;

import java.util.List;

import color.ColorUtils;
import utils.ScreenUtils;

/**
 * 购号-顶部游戏轮播(带图标、标签和指示器)
 *
 */
public class AopGetAcc2topItemHolder extends BaseItemHolder<GameListVo, AopGetAcc2topItemHolder.ViewHolder> {
    private int maxGameNameTextLength = 0;

    public AopGetAcc2topItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_main_page_get_acc_2_top;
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
        // The casts drop any fraction. At density 2 this gives 10px horizontal padding, 4px
        // vertical padding and a 20px corner radius.
        float density = ScreenUtils.getDensity(mContext);
        int padding2 = (int) (density * 5);
        int padding3 = (int) (density * 2);
        mLabelView.setPadding(padding2, padding3, padding2, padding3);
        // Fills the background with a two-colour gradient using rounded corners.
        GradientDrawable gd = new GradientDrawable();
        int[] colors = {Color.parseColor("#FF8B06"), Color.parseColor("#FF1313")};
        gd.setColors(colors);
        gd.setCornerRadius(density * 10);
        mLabelView.setBackground(gd);
        return mLabelView;
    }

    /**
     * Builds an outlined label whose text and border share the colour string from the bean.
     */
    private View createLabelView(GameInfoVo.GameLabelsBean labelsBean) {
        TextView mLabelView = new TextView(mContext);
        mLabelView.setText(labelsBean.getLabel_name());
        mLabelView.setIncludeFontPadding(false);
        // If the colour string is missing or malformed, parseColor throws; the exception is
        // swallowed and the TextView keeps its default text colour.
        try {
            mLabelView.setTextColor(Color.parseColor(labelsBean.getText_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLabelView.setTextSize(9.5f);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtils.dp2px(mContext, 4));
        // If this parse fails, the drawable ends up with neither stroke nor fill, so only the
        // padded text remains visible.
        try {
            drawable.setStroke(ScreenUtils.dp2px(mContext, 1), Color.parseColor(labelsBean.getText_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLabelView.setBackground(drawable);
        mLabelView.setPadding(ScreenUtils.dp2px(mContext, 4), ScreenUtils.dp2px(mContext, 2), ScreenUtils.dp2px(mContext, 4), ScreenUtils.dp2px(mContext, 2));
        return mLabelView;
    }

    /**
     * Builds a filled label with fixed colours and the same 4dp/2dp padding as the outlined label.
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

        // data.getData() must be non-null, because both adapters and the offscreen limit read its
        // size.
        MyAdapter myAdapter = new MyAdapter(mContext, data.getData());
        holder.mViewPager.setAdapter(myAdapter);

        // With the limit equal to the game count, every created page stays attached and is not
        // rebuilt when it comes back into view.
        holder.mViewPager.setOffscreenPageLimit(data.getData().size());
        // Starting at page 0 matches the indicator's initial highlighted position.
        holder.mViewPager.setCurrentItem(0);


        // The dots run left to right in a horizontal list.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        holder.mIndicatorRecyclerView.setLayoutManager(layoutManager);

        final IndicatorAdapter indicatorAdapter = new IndicatorAdapter(data.getData().size());
        holder.mIndicatorRecyclerView.setAdapter(indicatorAdapter);

        // This single-listener setter replaces the listener from any previous bind, so page
        // changes always reach the newest indicator adapter.
        holder.mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The position is set first so that the following rebind highlights the new dot
                // and clears the old one.
                indicatorAdapter.setPosition(position);
                indicatorAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Uses the system display metrics, not mContext's, and truncates the result. At density 3,
     * dp2px(6) returns 18.
     */
    protected int dp2px(int dpValue) {
        //TypedValue.applyDimension, dp 转成 px 值
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue,
                Resources.getSystem().getDisplayMetrics());

    }

    /**
     * Creates one page per GameInfoVo and uses the page view itself as the key the ViewPager
     * tracks.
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
            // The position always comes from the ViewPager, within 0 to getCount() - 1.
            GameInfoVo vo = list.get(position);

            // The page is inflated without a parent and is attached by addView before it is
            // returned.
            View view = View.inflate(context, R.layout.aop_main_page_get_acc_2_top_item, null);
            ImageView image = view.findViewById(R.id.iv_item_icon);
            TextView titleTextView = view.findViewById(R.id.tv_game_title);

            // The icon view id comes from com.mobile.auth.R. The game icon is loaded into it
            // center-cropped, with its own placeholder for loading and error.
            ShapeableImageView game_icon = view.findViewById(com.mobile.auth.R.id.icon);
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(mContext).asBitmap().load(vo.getGame_icon())
                    .placeholder(R.mipmap.ic_placeholder)).error(R.mipmap.ic_placeholder)).centerCrop())
                    .into(game_icon);
            // This view shows the joined label text built below.
            TextView contentTextView =view.findViewById(R.id.tv_game_color);

            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(mContext).asBitmap().load(vo.getBg_pic())
                    .placeholder(R.mipmap.img_placeholder_v_2)).error(R.mipmap.img_placeholder_v_2)).centerCrop())
                    .into(image);

            //<editor-fold defaultstate="collapsed" desc="onClick">
            view.setOnClickListener(v -> {
                // Taps open the game detail page with the game's id and type only while the holder
                // has a fragment to start it from.
                if (_mFragment != null) {
                    _mFragment.startFragment(AopGameDetailInfoFragment.newInstance(vo.getGameid(), vo.getGame_type()));
                }
            });
            //</editor-fold>

            titleTextView.setText(vo.getGamename());
            // Prefixes each label name with "+" and then drops the first character, so labels A
            // and B give "+A+B" and then "A+B". A null or empty label list leaves the string
            // empty.
            String content = "";
            if (vo.getGame_labels() != null && vo.getGame_labels().size() > 0){
                for (GameInfoVo.GameLabelsBean gameLabelsBean : vo.getGame_labels()) {
                    content = content +"+"+gameLabelsBean.getLabel_name();
                }

            }

            // The length check stops substring(1) from running on an empty string, where it would
            // throw.
            if(content.length()>0){
                content = content.substring(1);
            }
            contentTextView.setText(content);
            // The badge is visible only when the discount equals 0.1f. INVISIBLE keeps its space,
            // so the page layout does not shift between games.
            view.findViewById(R.id.tv_discount_bg).setVisibility(vo.getDiscount() == 0.1f?View.VISIBLE:View.INVISIBLE);
            // The returned view is the same one added to the container, which matches the identity
            // test in isViewFromObject.
            container.addView(view);
            return view;
        }
    }

    /**
     * Finds the pager and the dot list once per item view for reuse on later binds.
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
     * Draws one dot per page and gives the dot at currentPosition the selected background. Callers
     * must call setPosition and then notify the adapter.
     */
    protected class IndicatorAdapter extends RecyclerView.Adapter {
        private int currentPosition = 0;
        private int indicatorMargin;
        private int bannerSize;

        private Drawable mSelectedDrawable;
        private Drawable mUnselectedDrawable;

        public IndicatorAdapter(int size) {
            bannerSize = size;

            // Sets a 6dp left and bottom margin for each dot.
            indicatorMargin = dp2px(6);

            // The selected dot is a 10dp by 4dp bar whose oversized corner radius rounds both ends
            // into a pill.
            if (mSelectedDrawable == null) {
                GradientDrawable gd = new GradientDrawable();
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setColor(Color.parseColor("#54A6FE"));
                gd.setSize(dp2px(10), dp2px(4));
                gd.setCornerRadius(dp2px(90));
                LayerDrawable unSelectedLayerDrawable = new LayerDrawable(new Drawable[]{gd});
                mSelectedDrawable = unSelectedLayerDrawable;
            }
            // The unselected dot is a 4dp circle in a lighter fill, and one instance is shared by
            // every unselected dot.
            if (mUnselectedDrawable == null) {
                GradientDrawable gd = new GradientDrawable();
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setColor(Color.parseColor("#EEEEEE"));
                gd.setSize(dp2px(4), dp2px(4));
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
         * Resets the dot count and rebinds every dot, while keeping the current highlight index.
         */
        public void notifyIndicator(int size) {
            bannerSize = size;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Margins are set once at creation because both states use the same layout: 6dp left
            // and bottom and 2dp top.
            ImageView indicator = new ImageView(mContext);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            params.setMargins(indicatorMargin, dp2px(2), 0, indicatorMargin);
            indicator.setLayoutParams(params);
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            RecyclerView.ViewHolder vh = new RecyclerView.ViewHolder(indicator) {
            };
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ImageView indicator = (ImageView) holder.itemView;

            // Only the background changes between states. The selected dot is 10dp wide instead of
            // 4dp, so the dots after it shift right as the highlight moves.
            indicator.setBackground(currentPosition == position ? mSelectedDrawable : mUnselectedDrawable);
        }

        /**
         * Stores the index only; the dots are not redrawn until the adapter is notified.
         */
        public void setPosition(int position) {
            currentPosition = position;
        }
    }
}
