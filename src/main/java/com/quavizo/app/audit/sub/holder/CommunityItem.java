/*
 * Binds one community post row from three parts of SubCommunityDataVo.DataBean, each skipped when
 * null. Game info fills the icon, the name with a # prefix, the genre and play count, and the
 * follow button. Comment info fills the text, like and reply counts, the date and up to three
 * thumbnails. User info fills the avatar and nickname. Clicks go to the host fragment in
 * _mFragment: the row opens ReplyDetailFragment for the comment id, and the follow button calls
 * SubCommunityFragment.toggleFollow with 1 or -1 once checkAuditLogin returns true.
 */
package com.quavizo.app.audit.sub.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.audit.main.SubCommunityFragment;
import audit.comment.ReplyDetailFragment;

import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.sub.modle.SubCommunityDataVo;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.base.holder.ViewHolderAdapter;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

import java.util.List;

import utils.ScreenUtils;

import imageloader.ImageLoader2;

import color.ColorUtils;

public class CommunityItem extends ViewHolderAdapter<SubCommunityDataVo.DataBean, CommunityItem.CommunityViewHolder> {

    public CommunityItem(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sub_item_community_post;
    }

    @Override
    public CommunityViewHolder createViewHolder(View itemView) {
        return new CommunityViewHolder(itemView);
    }

    /**
     * Looks up every child view once in the constructor, so binding reuses the cached references.
     */
    public class CommunityViewHolder extends SparseViewHolder {
        private LinearLayout container;
        private AppCompatImageView gameIcon;
        private AppCompatTextView gameName;
        private AppCompatTextView playerInfo;
        private AppCompatTextView followButton;
        private AppCompatTextView commentContent;
        private LinearLayout picContainer;
        private ImageView picOne;
        private ImageView picTwo;
        private FrameLayout picThreeFrame;
        private ImageView picThree;
        private FrameLayout picMoreFrame;
        private TextView picMoreCount;
        private AppCompatImageView userAvatar;
        private AppCompatTextView userName;
        private AppCompatImageView praiseIcon;
        private AppCompatTextView likeCount;
        private AppCompatTextView replyCount;
        private AppCompatTextView commentTime;

        public CommunityViewHolder(View itemView) {
            super(itemView);

            container = findViewById(R.id.ll_container);
            gameIcon = findViewById(R.id.iv_game_icon);
            gameName = findViewById(R.id.tv_game_name);
            playerInfo = findViewById(R.id.tv_player_info);
            followButton = findViewById(R.id.tv_follow_button);
            commentContent = findViewById(R.id.tv_comment_content);
            picContainer = findViewById(R.id.ll_pic_container);
            picOne = findViewById(R.id.iv_pic_one);
            picTwo = findViewById(R.id.iv_pic_two);
            picThreeFrame = findViewById(R.id.fl_pic_three_frame);
            picThree = findViewById(R.id.iv_pic_three);
            picMoreFrame = findViewById(R.id.fl_pic_more_frame);
            picMoreCount = findViewById(R.id.tv_pic_more_count);
            userAvatar = findViewById(R.id.iv_user_avatar);
            userName = findViewById(R.id.tv_user_name);
            praiseIcon = findViewById(R.id.iv_comment_praise);
            likeCount = findViewById(R.id.tv_comment_like_count);
            replyCount = findViewById(R.id.tv_comment_reply_count);
            commentTime = findViewById(R.id.tv_comment_time);
        }
    }

    @Override
    protected void onBindViewHolder(CommunityViewHolder holder, SubCommunityDataVo.DataBean data) {
        // Game Info
        SubCommunityDataVo.SubGameInfoVo gameInfo = data.getGame_info();
        if (gameInfo != null) {
            ImageLoader2.loadImage(mContext, gameInfo.getGameicon(), holder.gameIcon);
            holder.gameName.setText("#" + gameInfo.getGamename());
            
            // Build player info text with styled count
            StringBuilder playerInfoText = new StringBuilder();
            playerInfoText.append(gameInfo.getGenre_str()).append("·");
            // countStart and countEnd bracket only the play count. For genre RPG and 1200 plays,
            // the text is RPG·1200人玩过, countStart is 4 and countEnd is 8.
            int countStart = playerInfoText.length();
            playerInfoText.append(gameInfo.getPlay_count());
            int countEnd = playerInfoText.length();
            playerInfoText.append("人玩过");
            
            SpannableString spannableString = new SpannableString(playerInfoText.toString());
            // The span covers the characters from countStart up to countEnd, which are the digits.
            // The genre and the trailing suffix keep the view's own text color.
            spannableString.setSpan(new ForegroundColorSpan(ColorUtils.getColor(mContext, R.color.color_333333)), 
                                  countStart, countEnd, 
                                  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.playerInfo.setText(spannableString);

            // Only user_followed equal to 1 counts as followed; any other value shows the follow
            // state. Both branches build a fresh outlined background with a 24dp corner radius and
            // a 1dp stroke, converted to pixels by the screen density. They differ only in color,
            // label and the direction passed to toggleFollow.
            if (gameInfo.getUser_followed() == 1) {
                // Already followed
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(ScreenUtils.getDensity(mContext) * 24);
                drawable.setStroke((int) (ScreenUtils.getDensity(mContext) * 1), ColorUtils.getColor(mContext, R.color.color_999999));
                holder.followButton.setBackgroundDrawable(drawable);
                holder.followButton.setText("已关注");
                holder.followButton.setTextColor(ColorUtils.getColor(mContext, R.color.color_999999));
                holder.followButton.setOnClickListener(v -> onUnfollowClicked(gameInfo, v));
            } else {
                // Not followed yet
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(ScreenUtils.getDensity(mContext) * 24);
                drawable.setStroke((int) (ScreenUtils.getDensity(mContext) * 1), ColorUtils.getColor(mContext, R.color.color_5169EC));
                holder.followButton.setBackgroundDrawable(drawable);
                holder.followButton.setText("关注");
                holder.followButton.setTextColor(ColorUtils.getColor(mContext, R.color.color_5169EC));
                holder.followButton.setOnClickListener(v -> onFollowClicked(gameInfo, v));
            }
        }

        // Comment Info
        SubCommunityDataVo.SubCommentInfoVo commentInfo = data.getComment_info();
        // The comment time is in seconds. It is multiplied by 1000L, so the product is computed in
        // long and cannot overflow int, then shown as yyyy-MM-dd. The praise icon is set in both
        // branches so a recycled row drops the previous like state.
        if (commentInfo != null) {
            holder.commentContent.setText(commentInfo.getContent());
            holder.likeCount.setText(String.valueOf(commentInfo.getLike_count()));
            holder.replyCount.setText(String.valueOf(commentInfo.getReply_count()));

            if (commentInfo.getMe_like() == 1) {
                holder.praiseIcon.setImageResource(R.mipmap.sub_audit_ic_comment_praise_select);
            } else {
                holder.praiseIcon.setImageResource(R.mipmap.sub_audit_ic_comment_praise);
            }

            // 设置评论时间
            holder.commentTime.setText(ClipboardUtils.formatDate(commentInfo.getComment_time() * 1000L, "yyyy-MM-dd"));

            // Images
            List<AuditGameItemListVo.PicBean> picList = commentInfo.getPic_list();
            if (picList != null && picList.size() > 0) {
                holder.picContainer.setVisibility(View.VISIBLE);
                // Reset visibility
                holder.picOne.setVisibility(View.GONE);
                holder.picTwo.setVisibility(View.GONE);
                holder.picThreeFrame.setVisibility(View.GONE);
                holder.picMoreFrame.setVisibility(View.GONE);

                // Slots fill in order: 1 picture shows picOne, 2 pictures add picTwo, and 3 or
                // more add the third frame.
                if (picList.size() >= 1) {
                    holder.picOne.setVisibility(View.VISIBLE);
                    ImageLoader2.loadImageWithPlaceholder(mContext, picList.get(0).getPic_path(), holder.picOne, R.mipmap.ic_placeholder);
                }
                if (picList.size() >= 2) {
                    holder.picTwo.setVisibility(View.VISIBLE);
                    ImageLoader2.loadImageWithPlaceholder(mContext, picList.get(1).getPic_path(), holder.picTwo, R.mipmap.ic_placeholder);
                }
                if (picList.size() >= 3) {
                    holder.picThreeFrame.setVisibility(View.VISIBLE);
                    holder.picThree.setVisibility(View.VISIBLE);
                    ImageLoader2.loadImageWithPlaceholder(mContext, picList.get(2).getPic_path(), holder.picThree, R.mipmap.ic_placeholder);
                    // With more than three pictures, the overlay on the third slot shows how many
                    // are hidden; 5 pictures give +2.
                    if (picList.size() > 3) {
                        holder.picMoreFrame.setVisibility(View.VISIBLE);
                        holder.picMoreCount.setText("+" + (picList.size() - 3));
                    }
                }
            } else {
                // A null or empty picture list collapses the whole strip.
                holder.picContainer.setVisibility(View.GONE);
            }
        }

        // User Info
        SubCommunityDataVo.SubUserInfoVo userInfo = data.getUser_info();
        if (userInfo != null) {
            ImageLoader2.loadCircleImage(mContext, userInfo.getUser_icon(), holder.userAvatar, R.mipmap.ic_user_login);
            holder.userName.setText(userInfo.getUser_nickname());
        }

        // Set outside the null checks. onCommentClicked ignores the click when commentInfo or
        // _mFragment is null.
        holder.container.setOnClickListener(v -> onCommentClicked(commentInfo, v));
    }

    private void onCommentClicked(SubCommunityDataVo.SubCommentInfoVo commentInfo, View v) {
        if (_mFragment != null && commentInfo != null) {
            // The comment id is passed as a string.
            _mFragment.startFragment(ReplyDetailFragment.newInstance(String.valueOf(commentInfo.getCid())));
        }
    }

    /**
     * 处理关注按钮点击
     */
    private void onFollowClicked(SubCommunityDataVo.SubGameInfoVo gameInfo, View v) {
        // Acts only when the login check passes and the host is a SubCommunityFragment; otherwise
        // the click does nothing. 1 is the follow direction.
        if (_mFragment != null && _mFragment.checkAuditLogin()) {
            if (_mFragment instanceof SubCommunityFragment) {
                ((SubCommunityFragment) _mFragment).toggleFollow(gameInfo.getGameid(), 1);
            }
        }
    }

    /**
     * 处理取消关注按钮点击
     */
    private void onUnfollowClicked(SubCommunityDataVo.SubGameInfoVo gameInfo, View v) {
        // Same checks as onFollowClicked, but reached from the followed state and passing -1.
        if (_mFragment != null && _mFragment.checkAuditLogin()) {
            if (_mFragment instanceof SubCommunityFragment) {
                ((SubCommunityFragment) _mFragment).toggleFollow(gameInfo.getGameid(), -1);
            }
        }
    }
}
