/*
 * No-op ChildLinkage: it reports linkage disabled, no items, zero offset and no scrollable
 * direction, and ignores bind, start and stop calls.
 */
package ui.linkage;

import android.view.View;

/**
 * 空实现.
 */
public class EmptyChildLinkage implements ChildLinkage {

    @Override
    public boolean canScroll(int direction) {
        return false;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int getScrollOffset() {
        return 0;
    }

    @Override
    public void onLinkageStart() {
        // 空实现
    }

    @Override
    public void onBindChild(View child, int targetPosition) {
        // 空实现
    }

    @Override
    public boolean isLinkageEnabled() {
        return false;
    }

    @Override
    public void onLinkageStop() {
        // 空实现
    }

}
