/*
 * Keeps one list holding the picked pictures followed, while there is room, by the add tile, and
 * renders both from it. The add tile is the type-1 bean the list held at construction.
 * pictureCount leaves it out when present, so insertions land in front of it. Callers change the
 * list through addData or setImages and then call onDataChanged, which trims to MAX_COUNT and puts
 * the tile back only below that count. The delete button runs the same step itself.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.games.R;
import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.quavizo.app.core.data.model.ThumbnailBean;

import java.util.ArrayList;
import java.util.List;

import imageloader.ImageLoader2;
import utils.ToastUtils;

/**
 * Picture grid of a comment editor: the picked pictures (type 0) followed by an add tile (type 1)
 * while fewer than MAX_COUNT are held. The add tile opens the picker, a picture opens the preview,
 * its delete button removes it.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {
    private static final int MAX_COUNT = 9;
    /**
     * Request code passed to ImageSelector.open together with the activity.
     */
    private static final int REQUEST_PICK = 17;

    private final Activity activity;
    private final List<ThumbnailBean> thumbnails;
    /**
     * Null when the starting list had no type-1 bean. If it had several, the last one found is
     * kept.
     */
    private ThumbnailBean addTile;

    public ThumbnailAdapter(Activity activity, List<ThumbnailBean> thumbnails) {
        this.activity = activity;
        this.thumbnails = thumbnails;
        for (ThumbnailBean bean : thumbnails) {
            if (bean.getType() == 1) addTile = bean;
        }
    }

    public List<ThumbnailBean> getData() {
        return thumbnails;
    }

    public List<ThumbnailBean> getImages() {
        return thumbnails;
    }

    public List<ThumbnailBean> getThumbnailList() {
        return thumbnails;
    }

    /** Adds pictures in front of the add tile. */
    public void addData(List<ThumbnailBean> list) {
        // Inserts at pictureCount(). With 3 pictures and the tile, the index is 3, just before the
        // tile. No limit is applied here; onDataChanged trims afterwards.
        thumbnails.addAll(pictureCount(), list);
    }

    public void addThumbnails(List<ThumbnailBean> list) {
        addData(list);
    }

    /** Replaces the pictures; the add tile stays. */
    public void setImages(List<ThumbnailBean> list) {
        thumbnails.clear();
        thumbnails.addAll(list);
        // The tile is appended even when the new list already fills MAX_COUNT. Nothing is notified
        // here, so onDataChanged must follow to trim the list and refresh the view.
        if (addTile != null) thumbnails.add(addTile);
    }

    /** Drops pictures beyond MAX_COUNT and shows the add tile only while there is room. */
    public void onDataChanged() {
        // The tile is removed first so it neither counts toward MAX_COUNT nor is trimmed as the
        // last element. Example: 8 pictures, 3 added, then the tile make 12 entries. Removing the
        // tile leaves 11, the loop drops the last 2 to reach 9, and the tile is not re-added
        // because 9 is not below 9.
        thumbnails.remove(addTile);
        while (thumbnails.size() > MAX_COUNT) thumbnails.remove(thumbnails.size() - 1);
        if (addTile != null && thumbnails.size() < MAX_COUNT) thumbnails.add(addTile);
        notifyDataSetChanged();
    }

    public void onThumbnailsChanged() {
        onDataChanged();
    }

    public void updateAddButton() {
        onDataChanged();
    }

    private int pictureCount() {
        // Checked with contains because onDataChanged may have left the tile out of the list.
        return thumbnails.contains(addTile) ? thumbnails.size() - 1 : thumbnails.size();
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbnailViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_thumbnail_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        ThumbnailBean bean = thumbnails.get(position);
        if (bean.getType() == 1) {
            holder.deleteButton.setVisibility(View.GONE);
            // An image resource of 0 means none was set, so the default add picture is shown.
            holder.thumbnail.setImageResource(bean.getImageResId() != 0 ? bean.getImageResId() : R.mipmap.ic_comment_add_pic);
        } else {
            // Image type 1 loads the http url; any other type loads the local path.
            ImageLoader2.load(activity, bean.getImageType() == 1 ? bean.getHttpUrl() : bean.getLocalUrl(), holder.thumbnail);
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
        // The position is read at tap time, not at bind time, so rows shifted by a deletion act on
        // their current index. It is negative while the holder has no position, and both handlers
        // then do nothing.
        holder.thumbnail.setOnClickListener(v -> onThumbnailClick(holder.getAdapterPosition()));
        holder.deleteButton.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos >= 0) {
                thumbnails.remove(pos);
                onDataChanged();
            }
        });
    }

    private void onThumbnailClick(int position) {
        if (position < 0) return;
        if (thumbnails.get(position).getType() == 1) {
            if (pictureCount() < MAX_COUNT) {
                // The picker limit is the room left. With 6 pictures it allows 3 more.
                ImageSelector.open(activity, REQUEST_PICK, false, MAX_COUNT - pictureCount());
            } else {
                ToastUtils.showMessage(activity, "亲，最多只能选取" + MAX_COUNT + "张图片哦~");
            }
            return;
        }
        // The preview list skips the tile. While the tile sits last, as addData and onDataChanged
        // keep it, the tapped position still equals its picture's index in this list.
        ArrayList<Image> images = new ArrayList<>();
        for (ThumbnailBean bean : thumbnails) {
            if (bean.getType() == 1) continue;
            Image image = new Image();
            image.setType(bean.getImageType() == 1 ? 1 : 0);
            image.setPath(bean.getImageType() == 1 ? bean.getHttpUrl() : bean.getLocalUrl());
            images.add(image);
        }
        PreviewActivity.openActivity(activity, images, true, position, true);
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    static class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final ImageView deleteButton;

        ThumbnailViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }
    }
}
