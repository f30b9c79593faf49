/*
 * Fills one cell of the goods detail's picture grid by loading the item's picture path into the
 * cell's image view.
 */
package app.trade;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.branelix.games.R;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodDetailInfoVo;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;

import imageloader.ImageLoader2;

/** A picture of the goods detail's grid; the page previews it on a tap. */
public class GoodsPicViewHolder extends BaseItemHolder<AuditTradeGoodDetailInfoVo.PicListBean, SparseViewHolder> {

    public GoodsPicViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_pic_2;
    }

    @Override
    public SparseViewHolder createViewHolder(View itemView) {
        return new SparseViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(SparseViewHolder holder, AuditTradeGoodDetailInfoVo.PicListBean data) {
        // The image view is looked up in the shared sparse holder on each bind, with
        // ic_placeholder passed to the loader as the placeholder resource.
        ImageLoader2.load(mContext, data.getPic_path(), (ImageView) holder.findViewById(R.id.img), R.mipmap.ic_placeholder);
    }
}
