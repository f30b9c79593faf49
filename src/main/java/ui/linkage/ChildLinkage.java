/*
 * Contract through which a scrollable child reports scroll ability, item count and offset, binds
 * views and is told when linkage starts and stops.
 */
package ui.linkage;

import android.view.View;

/**
 * child for linkage.
 */
public interface ChildLinkage {

    boolean canScroll(int direction);

    int getItemCount();

    int getScrollOffset();

    void onBindChild(View child, int targetPosition);

    void onLinkageStart();

    void onLinkageStop();

    boolean isLinkageEnabled();

}
