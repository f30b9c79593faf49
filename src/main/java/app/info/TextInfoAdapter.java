/*
 * Binds info items into text rows from item_info_text that show a date, a title and a second
 * title, plus an optional picture loaded through Glide. When the inherited isFootViewShow flag is
 * set, one slot is reserved for a footer. A click on a row reports the row's adapter position to
 * the inherited listener.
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

import com.bumptech.glide.Glide;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;
import com.branelix.games.R;

import java.util.List;

public class TextInfoAdapter extends CustomRecyclerView.BaseAdapter2 {

    private List<InfoNew> items;
    private Activity activity;

    public TextInfoAdapter(Activity activity, List<InfoNew> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item row uses its position as its view type, so every item gets a distinct type,
        // and only the footer slot takes the base class's type.
        if (isFootViewShow && position == getItemCount() - 1) {
            return super.getItemViewType(position);
        }
        return position;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextInfoViewHolder itemViewHolder = (TextInfoViewHolder) holder;
        final InfoNew infoBean = items.get(position);

        itemViewHolder.dateText.setText(infoBean.getDate());
        itemViewHolder.titleText.setText(infoBean.title);
        itemViewHolder.subtitleText.setText(infoBean.title2);

        // The picture loads only when the item has a non-empty URL and the layout actually
        // contains the picture view. Otherwise an existing picture view is hidden.
        if (!TextUtils.isEmpty(infoBean.pic) && itemViewHolder.picture != null) {
            // Loading with the application context ties the request to the app's lifetime, not the
            // activity's.
            Glide.with(activity.getApplicationContext())
                    .asBitmap()
                    .load(infoBean.pic)
                    .centerCrop()
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(itemViewHolder.picture);
        } else {
            if (itemViewHolder.picture != null) {
                itemViewHolder.picture.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_text, parent, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new TextInfoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One slot beyond the items only while the footer is shown.
        return items.size() + (isFootViewShow ? 1 : 0);
    }

    class TextInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View itemView;
        public ImageView picture;
        public TextView dateText;
        public TextView titleText;
        public TextView subtitleText;

        public TextInfoViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemView.setOnClickListener(this);

            // picture is null when the layout has no view with this ID, and bindItemViewHolder
            // checks for that before each use.
            picture = itemView.findViewById(R.id.iv_info_picture);
            dateText = itemView.findViewById(R.id.tv_info_date);
            titleText = itemView.findViewById(com.mobile.auth.R.id.title);

            subtitleText = itemView.findViewById(R.id.tv_note_subtitle);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

}
