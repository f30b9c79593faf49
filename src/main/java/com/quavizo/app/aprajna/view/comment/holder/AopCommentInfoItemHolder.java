/*
 * Renders a comment's header card: author avatar and nickname, release time, comment text, reply
 * count, a fixed label, and a wrapping strip of picture thumbnails. The constructor caches the
 * screen density so createPicView can turn dp sizes into pixels. Each bind clears and rebuilds the
 * thumbnail strip, hiding it when the comment has no pictures. Tapping a thumbnail collects every
 * picture path of that comment and opens a preview at the tapped index, but only while a fragment
 * is attached to the holder.
 */
package com.quavizo.app.aprajna.view.comment.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

import java.util.ArrayList;
import java.util.List;

import utils.ScreenUtils;

import imageloader.ImageLoader2;

/**
 * @Description: 评论详情
 */
public class AopCommentInfoItemHolder extends BaseItemHolder<AuditCommentVo, AopCommentInfoItemHolder.ViewHolder> {

    /**
     * Pixels per dp; at 3.0 an 87 dp thumbnail becomes 261 px and a 4 dp margin 12 px.
     */
    private float density;

    public AopCommentInfoItemHolder(Context context) {
        super(context);
        // Reads mContext, which is set by the super constructor, so it must run after super.
        this.density = ScreenUtils.getDensity(mContext);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_comment_info;
    }

    @Override
    public ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    public class ViewHolder extends SparseViewHolder {
        private AppCompatImageView mProfileImage;
        private TextView mTvUserNickname;
        private TextView mTvTime;
        private TextView mTvGameQuestionTitle;
        private TextView mTvCountAnswerTotal;
        private TextView actionText;
        private FlexboxLayout mFlexBoxLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mProfileImage = findViewById(R.id.imageView_head);
            mTvUserNickname = findViewById(R.id.tv_userNickname);
            mTvTime = findViewById(R.id.tv_game_time);
            mTvGameQuestionTitle = findViewById(R.id.tv_gamequestionTitle);
            mTvCountAnswerTotal = findViewById(R.id.tv_countAnswerTotal);
            actionText = findViewById(com.mobile.auth.R.id.action_text);
            mFlexBoxLayout = findViewById(R.id.flexboxLayout);
        }
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AuditCommentVo vo) {

        ImageLoader2.loadUserIcon(mContext, vo.getCommunity_info().getUser_icon(), holder.mProfileImage, R.mipmap.ic_user_login);
        holder.mTvUserNickname.setText(vo.getCommunity_info().getUser_nickname());
        try {
            // The release time arrives as a string of seconds; a parse failure is caught, leaving
            // the time text unchanged while the rest of the bind still runs.
            long release_time = Long.parseLong(vo.getRelease_time()) * 1000L;
            holder.mTvTime.setText(ClipboardUtils.formatTime(release_time, "yyyy-MM-dd HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.actionText.setText("精彩回复");
        holder.mTvGameQuestionTitle.setText(vo.getContent());
        // String.valueOf is needed because TextView.setText with an int would treat it as a string
        // resource id.
        holder.mTvCountAnswerTotal.setText(String.valueOf(vo.getReply_count()));
        //给flexBoxLayout添加子View
        holder.mFlexBoxLayout.removeAllViews();
        // The strip was emptied just before because a recycled holder would otherwise keep the
        // previous comment's thumbnails alongside the new ones.
        if (vo.getPic_list() != null && !vo.getPic_list().isEmpty()) {
            holder.mFlexBoxLayout.setVisibility(View.VISIBLE);
            // Thumbnails are added in list order, so each one's index matches the preview position
            // it opens.
            for (int i = 0; i < vo.getPic_list().size(); i++) {
                //加图片
                holder.mFlexBoxLayout.addView(createPicView(vo.getPic_list(), i));
            }
        } else {
            holder.mFlexBoxLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Builds one thumbnail: an 87 by 87 dp image inside a LinearLayout with 4 dp left and right
     * margins, which is the tap target.
     */
    private View createPicView(List<AuditGameItemListVo.PicBean> picList, final int position) {
        AuditGameItemListVo.PicBean picBean = picList.get(position);
        final ViewGroup.MarginLayoutParams flexLp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flexLp.rightMargin = (int) (4 * density);
        flexLp.leftMargin = (int) (4 * density);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(flexLp);


        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams((int) (87 * density), (int) (87 * density));
        flexLp.rightMargin = (int) (4 * density);
        AppCompatImageView picView = new AppCompatImageView(mContext);
        picView.setLayoutParams(lp);
        linearLayout.addView(picView);

        // The high resolution path is loaded into the small view; the preview uses the same path.
        ImageLoader2.loadImage(mContext,
                picBean.getHigh_pic_path(),
                picView);

        // The preview list is built at tap time from the captured picture list, one Image per
        // picture in order.
        linearLayout.setOnClickListener(v -> {
            ArrayList<Image> imageList = new ArrayList<>();
            for (AuditGameItemListVo.PicBean pictureBean : picList) {
                Image image = new Image();
                image.setType(1);
                image.setPath(pictureBean.getHigh_pic_path());
                imageList.add(image);
            }
            // Without an attached fragment there is no activity to start from, so the tap does
            // nothing.
            if (_mFragment != null) {
                // position makes the preview open on the tapped picture rather than the first one.
                PreviewActivity.openActivity(_mFragment.getActivity(), imageList, true, position, true);
            }
        });

        return linearLayout;
    }


}
