/*
 * Binds one answer record into a list row showing the author's avatar, nickname, answer text and
 * posting time. getLayoutResId names the row layout and createViewHolder wraps the inflated view,
 * whose child views are looked up once in the nested holder; onBindViewHolder then writes the
 * record's fields into those cached views on every bind.
 */
package com.quavizo.app.aprajna.view.comment.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.quavizo.app.audit.data.model.qa.AuditAnswerInfoVo;
import com.quavizo.app.audit.view.game.AuditGameBaseHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

import imageloader.ImageLoader2;

/**
 * @Description: 答案列表
 */
public class AopAnswerItemHolder extends AuditGameBaseHolder<AuditAnswerInfoVo, AopAnswerItemHolder.ViewHolder> {

    public AopAnswerItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_answer;
    }

    @Override
    public ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AuditAnswerInfoVo data) {
        // The record's community info is read with no null check, so every bound answer must carry
        // it or the bind throws.
        ImageLoader2.loadUserIcon(mContext, data.getCommunity_info().getUser_icon(), holder.mProfileImage, R.mipmap.ic_user_login);
        holder.mTvUserNickname.setText(data.getCommunity_info().getUser_nickname());
        holder.mTvGameUserAnswer.setText(data.getContent());
        // The stored time is scaled by 1000, so it is treated as seconds, e.g. 1700000000 becomes
        // 1700000000000 ms before formatting; the L suffix keeps the product in long arithmetic.
        holder.mTvAnswerTime.setText(ClipboardUtils.formatTime(data.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm"));

    }

    public class ViewHolder extends SparseViewHolder {
        private AppCompatImageView mProfileImage;
        private TextView mTvUserNickname;
        private TextView mTvGameUserAnswer;
        private TextView mTvAnswerTime;

        /**
         * Child views are found once here, so each later bind only sets text and images.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mProfileImage = findViewById(R.id.imageView_head);
            mTvUserNickname = findViewById(R.id.tv_userNickname);
            mTvGameUserAnswer = findViewById(R.id.tv_gameUserAnswer);
            mTvAnswerTime = findViewById(R.id.tv_game_time);
        }
    }


}
