/*
 * Base adapter for a spinner that renders every entry as a single text row, leaving storage and
 * lookup of items to subclasses. getView inflates a row once, styles its TextView with the set
 * color, pixel text size, optional background and right-to-left direction, and keeps the TextView
 * in a holder tag, so a recycled row only gets new text. getItemText turns getItem into the shown
 * string, and skipCount is held here for subclasses to read.
 */
package app.widget.spinner;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xuexiang.xui.R;

import java.util.List;

/**
 * Spinner适配器基类
 */
public abstract class BaseSpinnerAdapter<T> extends BaseAdapter {

    private final Context context;
    private int backgroundRes;
    private int textColor;
    private float textSize;
    private int skipCount;

    public BaseSpinnerAdapter(Context context) {
        this.context = context;
    }

    public String getItemText(int position) {
        // Override to show something other than the item's toString.
        return getItem(position).toString();
    }

    public abstract T getItemAt(int position);

    public abstract List<T> getItems();

    @Override
    public abstract int getCount();

    @Override
    public abstract T getItem(int position);

    public int getSkipCount() {
        return skipCount;
    }

    public void setSkipCount(int skipCount) {
        this.skipCount = skipCount;
    }

    public BaseSpinnerAdapter<T> setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * Treated as pixels, because getView applies it with COMPLEX_UNIT_PX.
     */
    public BaseSpinnerAdapter<T> setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        TextView textView;
        // Styling is applied only when a row is inflated, so color or size changed later does not
        // reach recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ms_layout_list_item, parent, false);
            textView = convertView.findViewById(R.id.tv_tinted_spinner);
            textView.setTextColor(textColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            if (backgroundRes != 0) {
                textView.setBackgroundResource(backgroundRes);
            }

            if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                textView.setTextDirection(View.TEXT_DIRECTION_RTL);
            }

            holder = new ViewHolder(textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            textView = holder.textView;
        }

        textView.setText(getItemText(position));

        return convertView;
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as its id.
        return i;
    }

    private static class ViewHolder {

        private TextView textView;

        private ViewHolder(TextView textView) {
            this.textView = textView;
        }
    }

}
