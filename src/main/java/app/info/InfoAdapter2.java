/*
 * Shows InfoNew entries in a CustomRecyclerView list and picks a row layout by how many of the
 * three picture fields are non-empty. A footer row can follow the last entry. getItemViewType and
 * getItemCount use the base adapter's isFootViewShow flag to agree on where the footer sits.
 * onCreateItemViewHolder turns a picture count into a layout, and bindItemViewHolder fills the
 * date, the titles and whichever image views that layout contains. Row clicks report the adapter
 * position to the base adapter's listener.
 */
package app.info;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;
import com.branelix.games.R;

import java.util.List;

public class InfoAdapter2 extends CustomRecyclerView.BaseAdapter2 {
    private Activity activity;
    private List<InfoNew> items;

    public InfoAdapter2(Activity activity, List<InfoNew> items) {
        this.activity = activity;
        this.items = items;

    }

    /**
     * While the footer is shown, the last position is the footer and takes the base class's type.
     * Every other position gets its picture count, which runs from 0 to 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (isFootViewShow) {
            if (position == this.getItemCount() - 1) {
                return super.getItemViewType(position);
            } else {
                return countPics(position);
            }
        } else {
            return countPics(position);
        }
    }

    /**
     * Counts how many picture fields are non-empty, not which ones: pic and pic3 set with pic2
     * empty still gives 2. Null and empty strings both count as missing under TextUtils.isEmpty.
     */
    private int countPics(int position) {
        int i = 0;
        if (!TextUtils.isEmpty(items.get(position).pic)) {
            i++;
        }
        if (!TextUtils.isEmpty(items.get(position).pic2)) {
            i++;
        }
        if (!TextUtils.isEmpty(items.get(position).pic3)) {
            i++;
        }
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Types 2 and 3 get the two-picture and three-picture layouts. Types 0, 1 and any other
        // value fall through to item_home_05. In every branch the layout params are replaced with
        // MATCH_PARENT width and WRAP_CONTENT height.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_05_02,
                    parent, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new InfoHolder(view);
        }
        if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_05_03,
                    parent, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new InfoHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_05,
                    parent, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new InfoHolder(view);
        }
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder0, int position) {
        InfoHolder holder = (InfoHolder) holder0;
        // position indexes items directly, so it must be below items.size().
        InfoNew info = items.get(position);
        holder.date.setText(info.getDate());
        holder.title.setText(info.title);
        // title2 is either shown or hidden on every bind, so a reused holder never keeps the
        // previous entry's visibility.
        if (!TextUtils.isEmpty(info.title2)){
            holder.title2.setText(info.title2);
            holder.title2.setVisibility(View.VISIBLE);
        }else{
            holder.title2.setVisibility(View.GONE);
        }
        // The null check covers layouts that have no ivIcon1 view. Pictures load through Glide
        // with the application context and are centre-cropped over a placeholder.
        if (!TextUtils.isEmpty(info.pic) && holder.pic1 != null) {
            com.bumptech.glide.Glide.with(activity.getApplicationContext())
                    .asBitmap().load(info.pic)
                    .centerCrop()
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(holder.pic1);
        } else {
            if (holder.pic1 != null) {
                holder.pic1.setVisibility(View.GONE);
            }
        }

        // pic2 is set VISIBLE before loading, and GONE when its field is empty or the view is
        // absent from the layout.
        if (!TextUtils.isEmpty(info.pic2) && holder.pic2 != null) {
            holder.pic2.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(activity.getApplicationContext())
                    .asBitmap().load(info.pic2)
                    .centerCrop()
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(holder.pic2);
        } else {
            if (holder.pic2 != null) {
                holder.pic2.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(info.pic3) && holder.pic3 != null) {
            com.bumptech.glide.Glide.with(activity.getApplicationContext())
                    .asBitmap().load(info.pic3)
                    .centerCrop()
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(holder.pic3);
        } else {
            if (holder.pic3 != null) {
                holder.pic3.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot beyond the item list is the footer position, counted only while it is shown.
        return items.size() + (isFootViewShow ? 1 : 0);
    }

    /**
     * Holds the views for every row layout. A field stays null where the inflated layout lacks
     * that id, which bindItemViewHolder checks for the three image views.
     */
    class InfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View itemView;
        public ImageView pic1;
        public  ImageView pic2;
        public ImageView pic3;
        public TextView date;
        public TextView title;
        public TextView title2;


        public InfoHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // The holder itself listens for clicks on the whole row and forwards them through
            // onClick.
            itemView.setOnClickListener(this);

            pic1 = itemView.findViewById(R.id.ivIcon1);
            pic2 = itemView.findViewById(R.id.ivIcon2);
            pic3 = itemView.findViewById(R.id.ivIcon3);

            date = itemView.findViewById(R.id.date);
            title = itemView.findViewById(com.mobile.auth.R.id.title);
            title2 = itemView.findViewById(R.id.title2);
        }

        @Override
        public void onClick(View v) {
            // Passes getAdapterPosition to the base adapter's listener, if one is set; no item is
            // looked up here.
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
