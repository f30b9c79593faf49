/*
 * Renders one reply to a comment: avatar, nickname, reply time and reply text. When the reply is
 * addressed to another user, the text is prefixed with "回复@name:" and the "@name:" part is
 * colored. The reply body after any prefix is a clickable span, with no underline, that asks the
 * hosting AopCommentDetailFragment to reply to this item; other hosts ignore the tap.
 */
package com.quavizo.app.aprajna.view.comment.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.quavizo.app.aprajna.view.comment.AopCommentDetailFragment;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfoVo;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

import color.ColorUtils;

import imageloader.ImageLoader2;

/**
 * @Description: 评论回复
 */
public class AopReplyItemHolder extends BaseItemHolder<AuditReplyInfoVo, AopReplyItemHolder.ViewHolder> {

    public AopReplyItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_comment_detail_reply;
    }

    @Override
    public ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }


    @Override
    protected void onBindViewHolder(ViewHolder holder, final AuditReplyInfoVo item) {
        // The author's community info is read without a null check, so every reply must carry it.
        ImageLoader2.loadUserIcon(mContext, 	item.getCommunity_info().getUser_icon(), holder.mCivPortrait, R.mipmap.ic_user_login);

        // Time and nickname share one try block, so an exception while formatting the time also
        // leaves the nickname unset.
        try {
            long mills = item.getReply_time() * 1000L;
            holder.mTvCommentTime.setText(ClipboardUtils.formatTime(mills, "MM-dd HH:mm"));
            holder.mTvUserNickname1.setText(item.getCommunity_info().getUser_nickname());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing target or an empty target nickname leaves the prefix empty, so the text is the
        // reply alone.
        String tempNickName = "";
        if (item.getTo_community_info() != null) {
            tempNickName = item.getTo_community_info().getUser_nickname();
        }

        String preStr = "";
        if (!TextUtils.isEmpty(tempNickName)) {
            preStr = "回复@" + tempNickName + ":";
        }

        SpannableString spannableString = new SpannableString(preStr + item.getContent());
        int greenColor = ColorUtils.getColor(R.color.aop_text_color);
        if (!TextUtils.isEmpty(preStr)) {
            // The color span starts at index 2 to skip the two leading characters; for the name
            // "Ann", preStr is "回复@Ann:" with length 7, so indices 2 to 7 color "@Ann:".
            spannableString.setSpan(new ForegroundColorSpan(greenColor), 2, preStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        //回复内容的点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // Only AopCommentDetailFragment handles the tap; without a fragment, or with any
                // other fragment, it does nothing.
                if (_mFragment != null) {
                    if (_mFragment instanceof AopCommentDetailFragment) {
                        ((AopCommentDetailFragment) _mFragment).replyComment(item);
                    }
                }
            }
        };
        // The span runs from the end of the prefix to the end of the text, so only the reply body
        // is clickable; with no prefix it covers the whole text.
        spannableString.setSpan(clickableSpan, preStr.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes touches on the text to the ClickableSpan; without it
        // the span would not react.
        holder.mTvCommentReply.setMovementMethod(LinkMovementMethod.getInstance());
        holder.mTvCommentReply.setText(spannableString);

    }

    public class ViewHolder extends SparseViewHolder {

        private AppCompatImageView mCivPortrait;
        private TextView mTvUserNickname1;
        private TextView mTvCommentReply;
        private TextView mTvCommentTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mCivPortrait = findViewById(R.id.imageView_head);
            mTvUserNickname1 = findViewById(R.id.tv_userNickname);
            mTvCommentReply = findViewById(R.id.tv_gameUserAnswer);
            mTvCommentTime = findViewById(R.id.tv_game_time);
        }
    }


}
