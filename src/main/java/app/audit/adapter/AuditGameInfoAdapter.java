/*
 * Binds one game-detail item (AuditGameInfoVo) into the item_audit_game_info layout. The layout
 * holds an optional 16:9 video player, a row of clickable screenshots, the description, icon,
 * names, genre, summary, discount badge, play count and a three-row grid of recommended games.
 * onBindViewHolder drives everything and rebuilds the video and screenshot children on each call,
 * so a recycled holder does not keep the previous game's media. Screenshot clicks open a
 * full-screen preview of all screenshots. Recommended-game clicks push a detail fragment through
 * _mFragment, and the voucher and gift-pack views report to the one GameInfoActionListener given
 * to setListener. FeatureFlags and AppConfig decide which parts are visible and where the icon
 * comes from.
 */
package app.audit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.App;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment_ljq;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.audit.data.model.game.AuditGameDesVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.widget.expand.ExpandTextView;
import com.quavizo.app.widget.video.JzvdStdVolumeAfterFullscreen;
import com.branelix.games.R;

import java.util.ArrayList;
import java.util.List;

import config.FeatureFlags;
import imageloader.ImageLoader2;
import log.Logger;
import com.google.android.material.shape.ShapeAppearanceModel;
import utils.ScreenUtils;

/**
 * 游戏详情
 */
public class AuditGameInfoAdapter extends BaseItemHolder<AuditGameInfoVo, AuditGameInfoAdapter.AuditGameInfoViewHolder> {
    /**
     * Receives voucher and gift-pack clicks. It stays null until setListener is called, and every
     * click path checks for null, so clicks are ignored until then.
     */
    GameInfoActionListener listener = null;
    /**
     * Density is read once per holder instance, using whatever mContext the superclass constructor
     * stored, because field initializers run after super(). Every dp size in this class is
     * multiplied by it.
     */
    private float density = ScreenUtils.getDensity(mContext);

    public AuditGameInfoAdapter(Context context) {
        super(context);
    }

    // 创建截图View
    private View createScreenshotView(List<String> screenshots, int position) {
        // The position indexes the full list, so the click handler can open the preview at this
        // same image.
        String imageUrl = screenshots.get(position);
        // 创建图片View
        ShapeableImageView imageView = new ShapeableImageView(mContext);
        // Clipping to the outline lets the shape appearance set below cut the loaded bitmap to its
        // corners.
        imageView.setClipToOutline(true);

        ImageLoader2.loadWithPlaceholder(mContext, imageUrl, imageView, R.mipmap.img_placeholder_h);

        ShapeAppearanceModel.Builder shapeAppearanceModelBuilder = new ShapeAppearanceModel.Builder();
        // Every corner gets a radius of density * 10 pixels, so 30 px at density 3.0.
        shapeAppearanceModelBuilder.setAllCorners(0, density * 10);
        imageView.setShapeAppearanceModel(shapeAppearanceModelBuilder.build());

        // 图片预览
        imageView.setOnClickListener(v -> {
            // Passes the whole list plus this image's index, so the preview starts on the tapped
            // screenshot and can page through the rest.
            openImagePreview(screenshots, position, v);
        });

        Glide.with(mContext)
                .asBitmap()
                .load(imageUrl)
                .placeholder(R.mipmap.img_placeholder_h)
                .into(imageView);
        return imageView;
    }

    private View createVideoView(String videoPic, String videoUrl) {
        // The player spans the full screen width, and its height is width / 1.7777778 (16:9). For
        // example, a 1080 px wide screen gives a 607 px tall player after the int cast.
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // 创建视频播放器
        JzvdStdVolumeAfterFullscreen imageView = new JzvdStdVolumeAfterFullscreen(mContext);
        // 16:9 的布局参数
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                screenWidth,
                (int)(screenWidth / 1.7777778f)
        );
        layoutParams.gravity = android.view.Gravity.CENTER_VERTICAL; // 添加垂直居中对齐
        imageView.setLayoutParams(layoutParams);
        // Without a URL the sized but unconfigured player is returned. onBindViewHolder only calls
        // this with a non-empty URL, so that path never reaches this branch.
        if (TextUtils.isEmpty(videoUrl)) {
            return imageView;
        }

        // 加载缩略图
        ImageLoader2.loadWithPlaceholder(mContext, videoPic, imageView.thumbImageView, R.mipmap.img_placeholder_v_2);
        // 设置播放地址
        Logger.d("视频链接：" + videoUrl);
        // The player receives the URL returned by the app proxy instead of the raw video URL, and
        // both are logged.
        String proxyUrl = App.getProxy(mContext).getProxyUrl(videoUrl);
        Logger.d("视频链接(proxyUrl)：" + proxyUrl);
        imageView.setUp(proxyUrl, "", 1);
        return imageView;
    }

    // 打开图片预览的方法
    private void openImagePreview(List<String> imageUrls, int currentPosition, View clickedView) {
        // A null list does nothing.
        if (imageUrls == null) return;

        // 转换图片类型
        ArrayList<Image> images = new ArrayList<>();
        // Each URL becomes an Image of type 1 whose path and name are both the URL, kept in list
        // order so currentPosition still points at the tapped screenshot.
        for (String url : imageUrls) {
            Image image = new Image();
            image.setType(1);
            image.setPath(url);
            image.setName(url);
            images.add(image);
        }
        // 使用 PreviewActivity 来预览图片
        if (this._mFragment != null) {
            // Without a host fragment the preview is skipped. The activity comes from _mFragment,
            // not from mContext.
            PreviewActivity.openActivity(_mFragment.getActivity(), images, true, currentPosition, true);
        }
    }

    private void onLiBaoClick(View v) {
        // Delegates to the listener and does nothing while none is set.
        if (this.listener != null) {
            this.listener.onLiBao();
        }
    }

    private void onLikeGameClick(View v, int position, Object data) {
        // Items from the recommendation adapter arrive as Object. Only AuditGameInfoVo items open
        // a detail page, built from their game id and game type and pushed through _mFragment.
        if (data instanceof AuditGameInfoVo) {
            _mFragment.startFragment(AopGameDetailInfoFragment_ljq.newInstance(((AuditGameInfoVo) data).getGameid(), ((AuditGameInfoVo) data).getGame_type()));
        }
    }

    /**
     * 绑定游戏截图数据
     *
     * @param holder
     * @param screenshot
     */
    private void bindScreenshots(AuditGameInfoViewHolder holder, List<String> screenshot) {
        // Every bind clears the container's children; only a non-empty list adds new ones.
        holder.screenshotContainer.removeAllViews();
        // Null and empty lists leave the container without children and without changing its
        // layout params.
        if (screenshot != null && screenshot.size() > 0) {
            // The width reserves 152 dp per screenshot (a 144 dp image plus an 8 dp right margin)
            // plus a quarter slot. For example, 3 screenshots at density 2.0 give 912 + 76 = 988
            // px. The height fills the parent.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    (int)((152 * screenshot.size()) * density) + (int)(152 * density / 4),
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            holder.screenshotContainer.setLayoutParams(layoutParams);

//          绑定图片数据
            for (int i = 0; i < screenshot.size(); i++) {
                // Each child is 144 dp wide with an 8 dp gap on its right, which adds up to the
                // 152 dp slot used for the container width.
                View screenshotView = createScreenshotView(screenshot, i);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                        (int)(144 * density),
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                layoutParams1.setMargins(
                        0,
                        0,
                        (int)(8 * density),
                        0
                );
                holder.screenshotContainer.addView(screenshotView, layoutParams1);
            }

        }
    }

    @Override
    public AuditGameInfoViewHolder createViewHolder(View view) {
        return new AuditGameInfoViewHolder(view);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_game_info;
    }

    /**
     * Rebinds every part of the holder for itemData. Click listeners and dynamic children are set
     * again on each call because RecyclerView reuses holders for different items.
     */
    @Override
    protected void onBindViewHolder(AuditGameInfoViewHolder holder, AuditGameInfoVo itemData) {

        // 代金券
        holder.daiJinQuanView.setOnClickListener(view -> {
            // The lambda reads the listener field when the click happens, so a listener set after
            // binding still receives it.
            if (listener != null) {
                listener.onDaiJinQuan();
            }
        });
        // 礼包
        holder.libaoView.setOnClickListener(view -> onLiBaoClick(view));

        // 根据配置隐藏
        holder.daiJinQuanView.setVisibility(FeatureFlags.hideVoucher ? View.GONE : View.VISIBLE);
        // The flags change visibility only; the click listeners set above stay attached to hidden
        // views.
        holder.libaoView.setVisibility(FeatureFlags.hideGiftPack ? View.GONE : View.VISIBLE);

        String video_pic = itemData.getVideo_pic();
        String video_url = itemData.getVideo_url();
        // 绑定视频播放器
        holder.videoContainer.removeAllViews();

        // Hidden first, so an item without a video hides a container that a previous item left
        // visible.
        holder.videoContainer.setVisibility(View.GONE);
        // Null and empty URLs take the empty branch and leave the container hidden and without
        // children.
        if (video_url == null || video_url.equals("") || video_url.isEmpty()) {
        } else {
            holder.videoContainer.setVisibility(View.VISIBLE);
            View videoView = createVideoView(video_pic, video_url);
            holder.videoContainer.addView(videoView);
        }

        // Screenshots and the description come from the nested description object, not from
        // itemData directly.
        AuditGameDesVo gameDesVo = itemData.getGameDesVo();
//        绑定截图数据
        if (holder.screenshotContainer != null) {
            bindScreenshots(holder, gameDesVo.getScreenshot());
        }

        // 游戏介绍
        holder.introView.setContent(gameDesVo.getGame_description());
        // Only the description body shows; the title of the expandable text view is hidden.
        holder.introView.setTitleVisibility(View.GONE);


        // 游戏图标
        if (FeatureFlags.useLocalGameIcon) {
            // With the local-icon flag the icon is a bundled drawable chosen by game id. Otherwise
            // it is loaded from the item's icon URL.
            int replaceGameIconResId = GameIconUtils.replaceGameIcon(mContext, itemData.getGameid());
            holder.iconView.setImageResource(replaceGameIconResId);
        } else {
            ImageLoader2.load(mContext, itemData.getGameicon(), holder.iconView);
        }

        // 游戏名称1
        holder.nameText.setText(itemData.getGamename1());
        // 游戏名称2
        if (AppConfig.hideSubName) {
            holder.subtitleText.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(itemData.getGamename2())) {
                holder.subtitleText.setVisibility(View.VISIBLE);
                holder.subtitleText.setText(itemData.getGamename2());
            } else {
                holder.subtitleText.setVisibility(View.GONE);
            }
        }

        // 游戏类型
        holder.genreText.setText(itemData.getGenre_str());

//            简介隐藏
        if (!TextUtils.isEmpty(itemData.getGame_summary())) {
            holder.summaryText.setVisibility(View.VISIBLE);
            holder.summaryText.setText(itemData.getGame_summary());
        } else {
            holder.summaryText.setVisibility(View.GONE);
        }

        // 折扣
        holder.discountLayout.setVisibility(itemData.getDiscount() == 0.1f ? View.VISIBLE : View.GONE);

        // 游戏玩过的人
        int play_count = itemData.getPlay_count();
        // Concatenating with "" turns the int into text, so a count of 0 shows "0". setText(int)
        // would instead treat the number as a string resource id.
        holder.playCountText.setText("" + play_count);

        // 猜你喜欢
        if (itemData.getLike_game_list() != null && itemData.getLike_game_list().size() > 0) {
            holder.likeGameLayout.setVisibility(View.VISIBLE);
            // A horizontal GridLayoutManager with span count 3 lays the recommendations out in
            // three rows that scroll sideways.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, RecyclerView.HORIZONTAL, false);
            holder.likeGameList.setLayoutManager(gridLayoutManager);

            // A fresh adapter is built on every bind. It maps AuditGameInfoVo rows to
            // LikeGameAdapter and carries _mFragment as a tag under the like-game type id.
            MultiTypeAdapter recommendAdapter1 = new MultiTypeAdapter.Builder<>()
                    .bind(AuditGameInfoVo.class, new LikeGameAdapter(mContext))
                    .build().setTag(R.id.type_audit_game_info_multi_like_game, _mFragment);

            holder.likeGameList.setAdapter(recommendAdapter1);
            recommendAdapter1.addAllData(itemData.getLike_game_list());
            // Clicks are routed to onLikeGameClick, which filters by item type before navigating.
            recommendAdapter1.setOnItemClickListener((view, position, data) -> onLikeGameClick(view, position, data));
            recommendAdapter1.notifyDataSetChanged();
        } else {
            // A null or empty list hides the whole recommendation block; any adapter from an
            // earlier bind stays on the RecyclerView but is not visible.
            holder.likeGameLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Finds each child view once by id when the holder is created. discountLayout is the view with
     * id cl_play_count. A layout without ll_imgs leaves screenshotContainer null, which
     * onBindViewHolder checks.
     */
    public class AuditGameInfoViewHolder extends SparseViewHolder {

        private View libaoView;
        private View daiJinQuanView;
        private LinearLayout videoContainer;
        private LinearLayout screenshotContainer;
        private LinearLayout likeGameLayout;
        private ExpandTextView introView;
        private ShapeableImageView iconView;
        private TextView nameText;
        private TextView genreText;
        private TextView summaryText;
        private TextView subtitleText;
        private ConstraintLayout discountLayout;
        private TextView playCountText;
        private RecyclerView likeGameList;

        public AuditGameInfoViewHolder(View view) {
            super(view);
            libaoView = findViewById(R.id.cl_get_libao);
            daiJinQuanView = findViewById(R.id.cl_get_discount);
            videoContainer = findViewById(R.id.video_container);
            screenshotContainer = findViewById(R.id.ll_imgs);
            likeGameLayout = findViewById(R.id.ll_game_like);
            introView = findViewById(R.id.card_game_intro);
            iconView = findViewById(R.id.iv_icon);
            nameText = findViewById(R.id.tv_game_name_1);
            genreText = findViewById(R.id.tv_tag);
            summaryText = findViewById(R.id.tv_game_summary);
            subtitleText = findViewById(R.id.tv_game_name_2);
            discountLayout = findViewById(R.id.cl_play_count);
            playCountText = findViewById(R.id.tv_play_count);
            likeGameList = findViewById(R.id.rv_social);
        }
    }

    // 添加监听器设置方法
    public void setListener(AuditGameInfoAdapter.GameInfoActionListener listener) {
        // Replaces any previous listener. Passing null turns voucher and gift-pack clicks into
        // no-ops.
        this.listener = listener;
    }

    /**
     * Both callbacks take no arguments, so the receiver must already know which game is shown.
     */
    public interface GameInfoActionListener {
        // 点击代金券
        void onDaiJinQuan();
        // 点击礼包
        void onLiBao();
    }
}
