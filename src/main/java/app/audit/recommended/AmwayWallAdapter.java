/*
 * Binds a horizontal wall of game recommendation cards into one list row. The base holder inflates
 * the row layout and calls createViewHolder and then onBindViewHolder. Binding clears the row's
 * container and builds one fresh card per data entry through createItemView. Tapping a card's
 * container passes the game id and type to the base class's goGameDetail.
 */
package app.audit.recommended;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.audit.data.model.recommended.AmwayWallVo;
import com.quavizo.app.audit.view.game.AuditGameBaseHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import utils.ScreenUtils;
import imageloader.ImageLoader2;
import color.ColorUtils;

public class AmwayWallAdapter extends AuditGameBaseHolder<AmwayWallVo, AmwayWallAdapter.AmwayWallHolder> {

    public AmwayWallAdapter(Context context) {
        super(context);
    }

    /**
     * Builds one card from a fresh inflation, sizes it from the screen width, and fills the icon,
     * name, genre and content text.
     */
    private View createItemView(AmwayWallVo.DataBean dataBean){
        float b = ScreenUtils.getDensity(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_audit_amway_child,null);
        LinearLayout container = view.findViewById(R.id.container);
        ImageView iconImg = view.findViewById(R.id.iv_icon);
        TextView nameTv = view.findViewById(R.id.tv_name);
        TextView nameGenreTv = view.findViewById(R.id.tv_name_genre);
        TextView context = view.findViewById(R.id.tv_context);

        // The card is about 53% of the screen wide with a 0.74 aspect ratio, so a 1080 px screen
        // gives 575 px by 425 px.
        int width = (int)(ScreenUtils.getScreenWidth(mContext) * 0.5333);
        int height = (int)(width * 0.74);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
        // The margin is 10 dp scaled by density, so a density of 3 gives 30 px between cards.
        params.rightMargin = (int)(10 * b);
        view.setLayoutParams(params);

        ImageLoader2.load(mContext,dataBean.getGameicon(),iconImg);
        nameTv.setText(dataBean.getGamename());
        nameGenreTv.setText(dataBean.getGenre_name_str());
        context.setText(dataBean.getContent());

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(b * 4);
        drawable.setColor(ColorUtils.getColor(mContext, R.color.white_alpha_10));
        container.setBackground(drawable);
        // The listener is on the inner container rather than the root, so only the rounded
        // background area reacts to taps.
        container.setOnClickListener(_v -> onItemClick(dataBean,_v));
        return view;
    }

    private void onItemClick(AmwayWallVo.DataBean dataBean, View _v) {
        goGameDetail(dataBean.getGameid(),dataBean.getGame_type());
    }

    @Override
    public AmwayWallHolder createViewHolder(View view) {
        return new AmwayWallHolder(view);
    }

    @Override
    protected void onBindViewHolder(AmwayWallHolder holder, AmwayWallVo data) {
        // The container is cleared first, so rebinding a recycled row does not pile the new cards
        // onto the old ones.
        holder.container.removeAllViews();
        for (int i = 0; i < data.getData().size(); i++) {
            holder.container.addView(createItemView(data.getData().get(i)));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_home_amway_wall;
    }

    /**
     * The field initializer runs after super(itemView) returns, so the lookup finds the row's game
     * container.
     */
    public class AmwayWallHolder extends SparseViewHolder {
        private LinearLayout container = findViewById(R.id.ll_game_container);
        public AmwayWallHolder(View itemView) {
            super(itemView);
        }
    }
}
