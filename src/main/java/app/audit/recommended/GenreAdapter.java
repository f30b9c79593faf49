/*
 * Binds a single genre entry, its remote icon and name, into a list item built from the genre item
 * layout.
 */
package app.audit.recommended;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.view.game.AuditGameBaseHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import imageloader.ImageLoader2;

public class GenreAdapter extends AuditGameBaseHolder<ReGameCircleVo.GenreDataBean, GenreAdapter.GenreHolder> {
    public GenreAdapter(Context context) {
        super(context);
    }

    @Override
    public GenreHolder createViewHolder(View view) {
        return new GenreHolder(view);
    }

    @Override
    protected void onBindViewHolder(GenreHolder holder, ReGameCircleVo.GenreDataBean data) {
        // The icon is loaded by URL into the holder's image, and the name is set directly from the
        // entry.
        ImageLoader2.load(mContext,data.getIcon(),holder.icon);
        holder.nameView.setText(data.getGenre_name());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_game_genre_rv;
    }

    public class GenreHolder extends SparseViewHolder {
        private LinearLayout container = findViewById(R.id.ll_container);
        private ImageView icon = findViewById(R.id.iv_icon);
        private TextView nameView = findViewById(R.id.tv_name);
        public GenreHolder(View itemView) {
            super(itemView);
        }
    }
}
