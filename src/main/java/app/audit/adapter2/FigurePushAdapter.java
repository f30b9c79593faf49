/*
 * Binds a figure-push card. The picture is loaded with Glide into a custom target that sizes the
 * image view to the screen width while keeping the picture's aspect ratio. The card shows two
 * titles and gives the second one a rounded outline in a colour parsed from the data. Taps go to
 * appJump with the item's page type and parameter. The holder keeps the current Glide target so
 * that a rebind clears the earlier load before starting a new one. It also keeps the second
 * title's original colours and background so they can be restored when the colour string fails to
 * parse.
 */
package app.audit.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quavizo.app.AppConfig;
import com.quavizo.app.audit.data.model.mainpage.figurepush.AuditGameFigurePushVo;
import com.quavizo.app.audit.view.game.AuditGameBaseHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import density.DensityUtils;

import utils.ScreenUtils;

public class FigurePushAdapter extends AuditGameBaseHolder<AuditGameFigurePushVo, FigurePushAdapter.FigurePushViewHolder> {
    /**
     * Display density, used to turn dp values into pixels; this field initializer runs after the
     * super constructor, so it reads the mContext the base holder set there.
     */
    private float scale = DensityUtils.getDensity(mContext);

    public FigurePushAdapter(Context context) {
        super(context);
    }

    /**
     * Passes the item's page type and parameter to the base class's appJump; the clicked view is
     * not used.
     */
    private void onPushClick(AuditGameFigurePushVo vo, View v) {
        appJump(vo.getPage_type(), vo.getParam());
    }


    @Override
    public FigurePushViewHolder createViewHolder(View item) {
        return new FigurePushViewHolder(item);
    }

    @Override
    protected void onBindViewHolder(FigurePushViewHolder holder, AuditGameFigurePushVo vo) {
        // Clearing the target stored from the previous bind stops a late picture for an earlier
        // item from landing on this reused holder.
        Glide.with(mContext).clear(holder.pictureTarget);
        holder.pictureTarget = Glide.with(mContext)
                .asBitmap()
                .load(vo.getPic())
                .centerCrop()
                .placeholder(com.branelix.games.R.mipmap.img_placeholder_v_1)
                .into(new SimpleTarget<Bitmap>() {
                          @Override
                          public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                              int originWidth = resource.getWidth();
                              int originHeight = resource.getHeight();
                              int screenWidth = ScreenUtils.getScreenWidth(mContext);
                              // Scale the picture to the screen width, keeping its aspect ratio
                              int screenHeight = screenWidth * originHeight/originWidth;
                              // Worked example: a 1080×540 bitmap on a 1440 px wide screen gives
                              // 1440*540/1080 = 720 px of height; multiplying before dividing
                              // keeps integer precision.
                              LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                      ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
                              holder.pictureView.setLayoutParams(layoutParams);
                              holder.pictureView.setImageBitmap(resource);
                          }

                          @Override
                          public void onLoadCleared(Drawable placeholder) {
                              // When Glide clears the request, the placeholder is shown so the
                              // view does not keep the previous bitmap.
                              holder.pictureView.setImageDrawable(placeholder);
                          }
                      }
                );
        holder.title2View.setText(vo.getTitle2());
        holder.titleView.setText(vo.getTitle());
        try {
            // parseColor throws on a malformed or unknown colour string; the catch then restores
            // the layout's own style instead of leaving a half-applied one.
            int color = Color.parseColor(vo.getTitle2_color());
            GradientDrawable drawable = new GradientDrawable();
            // Corner radius is 4 dp and stroke is 0.8 dp; at density 3 the stroke becomes (int)2.4
            // = 2 px.
            drawable.setCornerRadius(4f*scale);
            drawable.setStroke((int)(0.8*scale),color);
            holder.title2View.setTextColor(color);
            holder.title2View.setBackground(drawable);
        } catch (Exception e) {
            // Holders are reused, so without this restore a previous item's colour and outline
            // would remain on this card.
            holder.title2View.setTextColor(holder.title2DefaultColors);
            holder.title2View.setBackground(holder.title2DefaultBackground);
            e.printStackTrace();
        }
        // The lambda captures this bind's vo, and each bind replaces the listener.
        holder.container.setOnClickListener(v -> onPushClick(vo, v));

        if (AppConfig.isAuditMode){
            holder.titleView.setVisibility(View.GONE);
        }else {
            // The title is set visible again explicitly, because a reused holder may have been
            // hidden on an earlier bind.
            holder.titleView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_figure_push_card;
    }

    /**
     * Caches the card's views and the state that must survive between binds of the same holder.
     */
    public class FigurePushViewHolder extends SparseViewHolder {
        private LinearLayout container;
        private AppCompatImageView pictureView;
        private TextView title2View;
        private TextView titleView;
        private SimpleTarget<Bitmap> pictureTarget;
        private ColorStateList title2DefaultColors;
        private Drawable title2DefaultBackground;

        public FigurePushViewHolder(View itemView) {
            super(itemView);
            container = findViewById(R.id.ll_container);
            pictureView = findViewById(R.id.iv_picture);
            title2View = findViewById(R.id.tv_title2);
            titleView = findViewById(R.id.tv_title);
            // Captured before any bind restyles the view, so these are the layout's original text
            // colours and background.
            title2DefaultColors = title2View.getTextColors();
            title2DefaultBackground = title2View.getBackground();
        }
    }
}
