/*
 * Image-cell adapter for CustomRecyclerView, used by BlockFragment's picture grid. Binding loads
 * each PicData's pic url through Glide, after changing "http:" to "https:". The result is sized to
 * half the screen width less 24dp with a height that follows the bitmap's aspect ratio, then
 * scaled to exactly that size by zoomImg. Taps go to the listener inherited from the base adapter.
 */
package com.quavizo.app.aprajna.view.wall;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavizo.app.App;
import com.quavizo.app.aprajna.data.wall.PicData;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;
import com.branelix.games.R;

import java.util.List;

import density.DensityUtils;

import utils.ScreenUtils;

import com.bumptech.glide.request.target.SimpleTarget;

import transform.RoundedCornersTransform2;

import com.bumptech.glide.request.transition.Transition;

/**
 * Creation and binding go through the base adapter's onCreateItemViewHolder and bindItemViewHolder
 * rather than RecyclerView's own methods.
 */
public class PicShowAdapter extends CustomRecyclerView.BaseAdapter2 {
    private List<PicData> list;
    private Activity activity;

    public PicShowAdapter(Activity act, List<PicData> list) {
        this.list = list;
        this.activity = act;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_pic,
                        parent, false);
        view.setLayoutParams(new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;

        PicData data = list.get(position);
        initPic(activity, data.pic, h.img);
    }

    private void initPic(Context context, String url, ImageView img) {
        if (url.contains("http:")) url = url.replace("http:", "https:");
        Glide.with(context).asBitmap().load(url)
                .placeholder(R.mipmap.aop_bg_static_3)
                .transform(new RoundedCornersTransform2(context, 5))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
                        // Half the screen less 24dp: 1080 px at density 3 gives 540 - 72 = 468,
                        // and a 600 x 900 bitmap then gets a height of 702.
                        layoutParams.width = ScreenUtils.getScreenWidth(App.getInstance()) / 2 -  DensityUtils.dp2px(App.getInstance(), 24f);
                        layoutParams.height = (int) ((float) resource.getHeight() / resource.getWidth() * layoutParams.width);
                        img.setLayoutParams(layoutParams);
                        Bitmap btn = zoomImg(resource, layoutParams.width, layoutParams.height);
                        img.setImageBitmap(btn);
                    }
                });
    }

    /**
     * Scales width and height by separate factors, so 600 x 900 to 468 x 702 uses 0.78 on both
     * axes; the final true turns on filtering.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * Each position is its own view type, so a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View view;
        ImageView img;

        ItemHolder(View view) {
            super(view);
            this.view = view;
            view.setOnClickListener(this);
            img = view.findViewById(R.id.img);
        }

        @Override
        public void onClick(View v) {
            // listener is not declared in this class but inherited from BaseAdapter2; while it is
            // null, taps are ignored.
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
