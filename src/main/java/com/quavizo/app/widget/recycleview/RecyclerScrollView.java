package com.quavizo.app.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A nested scroll view for pages made of lists; it reports each scroll step to one listener.
 */
public class RecyclerScrollView extends NestedScrollView {

    private OnScrollListener onScrollListener;

    public RecyclerScrollView(Context context) {
        super(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l - oldl, t - oldt);
        }
    }

    public interface OnScrollListener {
        /** The distance scrolled since the last call, in pixels. */
        void onScroll(int dx, int dy);
    }
}
