/*
 * Adapts a list of items for a looping banner RecyclerView. When there are two or more items, the
 * reported count is padded by extraCount, and each adapter position is mapped back to a data index
 * through LoopUtil. Binding stores the item and its real index as view tags, then hands off to the
 * subclass's onBindItem. Clicks reach the OnBannerListener2 either through a per-bind listener or
 * through the tag-reading listener installed at creation.
 */
package banner.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner2.R;

import bannerholder.BannerContract;

import bannerlistener.OnBannerListener2;

import bannerutil.LoopUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements BannerContract<T, VH> {

    protected List<T> datas = new ArrayList<>();

    //循环显示时额外增加的条目数
    private int extraCount = 2;
    private OnBannerListener2<T> listener;

    public BannerAdapter(List<T> datas) {
        setDatas(datas);
    }

    private void dispatchClick(Object data, int realPosition, View view) {
        if (listener != null) {
            listener.onBannerClick((T) data, realPosition);
        }
    }

    private void dispatchTagClick(RecyclerView.ViewHolder holder, View view) {
        if (listener != null) {
            Object data = holder.itemView.getTag(R.id.banner_data_key);
            int realPosition = ((int) holder.itemView.getTag(R.id.banner_pos_key));
            listener.onBannerClick((T) data, realPosition);
        }
    }

    //获取数据数量
    public int getDataSize() {
        return datas == null ? 0 : datas.size();
    }

    //由于Banner的实现原理，需要在添加两个数据。这里处理position的映射
    public int getRealPosition(int position) {
        // The loop flag passed to LoopUtil is true only while extraCount is 2; the size passed is
        // the unpadded data count.
        return LoopUtil.getLoopPosition(extraCount == 2, position, getDataSize());
    }

    //重写getItemCount
    @Override
    public int getItemCount() {
        // Padding applies only with two or more items: 3 items with extraCount 2 give 5 positions,
        // while 1 item gives 1 and an empty list gives 0.
        return getDataSize() > 1 ? getDataSize() + extraCount : getDataSize();
    }

    public void setExtraCount(int extraCount) {
        this.extraCount = extraCount;
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        lastHolder = holder;
        int realPosition = getRealPosition(position);
        T data = datas.get(realPosition);

        // Both tags are read back by dispatchTagClick, so they must be set before any click on
        // this view reaches the creation-time listener.
        holder.itemView.setTag(R.id.banner_data_key, data);

        holder.itemView.setTag(R.id.banner_pos_key, realPosition);
        //子类实现
        onBindItem(holder, datas.get(realPosition), realPosition, getDataSize());
        // When a listener exists, this replaces the creation-time tag listener with one that
        // captures this bind's data and real index directly.
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> {
                dispatchClick(data, realPosition, v);
            });
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = onCreateHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            dispatchTagClick(holder, v);
        });
        return holder;
    }

    public void setDatas(List<T> newDats) {
        // A null list becomes an empty one, so getDataSize and getItemCount keep working; this
        // runs from the constructor too.
        this.datas = newDats == null ? new ArrayList<>() : newDats;
        notifyDataSetChanged();
    }

    public void setOnBannerListener(OnBannerListener2<T> listener) {
        this.listener = listener;
    }

    private VH lastHolder;
}
