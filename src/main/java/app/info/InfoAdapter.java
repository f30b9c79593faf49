/*
 * Binds a list of info items into rows of a custom RecyclerView adapter that can add a footer row.
 * Each row shows a date, a title and a picture. layoutType is fixed at construction and picks the
 * row layout and whether the picture gets rounded corners. getItemCount and getItemViewType both
 * read the inherited isFootViewShow flag, and a click on a row reports the row's adapter position
 * to the inherited listener.
 */
package app.info;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;
import com.branelix.games.R;

import java.util.List;

import transform.RoundedCornersTransform2;

public class InfoAdapter extends CustomRecyclerView.BaseAdapter2 {

    private List<InfoNew> items;
    private Activity activity;
    private int layoutType;

    public InfoAdapter(int layoutType,Activity activity, List<InfoNew> items) {
        this.activity = activity;
        this.items = items;
        this.layoutType = layoutType;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the footer slot uses the base class's type. Each item row returns its own position,
        // so every item gets a distinct type. For example, with 3 items and the footer shown,
        // positions 0 to 2 return 0 to 2 and position 3 returns the base type.
        if (isFootViewShow && position == getItemCount() - 1) {
            return super.getItemViewType(position);
        }
        return position;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // items.get throws for a position at or beyond items.size(), so only item positions may
        // reach this method, not the footer slot.
        final InfoNew infoBean = items.get(position);

        itemViewHolder.dateText.setText(infoBean.getDate());
        itemViewHolder.titleText.setText(infoBean.title);
        // Layout type 1 adds RoundedCornersTransform2 with the argument 8 after centerCrop. Every
        // other type loads the same picture with centerCrop only. Both show the placeholder while
        // the image loads.
        if(layoutType == 1){
            Glide.with(activity)
                    .asBitmap()
                    .load(infoBean.pic)
                    .centerCrop()
                    .transform(new RoundedCornersTransform2(activity,8))
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .into(itemViewHolder.picture);
        }else {
            Glide.with(activity)
                    .asBitmap()
                    .load(infoBean.pic)
                    .centerCrop()
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .into(itemViewHolder.picture);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 4 each have their own layout, and any other value falls back to item_info.
        // The viewType argument is ignored. Every branch makes the row fill the parent's width.
        if(layoutType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_type1, parent, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(view);
        }else if(layoutType == 4){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_type4, parent, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info, parent, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(view);
        }

    }

    @Override
    public int getItemCount() {
        // One slot beyond the items only while the footer is shown.
        return items.size() + (isFootViewShow ? 1 : 0);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View itemView;
        public ImageView picture;
        public TextView dateText;
        public TextView titleText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemView.setOnClickListener(this);
            picture = itemView.findViewById(R.id.iv_info_picture);
            dateText = itemView.findViewById(R.id.tv_info_date);
            // The title ID comes from com.mobile.auth.R, not the app's R, so the inflated layout
            // needs a view with that ID for titleText to be non-null.
            titleText = itemView.findViewById(com.mobile.auth.R.id.title);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) for a row that is clicked
            // while it is being removed.
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

}
