/*
 * Shows caller-made views as ViewPager pages, with a row of dots over their bottom edge, and turns
 * the pages on a timer. show takes the views and wires each view's click to the listener with its
 * index. It also rebuilds the dots and installs an adapter that serves the views from the pages
 * field. Every page change, swiped or timed, recolors the dots and reschedules the single autoPlay
 * callback, so nextPage and onPageSelected together keep the loop going. The timer runs only while
 * the view is attached and only with two or more pages.
 */
package com.quavizo.app.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.branelix.games.R;
import com.quavizo.app.core.data.model.banner.BannerVo;

import java.util.ArrayList;
import java.util.List;

import utils.ScreenUtils;

/**
 * A paged banner of views made by the caller, with dots under it. With more than one page it moves
 * on every interval seconds, back to the first after the last; a tap reports the page's index.
 */
public class BannerView extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout points;
    /**
     * Kept as one instance so removeCallbacks can cancel the exact Runnable that postDelayed
     * queued.
     */
    private final Runnable autoPlay = this::nextPage;
    private List<? extends View> pages = new ArrayList<>();
    private ViewProvider viewProvider;
    /**
     * Seconds between timed page turns; it is read at each reschedule, so a new value applies from
     * the next page change on.
     */
    private int intervalSeconds = 5;
    private OnBannerItemClickListener listener;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        points = new LinearLayout(context);
        LayoutParams pointsLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        pointsLp.bottomMargin = ScreenUtils.dp2px(context, 8);
        addView(points, pointsLp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
                // Runs for swipes and for nextPage alike; restarting here gives each page a full
                // interval and schedules the next turn.
                restartAutoPlay();
            }
        });
    }

    public BannerView setInterval(int seconds) {
        intervalSeconds = seconds;
        return this;
    }

    public BannerView setDelayTime(int seconds) {
        return setInterval(seconds);
    }

    public BannerView setImageViewCreator(ImageViewCreator creator) {
        // Adapts the creator to a ViewProvider; both setters fill the same slot, so the later call
        // wins.
        viewProvider = creator::createImageViews;
        return this;
    }

    public BannerView setViewProvider(ViewProvider provider) {
        viewProvider = provider;
        return this;
    }

    /**
     * Builds the pages from the creator given before; no data, or no creator, leaves the banner
     * empty.
     */
    public void setBannerData(List<BannerVo> data) {
        // Only whether data has entries is checked; the views themselves come from the provider,
        // whatever the list holds.
        show(data == null || data.isEmpty() || viewProvider == null ? new ArrayList<View>() : viewProvider.createViews());
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    void show(List<? extends View> views) {
        pages = views;
        // Each click reports the page's position in the list, captured per iteration in index.
        for (int i = 0; i < pages.size(); i++) {
            final int index = i;
            pages.get(i).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(index);
                }
            });
        }
        points.removeAllViews();
        int size = ScreenUtils.dp2px(getContext(), 5);
        // The size test sits in the loop condition, so one page or none gets no dots; each dot is
        // a 5dp square with the same gap to its left.
        for (int i = 0; pages.size() > 1 && i < pages.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size;
            points.addView(new ImageView(getContext()), lp);
        }
        // A new adapter makes the pager drop its old pages; the caller's own view objects are
        // added to and removed from the pager directly, so isViewFromObject compares identity.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Under a new adapter the pager starts again at page 0, so the first dot is marked and the
        // timer restarted.
        selectPoint(0);
        restartAutoPlay();
    }

    private void selectPoint(int position) {
        for (int i = 0; i < points.getChildCount(); i++) {
            points.getChildAt(i).setBackgroundResource(i == position ? R.drawable.img_banner_point_select : R.drawable.img_banner_point_unselect);
        }
    }

    private void restartAutoPlay() {
        // Removing first keeps at most one pending turn, however often this runs.
        removeCallbacks(autoPlay);
        // When not attached nothing is posted; onAttachedToWindow starts the timer later.
        if (pages.size() > 1 && isAttachedToWindow()) {
            // Multiplying by a long keeps large intervals from overflowing int; the default 5
            // gives 5000 ms.
            postDelayed(autoPlay, intervalSeconds * 1000L);
        }
    }

    private void nextPage() {
        // Wraps to the first page: with 3 pages, index 2 goes to (2 + 1) % 3 = 0.
        viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so no page turn is posted for a view that has left the window.
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    public interface ImageViewCreator {
        List<ImageView> createImageViews();
    }

    public interface ViewProvider {
        List<? extends View> createViews();
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
