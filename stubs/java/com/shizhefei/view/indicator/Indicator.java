// Stand-in for the shizhefei tab indicator library: the transition callback of a tab.
package com.shizhefei.view.indicator;

import android.view.View;

public interface Indicator {

    interface OnTransitionListener {
        /** selectPercent runs from 0 (not selected) to 1 (selected) as the indicator moves. */
        void onTransition(View view, int position, float selectPercent);
    }
}
