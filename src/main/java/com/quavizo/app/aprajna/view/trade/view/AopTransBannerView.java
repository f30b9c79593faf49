/*
 * Auto-scrolling banner strip. build copies the banner list, makes one dot per banner, and
 * attaches an endless AopTransBannerAdapter to the ViewPager. It starts near the middle of the
 * virtual range, so the user can swipe back as well as forward. A page listener keeps the selected
 * dot, the game name and the pager height in step with the current banner. A one-shot RxJava timer
 * advances one page, and the next idle scroll state re-arms it, which keeps auto-scroll going.
 * Dragging stops the timer until the pager settles again.
 */
package com.quavizo.app.aprajna.view.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.quavizo.app.AppConfig;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.utils.ClipboardUtils;
import com.quavizo.app.widget.banner.newtype.AutoHeightViewPager;
import com.branelix.games.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rxschedulers.BackgroundSchedulers;
import utils.ScreenUtils;
import uischedulers.UiSchedulers;

public class AopTransBannerView extends RelativeLayout {

    public interface onBannerItemClickListener {
        void onItemClick(int position);
    }

    AutoHeightViewPager viewPager;

    LinearLayout points;

    TextView name;

    private List<MainPageData.BannerData> bannerList;

    /**
     * This is the auto-scroll interval in seconds, and startScroll reads it. Set it with delayTime
     * before build so the first timer uses it.
     */
    private int delayTime = 10;

    private int selectRes = R.drawable.bg_point_solid_selected;
    private int unSelectRes = R.drawable.bg_point_solid_normal;
    /**
     * This holds the real banner index of the selected page, that is, the pager position modulo
     * the banner count.
     */
    private int currentPos;
    private CompositeDisposable compositeSubscription;
    private AopTransBannerAdapter bannerAdapter;

    /**
     * This flag is shared between the timer callback and the scroll-state listener. When it is
     * true, auto-scroll is stopped or has just fired, and the next IDLE state calls startScroll
     * again.
     */
    private boolean isStopScroll = false;
    public onBannerItemClickListener mOnBannerItemClickListener;

    public AopTransBannerView(Context context) {
        this(context, null);
    }

    public AopTransBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AopTransBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_auto_banner_view2, this, true);
        viewPager = findViewById(R.id.trans_bannerViewPager);
        points = findViewById(R.id.trans_ll_points);
        name = findViewById(R.id.tv_transaction_game_name);
    }

    /**
     * Observable.timer emits once, so each call schedules a single advance. The loop continues
     * because that advance moves the pager, the pager reaches IDLE with isStopScroll true, and the
     * listener calls startScroll again.
     */
    private void startScroll() {
        compositeSubscription = new CompositeDisposable();
        isStopScroll = false;
        Disposable subscribe = Observable.timer(delayTime, TimeUnit.SECONDS)
                .subscribeOn(BackgroundSchedulers.background())
                .unsubscribeOn(BackgroundSchedulers.background())
                .observeOn(UiSchedulers.mainThread())
                .subscribe(
                        aLong -> {
                            if (isStopScroll) {
                                return;
                            }
                            // The flag is set before the page change. The IDLE state that follows
                            // the programmatic scroll then sees it and schedules the next tick.
                            isStopScroll = true;
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        });
        compositeSubscription.add(subscribe);
    }

    private void stopScroll() {
        isStopScroll = true;
    }

    /**
     * A null list leaves the view as it is, and no timer is cancelled. An empty list cancels any
     * timer and hides the whole view. Dot resources and delayTime must be set before this call,
     * because they are read here and in startScroll.
     */
    public void build(List<? extends MainPageData.BannerData> temp, boolean showMainInfo) {

        if (temp == null) {
            return;
        }

        // Any running timer from an earlier build is disposed before the pager and dots are
        // rebuilt.
        destroy();

        if (temp.size() == 0) {
            this.setVisibility(GONE);
            return;
        }


        bannerList = new ArrayList<>();
        bannerList.clear();
        bannerList.addAll(temp);


        // pointSize is captured as a final local, so the page listener and adapter keep this
        // build's banner count even if build runs again later.
        final int pointSize = bannerList.size();

        // Dots from an earlier build are removed first, so the dot count always matches the new
        // banner count.
        int pointChild = points.getChildCount();
        if (pointChild != 0) {
            points.removeAllViewsInLayout();
        }

        for (int i = 0; i < pointSize; i++) {
            final View point = new View(getContext());
            point.setBackgroundResource(unSelectRes);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ScreenUtils.dp2px(getContext(), 5f), ScreenUtils.dp2px(getContext(), 5f));
            params.leftMargin = ScreenUtils.dp2px(getContext(), 5f);
            params.gravity = Gravity.CENTER;
            point.setLayoutParams(params);
            point.setEnabled(false);
            points.addView(point);
        }
        // The first dot starts selected, which matches the start item set below, since a multiple
        // of the size folds to 0.
        points.getChildAt(0).setBackgroundResource(selectRes);

        if (showMainInfo) {
            name.setVisibility(View.VISIBLE);
        } else {
            name.setVisibility(View.GONE);
        }

        // AppConfig.decodeGameNames decides whether the name goes through
        // ClipboardUtils.formatGameName or is shown as it is. The same choice is made again on
        // each page change.
        if (AppConfig.decodeGameNames) {
            name.setText(ClipboardUtils.formatGameName(temp.get(0).gamename));
        } else {
            name.setText(temp.get(0).gamename);
        }

        // Listeners from earlier builds are cleared, so repeated builds don't stack handlers that
        // use an old pointSize.
        viewPager.clearOnPageChangeListeners();
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // This folds the virtual position onto the banners; with 4 banners, position 402
                // selects dot and name 2.
                final int virtualPostion = position % pointSize;
                currentPos = virtualPostion;

                for (int i = 0; i < points.getChildCount(); i++) {
                    points.getChildAt(i).setBackgroundResource(unSelectRes);
                }
                points.getChildAt(virtualPostion).setBackgroundResource(selectRes);

                if (AppConfig.decodeGameNames) {
                    name.setText(ClipboardUtils.formatGameName(temp.get(virtualPostion).gamename));
                } else {
                    name.setText(temp.get(virtualPostion).gamename);
                }

                // The pager height is set to the measured height of the child at the folded index,
                // if one exists. The cast needs the pager's parent to be a ConstraintLayout, or it
                // throws ClassCastException.
                View childAt = viewPager.getChildAt(virtualPostion);
                if (childAt != null) {
                    int childHeight = childAt.getMeasuredHeight();
                    ViewGroup.MarginLayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
                    layoutParams1.height = childHeight;
                    viewPager.setLayoutParams(layoutParams1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging stops and disposes the timer. IDLE restarts it only when isStopScroll
                // is set, which covers both the end of a drag and the end of a timer-driven
                // advance.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        stopScroll();
                        if (compositeSubscription != null) {
                            compositeSubscription.dispose();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (isStopScroll) {
                            startScroll();
                        }
                        break;
                }
            }
        });

        bannerAdapter = new AopTransBannerAdapter(showMainInfo, bannerList, pointSize);
        viewPager.setAdapter(bannerAdapter);
        // Starting at size × 100 places the pager on the first banner, with room to swipe
        // backwards; for example, 3 banners give item 300, and 300 % 3 = 0.
        viewPager.setCurrentItem(bannerList.size() * 100);
        bannerAdapter.notifyDataSetChanged();
        // Adapter clicks are passed on to mOnBannerItemClickListener, which is read at click time,
        // so a listener set after build still gets taps.
        bannerAdapter.setViewPagerOnItemClickListener(position -> {
            if (mOnBannerItemClickListener == null) return;

            mOnBannerItemClickListener.onItemClick(position);
        });

        // Auto-scroll starts only when there is more than one banner; a single banner shows no
        // dots.
        if (bannerList.size()>1){
            startScroll();
            points.setVisibility(View.VISIBLE);
        }else {
            points.setVisibility(View.GONE);
        }


        // This sets dot visibility again under the same condition, since size is at least 1 here,
        // so the outcome is the same as the block above.
        if (bannerList.size() != 1) {
            points.setVisibility(View.VISIBLE);
        } else {
            points.setVisibility(View.GONE);
        }
    }

    /**
     * This returns this so calls can be chained before build; the value is read as seconds.
     */
    public AopTransBannerView delayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }


    /**
     * This disposes the current timer container only; the pager, adapter and dots stay as they
     * are.
     */
    public void destroy() {

        if (compositeSubscription != null) {
            compositeSubscription.dispose();
        }
    }

    /**
     * 设置点的资源
     */
    public void setPointsRes(int selectRes, int unSelectRes) {
        // The new drawables are only used by the next build and the page changes after it; dots
        // that already exist keep their old background until then.
        this.selectRes = selectRes;
        this.unSelectRes = unSelectRes;
    }

    /**
     * This returns this unchanged, so it can sit in a call chain.
     */
    public AopTransBannerView setBannerView() {
        return this;
    }

    public void setOnBannerItemClickListener(onBannerItemClickListener onBannerItemClickListener) {
        mOnBannerItemClickListener = onBannerItemClickListener;
    }


}
