/*
 * Binds a NoMoreDataVo item to a fixed footer row. The layout supplies everything the row shows,
 * so binding sets nothing and ignores the data.
 */
package nomore;

import android.content.Context;
import android.view.View;

import com.branelix.games.R;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;

/** The last row of a fully loaded list: "no more data". */
public class NoMoreDataHolder extends BaseItemHolder<NoMoreDataVo, SparseViewHolder> {

    public NoMoreDataHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.base_item_no_more_data;
    }

    @Override
    public SparseViewHolder createViewHolder(View itemView) {
        return new SparseViewHolder(itemView);
    }

    /**
     * Nothing to bind, because the row's text comes from the layout.
     */
    @Override
    protected void onBindViewHolder(SparseViewHolder holder, NoMoreDataVo data) {
    }
}
