/*
 * Builds standalone item views for the game screens. Each method inflates one layout without a
 * parent, fills its text and image views from a single data bean, attaches a click action and
 * returns the view for the caller to add to a container. Genre and game-type tiles open list or
 * home fragments through FragmentHolderActivity, server items open a game's detail page, and
 * banner items route through appJump into AppJumpHelper. Tiles meant for a FlexboxLayout get an
 * explicit width, a fraction of the screen width minus a margin, so that a fixed number fit per
 * row. The static helpers style labels and build jump requests without any instance state.
 */
package com.quavizo.app.aprajna.view.game.creator;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import color.ColorUtils;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.App;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.data.ServerPage;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.game.AopGameItemListFragment;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.view.game.AuditGameHomeFragment;
import com.quavizo.app.core.AppJumpHelper;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.utils.ActivityUtils;
import com.quavizo.app.utils.ClipboardUtils;
import com.quavizo.app.utils.DateUtils;
import com.branelix.games.R;

import java.util.HashMap;

import utils.ScreenUtils;

import imageloader.ImageLoader2;
import transform.RoundedCornersTransform2;

/**
 * Holds no fields, so one instance can serve any number of calls; every builder reads only its
 * arguments and the app resources.
 */
public class GameItem {

    /**
     * Builds a quarter-width game-type tile. The icon key chooses one of four bundled mipmaps, and
     * any other key falls back to the placeholder. Because a switch on a String dereferences it,
     * getIcon() must not return null. A click opens AuditGameHomeFragment for the bean's game
     * type.
     */
    public View createItemView1(Activity activity, ReGameCircleVo.GameTypeDataBean data) {
        // Inflating with a null root drops the layout's own root size, which is why explicit
        // layout params are set before returning.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_gameitem_1, null);
        ImageView ivGenre = view.findViewById(R.id.iv_genre);
        TextView tvGenreName = view.findViewById(R.id.tv_genre_name);

        tvGenreName.setText(data.getGame_type_name());
        String icon = data.getIcon();
        int resId;
        switch (icon) {
            case "game_type_icon_1":
                resId = R.mipmap.ic_audit_circle_bt;
                break;
            case "game_type_icon_2":
                resId = R.mipmap.ic_audit_circle_discount;
                break;
            case "game_type_icon_3":
                resId = R.mipmap.ic_audit_circle_h5;
                break;
            case "game_type_icon_4":
                resId = R.mipmap.ic_audit_circle_single;
                break;
            default:
                resId = R.mipmap.ic_placeholder;
                break;
        }
        ivGenre.setImageResource(resId);
        view.setOnClickListener(v -> FragmentHolderActivity.start(activity, AuditGameHomeFragment.newInstance(data.getGame_type())));
        // Four tiles per row: with a 1080 px screen and dp2px giving 30 px for 10dp, the width is
        // 270 - 30 = 240 px. The -2 height is WRAP_CONTENT.
        int width = (ScreenUtils.getScreenWidth(activity) / 4) - ScreenUtils.dp2px(activity, 10);
        view.setLayoutParams(new FlexboxLayout.LayoutParams(width, -2));
        return view;
    }

    /**
     * Same quarter-width tile, but for a genre: the icon is a remote image loaded with rounded
     * corners, and the click opens a game list filtered by genre.
     */
    public View createItemView2(Activity activity, ReGameCircleVo.GenreDataBean data) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_gameitem_1, null);
        ImageView ivGenre = view.findViewById(R.id.iv_genre);
        TextView tvGenreName = view.findViewById(R.id.tv_genre_name);

        tvGenreName.setText(data.getGenre_name());
        ImageLoader2.loadRoundedImage(activity,data.getIcon(),ivGenre, R.mipmap.ic_placeholder, 4,R.color.bg_white);

        view.setOnClickListener(v -> {
            // A fresh map is built on every click, so each opened fragment gets its own
            // parameters; "api" selects the list request and "genre_id" narrows it.
            HashMap<String, String> params = new HashMap<>();
            params.put("api", "gamelist");
            params.put("genre_id", data.getGanere_id());

            FragmentHolderActivity.start(activity, AopGameItemListFragment.newInstance(data.getGenre_name(),params));
        });
        int width = (ScreenUtils.getScreenWidth(activity) / 4) - ScreenUtils.dp2px(activity, 10);
        view.setLayoutParams(new FlexboxLayout.LayoutParams(width, -2));
        return view;
    }




    /**
     * Variant of createItemView1 on the a1 layout with no layout params set, so its size comes
     * from the container's defaults when it is added.
     */
    public View createItemViewA1(Activity activity, ReGameCircleVo.GameTypeDataBean data) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_gameitem_a1, null);
        ImageView ivGenre = view.findViewById(R.id.iv_cover);
        TextView tvGenreName = view.findViewById(R.id.tv_name);

        tvGenreName.setText(data.getGame_type_name());
        String icon = data.getIcon();
        int resId;
        switch (icon) {
            case "game_type_icon_1":
                resId = R.mipmap.ic_audit_circle_bt;
                break;
            case "game_type_icon_2":
                resId = R.mipmap.ic_audit_circle_discount;
                break;
            case "game_type_icon_3":
                resId = R.mipmap.ic_audit_circle_h5;
                break;
            case "game_type_icon_4":
                resId = R.mipmap.ic_audit_circle_single;
                break;
            default:
                resId = R.mipmap.ic_placeholder;
                break;
        }
        ivGenre.setImageResource(resId);
        view.setOnClickListener(v -> FragmentHolderActivity.start(activity, AuditGameHomeFragment.newInstance(data.getGame_type())));
        return view;
    }

    /**
     * Genre variant on the a1 layout; like createItemViewA1, it leaves sizing to the container.
     */
    public View createItemViewA2(Activity activity, ReGameCircleVo.GenreDataBean data) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_gameitem_a1, null);
        ImageView ivGenre = view.findViewById(R.id.iv_cover);
        TextView tvGenreName = view.findViewById(R.id.tv_name);

        tvGenreName.setText(data.getGenre_name());
        ImageLoader2.loadRoundedImage(activity,data.getIcon(),ivGenre, R.mipmap.ic_placeholder, 4,R.color.bg_white);

        view.setOnClickListener(v -> {
            HashMap<String, String> params = new HashMap<>();
            params.put("api", "gamelist");
            params.put("genre_id", data.getGanere_id());

            FragmentHolderActivity.start(activity, AopGameItemListFragment.newInstance(data.getGenre_name(),params));
        });
        return view;
    }


    /**
     * Genre tile sized for three per row instead of four.
     */
    public View createItemViewC(Activity activity, ReGameCircleVo.GenreDataBean data) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_gameitem_a1, null);
        ImageView ivGenre = view.findViewById(R.id.iv_cover);
        TextView tvGenreName = view.findViewById(R.id.tv_name);

        tvGenreName.setText(data.getGenre_name());
        ImageLoader2.loadRoundedImage(activity,data.getIcon(),ivGenre, R.mipmap.ic_placeholder, 4,R.color.bg_white);

        view.setOnClickListener(v -> {
            HashMap<String, String> params = new HashMap<>();
            params.put("api", "gamelist");
            params.put("genre_id", data.getGanere_id());

            FragmentHolderActivity.start(activity, AopGameItemListFragment.newInstance(data.getGenre_name(),params));
        });
        // Three per row: with a 1080 px screen and 45 px for 15dp, the width is 360 - 45 = 315 px.
        int width = (ScreenUtils.getScreenWidth(activity) / 3) - ScreenUtils.dp2px(activity, 15);
        view.setLayoutParams(new FlexboxLayout.LayoutParams(width, -2));
        return view;
    }



    /**
     * Server-opening row showing the game name, genre, server name and opening time as hours and
     * minutes. A click opens the game's detail page using its id and game type.
     */
    public View createServerItem1(Activity activity, ServerPage.ServerItem data){
        View view = LayoutInflater.from(activity).inflate(R.layout.item_game_server_1, null);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        TextView tvGameName = view.findViewById(R.id.tv_game_name);
        TextView tvGameGenre = view.findViewById(R.id.tv_game_genre);
        TextView tvServerName = view.findViewById(R.id.tv_server_name);
        TextView tvTime = view.findViewById(R.id.tv_time);

        tvGameName.setText(data.getGamename());
        tvServerName.setText(data.servername);
        tvGameGenre.setText(data.genre_str);
        // begintime is scaled by 1000 into milliseconds, so 1,700,000,000 becomes
        // 1,700,000,000,000. The long literal keeps the product in long arithmetic so it cannot
        // wrap as an int product would.
        tvTime.setText(DateUtils.formatTime(data.begintime*1000L, "HH:mm"));
        ImageLoader2.loadImage(activity,data.gameicon,ivIcon, R.mipmap.ic_placeholder);
        view.setOnClickListener(v -> FragmentHolderActivity.start(activity, AopGameDetailInfoFragment.newInstance(data.gameid,data.game_type)));
        return view;
    }

    /**
     * Server row whose time line carries a day prefix chosen by the caller rather than computed
     * from the timestamp, so a wrong isToday gives a wrong label.
     */
    public View createServerItem2(Activity activity, ServerPage.ServerItem data,boolean isToday){
        View view = LayoutInflater.from(activity).inflate(R.layout.item_game_server_2, null);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        TextView tvGameName = view.findViewById(R.id.tv_game_name);
        TextView tvGameGenre = view.findViewById(R.id.tv_game_genre);
        // The time text goes into the view with the server-name id; that single line holds both
        // the time and the server name.
        TextView tvTime = view.findViewById(R.id.tv_server_name);

        tvGameName.setText(data.getGamename());
        tvGameGenre.setText(data.genre_str);
        String timeText = "今日-";
        if (!isToday){
            timeText = "明日-";
        }
        // The prefix, meaning today or tomorrow, is joined to the time pattern, so the line reads
        // as prefix and time, then a space and the server name.
        tvTime.setText(DateUtils.formatTime(data.begintime*1000L, timeText+"HH:mm")+" "+data.servername);
        ImageLoader2.loadImage(activity,data.gameicon,ivIcon, R.mipmap.ic_placeholder);
        view.setOnClickListener(v -> FragmentHolderActivity.start(activity, AopGameDetailInfoFragment.newInstance(data.gameid,data.game_type)));
        return view;
    }

    /**
     * Server card for a three-per-row grid; unlike createServerItem2, it works out the day label
     * itself from the timestamp.
     */
    public View createServerItem3(Activity activity, ServerPage.ServerItem data){
        View view = LayoutInflater.from(activity).inflate(R.layout.item_game_server_3, null);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        TextView tvGameName = view.findViewById(R.id.tv_game_name);
        TextView tvServerName = view.findViewById(R.id.tv_server_name);
        TextView tvTime = view.findViewById(R.id.tv_time);

        tvGameName.setText(data.getGamename());
        tvServerName.setText(data.servername);


        long millis = data.begintime*1000L;

        // An offset of 0 shows the today prefix with the time and 1 shows the tomorrow prefix.
        // Every other value, past days included, shows month and day only, with no time.
        int dayOffset = DateUtils.getDayOffset(millis);
        if (dayOffset == 0) {
            tvTime.setText( DateUtils.formatTime(millis,"今日-HH:mm"));
        }  else if (dayOffset == 1) {
            tvTime.setText( DateUtils.formatTime(millis,"明日-HH:mm"));
        } else {
            tvTime.setText( DateUtils.formatTime(millis,"MM月dd日"));
        }

        ImageLoader2.loadImage(activity,data.gameicon,ivIcon, R.mipmap.ic_placeholder);
        view.setOnClickListener(v -> FragmentHolderActivity.start(activity, AopGameDetailInfoFragment.newInstance(data.gameid,data.game_type)));
        int width = (ScreenUtils.getScreenWidth(activity) / 3) - ScreenUtils.dp2px(activity, 15);
        view.setLayoutParams(new FlexboxLayout.LayoutParams(width, -2));
        return view;
    }


    /**
     * Review row for a game; it sets no click listener. getCommunity_info() is dereferenced for
     * both the avatar and the nickname, so it must be non-null.
     */
    public View gameComment(Activity activity, AuditCommentVo auditCommentVo){
        View view = LayoutInflater.from(activity).inflate(R.layout.item_recent_game_review_list,null,false);
        TextView tvNum = view.findViewById(R.id.tv_num);
        TextView tvGenreName = view.findViewById(R.id.tv_genre);
        TextView tvContent = view.findViewById(R.id.tv_content);
        ImageView ivGameIcon = view.findViewById(R.id.iv_icon);
        TextView tvGameName = view.findViewById(R.id.tv_game_name);
        ImageView ivUserIcon = view.findViewById(R.id.iv_user_icon);
        TextView tvUserName = view.findViewById(R.id.tv_user_name);

        // The play count goes through formatCount before display. The genre gets a trailing middle
        // dot to separate it from what follows in the layout.
        tvNum.setText(ClipboardUtils.formatCount(auditCommentVo.play_count));
        tvGenreName.setText(auditCommentVo.getGenre_str()+"·");
        tvContent.setText(auditCommentVo.getContent());
        tvGameName.setText(auditCommentVo.getGamename());
        ImageLoader2.loadCircleImage(activity, auditCommentVo.getCommunity_info().getUser_icon(),ivUserIcon,R.mipmap.ic_user_login);
        ImageLoader2.loadImage(activity,auditCommentVo.getGameicon(),ivGameIcon,R.mipmap.ic_placeholder);
        tvUserName.setText(auditCommentVo.getCommunity_info().getUser_nickname());
        return view;
    }

    /**
     * 游戏资讯
     */
    public View gameInfo(Activity activity, MainPage.Info info,boolean isFirst){
        // The first article uses a different layout from the rest, chosen by isFirst. Both layouts
        // must contain the ids looked up below, or the setText calls fail.
        int layoutId;
        if (isFirst){
            layoutId = R.layout.item_game_info_1;
        }else{
            layoutId = R.layout.item_game_info_2;
        }
        View view = LayoutInflater.from(activity).inflate(layoutId,null,false);
        TextView tvTitle = view.findViewById(com.mobile.auth.R.id.title);
        ImageView ivCover = view.findViewById(R.id.iv_cover);
        TextView tvnum = view.findViewById(R.id.tv_label);
        // Glide rejects loads for a destroyed Activity, so the cover load is skipped when the
        // validity check fails, and the cover keeps whatever the layout shows.
        if (ActivityUtils.isActivityValid(activity)) {
            Glide.with(activity)
                    .asBitmap()
                    .load(info.pic)
                    .centerCrop()
                    .transform(new RoundedCornersTransform2(activity, 5))
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(ivCover);
        }
        tvTitle.setText(info.title);
        // The read count is formatted and followed by a suffix meaning "people read".
        tvnum.setText(ClipboardUtils.formatCount(info.num)+"人阅读");
        // Opens the article URL in the in-app browser.
        view.setOnClickListener(view1 -> BrowserActivity.start(activity,info.url));
        return view;
    }

    /**
     * 推广
     */
    public View gameTutui(Activity activity, MainPageData.BannerData data){
        // Promotion card for a two-per-row grid. The label is hidden, and a click is dispatched
        // through appJump with the banner's page type and parameters.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_game_tuiguang,null,false);
        TextView label = view.findViewById(R.id.tv_label);
        ImageView ivCover = view.findViewById(R.id.iv_cover);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        if (ActivityUtils.isActivityValid(activity)) {
            Glide.with(activity)
                    .asBitmap()
                    .load(data.pic)
                    .centerCrop()
                    .transform(new RoundedCornersTransform2(activity, 5))
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(ivCover);
        }
        label.setVisibility(View.GONE);
        // A global config flag decides whether the game name passes through maskName or is shown
        // as is; it is read each time a card is built.
        if (AppConfig.maskNames){
            tvTitle.setText(ClipboardUtils.maskName(data.gamename));
        }else{
            tvTitle.setText(data.gamename);
        }

        view.setOnClickListener(view1 -> appJump(activity,data));
        // Two per row: with a 1080 px screen and 45 px for 15dp, the width is 540 - 45 = 495 px.
        int width = (ScreenUtils.getScreenWidth(activity) / 2) - ScreenUtils.dp2px(activity, 15);
        view.setLayoutParams(new FlexboxLayout.LayoutParams(width, -2));
        return view;
    }


    /**
     * Half-width game-type tile on the c layout, with the same icon mapping and click target as
     * createItemView1.
     */
    public View groupType(Activity activity, ReGameCircleVo.GameTypeDataBean data){
        View view = LayoutInflater.from(activity).inflate(R.layout.item_gameitem_c, null);
        ImageView ivGenre = view.findViewById(R.id.iv_genre);
        TextView tvGenreName = view.findViewById(R.id.tv_genre_name);

        tvGenreName.setText(data.getGame_type_name());
        String icon = data.getIcon();
        int resId;
        switch (icon) {
            case "game_type_icon_1":
                resId = R.mipmap.ic_audit_circle_bt;
                break;
            case "game_type_icon_2":
                resId = R.mipmap.ic_audit_circle_discount;
                break;
            case "game_type_icon_3":
                resId = R.mipmap.ic_audit_circle_h5;
                break;
            case "game_type_icon_4":
                resId = R.mipmap.ic_audit_circle_single;
                break;
            default:
                resId = R.mipmap.ic_placeholder;
                break;
        }
        ivGenre.setImageResource(resId);
        view.setOnClickListener(v -> FragmentHolderActivity.start(activity, AuditGameHomeFragment.newInstance(data.getGame_type())));
        int width = (ScreenUtils.getScreenWidth(activity) / 2) - ScreenUtils.dp2px(activity, 15);
        view.setLayoutParams(new FlexboxLayout.LayoutParams(width, -2));
        return view;
    }

    /**
     * Game-type row on the d layout that fills its parent's width (-1 is MATCH_PARENT) with
     * wrap-content height. Its params are LinearLayout ones, so it suits a LinearLayout parent
     * rather than a flexbox.
     */
    public View groupType2(Activity activity, ReGameCircleVo.GameTypeDataBean data){
        View view = LayoutInflater.from(activity).inflate(R.layout.item_gameitem_d, null);
        ImageView ivGenre = view.findViewById(R.id.iv_genre);
        TextView tvGenreName = view.findViewById(R.id.tv_genre_name);

        tvGenreName.setText(data.getGame_type_name());
        String icon = data.getIcon();
        int resId;
        switch (icon) {
            case "game_type_icon_1":
                resId = R.mipmap.ic_audit_circle_bt;
                break;
            case "game_type_icon_2":
                resId = R.mipmap.ic_audit_circle_discount;
                break;
            case "game_type_icon_3":
                resId = R.mipmap.ic_audit_circle_h5;
                break;
            case "game_type_icon_4":
                resId = R.mipmap.ic_audit_circle_single;
                break;
            default:
                resId = R.mipmap.ic_placeholder;
                break;
        }
        ivGenre.setImageResource(resId);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        view.setOnClickListener(v -> FragmentHolderActivity.start(activity, AuditGameHomeFragment.newInstance(data.getGame_type())));
        return view;
    }


    /**
     * Static, so it inflates with the application context and needs no Activity; it returns a tag
     * chip with main-color text on the hot-word background.
     */
    public static View createSmallTagSet(String text) {
        View view = LayoutInflater.from(App.getAppContext()).inflate(R.layout.item_game_tag_online, null);
        TextView tv_label_url = view.findViewById(R.id.tv_label_url);
        tv_label_url.setText(text);
        tv_label_url.setTextColor(ColorUtils.getColor(R.color.app_main_color));
        tv_label_url.setBackgroundResource(R.drawable.ic_home_game_search_hotword_bg);
        return view;
    }

    /**
     * Filled label style: main-color background with white text.
     */
    public static void setSolidStyle(Activity activity, TextView label) {
        float scale = ScreenUtils.getScale(activity);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(ColorUtils.getColor(R.color.app_main_color));
        // The radius is far larger than any label's height, which gives pill-shaped ends;
        // multiplying by scale keeps it relative to screen density.
        gradientDrawable.setCornerRadius(250.f * scale);
        label.setTextColor(ColorUtils.getColor(R.color.white));
        label.setBackground(gradientDrawable);
    }

    /**
     * Outlined label style: white fill, a border about one density unit wide, and text in the main
     * color.
     */
    public static void setStrokeStyle(Activity activity, TextView label) {
        float scale = ScreenUtils.getScale(activity);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(ColorUtils.getColor(R.color.white));
        gradientDrawable.setCornerRadius(250.f * scale);
        // The stroke width is truncated to an int, so a scale of 2.75 gives 2 px and any scale
        // below 1 gives 0.
        gradientDrawable.setStroke((int) (1 * scale), ColorUtils.getColor(R.color.app_main_color));
        label.setTextColor(ColorUtils.getColor(R.color.app_main_color));
        label.setBackground(gradientDrawable);
    }

    /**
     * Converts a banner into a jump request. When param is null, the request carries an empty
     * ParamBean, so only page_type decides where it leads.
     */
    public static void appJump(Activity activity, MainPageData.BannerData bannerData) {
        AppBaseJumpInfoBean.ParamBean paramBean = new AppBaseJumpInfoBean.ParamBean();
        if (null != bannerData.param) {
            paramBean.setGame_list_id(bannerData.param.game_list_id);
            paramBean.setGame_type(bannerData.param.game_type);
            paramBean.setGameid(bannerData.param.gameid);
            paramBean.setNewsid(bannerData.param.newsid);
            paramBean.setTarget_url(bannerData.param.target_url);
        }
        // page_type is passed through unchanged, and AppJumpHelper picks the destination from it.
        AppBaseJumpInfoBean jumpInfoBean = new AppBaseJumpInfoBean(bannerData.page_type, paramBean);
        // With a null activity, the request is built but nothing is launched and no error is
        // raised.
        if (null != activity) {
            new AppJumpHelper(activity).jump(jumpInfoBean);
        }
    }


    /**
     * Like appJump, but it ignores the banner's param and sends servername as the target URL;
     * page_type still chooses the destination.
     */
    public static void appJump1(Activity activity, MainPageData.BannerData bannerData) {
        AppBaseJumpInfoBean.ParamBean paramBean = new AppBaseJumpInfoBean.ParamBean();
        paramBean.setTarget_url(bannerData.servername);
        AppBaseJumpInfoBean jumpInfoBean = new AppBaseJumpInfoBean(bannerData.page_type,paramBean);
        if (null !=activity){
            new AppJumpHelper(activity).jump(jumpInfoBean);
        }
    }
}
