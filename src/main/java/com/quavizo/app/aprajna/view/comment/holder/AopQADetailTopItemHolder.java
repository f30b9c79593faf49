/*
 * Shows the header of a question detail: asker avatar, nickname, question time, question text and
 * answer count. getLayoutResId and createViewHolder supply the row layout and wrap it, and
 * onBindViewHolder fills the holder's cached views from the record on every bind.
 */
package com.quavizo.app.aprajna.view.comment.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.quavizo.app.audit.data.model.qa.AuditQADetailTopVo;
import com.quavizo.app.audit.view.game.AuditGameBaseHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

import imageloader.ImageLoader2;

/**
 * @Description: 问答详情头部
 */
public class AopQADetailTopItemHolder extends AuditGameBaseHolder<AuditQADetailTopVo, AopQADetailTopItemHolder.ViewHolder> {

    public AopQADetailTopItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        // Shares the comment detail card layout, so every id looked up in ViewHolder must exist in
        // that layout; the label and thumbnail strip it also holds are not set here.
        return R.layout.item_audit_comment_info;
    }

    @Override
    public ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }


    @Override
    protected void onBindViewHolder(ViewHolder holder, AuditQADetailTopVo data) {
        ImageLoader2.loadUserIcon(mContext, data.getUser_icon(), holder.mProfileImage, R.mipmap.ic_user_login);
        holder.mTvUserNickname.setText(data.getUser_nickname());
        // The question time is numeric seconds, so no parsing or exception handling is needed;
        // e.g. 1700000000 becomes 1700000000000 ms.
        holder.mTvTime.setText(ClipboardUtils.formatTime(data.getQa_time() * 1000L, "yyyy-MM-dd HH:mm"));
        holder.mTvGameQuestionTitle.setText(data.getQuesion_content());
        // String.valueOf keeps setText from reading the count as a string resource id.
        holder.mTvCountAnswerTotal.setText(String.valueOf(data.getAnswerCount()));
    }

    public class ViewHolder extends SparseViewHolder {
        private AppCompatImageView mProfileImage;
        private TextView mTvUserNickname;
        private TextView mTvTime;
        private TextView mTvGameQuestionTitle;
        private TextView mTvCountAnswerTotal;

        public ViewHolder(View itemView) {
            super(itemView);
            mProfileImage = findViewById(R.id.imageView_head);
            mTvUserNickname = findViewById(R.id.tv_userNickname);
            mTvTime = findViewById(R.id.tv_game_time);
            mTvGameQuestionTitle = findViewById(R.id.tv_gamequestionTitle);
            mTvCountAnswerTotal = findViewById(R.id.tv_countAnswerTotal);
        }
    }
}
