/*
 * Binds the "no data" row of a list. Each EmptyDataVo field overrides the layout default only when
 * it carries a value: a non-zero image resource, a non-negative top padding, a non-null word and a
 * non-zero colour resource.
 */
package holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.branelix.games.R;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;

/** The "no data" row of a list: the EmptyDataVo's picture (a default one when it has none). */
public class EmptyDataHolder extends BaseItemHolder<EmptyDataVo, SparseViewHolder> {

    public EmptyDataHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.base_item_empty_data;
    }

    @Override
    public SparseViewHolder createViewHolder(View itemView) {
        return new SparseViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(SparseViewHolder holder, EmptyDataVo data) {
        ImageView image = holder.findViewById(R.id.base_empty_image);
        // 0 means no image was given, so the layout's default picture stays.
        if (data.getImgRes() != 0) {
            image.setImageResource(data.getImgRes());
        }
        // A negative value keeps the layout's top padding. Zero or more replaces only the top, and
        // the current left, right and bottom padding are copied back unchanged.
        if (data.getPaddingTop() >= 0) {
            holder.itemView.setPadding(holder.itemView.getPaddingLeft(), data.getPaddingTop(),
                    holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
        }
        TextView text = holder.findViewById(R.id.base_empty_text);
        // A null word keeps the layout's default text.
        if (data.getEmptyWord() != null) {
            text.setText(data.getEmptyWord());
        }
        // The value is a colour resource id, resolved through ContextCompat; 0 keeps the layout's
        // text colour.
        if (data.getEmptyWordColor() != 0) {
            text.setTextColor(ContextCompat.getColor(mContext, data.getEmptyWordColor()));
        }
    }
}
