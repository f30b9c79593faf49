/*
 * Callback receiving the tapped view and the list position it selected.
 */
package selection.list;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view, int position);
}
