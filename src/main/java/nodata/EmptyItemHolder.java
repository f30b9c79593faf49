package nodata;

import android.content.Context;

import holder.EmptyDataHolder;

/** The "no data" row, as shown by EmptyDataHolder. */
public class EmptyItemHolder extends EmptyDataHolder {

    public EmptyItemHolder(Context context) {
        super(context);
    }
}
