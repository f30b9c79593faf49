/*
 * A generic one-line row whose text comes from a caller-supplied function, so one holder class
 * serves any item type.
 */
package holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;

/** A plain one-text row (the framework's simple list item) showing what the page's Text gives for the item. */
public class TextRowHolder<T> extends BaseItemHolder<T, SparseViewHolder> {

    /**
     * Maps an item to the text its row shows and is called again on every bind.
     */
    public interface Text<T> {
        CharSequence of(T item);
    }

    private final Text<T> text;

    public TextRowHolder(Context context, Text<T> text) {
        super(context);
        this.text = text;
    }

    @Override
    public int getLayoutResId() {
        // The root of this platform layout is a TextView, which is why onBindViewHolder can cast
        // itemView directly without a lookup.
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public SparseViewHolder createViewHolder(View itemView) {
        return new SparseViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(SparseViewHolder holder, T data) {
        ((TextView) holder.itemView).setText(text.of(data));
    }
}
