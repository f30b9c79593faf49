/*
 * Shows a title item as a row with one text view. The holder finds the text view once, and each
 * bind only replaces its text, so nothing carries over from one item to the next.
 */
package app.audit.circle;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavizo.app.audit2.data.circle.AuditCircleTitleVo;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

public class CircleTitleAdapter extends BaseItemHolder<AuditCircleTitleVo, CircleTitleAdapter.CircleTitleViewHolder> {

    public CircleTitleAdapter(Context context) {
        super(context);
    }

    @Override
    public CircleTitleViewHolder createViewHolder(View itemView) {
        return new CircleTitleViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(CircleTitleViewHolder holder, AuditCircleTitleVo item) {
        // Only the text changes per bind, and the row has no click handling.
        holder.titleText.setText(item.getTitle());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_line_title_layout;
    }

    public class CircleTitleViewHolder extends SparseViewHolder {
        private TextView titleText;

        public CircleTitleViewHolder(View itemView) {
            super(itemView);
            titleText = findViewById(R.id.tv_title);
        }
    }
}
