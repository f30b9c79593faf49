/*
 * Checks that a TabTextTransition sets text size and colour from the selection fraction, driving
 * it with a plain TextView under Robolectric.
 */
package app.tab.transition;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TabTextTransitionTest {

    @Test
    public void selectedTabGetsTheSelectedSizeAndColour() {
        TextView tab = new TextView(RuntimeEnvironment.getApplication());
        // findTextView is overridden to return the tab itself, so the transition works directly on
        // this view.
        TabTextTransition transition = new TabTextTransition() {
            @Override
            public TextView findTextView(View tabView, int index) {
                return tab;
            }
        }.withSizes(14, 18).withColors(Color.RED, Color.BLUE);
        // Sizes are given in sp, so the expected pixel size is the sp value times scaledDensity.
        float density = tab.getResources().getDisplayMetrics().scaledDensity;

        // Fraction 1 gives the second size and the first colour; fraction 0 below gives the first
        // size and the second colour.
        transition.onTransition(tab, 0, 1f);
        assertEquals(18 * density, tab.getTextSize(), 0.01);
        assertEquals(Color.RED, tab.getCurrentTextColor());

        transition.onTransition(tab, 0, 0f);
        assertEquals(14 * density, tab.getTextSize(), 0.01);
        assertEquals(Color.BLUE, tab.getCurrentTextColor());
    }
}
