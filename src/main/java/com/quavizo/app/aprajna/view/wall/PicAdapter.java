/*
 * RecyclerView adapter that shows a list of PicData as image cells and reports taps through its
 * own OnRecyclerListener. Each bind loads the item's pic url with Glide into a SimpleTarget. The
 * target sizes the ImageView to half the screen width less 24dp, with the height following the
 * bitmap's aspect ratio. zoomImg then scales the bitmap to exactly that size before it is
 * displayed. The list passed to the constructor is used directly, so getItemCount reflects that
 * list as it is.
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
import com.branelix.games.R;

import java.util.List;

import density.DensityUtils;

import utils.ScreenUtils;

import com.bumptech.glide.request.target.SimpleTarget;

import transform.RoundedCornersTransform2;

import com.bumptech.glide.request.transition.Transition;

public class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PicData> list;
    private OnRecyclerListener listener;
    private Activity activity;
    public interface OnRecyclerListener {
        void onItemClick(int pos);
    }
    public PicAdapter(Activity act, List<PicData> list, OnRecyclerListener listener) {
        this.list = list;
        this.listener = listener;
        this.activity = act;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_pic,
                        parent, false);
        // Replaces the inflated params with full-width, wrap-content LinearLayout params.
        view.setLayoutParams(new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        PicData data = list.get(position);
        initPic(activity, data.pic, h.img);
    }
    /**
     * The ImageView's params are cast to LinearLayout.LayoutParams, so item_pic must place img
     * inside a LinearLayout.
     */
    private void initPic(Context context, String url, ImageView img) {
        Glide.with(context).asBitmap().load(url)
                .placeholder(R.mipmap.aop_bg_static_3)
                .transform(new RoundedCornersTransform2(context, 5))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
                        // Half the screen less 24dp: on a 1080 px screen at density 3 that is 540
                        // - 72 = 468, and a 600 x 900 bitmap then gets a height of 702.
                        layoutParams.width = ScreenUtils.getScreenWidth(App.getInstance()) / 2 -  DensityUtils.dp2px(App.getInstance(), 24f);
                        layoutParams.height = (int)((float)resource.getHeight() / resource.getWidth() * layoutParams.width);
                        img.setLayoutParams(layoutParams);
                        Bitmap btn = zoomImg(resource, layoutParams.width, layoutParams.height);
                        img.setImageBitmap(btn);
                    }
                });
    }

    /**
     * Scales each axis on its own, so the aspect ratio is kept only when the target size already
     * matches it: 600 x 900 to 468 x 702 uses 0.78 on both axes. The final true turns on
     * filtering.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }
    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position.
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
            if (listener != null) {
                // Reports the holder's current adapter position to the listener passed to the
                // constructor; when that listener is null, taps are ignored.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
