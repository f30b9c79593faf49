/*
 * Loads one AuditGameItemListVo.PicBean picture into the ShapeableImageView of the item_pic_3
 * layout. CommentAdapter binds it as the item type of its four-column comment picture grid.
 */
package app.audit.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import utils.ScreenUtils;

public class PicAdapter extends BaseItemHolder<AuditGameItemListVo.PicBean, PicAdapter.PicViewHolder> {

    private float scale;

    public PicAdapter(Context context) {
        super(context);
        scale = ScreenUtils.getDensity(mContext);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_pic_3;
    }

    @Override
    public PicViewHolder createViewHolder(View view) {
        return new PicViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(PicViewHolder holder, AuditGameItemListVo.PicBean data) {
        // Glide decodes a bitmap, center-crops it to fill the view and shows ic_placeholder until
        // the load finishes.
        Glide.with(mContext)
                .asBitmap()
                .load(data.getPic_path())
                .centerCrop().placeholder(R.mipmap.ic_placeholder)
                .into(holder.picImage);
    }

    public class PicViewHolder extends SparseViewHolder {

        private ShapeableImageView picImage;

        /**
         * The image view is found once per inflated row.
         */
        public PicViewHolder(@NonNull View itemView) {
            super(itemView);
            picImage = findViewById(R.id.img);
        }
    }
}
