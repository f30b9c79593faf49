/*
 * Base adapter that exposes a text filter and each item's display text.
 */
package adapter;

import android.widget.BaseAdapter;

abstract public class TextFilterAdapter extends BaseAdapter {


    abstract public TextFilter getTextFilter();

    abstract public String getItemText(int position);

}
