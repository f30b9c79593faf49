/*
 * Builds the video page from a server-described list of modules. initVideoPage clears a vertical
 * LinearLayout, then walks VideoPage.module in order and, by each module's id and its "a"/"b"
 * name, appends one section built from the matching item list (lunbo or tuijian1–4). Each section
 * inflates a container layout, sets or hides its title, and fills it with a banner or with one
 * inflated item view per VideoItem. Every item view and banner click ends in jump, which either
 * plays the item's video or opens its detail fragment. The activity held from construction is used
 * for all inflation, image loading and navigation.
 */
package com.quavizo.app.aprajna.view.game.creator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.data.VideoPage;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.game.creator.view.AopBannerView;
import com.quavizo.app.aprajna.view.game.creator.view.AopBannerView2;
import com.quavizo.app.aprajna.view.game.creator.view.AopBannerViewInit;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.video.VideoPlayActivity;
import com.quavizo.app.utils.ClipboardUtils;
import com.quavizo.app.utils.ActivityUtils;
import com.branelix.games.R;

import java.util.List;

import utils.ScreenUtils;

import transform.RoundedCornersTransform2;

@SuppressLint("InflateParams")
public class VideoCreator {

    /**
     * Host activity used to inflate every section, load images and start navigation from jump;
     * initVideoPage does nothing while ActivityUtils reports it invalid.
     */
    private BaseActivity activity;
    /**
     * Only checked for null by initVideoPage; a null fragment makes that method return without
     * touching the layout.
     */
    private BaseFragment fragment;

    public VideoCreator(BaseFragment fragment,BaseActivity activity){
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Inflates one item row from the given layout id, which must contain iv_game_ico, tv_game_name
     * and tv_game_num; the play count text is always set but shown only when isPlaycount is true.
     * Inflating with a null parent means the root's layout attributes from XML are not applied, so
     * the container's defaults decide the row's size.
     */
    private View createItemView(Activity activity, VideoPage.VideoItem item, int viewId,boolean isPlaycount) {
        View listItems = LayoutInflater.from(activity).inflate(viewId, null);
        ImageView ivGameIco = listItems.findViewById(R.id.iv_game_ico);
        TextView tvGameName = listItems.findViewById(R.id.tv_game_name);
        TextView tvGameNum = listItems.findViewById(R.id.tv_game_num);
        // The cover is requested only when ActivityUtils reports the activity valid, so no Glide
        // load is tied to an activity that is gone; otherwise the image view keeps what the layout
        // gives it.
        if(ActivityUtils.isActivityValid(activity)){
            // Center-crops the cover, rounds its corners with a radius argument of 5 and shows the
            // placeholder until the bitmap arrives.
            Glide.with(activity).asBitmap().load(item.pic)
                    .centerCrop()
                    .transform(new RoundedCornersTransform2(activity, 5))
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(ivGameIco);
        }

        tvGameName.setText(item.getGamename());
        tvGameNum.setText(ClipboardUtils.formatCount(item.play_count));
        if(isPlaycount){
            tvGameNum.setVisibility(View.VISIBLE);
        }else {
            tvGameNum.setVisibility(View.GONE);
        }

        // The row's target depends on jump, so an item with a video URL plays it and one without
        // opens its detail page.
        listItems.setOnClickListener(v -> {
            jump(item);
        });
        return listItems;
    }

    /**
     * Row style for the described list, with fixed layout item_qimage_listview6. The play count is
     * always visible with a fixed suffix appended to the formatted count, and a summary line
     * collapses when game_summary is null or empty.
     */
    private View createItemViewDesc(Activity activity, VideoPage.VideoItem item) {
        View listItems = LayoutInflater.from(activity).inflate(R.layout.item_qimage_listview6, null);
        ImageView ivGameIco = listItems.findViewById(R.id.iv_game_ico);
        TextView tvGameName = listItems.findViewById(R.id.tv_game_name);
        TextView tvGameNum = listItems.findViewById(R.id.tv_game_num);
        TextView tvGameDesc = listItems.findViewById(R.id.tv_game_desc);
        if(ActivityUtils.isActivityValid(activity)){
            Glide.with(activity).asBitmap().load(item.pic)
                    .centerCrop()
                    .transform(new RoundedCornersTransform2(activity, 5))
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(ivGameIco);
        }

        tvGameName.setText(item.getGamename());
        tvGameNum.setText(ClipboardUtils.formatCount(item.play_count)+"播放");
        // GONE rather than INVISIBLE, so an item without a summary takes no vertical space.
        if(TextUtils.isEmpty(item.game_summary)){
            tvGameDesc.setVisibility(View.GONE);
        }else {
            tvGameDesc.setText(item.game_summary);
            tvGameDesc.setVisibility(View.VISIBLE);
        }
        tvGameNum.setVisibility(View.VISIBLE);

        listItems.setOnClickListener(v -> {
            jump(item);
        });
        return listItems;
    }

    /**
     * Like createItemView, but also sizes the item for a FlexboxLayout so num items fit across the
     * screen: width is screenWidth / num minus margin dp in pixels. For example, on a 1080 px wide
     * screen with num 3 and margin 10, at a density where 10 dp is 30 px, width is 360 − 30 = 330
     * px. Integer division drops any remainder, and num must not be 0.
     */
    private View createItemViewFlex(Activity activity, VideoPage.VideoItem item, int viewId,boolean isPlaycount,int num,int margin) {
        View listItems = LayoutInflater.from(activity).inflate(viewId, null);
        ImageView ivGameIco = listItems.findViewById(R.id.iv_game_ico);
        TextView tvGameName = listItems.findViewById(R.id.tv_game_name);
        TextView tvGameNum = listItems.findViewById(R.id.tv_game_num);
        if(ActivityUtils.isActivityValid(activity)){
            Glide.with(activity).asBitmap().load(item.pic)
                    .centerCrop()
                    .transform(new RoundedCornersTransform2(activity, 5))
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(ivGameIco);
        }
        tvGameName.setText(item.getGamename());
        tvGameNum.setText(ClipboardUtils.formatCount(item.play_count));
        if(isPlaycount){
            tvGameNum.setVisibility(View.VISIBLE);
        }else {
            tvGameNum.setVisibility(View.GONE);
        }

        listItems.setOnClickListener(v -> {
            jump(item);
        });
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        int width = (screenWidth / num) - ScreenUtils.dp2px(activity,margin);
        // Explicit FlexboxLayout params are needed because the null-parent inflation discarded the
        // XML root's layout attributes; height still follows the content.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        listItems.setLayoutParams(layoutParams);

        return listItems;
    }

    /**
     * First banner style. It hides the title when isHide is true, otherwise shows the given title,
     * or a fixed default when that is null or empty. It then hands the list and AopBannerView to
     * AopBannerViewInit.
     */
    private View initBannerA(List<VideoPage.VideoItem> games, String title,boolean isHide) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_video_bannera, null, false);
        TextView tvTitle = itemView.findViewById(com.mobile.auth.R.id.title);
        if(isHide){
            tvTitle.setVisibility(View.GONE);
        }else {
            if(!TextUtils.isEmpty(title)){
                tvTitle.setText(title);
            }else {
                tvTitle.setText("人气看点");
            }
        }
        AopBannerView aopBannerView = itemView.findViewById(R.id.banner_view);
        AopBannerViewInit bannerViewInit = new AopBannerViewInit(activity, games, aopBannerView, false);
        // The callback receives a position that is looked up in the same games list given to
        // AopBannerViewInit, so jump gets the clicked item.
        bannerViewInit.init(index -> {
            jump(games.get(index));
        });
        return itemView;
    }

    /**
     * Same title handling as initBannerA, but with AopBannerView2, the constructor flag set to
     * true, and init2 instead of init.
     */
    private View initBannerB(List<VideoPage.VideoItem> games, String title,boolean isHide) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_video_bannerb, null, false);
        TextView tvTitle = itemView.findViewById(com.mobile.auth.R.id.title);
        if(isHide){
            tvTitle.setVisibility(View.GONE);
        }else {
            if(!TextUtils.isEmpty(title)){
                tvTitle.setText(title);
            }else {
                tvTitle.setText("人气看点");
            }
        }
        AopBannerView2 aopBannerView2 = itemView.findViewById(R.id.banner_view);
        AopBannerViewInit bannerViewInit = new AopBannerViewInit(activity, games, aopBannerView2, true);
        bannerViewInit.init2(index -> {
            jump(games.get(index));
        });
        return itemView;
    }

    /**
     * Stacks one createItemView row per item in ll_content, using item_qimage_listview5 with play
     * counts hidden; an empty list leaves only the title.
     */
    private View initTuijian1A(List<VideoPage.VideoItem> tuijians, String title,boolean isHide) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_video_tuijian1, null, false);
        TextView tvTitle = itemView.findViewById(com.mobile.auth.R.id.title);
        if(isHide){
            tvTitle.setVisibility(View.GONE);
        }else {
            if(!TextUtils.isEmpty(title)){
                tvTitle.setText(title);
            }else {
                tvTitle.setText("人气看点");
            }
        }
        LinearLayout linearlayout = itemView.findViewById(R.id.ll_content);
        for (int i = 0; i < tuijians.size(); i++) {
            linearlayout.addView(createItemView(activity, tuijians.get(i), R.layout.item_qimage_listview5,false));
        }
        return itemView;
    }

    /**
     * Grid of three items per row: each item uses item_qimage_listview3 with counts shown, sized
     * by createItemViewFlex with num 3 and margin 10 dp.
     */
    private View initTuijian1B(List<VideoPage.VideoItem> tuijians, String title,boolean isHide) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_video_tuijian1b, null, false);
        TextView tvTitle = itemView.findViewById(com.mobile.auth.R.id.title);
        if(isHide){
            tvTitle.setVisibility(View.GONE);
        }else {
            if(!TextUtils.isEmpty(title)){
                tvTitle.setText(title);
            }else {
                tvTitle.setText("人气看点");
            }
        }
        FlexboxLayout flexboxLayout = itemView.findViewById(R.id.flexbox_layout_2);
        for (int i = 0; i < tuijians.size(); i++) {
            flexboxLayout.addView(createItemViewFlex(activity, tuijians.get(i), R.layout.item_qimage_listview3,true,3,10));
        }
        return itemView;
    }

    /**
     * Two-column grid in the same container as initTuijian1B, but with item_qimage_listview2, num
     * 2 and margin 15 dp. On a 1080 px screen where 15 dp is 45 px, each item is 540 − 45 = 495 px
     * wide.
     */
    private View initTuijian2(List<VideoPage.VideoItem> tuijians, String title,boolean isHide) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_video_tuijian1b, null, false);
        TextView tvTitle = itemView.findViewById(com.mobile.auth.R.id.title);
        if(isHide){
            tvTitle.setVisibility(View.GONE);
        }else {
            if(!TextUtils.isEmpty(title)){
                tvTitle.setText(title);
            }else {
                tvTitle.setText("人气看点");
            }
        }
        FlexboxLayout flexboxLayout = itemView.findViewById(R.id.flexbox_layout_2);
        for (int i = 0; i < tuijians.size(); i++) {
            flexboxLayout.addView(createItemViewFlex(activity, tuijians.get(i), R.layout.item_qimage_listview2,true,2,15));
        }
        return itemView;
    }

    /**
     * Vertical list in ll_content using item_qimage_listview4 rows with play counts shown.
     */
    private View initTuijian3A(List<VideoPage.VideoItem> tuijians, String title,boolean isHide) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_video_tuijian1, null, false);
        TextView tvTitle = itemView.findViewById(com.mobile.auth.R.id.title);
        if(isHide){
            tvTitle.setVisibility(View.GONE);
        }else {
            if(!TextUtils.isEmpty(title)){
                tvTitle.setText(title);
            }else {
                tvTitle.setText("人气看点");
            }
        }
        LinearLayout linearlayout = itemView.findViewById(R.id.ll_content);
        for (int i = 0; i < tuijians.size(); i++) {
            linearlayout.addView(createItemView(activity, tuijians.get(i), R.layout.item_qimage_listview4,true));
        }
        return itemView;
    }

    /**
     * Differs from initTuijian3A only in its item layout, item_qimage_listview7, and in hiding
     * play counts.
     */
    private View initTuijian3B(List<VideoPage.VideoItem> tuijians, String title,boolean isHide) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_video_tuijian1, null, false);
        TextView tvTitle = itemView.findViewById(com.mobile.auth.R.id.title);
        if(isHide){
            tvTitle.setVisibility(View.GONE);
        }else {
            if(!TextUtils.isEmpty(title)){
                tvTitle.setText(title);
            }else {
                tvTitle.setText("人气看点");
            }
        }
        LinearLayout linearlayout = itemView.findViewById(R.id.ll_content);
        for (int i = 0; i < tuijians.size(); i++) {
            linearlayout.addView(createItemView(activity, tuijians.get(i), R.layout.item_qimage_listview7,false));
        }
        return itemView;
    }

    /**
     * Fills the flex container with name-only items from the two-argument createItemViewFlex. That
     * overload sets no layout params, so each item gets FlexboxLayout's default params rather than
     * a computed width.
     */
    private View initTuijian4A(List<VideoPage.VideoItem> tuijians, String title,boolean isHide) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_video_tuijian1b, null, false);
        TextView tvTitle = itemView.findViewById(com.mobile.auth.R.id.title);
        if(isHide){
            tvTitle.setVisibility(View.GONE);
        }else {
            if(!TextUtils.isEmpty(title)){
                tvTitle.setText(title);
            }else {
                tvTitle.setText("人气看点");
            }
        }
        FlexboxLayout flexboxLayout = itemView.findViewById(R.id.flexbox_layout_2);
        for (int i = 0; i < tuijians.size(); i++) {
            flexboxLayout.addView(createItemViewFlex(activity, tuijians.get(i)));
        }
        return itemView;
    }

    /**
     * Vertical list of createItemViewDesc rows inside item_video_tuijian2, so each entry can carry
     * a summary line.
     */
    private View initTuijian4B(List<VideoPage.VideoItem> tuijians, String title,boolean isHide) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_video_tuijian2, null, false);
        TextView tvTitle = itemView.findViewById(com.mobile.auth.R.id.title);
        if(isHide){
            tvTitle.setVisibility(View.GONE);
        }else {
            if(!TextUtils.isEmpty(title)){
                tvTitle.setText(title);
            }else {
                tvTitle.setText("人气看点");
            }
        }
        LinearLayout linearlayout = itemView.findViewById(R.id.ll_content);
        for (int i = 0; i < tuijians.size(); i++) {
            linearlayout.addView(createItemViewDesc(activity, tuijians.get(i)));
        }
        return itemView;
    }

    /**
     * Minimal item that binds only the name, through game_name, with no cover or count; clicks
     * still go through jump.
     */
    private View createItemViewFlex(Activity activity, VideoPage.VideoItem item) {
        View listItems = LayoutInflater.from(activity).inflate(R.layout.item_qimage_listview1, null);
        TextView tvGameName = listItems.findViewById(R.id.game_name);
        tvGameName.setText(item.getGamename());
        listItems.setOnClickListener(v -> {
            jump(item);
        });
        return listItems;
    }

    /**
     * Chooses the destination for each item. A null or empty video_url opens
     * AopGameDetailInfoFragment for gameid and game_type inside FragmentHolderActivity; otherwise
     * VideoPlayActivity plays video_url with video_pic.
     */
    private void jump(VideoPage.VideoItem item) {
        if (TextUtils.isEmpty(item.video_url)) {
            FragmentHolderActivity.startFragmentInActivity(activity, AopGameDetailInfoFragment.newInstance(item.gameid, item.game_type));
        } else {
            VideoPlayActivity.start(activity, item.video_url,item.video_pic);
        }
    }

    /**
     * Rebuilds the page, first clearing the layout so repeated calls replace the content rather
     * than append to it. Modules render in list order. A module is skipped when its id is not 1–5,
     * its item list is null or empty, or, for any id but 3, its name is neither "a" nor "b".
     * Because isHide uses the loop index, a skipped first module means no section is untitled. For
     * ids 1, 2, 4 and 5 with a non-empty list, module.name must be non-null.
     */
    public void initVideoPage(LinearLayout linearLayout, VideoPage videoPage) {
        // Returns before clearing, so an invalid activity or a missing fragment leaves any
        // previous content in place.
        if (!ActivityUtils.isActivityValid(activity) || fragment == null) {
            return;
        }
        linearLayout.removeAllViews();
        List<MainPage.Module> modules_ = videoPage.module;
        // A null or empty module list leaves the layout empty after the clear.
        if (modules_ != null && modules_.size() > 0) {
            for (int i = 0; i < modules_.size(); i++) {
                MainPage.Module module = modules_.get(i);
                // the first module is shown without its title
                boolean isHide = i==0;
                switch (module.id) {
                    case 1:
                        // Id 1 shows the lunbo list as a banner; the names "a" and "b" choose
                        // between the two banner styles.
                        if (videoPage.lunbo != null && videoPage.lunbo.size() > 0) {
                            if (module.name.equals("a")) {
                                linearLayout.addView(initBannerA(videoPage.lunbo,module.title,isHide));
                            } else if (module.name.equals("b")) {
                                linearLayout.addView(initBannerB(videoPage.lunbo,module.title,isHide));
                            }
                        }
                        break;
                    case 2:
                        if (videoPage.tuijian1 != null && videoPage.tuijian1.size() > 0) {
                            if (module.name.equals("a")) {
                                linearLayout.addView(initTuijian1A(videoPage.tuijian1,module.title,isHide));
                            } else if (module.name.equals("b")) {
                                linearLayout.addView(initTuijian1B(videoPage.tuijian1,module.title,isHide));
                            }
                        }
                        break;
                    // Id 3 has a single style, so module.name is not read here.
                    case 3:
                        if (videoPage.tuijian2 != null && videoPage.tuijian2.size() > 0) {
                            linearLayout.addView(initTuijian2(videoPage.tuijian2,module.title,isHide));
                        }
                        break;
                    // Id 4: "a" gives rows with play counts and "b" gives rows without them, both
                    // from tuijian3.
                    case 4:
                        if (videoPage.tuijian3 != null && videoPage.tuijian3.size() > 0) {
                            if (module.name.equals("a")) {
                                linearLayout.addView(initTuijian3A(videoPage.tuijian3,module.title,isHide));
                            } else if (module.name.equals("b")) {
                                linearLayout.addView(initTuijian3B(videoPage.tuijian3,module.title,isHide));
                            }
                        }
                        break;
                    // Id 5: "a" gives name-only flex items and "b" gives described rows, both from
                    // tuijian4.
                    case 5:
                        if (videoPage.tuijian4 != null && videoPage.tuijian4.size() > 0) {
                            if (module.name.equals("a")) {
                                linearLayout.addView(initTuijian4A(videoPage.tuijian4,module.title,isHide));
                            } else if (module.name.equals("b")) {
                                linearLayout.addView(initTuijian4B(videoPage.tuijian4,module.title,isHide));
                            }
                        }
                        break;
                }
            }
        }
    }
}
