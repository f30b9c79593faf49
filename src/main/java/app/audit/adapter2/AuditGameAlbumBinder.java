/*
 * Binds an AuditGameAlbumVo into a layout_figure_push_card item through the base game holder. The
 * card shows the picture, with img_placeholder_v_1 as placeholder, and the title. A tap calls
 * goGameDetail with the game id and game type.
 */
package app.audit.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelix.games.R;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumVo;
import com.quavizo.app.audit.view.game.AuditGameBaseHolder;
import com.quavizo.app.base.holder.SparseViewHolder;

import imageloader.ImageLoader2;

/** A game album card: its picture and title; a tap opens the game's detail. */
public class AuditGameAlbumBinder extends AuditGameBaseHolder<AuditGameAlbumVo, SparseViewHolder> {

    public AuditGameAlbumBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_figure_push_card;
    }

    @Override
    public SparseViewHolder createViewHolder(View itemView) {
        return new SparseViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(SparseViewHolder holder, AuditGameAlbumVo data) {
        ImageLoader2.load(mContext, data.getPic(), (ImageView) holder.findViewById(R.id.iv_picture), R.mipmap.img_placeholder_v_1);
        ((TextView) holder.findViewById(R.id.tv_title)).setText(data.getTitle());
        // The listener is set on every bind, so a recycled card opens the game of the data it now
        // shows, not the one it showed before.
        holder.itemView.setOnClickListener(v -> goGameDetail(data.getGameid(), data.getGame_type()));
    }
}
