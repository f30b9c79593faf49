/*
 * Styles and fills a full-width header row from an AuditGameCollectionHeaderVo. Every
 * onBindViewHolder call reapplies padding, background, text color, size, gravity and layout params
 * in code, then sets the description text, with pixel sizes taken from the screen density.
 */
package app.audit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import res.ResUtils;

import com.quavizo.app.audit.data.model.game.AuditGameCollectionHeaderVo;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import utils.ScreenUtils;

import utils.ScreenUtils;

public class CollectionHeaderAdapter extends BaseItemHolder<AuditGameCollectionHeaderVo, CollectionHeaderAdapter.HeaderViewHolder> {

    public CollectionHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_collection_header;
    }

    @Override
    public HeaderViewHolder createViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(HeaderViewHolder holder, AuditGameCollectionHeaderVo data) {
        // Density converts dp to pixels: at scale 3 the 12 and 6 dp paddings become 36 and 18 px,
        // and at 1.5 they become 18 and 9 after the int cast.
        float scale = ScreenUtils.getDensity(this.mContext);
        holder.headerText.setPadding((int) ((12.0f * scale)), (int) ((6.0f * scale)), (int) ((12.0f * scale)), (int) ((scale * 6.0f)));
        holder.headerText.setBackgroundColor(Color.parseColor("#FFF3E6"));
        holder.headerText.setTextColor(ResUtils.getColor(R.color.collection_header_text));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the 12 sp size follows the user's font scale.
        holder.headerText.setTextSize(2, 12.0f);
        // 16 is Gravity.CENTER_VERTICAL.
        holder.headerText.setGravity(16);
        // Width is the full screen width in pixels, and -2 is WRAP_CONTENT for the height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(this.mContext), -2);
        holder.headerText.setLayoutParams(params);
        holder.headerText.setText(data.getDescription());
    }

    public class HeaderViewHolder extends SparseViewHolder {

        private TextView headerText;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            headerText = findViewById(R.id.tv_header_title);
        }
    }
}
