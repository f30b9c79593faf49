/*
 * Builds an auto-advancing banner of video items from pager_yw_banner_view, with one dot per item,
 * its own selected-dot drawable and a pager that must sit in a LinearLayout. build resets the
 * previous state, makes the dots, registers a page listener that updates dot, title and pager
 * height, and hands a copy of the list to AopBannerAdapter. Automatic paging chains one-shot
 * timers: a fired timer moves one page, and the pager's return to idle arms the next one. Dragging
 * cancels the pending timer until the pager rests again.
 */
package com.quavizo.app.aprajna.view.game.creator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quavizo.app.aprajna.data.VideoPage;
import com.quavizo.app.widget.banner.newtype.AutoHeightViewPager;
import com.branelix.games.R;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import utils.ScreenUtils;

public class AopBannerView2 extends RelativeLayout {
    public AopBannerView2(Context context) {
        this(context, null);
    }

    private AopBannerAdapter bannerAdapter;
    /**
     * Replaced by every startScroll, so only the latest timer is tracked; destroy and a drag
     * dispose it.
     */
    private CompositeDisposable compositeSubscription;
    private List<VideoPage.VideoItem> bannerList;

    private int currentPos;

    TextView name;

    private int delayTime = 10;
    private int selectRes = R.drawable.img_banner_point_select2;
    private int unSelectRes = R.drawable.img_banner_point_unselect;

    /**
     * Shared by the timer callback, the drag handler and the idle handler: true both blocks a
     * pending advance and requests a new timer at the next idle.
     */
    private boolean isStopScroll = false;

    public AopBannerView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AopBannerView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.pager_yw_banner_view, this, true);
        viewPager = findViewById(R.id.view_pager_view);
        points = findViewById(R.id.points);
        name = findViewById(R.id.gamename);
    }

    private void startScroll() {
        compositeSubscription = new CompositeDisposable();
        isStopScroll = false;
        // The timer fires once after delayTime seconds and is observed on the main thread, since
        // its callback changes the pager.
        Disposable disposable = Observable.timer(delayTime, TimeUnit.SECONDS).subscribeOn(rxschedulers.BackgroundSchedulers.background()).
                unsubscribeOn(rxschedulers.BackgroundSchedulers.background()).observeOn(uischedulers.UiSchedulers.mainThread()).subscribe(aLong ->
        {
            if (isStopScroll) {
                return;
            }
            isStopScroll = true;
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        });

        compositeSubscription.add(disposable);
    }

    private void stopScroll() {
        isStopScroll = true;
    }

    public void build(List<? extends VideoPage.VideoItem> list, boolean showFlag) {
        // A null list returns with the old banner still running; an empty list first cancels any
        // timer through destroy and then hides the view.
        if (list == null) {
            return;
        }
        destroy();
        if (list.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Copying keeps the adapter's data fixed even if the caller later changes its list.
        bannerList = new ArrayList<>();
        bannerList.clear();
        bannerList.addAll(list);

        final int pointSize = bannerList.size();
        if (points.getChildCount() != 0) {
            points.removeAllViewsInLayout();
        }
        for (int i = 0; i < pointSize; i++) {
            View pointView = new View(getContext());
            pointView.setBackgroundResource(unSelectRes);
            LinearLayout.LayoutParams pointLp = new LinearLayout.LayoutParams(ScreenUtils.dp2px(getContext(), 5), ScreenUtils.dp2px(getContext(), 5));
            pointLp.leftMargin = ScreenUtils.dp2px(getContext(), 5);
            pointLp.gravity = Gravity.CENTER;
            pointView.setLayoutParams(pointLp);
            pointView.setEnabled(false);
            points.addView(pointView);
        }
        points.getChildAt(0).setBackgroundResource(selectRes);
        name.setText(list.get(0).getGamename());
        // Clearing first keeps repeated build calls from stacking listeners.
        viewPager.clearOnPageChangeListeners();
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position0) {

                // Example: with 5 items, pager position 502 lights dot 2 and shows the title of
                // item 2.
                int position = position0 % pointSize;
                currentPos = position;
                for (int childId = 0; childId < points.getChildCount(); childId++) {
                    points.getChildAt(childId).setBackgroundResource(unSelectRes);
                }
                points.getChildAt(position).setBackgroundResource(selectRes);
                name.setText(list.get(position).getGamename());
                View view = viewPager.getChildAt(position);

                if (view != null) {
                    int mHeight = view.getMeasuredHeight();
                    // The pager takes the measured height of the child at this index, when one
                    // exists; the cast fails unless the pager's parent is a LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                    params.height = mHeight;
                    viewPager.setLayoutParams(params);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Both a timer-driven move and a drag set the flag, so either one leads to
                        // a fresh timer once the pager rests.
                        if (isStopScroll) {
                            startScroll();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        stopScroll();
                        if (compositeSubscription != null) {
                            compositeSubscription.dispose();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                    default:
                        break;
                }
            }
        });

        bannerAdapter = new AopBannerAdapter(showFlag, bannerList, pointSize);
        viewPager.setAdapter(bannerAdapter);
        // Starting at size times 100 lands on item 0, matching the first dot, and leaves room to
        // swipe backward; with 2 items that is position 200.
        viewPager.setCurrentItem(bannerList.size() * 100);
        bannerAdapter.notifyDataSetChanged();
        bannerAdapter.setViewPagerOnItemClickListener(position -> {
            if (mOnBannerItemClickListener == null) return;
            mOnBannerItemClickListener.onItemClick(position);
        });
        if (bannerList.size() > 1) {
            startScroll();
            points.setVisibility(View.VISIBLE);
        } else {
            points.setVisibility(View.GONE);
        }
        // Net result: dots are hidden for a single item and shown otherwise, while auto-scroll
        // runs only for two or more items.
        if (bannerList.size() == 1) {
            points.setVisibility(View.GONE);
        } else {
            points.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Affects only timers armed after the call; returning this allows chaining before build.
     */
    public AopBannerView2 delayTime(int time) {
        this.delayTime = time;
        return this;
    }

    public void destroy() {
        isStopScroll = false;
        if (compositeSubscription != null) {
            compositeSubscription.dispose();
        }
    }

    public AopBannerView2 setBannerView() {
        return this;
    }

    public onBannerItemClickListener mOnBannerItemClickListener;

    public void setOnBannerItemClickListener(onBannerItemClickListener onBannerItemClickListener) {
        this.mOnBannerItemClickListener = onBannerItemClickListener;
    }

    public void setPointsRes(int selectRes, int unSelectRes) {
        this.selectRes = selectRes;
        this.unSelectRes = unSelectRes;
    }

    public interface onBannerItemClickListener {
        void onItemClick(int position);
    }

    AutoHeightViewPager viewPager;
    LinearLayout points;
}
