/*
 * Row holder that shows one question type's name on the customer service page; the page handles
 * the tap.
 */
package holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.branelix.games.R;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.kefu.KefuInfoDataVo;

/** A question type of the customer service page; the page opens the type on a tap. */
public class KefuTypeAdapterItem extends BaseItemHolder<KefuInfoDataVo.DataBean.TypeListBean, SparseViewHolder> {

    public KefuTypeAdapterItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        // Uses the same text layout as KefuQuestionAdapterItem, so both holders rely on the
        // tv_name view.
        return R.layout.item_kefu_text;
    }

    @Override
    public SparseViewHolder createViewHolder(View itemView) {
        return new SparseViewHolder(itemView);
    }

    /**
     * Only the type name is bound; nothing else from the bean reaches the row.
     */
    @Override
    protected void onBindViewHolder(SparseViewHolder holder, KefuInfoDataVo.DataBean.TypeListBean data) {
        ((TextView) holder.findViewById(R.id.tv_name)).setText(data.getName());
    }
}
