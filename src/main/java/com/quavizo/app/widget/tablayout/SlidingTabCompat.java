/*
 * Builds one inflated tab per page of the ViewPager's adapter and follows the pager.
 * onPageScrolled stores the page position and offset, scrolls the strip to centre the current tab
 * and redraws, while onPageSelected recolors the titles. onDraw reads the same currentTab and
 * currentOffset to slide the indicator from a tab toward the next. A tap on a tab sets the pager's
 * page. The pager needs its adapter before setViewPager, since the tabs are built only there.
 */
package com.quavizo.app.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.branelix.games.R;
import com.flyco.tablayout.widget.MsgView;

/**
 * A scrolling strip of tab titles for a ViewPager, with a sliding indicator under the selected
 * title and an optional message badge on each tab. Tabs come from the adapter's page titles.
 */
public class SlidingTabCompat extends HorizontalScrollView {

    private static final int SELECTED_COLOR = 0xFF222222;
    private static final int UNSELECTED_COLOR = 0xFF999999;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ViewPager viewPager;
    private int currentTab;
    private float currentOffset;
    /** Indicator width in dp; 0 spans the whole tab. */
    private int indicatorWidth;

    public SlidingTabCompat(Context context) {
        this(context, null);
    }

    public SlidingTabCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // Without a background a view group skips onDraw, where the indicator is drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab row to the full width when the tabs are narrower than the strip.
        setFillViewport(true);
        indicatorPaint.setColor(0xFFFF6A00);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left of the scroll, and positionOffset its share,
                // from 0 to 1, of the way to the next.
                currentTab = position;
                currentOffset = positionOffset;
                scrollToCurrentTab();
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Each tab's layout must hold tv_tab_title and rtv_msg_tip, which the getters below
            // look up.
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.layout_sliding_tab, tabsContainer, false);
            CharSequence title = adapter.getPageTitle(i);
            ((TextView) tab.findViewById(R.id.tv_tab_title)).setText(title == null ? "" : title);
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabsContainer.addView(tab);
        }
        // Starts the selection at the pager's current page, even when that is not the first.
        currentTab = viewPager.getCurrentItem();
        updateTabSelection(currentTab);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            getTitleView(i).setTextColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            // Centres the tab: with left 300, width 100, offset 0 and a 500px strip the target is
            // 300 - (500 - 100) / 2 = 100.
            smoothScrollTo(tab.getLeft() + (int) (currentOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    public TextView getTitleView(int position) {
        View tab = tabsContainer.getChildAt(position);
        // Null for a position with no tab, which the badge methods below check.
        return tab == null ? null : tab.findViewById(R.id.tv_tab_title);
    }

    public MsgView getMsgView(int position) {
        View tab = tabsContainer.getChildAt(position);
        return tab == null ? null : tab.findViewById(R.id.rtv_msg_tip);
    }

    /** Shows num on the tab's badge. */
    public void showMsg(int position, int num) {
        MsgView msgView = getMsgView(position);
        if (msgView != null) {
            msgView.setText(String.valueOf(num));
            msgView.setVisibility(View.VISIBLE);
        }
    }

    public void hideMsg(int position) {
        MsgView msgView = getMsgView(position);
        if (msgView != null) {
            msgView.setVisibility(View.GONE);
        }
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorWidth(int widthDp) {
        indicatorWidth = widthDp;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        // Both edges slide toward the next tab: current 0 to 100, next 100 to 250, offset 0.5
        // gives 50 to 175.
        if (next != null && currentOffset > 0) {
            left += currentOffset * (next.getLeft() - left);
            right += currentOffset * (next.getRight() - right);
        }
        // A set width replaces the span with a fixed bar centred on it: 20dp at density 2 is 40px,
        // so a centre of 112.5 gives 92.5 to 132.5.
        if (indicatorWidth > 0) {
            float center = (left + right) / 2;
            left = center - indicatorWidth * density / 2;
            right = center + indicatorWidth * density / 2;
        }
        float height = 2 * density;
        // A 2dp bar along the bottom edge.
        canvas.drawRect(left, getHeight() - height, right, getHeight(), indicatorPaint);
    }
}
