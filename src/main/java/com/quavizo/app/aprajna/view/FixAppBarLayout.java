/*
 * Customises the nested-scroll behaviour of an AppBarLayout inside a CoordinatorLayout, handing
 * every callback to the stock AppBarLayout.Behavior and logging it. Its one change of behaviour is
 * in onNestedPreScroll and onNestedScroll. After the superclass has moved the bar,
 * stopNestedScrollIfNeeded ends a non-touch (fling) nested scroll once the bar already rests at
 * the end it is being pushed toward. The bar's offset is read from the behaviour's own
 * top-and-bottom offset, so that check must run after super has applied the scroll.
 */
package com.quavizo.app.aprajna.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayout extends AppBarLayout.Behavior {
    String TAG = "FixAppBarLayout";

    /**
     * Used when the behaviour is named in a layout's layout_behavior attribute, since
     * CoordinatorLayout builds behaviours from XML through this (Context, AttributeSet) signature.
     */
    public FixAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixAppBarLayout() {
    }

    /**
     * Ends a fling-driven nested scroll early when the bar cannot move further in the scroll's
     * direction; touch scrolls are left alone. The offset is 0 when the bar is fully expanded and
     * minus the total scroll range when it is fully collapsed.
     */
    private void stopNestedScrollIfNeeded(int dy, AppBarLayout abl, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            final int curOffset = getTopAndBottomOffset();
            // For example, with a total scroll range of 300 px, dy -40 at offset 0 (already
            // expanded, content flung down) stops the fling, and so does dy 40 at offset -300
            // (already collapsed), while dy 40 at offset -120 leaves it running.
            if ((dy < 0 && curOffset == 0) || (dy > 0 && curOffset == -abl.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }


    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, AppBarLayout child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        Log.d(TAG, "onMeasureChild  child.getHeight(): " + child.getHeight());
        // Requires the bar to have at least one child, since the result of getChildAt(0) is
        // dereferenced directly.
        Log.d(TAG, "onMeasureChild   child.getChildAt(0).getHeight(): " + child.getChildAt(0).getHeight());
        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);

    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        Log.d(TAG, "onNestedFling");
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        Log.d(TAG, "onNestedPreFling");
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // Super runs first so the bar has consumed its share of dy and the offset read by the stop
        // check is current.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        Log.d(TAG, "onNestedPreScroll:child " + child.toString());
        Log.d(TAG, "onNestedPreScroll: dx" + dx);
        Log.d(TAG, "onNestedPreScroll: dy" + dy);
        Log.d(TAG, "onNestedPreScroll: type" + (type == ViewCompat.TYPE_NON_TOUCH ? "TYPE_NON_TOUCH" : "TYPE_TOUCH"));
        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        Log.d(TAG, "onNestedScroll:child " + child.toString());
        Log.d(TAG, "onNestedScroll: dx" + dxUnconsumed);
        Log.d(TAG, "onNestedScroll: dyUnconsumed" + dyUnconsumed);
        Log.d(TAG, "onNestedScroll: type" + (type == ViewCompat.TYPE_NON_TOUCH ? "TYPE_NON_TOUCH" : "TYPE_TOUCH"));
        // Only the vertical distance the scrolling view left unconsumed is checked here, so the
        // stop triggers when leftover fling motion would push the bar past an end.
        stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);

    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
        Log.d(TAG, "onNestedScrollAccepted:child " + child.toString());
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        Log.d(TAG, "onStartNestedScroll");
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        Log.d(TAG, "onStopNestedScroll");
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                Log.d(TAG, "ACTION_MOVE");
                final int y = (int) ev.getY();

                Log.d(TAG, "ACTION_MOVE y:  " + y);
            }
            break;
            case MotionEvent.ACTION_POINTER_UP:
                Log.d(TAG, "ACTION_POINTER_UP");

                break;
            case MotionEvent.ACTION_CANCEL:
                Log.d(TAG, "ACTION_CANCEL");

                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "ACTION_UP");
                Log.d(TAG, "ACTION_CANCEL");
                break;
        }
        // The switch above only logs; all touch handling is left to the superclass.
        return super.onTouchEvent(parent, child, ev);
    }
}
