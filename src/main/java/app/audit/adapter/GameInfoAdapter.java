/*
 * Binds one game's info card from an AuditGameInfoVo: the daiJinQuan and liBao buttons, an
 * optional video player, a horizontal strip of rounded screenshots, an expandable description,
 * icon, names, genre, summary, discount badge and play count. Button taps go to a GameInfoListener
 * set through setListener, and both buttons are hidden while FeatureFlags.isAuditMode or
 * isReviewMode is on. Video and screenshot views are built in code and their containers are
 * emptied on every bind. Tapping a screenshot opens PreviewActivity over the whole list, starting
 * at that image.
 */
package app.audit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.quavizo.app.App;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.audit.data.model.game.AuditGameDesVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.widget.expand.ExpandTextView;
import com.quavizo.app.widget.video.JzvdStdVolumeAfterFullscreen;
import com.branelix.games.R;

import java.util.ArrayList;
import java.util.List;

import log.Logger;

import utils.ScreenUtils;

import imageloader.ImageLoader2;

import config.FeatureFlags;

public class GameInfoAdapter extends BaseItemHolder<AuditGameInfoVo, GameInfoAdapter.GameInfoViewHolder> {

    private float scale;

    /**
     * Null until setListener is called; both button handlers check it, so earlier taps do nothing.
     */
    GameInfoListener listener = null;

    public GameInfoAdapter(Context context) {
        super(context);
        scale = ScreenUtils.getDensity(mContext);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_game_info;
    }

    @Override
    public GameInfoViewHolder createViewHolder(View view) {
        return new GameInfoViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(GameInfoViewHolder holder, AuditGameInfoVo data) {

        holder.daiJinQuanButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDaiJinQuan();
            }
        });

        holder.liBaoButton.setOnClickListener(this::onLiBaoClick);

        // Visibility is set in both branches, so a recycled row always matches the current flags.
        if (FeatureFlags.isAuditMode || FeatureFlags.isReviewMode) {
            holder.daiJinQuanButton.setVisibility(View.GONE);
            holder.liBaoButton.setVisibility(View.GONE);
        } else {
            holder.daiJinQuanButton.setVisibility(View.VISIBLE);
            holder.liBaoButton.setVisibility(View.VISIBLE);
        }

        String videoCover = data.getVideo_pic();
        String videoUrl = data.getVideo_url();
        // Emptying first stops a rebind from stacking a second player; the container stays hidden
        // unless the URL is non-empty.
        holder.videoContainer.removeAllViews();
        holder.videoContainer.setVisibility(View.GONE);
        if (videoUrl != null && !videoUrl.isEmpty()) {
            holder.videoContainer.setVisibility(View.VISIBLE);
            View videoView = createVideoView(videoCover, videoUrl);
            holder.videoContainer.addView(videoView);
        }
        // Must be non-null, since it feeds both the screenshots and the description text.
        AuditGameDesVo gameDesVo = data.getGameDesVo();
        if (holder.screenshotContainer != null) {
            bindScreenshots(holder, gameDesVo.getScreenshot());
        }

        holder.descriptionView.setContent(gameDesVo.getGame_description());
        holder.descriptionView.setTitleVisibility(View.GONE);

        // With useLocalGameIcon the icon is a local resource chosen by game id instead of the
        // remote URL.
        if (FeatureFlags.useLocalGameIcon) {
            holder.iconView.setImageResource(GameIconUtils.replaceGameIcon(mContext, data.getGameid()));
        } else {
            ImageLoader2.loadIcon(mContext, data.getGameicon(), holder.iconView);
        }
        holder.nameText.setText(data.getGamename1());
        // hideSubName hides the sub-name even when getGamename2 has a value.
        if (AppConfig.hideSubName) {
            holder.subNameText.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(data.getGamename2())) {
            holder.subNameText.setVisibility(View.VISIBLE);
            // The escaped dot matches only a literal "0.1", so "0.1 off" becomes "0.01 off" and
            // "0.15" becomes "0.015".
            String gameName2 = data.getGamename2().replaceAll("0\\.1", "0.01");
            holder.subNameText.setText(gameName2);
        } else {
            holder.subNameText.setVisibility(View.GONE);
        }

        holder.genreText.setText(data.getGenre_str());
        if (!TextUtils.isEmpty(data.getGame_summary())) {
            holder.summaryText.setVisibility(View.VISIBLE);
            holder.summaryText.setText(data.getGame_summary());
        } else {
            holder.summaryText.setVisibility(View.GONE);
        }
        // Exact float comparison: the discount layout shows only for a value equal to 0.1f.
        holder.discountLayout.setVisibility(data.getDiscount() == 0.1f ? View.VISIBLE : View.GONE);
        int play_count = data.getPlay_count();
        holder.playCountText.setText(play_count + "");
        holder.tagContainer.setVisibility(View.GONE);
    }

    /**
     * Width is the screen width and the height keeps a 16:9 ratio, so 1080 px gives 607 after
     * truncation. The player is set up with the URL from App.getProxy, not the original one.
     */
    private View createVideoView(String videoCover, String videoUrl) {
        int width = ScreenUtils.getScreenWidth(mContext);
        JzvdStdVolumeAfterFullscreen videoPlayer = new JzvdStdVolumeAfterFullscreen(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, (int) ((float) width / 1.7777778f));
        // 16 is Gravity.CENTER_VERTICAL.
        layoutParams.gravity = 16;
        videoPlayer.setLayoutParams(layoutParams);
        if (TextUtils.isEmpty(videoUrl)) {
            return videoPlayer;
        }

        ImageLoader2.loadImage(mContext, videoCover, videoPlayer.thumbImageView, R.mipmap.img_placeholder_v_2);
        Logger.d("视频链接：" + videoUrl);
        String proxyUrl = App.getProxy(mContext).getProxyUrl(videoUrl);
        Logger.d("视频链接(proxyUrl)：" + proxyUrl);
        videoPlayer.setUp(proxyUrl, "", 1);
        return videoPlayer;
    }

    /**
     * Corner family 0 is CornerFamily.ROUNDED with a 10 dp radius; a tap hands the whole list and
     * this index to openPreview.
     */
    private View createImageView(List<String> screenshotList, final int index) {
        String imageUrl = screenshotList.get(index);
        ShapeableImageView imageView = new ShapeableImageView(mContext);
        ImageLoader2.loadImage(mContext, imageUrl, imageView, R.mipmap.img_placeholder_h);
        Glide.with(mContext).asBitmap().load(imageUrl).placeholder(R.mipmap.img_placeholder_h).into(imageView);
        ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder();
        builder.setAllCorners(0, 10 * scale);
        imageView.setShapeAppearanceModel(builder.build());
        imageView.setClipToOutline(true);
        imageView.setOnClickListener((view) -> openPreview(screenshotList, index, view));
        return imageView;
    }

    /**
     * Each element is cast to String and used as both name and path of a type-1 Image, and index
     * picks the starting image. Nothing opens without a fragment.
     */
    private void openPreview(List list, int index, View view) {
        if (list == null) {
            return;
        }
        ArrayList<Image> previewList = new ArrayList<>();
        for (Object file : list) {
            Image image = new Image();
            image.setType(1);
            String picBean = (String) file;
            image.setName(picBean);
            image.setPath(picBean);
            previewList.add(image);
        }
        if (_mFragment != null) {
            PreviewActivity.openActivity(_mFragment.getActivity(), previewList, true, index, true);
        }
    }

    private void onLiBaoClick(View v) {
        if (listener != null) {
            listener.onLiBao();
        }
    }

    private void bindScreenshots(GameInfoViewHolder holder, List<String> screenshotList) {
        // Every bind clears the container's children; only a non-empty list adds new ones.
        holder.screenshotContainer.removeAllViews();
        if (screenshotList != null && screenshotList.size() > 0) {
            // Container width is 152 dp per screenshot plus 38 dp: three shots at scale 2 give 912
            // + 76 = 988 px, while each image takes 144 dp plus an 8 dp right margin, 304 px at
            // scale 2.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) ((float) (152 * screenshotList.size()) * scale) + (int) (38.0f * scale), -1);
            holder.screenshotContainer.setLayoutParams(params);
            for (int i = 0; i < screenshotList.size(); ++i) {
                View screenshotView = createImageView(screenshotList, i);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((int) (144 * scale), -1);
                imageParams.setMargins(0, 0, (int) (scale * 8), 0);
                holder.screenshotContainer.addView(screenshotView, imageParams);
            }
        }
    }

    /**
     * Replaces any earlier listener; null stops taps being forwarded.
     */
    public void setListener(GameInfoListener listener) {
        this.listener = listener;
    }

    public class GameInfoViewHolder extends SparseViewHolder {

        private View liBaoButton;
        private View daiJinQuanButton;
        private LinearLayout videoContainer;
        private LinearLayout screenshotContainer;
        private LinearLayout tagContainer;
        private ExpandTextView descriptionView;
        private ImageView iconView;
        private TextView nameText;
        private TextView genreText;
        private TextView summaryText;
        private TextView subNameText;
        private ConstraintLayout discountLayout;
        private TextView playCountText;
        private RecyclerView extraList;

        public GameInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            liBaoButton = findViewById(R.id.btn_libao);
            daiJinQuanButton = findViewById(R.id.btn_daijinquan);
            videoContainer  = findViewById(R.id.video_container);
            screenshotContainer = findViewById(R.id.screen_container);
            tagContainer = findViewById(R.id.ll_label);
            descriptionView = findViewById(R.id.etv_all);
            iconView = findViewById(R.id.img);
            nameText = findViewById(R.id.tv_title);
            genreText = findViewById(R.id.tv_classify);
            summaryText = findViewById(R.id.tv_desc);
            subNameText = findViewById(R.id.tv_desc_second);
            discountLayout = findViewById(R.id.cl_discount);
            playCountText = findViewById(R.id.tv_play_num);
            extraList = findViewById(R.id.rv_label);
        }
    }

    /**
     * onDaiJinQuan is called for daiJinQuanButton and onLiBao for liBaoButton.
     */
    public interface GameInfoListener {
        void onDaiJinQuan();
        void onLiBao();
    }
}
