/*
 * Supplies the static heading row above the information list, which needs no data. The base holder
 * inflates the title layout and creates the holder from it.
 */
package app.audit.recommended;

import android.content.Context;
import android.view.View;

import com.quavizo.app.audit.data.model.information.InformationTitleVo;
import com.quavizo.app.audit.view.game.AuditGameBaseHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

public class InformationTitleAdapter extends AuditGameBaseHolder<InformationTitleVo, InformationTitleAdapter.InformationTitleHolder> {

    public InformationTitleAdapter(Context context) {
        super(context);
    }

    @Override
    public InformationTitleHolder createViewHolder(View view) {
        return new InformationTitleHolder(view);
    }

    /**
     * Binding is empty because the heading layout carries all of its own content.
     */
    @Override
    protected void onBindViewHolder(InformationTitleHolder holder, InformationTitleVo data) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_game_home_information_title;
    }


    /**
     * A holder with no looked-up views, since nothing in this row changes per item.
     */
    public class InformationTitleHolder extends SparseViewHolder {
        public InformationTitleHolder(View itemView) {
            super(itemView);
        }
    }
}
