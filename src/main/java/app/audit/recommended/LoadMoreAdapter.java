/*
 * Renders the "load more" row under the information section, and a tap opens the full information
 * list. The base holder inflates the load-more layout and creates a holder that finds its
 * container.
 */
package app.audit.recommended;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.quavizo.app.audit.data.model.recommended.LoadMoreVo;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;
import app.audit.info.InformationListFragment;

public class LoadMoreAdapter extends BaseItemHolder<LoadMoreVo,LoadMoreAdapter.LoadMoreHolder> {

    public LoadMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public LoadMoreHolder createViewHolder(View view) {
        return new LoadMoreHolder(view);
    }

    @Override
    protected void onBindViewHolder(LoadMoreHolder holder, LoadMoreVo data) {
        // The listener is set on every bind and ignores the data, so every instance of this row
        // behaves the same.
        holder.container.setOnClickListener(_v -> {
            // Without an attached fragment, there is nothing to start the list from, so the tap is
            // ignored.
            if (_mFragment != null){
                _mFragment.start(new InformationListFragment());
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_game_home_load_more;
    }

    public class LoadMoreHolder extends SparseViewHolder {
        private LinearLayout container = findViewById(R.id.container);

        public LoadMoreHolder(View itemView) {
            super(itemView);
        }
    }
}
