/*
 * Binds one AopGameListVo as an image carousel: a ViewPager with one page per game and, below it,
 * a horizontal RecyclerView of round marks that track the current page. Each page shows the game's
 * background picture and opens its detail screen when tapped. Each bind creates a fresh MyAdapter
 * over data.getData() and an IndicatorAdapter with the same count. A page-change listener copies
 * the selected page into the indicator and redraws it. dp2px gives the pixel sizes for the marks,
 * and the create...View methods build small styled TextViews for badges and labels.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.aprajna.data.AopGameListVo;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.branelix.games.R;

import java.util.List;

import color.ColorUtils;
import utils.ScreenUtils;

/**
 * mContext and _mFragment are inherited rather than declared here. The type arguments are the
 * bound data type and the holder type returned by createViewHolder.
 */
public class AopCoupon1topItemHolder_ljq extends BaseItemHolder<AopGameListVo, AopCoupon1topItemHolder_ljq.ViewHolder> {

    private int maxGameNameTextLength;

    public AopCoupon1topItemHolder_ljq(Context context) {
        super(context);

    }


    /**
     * Builds a badge of white 12sp text on a rounded background whose two colours blend top to
     * bottom, the GradientDrawable default. Padding and radius scale with ScreenUtils.getDensity,
     * and the padding is truncated: at density 2 the padding is 10 px sideways and 4 px
     * vertically, and the radius is 20 px.
     */
    private View createDiscountView(String discountText) {
        TextView tvDiscount = new TextView(mContext);
        tvDiscount.setText(discountText);
        tvDiscount.setTextSize(12);
        tvDiscount.setIncludeFontPadding(false);
        tvDiscount.setTextColor(ColorUtils.getColor(mContext, R.color.white));
        float density = ScreenUtils.getDensity(mContext);
        int horizontalPadding = (int) (5 * density);
        int verticalPadding = (int) (2 * density);
        tvDiscount.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColors(new int[]{Color.parseColor("#FF8B06"), Color.parseColor("#FF1313")});
        drawable.setCornerRadius(10 * density);
        tvDiscount.setBackground(drawable);

        return tvDiscount;
    }


    /**
     * Builds an outlined chip whose text and 1dp border share the colour string from the label
     * bean. The chip has no fill, so its inside is transparent.
     */
    private View createLabelView(GameInfoVo.GameLabelsBean gameLabelsEntity) {
        TextView tvLabel = new TextView(mContext);
        tvLabel.setText(gameLabelsEntity.getLabel_name());
        tvLabel.setIncludeFontPadding(false);

        // Each parse has its own guard. If the colour string is rejected, the exception is only
        // printed: the text keeps its default colour, the chip has no border, and the label name
        // is still shown.
        try {
            tvLabel.setTextColor(Color.parseColor(gameLabelsEntity.getText_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvLabel.setTextSize(9.5f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(mContext, 4));
        try {
            gradientDrawable.setStroke(ScreenUtils.dpToPx(mContext, 1), Color.parseColor(gameLabelsEntity.getText_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvLabel.setBackground(gradientDrawable);
        tvLabel.setPadding(ScreenUtils.dpToPx(mContext, 4), ScreenUtils.dpToPx(mContext, 2),
                ScreenUtils.dpToPx(mContext, 4), ScreenUtils.dpToPx(mContext, 2));


        return tvLabel;
    }


    /**
     * Builds a filled chip with fixed text and fill colours and no border, using 9.5sp text, 4dp
     * corners and 4dp/2dp padding.
     */
    private View createSpLabelView(String labelName) {
        TextView tvLabel = new TextView(mContext);
        tvLabel.setText(labelName);
        tvLabel.setIncludeFontPadding(false);
        tvLabel.setTextColor(Color.parseColor("#333333"));
        tvLabel.setTextSize(9.5f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(mContext, 4));
        gradientDrawable.setColor(Color.parseColor("#FFBE00"));
        tvLabel.setBackground(gradientDrawable);
        tvLabel.setPadding(ScreenUtils.dpToPx(mContext, 4), ScreenUtils.dpToPx(mContext, 2),
                ScreenUtils.dpToPx(mContext, 4), ScreenUtils.dpToPx(mContext, 2));
        return tvLabel;
    }

    /**
     * Uses the system display metrics, not mContext's, and truncates the result; at density 3.5,
     * dp2px(9) yields 31.5 and returns 31.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }


    @Override
    public int getLayoutResId() {
        return R.layout.item_protocol_1_ljq;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * New adapters are built on each bind, so a recycled view shows only this list.
     * setCurrentItem(0) follows setAdapter because ViewPager does nothing on setCurrentItem
     * without an adapter or with a count of 0.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onBindViewHolder(ViewHolder holder, final AopGameListVo data) {

        maxGameNameTextLength = 240;

        // The adapter keeps the list returned by data.getData() by reference. The offscreen limit
        // below equals the game count, so once created, no page is destroyed while swiping.
        MyAdapter myAdapter = new MyAdapter(mContext, data.getData());
        //根据父容器layout中预留的view的id,把myAdapter对象指针传入进去，把数据装进容器中
        holder.mViewPager.setAdapter(myAdapter);
        //设置Viewpager缓存的界面数,默认情况下缓存1
        //意思就是,比如现在显示的是第一页,它就会把第一页和第二页显示的内容都缓存住,所谓的缓存就是创建里面所有的控件,这样就快了,不缓存的话要滑动到那一页才去创建页面内容
        holder.mViewPager.setOffscreenPageLimit(data.getData().size());
        //设置Viewpager滑到某一页
        holder.mViewPager.setCurrentItem(0);

        LinearLayoutManager indicatorLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false);
        holder.mIndicatorRecyclerView.setLayoutManager(indicatorLayoutManager);
        // There is one mark per page, from the same list size, and mark 0 starts highlighted to
        // match page 0 above.
        IndicatorAdapter indicatorAdapter = new IndicatorAdapter(data.getData().size());
        holder.mIndicatorRecyclerView.setAdapter(indicatorAdapter);
        // This setter holds a single listener, so a rebind swaps out the old one instead of
        // stacking listeners. Each listener updates the indicatorAdapter created in its own bind.
        holder.mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Storing the position and then notifying rebinds every mark, so one change clears
                // the old highlight and sets the new one: going from page 1 to page 3 redraws mark
                // 1 unselected and mark 3 selected.
                indicatorAdapter.setPosition(position);
                indicatorAdapter.notifyDataSetChanged();
                //底部圆点切换
            }
        });
    }

    /**
     * Shows one ImageView per page whose background is the selected or unselected drawable.
     * currentPosition is changed only through setPosition and takes effect on the next notify.
     */
    protected class IndicatorAdapter extends RecyclerView.Adapter {
        private int currentPosition = 0;
        private int bannerSize;
        private Drawable mSelectedDrawable;
        private Drawable mUnselectedDrawable;
        private int indicatorMargin;

        /**
         * Builds one selected and one unselected drawable, shared by all marks. Both are 9x9 dp
         * and differ only in colour. A 90dp corner radius exceeds half of 9dp, so each mark draws
         * as a circle.
         */
        public IndicatorAdapter(int bannerSize) {
            this.bannerSize = bannerSize;
            indicatorMargin = dp2px(6);

            if (mSelectedDrawable == null) {
                GradientDrawable selectedGradientDrawable = new GradientDrawable();
                selectedGradientDrawable.setShape(GradientDrawable.RECTANGLE);
                selectedGradientDrawable.setColor(Color.parseColor("#FFFFFF"));
                // This size becomes the intrinsic size, which the image-less wrap_content
                // ImageView adopts as its own size.
                selectedGradientDrawable.setSize(dp2px(9), dp2px(9));
                selectedGradientDrawable.setCornerRadius(dp2px(90));

                mSelectedDrawable = new LayerDrawable(new Drawable[]{selectedGradientDrawable});
            }
            if (mUnselectedDrawable == null) {
                GradientDrawable unSelectedGradientDrawable = new GradientDrawable();
                unSelectedGradientDrawable.setShape(GradientDrawable.RECTANGLE);
                unSelectedGradientDrawable.setColor(Color.parseColor("#FFD4D4"));
                unSelectedGradientDrawable.setSize(dp2px(9), dp2px(9));
                unSelectedGradientDrawable.setCornerRadius(dp2px(90));

                mUnselectedDrawable = new LayerDrawable(new Drawable[]{unSelectedGradientDrawable});
            }
        }

        @Override
        public int getItemCount() {
            return bannerSize;
        }

        /**
         * Sets a new mark count and rebinds every mark. currentPosition is left unchanged; if it
         * is not below the new count, no mark is highlighted.
         */
        public void notifyIndicator(int bannerSize) {
            this.bannerSize = bannerSize;
            notifyDataSetChanged();
        }

        /**
         * The cast is valid because onCreateViewHolder creates only ImageViews.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View itemView = holder.itemView;
            //注意一下 View 转 ImageView
            ImageView imageView = (ImageView) itemView;
            imageView.setBackground(currentPosition == position ? mSelectedDrawable : mUnselectedDrawable);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(mContext);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margins are 6dp on the left and bottom, 2dp on top and 0 on the right. Marks are
            // therefore spaced 6dp apart, and the first one starts 6dp in.
            params.setMargins(indicatorMargin, dp2px(2), 0, indicatorMargin);
            imageView.setLayoutParams(params);
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        public void setPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }

    }

    /**
     * Pager adapter over the game list. Each page's inflated view is returned as its key object,
     * which lets isViewFromObject compare by identity and lets destroyItem cast that key back to a
     * View.
     */
    public class MyAdapter extends PagerAdapter {

        private List<AopGameInfoVo> list;
        private Context context;

        public MyAdapter(Context context, List<AopGameInfoVo> list) {
            this.context = context;
            this.list = list;
        }

        /**
         *  object:  要销毁的页卡的对象
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //直接从container中移除
            container.removeView((View) object);
        }

        @Override
        public int getCount() {//图片布局数量
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {//实例化页卡
            final AopGameInfoVo data = list.get(position);
            // Inflated with no parent; the page is attached by addView below, and the root
            // element's layout attributes are dropped.
            View view = View.inflate(context, R.layout.item_protocol_1_holder_item_ljq, null);
            ImageView img = view.findViewById(R.id.cv_icon);
            // The placeholder covers both the loading time and a failed load, and centerCrop fills
            // the image view.
            Glide.with(mContext)
                    .asBitmap()
                    .load(data.getBg_pic())
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .error(R.mipmap.img_placeholder_v_2)
                    .centerCrop()
                    .into(img);

            // Opens the detail screen for the game captured for this position. With no fragment
            // attached, the tap is ignored.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (_mFragment != null) {
                        _mFragment.startFragment(AopGameDetailInfoFragment.newInstance(data.getGameid(),
                                data.getGame_type(), 1));
                    }
                }
            });
            // The page has to be a child of the container before it is returned, or ViewPager will
            // not lay it out.
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Valid because the key object returned by instantiateItem is the page view itself.
            return view == object;
        }
    }

    public class ViewHolder extends SparseViewHolder {

        private ViewPager mViewPager;
        private RecyclerView mIndicatorRecyclerView;

        /**
         * The pager and the indicator row are found once, per item view, and reused on each bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mViewPager = itemView.findViewById(R.id.vp_item);
            mIndicatorRecyclerView = itemView.findViewById(R.id.rv_main_bannerIndicator);
        }
    }
}
