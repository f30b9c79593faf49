/*
 * Binds a news item made of a tall image and a title that opens the item's URL in the in-app
 * browser. Glide loads each image as a bitmap into a target that the holder keeps, so the load can
 * be cancelled when the holder is rebound. When the bitmap arrives, the image view's height is set
 * so the picture keeps its aspect ratio across the padded screen width. The image and the title
 * both route to the same open action.
 */
package app.audit.recommended;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.quavizo.app.audit.data.model.recommended.InformationVo;
import com.quavizo.app.audit.view.game.AuditGameBaseHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.branelix.games.R;

import utils.ScreenUtils;
import transform.RoundedCornersTransform2;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class InformationAdapter extends AuditGameBaseHolder<InformationVo, InformationAdapter.InformationHolder> {

    public InformationAdapter(Context context) {
        super(context);
    }

    /**
     * The browser needs an activity, so with no fragment attached, a click is ignored.
     */
    private void openInformation(InformationVo data) {
        if (_mFragment != null){
            BrowserActivity.open(_mFragment.getActivity(),data.getUrl());
        }
    }

    private void onTitleClick( InformationVo data,View _v) {
        openInformation(data);
    }

    private void onImageClick( InformationVo data,View _v) {
        openInformation(data);
    }

    @Override
    public InformationHolder createViewHolder(View view) {
        return new InformationHolder(view);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_game_home_information;
    }

    @Override
    protected void onBindViewHolder(InformationHolder holder, InformationVo data) {
        // Listeners are set again on every bind, so a recycled holder always opens its current
        // item.
        holder.image.setOnClickListener(v -> onImageClick(data,v));
        holder.titleView.setOnClickListener(v -> onTitleClick(data,v));
        // Clearing the previous request stops a slow earlier load from setting a stale bitmap and
        // height on the reused holder.
        if (holder.imageTarget != null) {
            Glide.with(mContext).clear(holder.imageTarget);
        }
        holder.imageTarget = Glide.with(mContext)
                .asBitmap()
                .load(data.getPic())
                .centerCrop()
                .transform(new RoundedCornersTransform2(mContext,5))
                .placeholder(R.mipmap.img_placeholder_v_2)
                .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // full width minus both side margins, height keeps the image's aspect ratio
                int height = (int)((ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext,14) * 2) / (resource.getWidth() * 1f / (resource.getHeight() * 1f)));

                // The cast requires the image's parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
                params.height = height;
                holder.image.setLayoutParams(params);

                holder.image.setImageBitmap(resource);
            }

            // This runs when the request is cleared, for example on the next bind, and puts the
            // placeholder back.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                holder.image.setImageDrawable(placeholder);
            }
        });
        holder.titleView.setText(data.getTitle());
    }

    public class InformationHolder extends SparseViewHolder {
        private ImageView image = findViewById(R.id.iv_pic);
        private TextView titleView = findViewById(R.id.tv_title);
        /**
         * Holds the target of the current request so the next bind can cancel it.
         */
        private SimpleTarget<Bitmap> imageTarget;
        public InformationHolder(View itemView) {
            super(itemView);
        }
    }
}
