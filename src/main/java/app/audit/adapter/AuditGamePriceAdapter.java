/*
 * Binds one priced game item (AuditGameInfoVo) into the item_audit_game_price layout: an optional
 * 16:9 video player, a screenshot row, icon, name, genre, price, play count and a
 * recommended-games grid. The voucher and gift-pack views are always hidden, and there is no
 * description, summary or second name. FeatureFlags.hideGameMedia can hide the video and
 * screenshots after they are built. onBindViewHolder recreates the video, the screenshot children
 * and the recommendation adapter on each call. Screenshot clicks open a preview of all
 * screenshots, recommended-game clicks push AopGameDetailInfoFragment through _mFragment, and a
 * GamePriceActionListener given to setListener receives voucher and gift-pack clicks.
 */
package app.audit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.audit.data.model.game.AuditGameDesVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.widget.video.JzvdStdVolumeAfterFullscreen;
import com.branelix.games.R;

import java.util.ArrayList;
import java.util.List;

import config.FeatureFlags;
import imageloader.ImageLoader2;
import log.Logger;
import com.google.android.material.shape.ShapeAppearanceModel;
import utils.ScreenUtils;

public class AuditGamePriceAdapter extends BaseItemHolder<AuditGameInfoVo, AuditGamePriceAdapter.AuditGamePriceViewHolder> {
    /**
     * Null until setListener is called; both click paths check for null before calling it.
     */
    GamePriceActionListener listener = null;
    /**
     * Read once per instance from mContext, which the superclass constructor has already run to
     * set. Every dp size below is multiplied by it.
     */
    private float density = ScreenUtils.getDensity(mContext);

    public AuditGamePriceAdapter(Context context) {
        super(context);
    }

    // 创建截图View
    private View createScreenshotView(List<String> screenshots, int position) {
        String imageUrl = screenshots.get(position);
        // 创建图片View
        ShapeableImageView imageView = new ShapeableImageView(mContext);
        // Outline clipping lets the shape appearance below trim the image to its corners.
        imageView.setClipToOutline(true);

        ImageLoader2.loadWithPlaceholder(mContext, imageUrl, imageView, R.mipmap.img_placeholder_h);

        ShapeAppearanceModel.Builder shapeAppearanceModelBuilder = new ShapeAppearanceModel.Builder();
        // Corner radius is density * 10 pixels on all four corners, so 20 px at density 2.0.
        shapeAppearanceModelBuilder.setAllCorners(0, density * 10);
        imageView.setShapeAppearanceModel(shapeAppearanceModelBuilder.build());

        // 图片预览
        imageView.setOnClickListener(v -> {
            // The full list and this index go to the preview, so it opens on the tapped image.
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
        // Width is the full screen, and height is width / 1.7777778 cast to int. For example, 720
        // px wide gives 405 px tall.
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
        // onBindViewHolder passes only non-empty URLs, so from there this early return of a bare
        // player is not taken.
        if (TextUtils.isEmpty(videoUrl)) {
            return imageView;
        }

        // 加载缩略图
        ImageLoader2.loadWithPlaceholder(mContext, videoPic, imageView.thumbImageView, R.mipmap.img_placeholder_v_2);
        // 设置播放地址
        Logger.d("视频链接：" + videoUrl);
        // The player is given the proxy URL derived from videoUrl, not videoUrl itself.
        String proxyUrl = App.getProxy(mContext).getProxyUrl(videoUrl);
        Logger.d("视频链接(proxyUrl)：" + proxyUrl);
        imageView.setUp(proxyUrl, "", 1);
        return imageView;
    }

    // 打开图片预览的方法
    private void openImagePreview(List<String> imageUrls, int currentPosition, View clickedView) {
        // A null list opens nothing.
        if (imageUrls == null) return;

        // 转换图片类型
        ArrayList<Image> images = new ArrayList<>();
        // Each URL is wrapped as an Image of type 1 with the URL as both path and name, in list
        // order so currentPosition matches.
        for (String url : imageUrls) {
            Image image = new Image();
            image.setType(1);
            image.setPath(url);
            image.setName(url);
            images.add(image);
        }
        // 使用 PreviewActivity 来预览图片
        if (this._mFragment != null) {
            // The preview needs _mFragment for its activity; with no fragment the tap does
            // nothing.
            PreviewActivity.openActivity(_mFragment.getActivity(), images, true, currentPosition, true);
        }
    }

    private void onLiBaoClick(View v) {
        // Forwards to the listener only when one is set.
        if (this.listener != null) {
            this.listener.onLiBao();
        }
    }

    private void onLikeGameClick(View v, int position, Object data) {
        // Only AuditGameInfoVo items navigate, opening the detail fragment for their game id and
        // game type.
        if (data instanceof AuditGameInfoVo) {
            _mFragment.startFragment(AopGameDetailInfoFragment.newInstance(((AuditGameInfoVo) data).getGameid(), ((AuditGameInfoVo) data).getGame_type()));
        }
    }

    /**
     * 绑定游戏截图数据
     *
     * @param holder
     * @param screenshot
     */
    private void bindScreenshots(AuditGamePriceViewHolder holder, List<String> screenshot) {
        // Every bind clears the container's children; only a non-empty list adds new ones.
        holder.screenshotContainer.removeAllViews();
        // A null or empty list leaves the container empty and keeps its previous layout params.
        if (screenshot != null && screenshot.size() > 0) {
            // Each screenshot takes a 152 dp slot (144 dp image plus 8 dp margin), plus a quarter
            // slot at the end. For example, 2 screenshots at density 3.0 give 912 + 114 = 1026 px.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    (int) ((152 * screenshot.size()) * density) + (int) (152 * density / 4),
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            holder.screenshotContainer.setLayoutParams(layoutParams);

//          绑定图片数据
            for (int i = 0; i < screenshot.size(); i++) {
                // Fixed 144 dp width with an 8 dp right margin, matching the slot width used for
                // the container.
                View screenshotView = createScreenshotView(screenshot, i);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                        (int) (144 * density),
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                layoutParams1.setMargins(
                        0,
                        0,
                        (int) (8 * density),
                        0
                );
                holder.screenshotContainer.addView(screenshotView, layoutParams1);
            }

        }
    }

    @Override
    public AuditGamePriceViewHolder createViewHolder(View view) {
        return new AuditGamePriceViewHolder(view);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_game_price;
    }

    /**
     * Runs on every (re)bind, so listeners, visibility and dynamic children are all set again for
     * the new item.
     */
    @Override
    protected void onBindViewHolder(AuditGamePriceViewHolder holder, AuditGameInfoVo itemData) {

        // 代金券
        holder.daiJinQuanView.setOnClickListener(view -> {
            // The listener is read when the click happens, not when this lambda is created.
            if (listener != null) {
                listener.onDaiJinQuan();
            }
        });

        // 礼包
        holder.libaoView.setOnClickListener(view -> onLiBaoClick(view));
        // Both action views are hidden unconditionally in this layout, though their click
        // listeners are still attached.
        holder.daiJinQuanView.setVisibility(View.GONE);
        holder.libaoView.setVisibility(View.GONE);

        String video_pic = itemData.getVideo_pic();
        String video_url = itemData.getVideo_url();
        // 绑定视频播放器
        holder.videoContainer.removeAllViews();

        // Reset to hidden first, so a reused holder does not keep showing the previous item's
        // video.
        holder.videoContainer.setVisibility(View.GONE);
        // Null or empty URLs fall into the empty branch, leaving the container hidden.
        if (video_url == null || video_url.equals("") || video_url.isEmpty()) {
        } else {
            holder.videoContainer.setVisibility(View.VISIBLE);
            View videoView = createVideoView(video_pic, video_url);
            holder.videoContainer.addView(videoView);
        }

        // Screenshots come from the nested description object.
        AuditGameDesVo gameDesVo = itemData.getGameDesVo();
        // 绑定截图数据
        if (holder.screenshotContainer != null) {
            // Skipped when the layout has no ll_imgs view.
            bindScreenshots(holder, gameDesVo.getScreenshot());
        }

        // 游戏截图/游戏视频隐藏
        if (FeatureFlags.hideGameMedia) {
            // This runs after the media are bound, so the flag overrides the visibility set above.
            // The video and screenshot views are still created, only hidden.
            holder.videoContainer.setVisibility(View.GONE);
            holder.screenshotContainer.setVisibility(View.GONE);
        }

        // 游戏图标
        if (FeatureFlags.useLocalGameIcon) {
            // With the local-icon flag the icon is a bundled drawable picked by game id; otherwise
            // it is loaded from the icon URL.
            int replaceGameIconResId = GameIconUtils.replaceGameIcon(mContext, itemData.getGameid());
            holder.iconView.setImageResource(replaceGameIconResId);
        } else {
            ImageLoader2.load(mContext, itemData.getGameicon(), holder.iconView);
        }

        // 游戏名称1
        holder.nameText.setText(itemData.getGamename1());
        // 游戏类型
        holder.genreText.setText(itemData.getGenre_str());
        // 游戏价格
        holder.priceText.setText(itemData.getNeed_rmb() +"");
        // The same need_rmb value is written twice, bare into priceText (tv_game_price) and with
        // the 元 suffix into tv_price, which is looked up by id on each bind.
        TextView tv_price = holder.findViewById(R.id.tv_price);
        tv_price.setText(itemData.getNeed_rmb()+"元");

        // 游戏玩过的人
        int play_count = itemData.getPlay_count();
        // String concatenation shows the count as text; passing the int to setText would make it
        // look up a string resource.
        holder.playCountText.setText("" + play_count);

        // 猜你喜欢
        if (itemData.getLike_game_list() != null && itemData.getLike_game_list().size() > 0) {
            holder.likeGameLayout.setVisibility(View.VISIBLE);
            // Span count 3 with horizontal orientation gives three rows that scroll sideways.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, RecyclerView.HORIZONTAL, false);
            holder.likeGameList.setLayoutManager(gridLayoutManager);

            // A new adapter per bind maps AuditGameInfoVo rows to LikeGameAdapter and carries
            // _mFragment as a tag.
            MultiTypeAdapter recommendAdapter1 = new MultiTypeAdapter.Builder<>()
                    .bind(AuditGameInfoVo.class, new LikeGameAdapter(mContext))
                    .build().setTag(R.id.type_audit_game_info_multi_like_game, _mFragment);

            holder.likeGameList.setAdapter(recommendAdapter1);
            // The list is added to the new adapter before the click listener is set and the final
            // notify.
            recommendAdapter1.addAllData(itemData.getLike_game_list());
            recommendAdapter1.setOnItemClickListener((view, position, data) -> onLikeGameClick(view, position, data));
            recommendAdapter1.notifyDataSetChanged();
        } else {
            // No recommendations hides the whole block.
            holder.likeGameLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Resolves each child view once by id. discountLayout is the view with id cl_play_count, and
     * priceText is tv_game_price.
     */
    public class AuditGamePriceViewHolder extends SparseViewHolder {

        private View libaoView;
        private View daiJinQuanView;
        private LinearLayout videoContainer;
        private LinearLayout screenshotContainer;
        private LinearLayout likeGameLayout;
        private ImageView iconView;
        private TextView nameText;
        private TextView genreText;
        private ConstraintLayout discountLayout;
        private TextView priceText;
        private TextView playCountText;
        private RecyclerView likeGameList;

        public AuditGamePriceViewHolder(View view) {
            super(view);
            libaoView = findViewById(R.id.cl_get_libao);
            daiJinQuanView = findViewById(R.id.cl_get_discount);
            videoContainer = findViewById(R.id.video_container);
            screenshotContainer = findViewById(R.id.ll_imgs);
            likeGameLayout = findViewById(R.id.ll_game_like);
            iconView = findViewById(R.id.iv_icon);
            nameText = findViewById(R.id.tv_game_name_1);
            genreText = findViewById(R.id.tv_tag);
            discountLayout = findViewById(R.id.cl_play_count);
            priceText = findViewById(R.id.tv_game_price);
            playCountText = findViewById(R.id.tv_play_count);
            likeGameList = findViewById(R.id.rv_social);
        }
    }

    // 添加监听器设置方法
    public void setListener(GamePriceActionListener listener) {
        // Replaces any earlier listener; null disables both callbacks.
        this.listener = listener;
    }

    /**
     * Neither callback receives the game, so the receiver must track which item is shown.
     */
    public interface GamePriceActionListener {
        // 点击代金券
        void onDaiJinQuan();

        // 点击礼包
        void onLiBao();
    }
}
