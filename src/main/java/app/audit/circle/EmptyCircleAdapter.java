/*
 * Supplies a placeholder row for the empty-circle item type, using the fixed empty layout and
 * reading nothing from the item.
 */
package app.audit.circle;

import android.content.Context;
import android.view.View;

import com.quavizo.app.audit2.data.circle.AuditCircleEmptyVo;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

public class EmptyCircleAdapter extends BaseItemHolder<AuditCircleEmptyVo, EmptyCircleAdapter.EmptyCircleViewHolder> {

    public EmptyCircleAdapter(Context context) {
        super(context);
    }

    @Override
    public EmptyCircleViewHolder createViewHolder(View itemView) {
        return new EmptyCircleViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(EmptyCircleViewHolder holder, AuditCircleEmptyVo item) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.empty_base_item;
    }

    public class EmptyCircleViewHolder extends SparseViewHolder {

        public EmptyCircleViewHolder(View itemView) {
            super(itemView);

        }
    }
}
