/*
 * Binds a horizontal strip of "everyone is watching" cards into one list row. On each bind the
 * row's container is cleared and refilled with one card per entry. Each card shows an image, a
 * name and a row of orange pill-shaped genre chips that are built in code. Tapping a card hands
 * the entry's page type and parameter to the base class's appJump, which decides where to go.
 */
package app.audit.recommended;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.audit.data.model.recommended.EveryBodyWatchingVo;
import com.quavizo.app.audit.view.game.AuditGameBaseHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import utils.ScreenUtils;
import imageloader.ImageLoader2;
import color.ColorUtils;

public class EveryoneWatchingAdapter extends AuditGameBaseHolder<EveryBodyWatchingVo, EveryoneWatchingAdapter.EveryoneWatchingHolder> {

    public EveryoneWatchingAdapter(Context context) {
        super(context);
    }

    /**
     * Inflates a card, sizes it, loads its picture and name, and adds one chip per genre name.
     */
    private View createItemView(EveryBodyWatchingVo.DataBean dataBean){
        float b = ScreenUtils.getDensity(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_audit_everybody_watching_child,null);
        ImageView iconImg = view.findViewById(R.id.iv_image);
        LinearLayout genreContainer = view.findViewById(R.id.ll_genre_container);
        TextView title = view.findViewById(R.id.tv_sub_title);
        TextView nameTv = view.findViewById(R.id.tv_name);

        // The width is about 53% of the screen and the height is half of that, so a 1080 px screen
        // gives 575 px by 287 px.
        int width = (int)(ScreenUtils.getScreenWidth(mContext) * 0.5333);
        int height = (int)(width * 0.5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
        params.rightMargin = (int)(10 * b);
        view.setLayoutParams(params);

        ImageLoader2.load(mContext,dataBean.getPic(),iconImg);
        nameTv.setText(dataBean.getGamename());
        // The chip row starts empty, so the only chips are the ones added below.
        genreContainer.removeAllViews();
        // A null genre list leaves the card with no chips and no error.
        if (dataBean.getGenre_list() != null){
            for (int i = 0 ; i < dataBean.getGenre_list().size();i++){
                String name = dataBean.getGenre_list().get(i);
                TextView textView = new TextView(mContext);
                textView.setText(name);
                textView.setTextColor(ColorUtils.getColor(mContext, R.color.white));
                textView.setTextSize(11);
                textView.setIncludeFontPadding(false);
                // The padding is 6 dp horizontally and 2 dp vertically, so a density of 3 gives 18
                // px and 6 px.
                textView.setPadding((int)(6*b),(int)(2*b),(int)(6*b),(int)(2*b));
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.parseColor("#FF5B02"));
                // A 24 dp radius is larger than half of an 11 sp chip's height, so the ends render
                // fully rounded.
                drawable.setCornerRadius(24 * b);
                textView.setBackground(drawable);

                ViewGroup.MarginLayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only a right margin is set, so each chip is spaced 6 dp from the next one and
                // the first chip sits flush left.
                params1.setMargins(0,0,(int)(6*b),0);
                genreContainer.addView(textView,params1);
            }
        }
        // The listener is on the card's root view, so the whole card area is tappable.
        view.setOnClickListener(_v -> onItemClick(dataBean,_v));
        return view;
    }

    private void onItemClick(EveryBodyWatchingVo.DataBean dataBean, View _v) {
        appJump(dataBean.getPage_type(),dataBean.getParam());
    }

    @Override
    public EveryoneWatchingHolder createViewHolder(View view) {
        return new EveryoneWatchingHolder(view);
    }

    @Override
    protected void onBindViewHolder(EveryoneWatchingHolder holder, EveryBodyWatchingVo data) {
        // Clearing before adding stops a recycled row from keeping the cards of an earlier entry.
        holder.container.removeAllViews();
        for (int i = 0; i < data.getData().size(); i++) {
            holder.container.addView(createItemView(data.getData().get(i)));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_home_everybody;
    }

    public class EveryoneWatchingHolder extends SparseViewHolder {
        private LinearLayout container = findViewById(R.id.ll_game_container);
        public EveryoneWatchingHolder(View itemView) {
            super(itemView);
        }
    }
}
