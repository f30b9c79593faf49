/*
 * Backs the spinner with a list while hiding the entry at the skip index: the count is one less
 * than the list size, and positions from skipCount on read the next item.
 */
package app.widget.spinner;

import android.content.Context;

import java.util.List;

/**
 * 列表Spinner适配器
 */

public class ListSpinnerAdapter<T> extends BaseSpinnerAdapter<T> {

    private final List<T> items;

    public ListSpinnerAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public T getItemAt(int position) {
        if (items != null && position >= 0 && position <= items.size() - 1) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items != null && !items.isEmpty() ? items.size() - 1 : 0;
    }

    /**
     * With items A, B, C and skipCount 1, the count is 2, position 0 gives A and position 1 gives
     * C.
     */
    @Override
    public T getItem(int position) {
        if (position >= getSkipCount()) {
            return items.get(position + 1);
        }

        return items.get(position);
    }

}
