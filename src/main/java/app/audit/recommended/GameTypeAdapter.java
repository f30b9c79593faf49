/*
 * Renders the game-type shortcut row, with four tiles to a line in a flexbox. Binding clears the
 * flexbox and adds one tile per game-type entry. Each tile maps its icon key to a bundled image,
 * and a tap starts a home fragment filtered by that game type. When attached to a staggered grid,
 * the row stretches across all columns.
 */
package app.audit.recommended;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.audit.data.model.circle.GameTypeVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.view.game.AuditGameHomeFragment;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import utils.ScreenUtils;

public class GameTypeAdapter extends BaseItemHolder<GameTypeVo, GameTypeAdapter.GameTypeHolder> {

    public GameTypeAdapter(Context context) {
        super(context);
    }

    /**
     * Builds one tile: its name, a bundled icon chosen by key, a click handler, and flexbox params
     * a quarter of the screen wide.
     */
    private View createItemView(ReGameCircleVo.GameTypeDataBean dataBean){
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_audit_game_home_game_type_rv,null);
        ImageView iconImg = view.findViewById(R.id.iv_icon);
        TextView nameTv = view.findViewById(R.id.tv_name);

        nameTv.setText(dataBean.getGame_type_name());
        // Only the four known keys map to icons, and any other key shows the placeholder image.
        switch (dataBean.getIcon()){
            case "game_type_1":
                iconImg.setImageResource(R.mipmap.ic_audit_circle_bt);
                break;
            case  "game_type_2":
                iconImg.setImageResource(R.mipmap.ic_audit_circle_discount);
                break;
            case  "game_type_3":
                iconImg.setImageResource(R.mipmap.ic_audit_circle_h5);
                break;
            case  "game_type_4":
                iconImg.setImageResource(R.mipmap.ic_audit_circle_single);
                break;
            default:
                iconImg.setImageResource(R.mipmap.ic_placeholder);
                break;
        }
        view.setOnClickListener(_v -> onItemClick(dataBean,_v));
        // Dividing by 4 gives 270 px on a 1080 px screen, so four tiles fill a line before the
        // flexbox wraps.
        int width = (int)(ScreenUtils.getScreenWidth(mContext) / 4);
        // -2 is the WRAP_CONTENT constant, so each tile's height follows its content.
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(width,-2);
        view.setLayoutParams(params);
        return view;
    }

    private void onItemClick(ReGameCircleVo.GameTypeDataBean dataBean, View _v) {
        // With no fragment attached, a tap does nothing.
        if (_mFragment != null) {
            _mFragment.start(AuditGameHomeFragment.newInstance(dataBean.getGame_type()));
        }
    }

    @Override
    public GameTypeHolder createViewHolder(View view) {
        return new GameTypeHolder(view);
    }

    @Override
    protected void onBindViewHolder(GameTypeHolder holder, GameTypeVo data) {
        // If the layout lacks the flexbox id, binding is skipped, and null data leaves an empty
        // row.
        if (holder.container!=null){
            holder.container.removeAllViews();
            if (data.getData() != null){
                for (ReGameCircleVo.GameTypeDataBean gameTypeDataBean : data.getData()) {
                    holder.container.addView(createItemView(gameTypeDataBean));
                }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(GameTypeHolder holder) {
        super.onViewAttachedToWindow(holder);
        // in a staggered grid this item spans all columns
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Under any other layout manager, the params are left unchanged.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p1 = (StaggeredGridLayoutManager.LayoutParams) lp;
            p1.setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_game_home_game_type;
    }

    /**
     * The field initializer runs after super(itemView), so it finds the flexbox in the inflated
     * item.
     */
    public class GameTypeHolder extends SparseViewHolder {
        private FlexboxLayout container = findViewById(R.id.fl_container);
        public GameTypeHolder(View itemView) {
            super(itemView);
        }
    }
}
