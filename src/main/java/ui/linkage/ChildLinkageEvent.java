/*
 * Callbacks for a child view being attached, clicked or long-clicked.
 */
package ui.linkage;

import android.view.View;

public interface ChildLinkageEvent {

    void onChildAttached(View child);

    void onChildClick(View child);

    void onChildLongClick(View child);

}
