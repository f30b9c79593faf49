/*
 * Binds one AuditCommentVo into the item_comment row: author avatar and nickname, a date from a
 * seconds timestamp, content, an optional four-column picture grid, a like counter and inline
 * replies. Pictures get a new MultiTypeAdapter of PicAdapter items per bind, and a tap opens the
 * fragment's picture viewer. A like updates the model and the view at once, then goes to the host
 * fragment through postLike. Replies are drawn as styled TextViews by bindReplies and bindReply,
 * which share replyTotal, and tapping the detail area opens AopCommentDetailFragment for the
 * comment's cid.
 */
package app.audit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.entry.Image;
import com.quavizo.app.aprajna.view.comment.AopCommentDetailFragment;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfoVo;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

import java.util.ArrayList;
import java.util.List;

import utils.ScreenUtils;
import utils.ToastUtils;

import imageloader.ImageLoader2;

import color.ColorUtils;

public class CommentAdapter extends BaseItemHolder<AuditCommentVo, CommentAdapter.CommentViewHolder> {

    /**
     * Read once in the constructor; turns dp into pixels for reply padding and span sizes.
     */
    private float scale;
    /**
     * Reply count of the row being bound. bindReplies writes it before bindReply reads it for the
     * placeholder, so it holds only for one bind.
     */
    private int replyTotal;

    public CommentAdapter(Context context) {
        super(context);
        scale = ScreenUtils.getDensity(mContext);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_comment;
    }

    @Override
    public CommentViewHolder createViewHolder(View view) {
        return new CommentViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(CommentViewHolder holder, AuditCommentVo data) {

        AuditCommunityInfoVo commentInfo = data.getCommunity_info();
        // When community info is null, the avatar and nickname keep whatever they last showed.
        if (commentInfo != null) {
            ImageLoader2.loadAvatar(mContext, commentInfo.getUser_icon(), holder.avatarView, R.mipmap.ic_user_login);
            holder.nicknameText.setText(commentInfo.getUser_nickname());
        }

        try {
            // The release time is a string of seconds, so 1500 becomes 1500000 ms. A null or
            // non-numeric value throws, is printed, and the date text stays as it was.
            long releaseTime = Long.parseLong(data.getRelease_time()) * 1000;
            holder.dateText.setText(ClipboardUtils.formatTime(releaseTime, "yyyy/MM/dd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.contentText.setText(data.getContent());

        List<AuditGameItemListVo.PicBean> picList = data.getPic_list();
        // A null or empty list detaches the grid's adapter, so no earlier pictures remain on a
        // recycled row.
        if (picList != null && picList.size() > 0) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
            holder.picList.setLayoutManager(gridLayoutManager);
            MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter.Builder<>()
                    .bind(AuditGameItemListVo.PicBean.class, new PicAdapter(mContext))
                    .build()
                    .setTag(R.id.tag_fragment, _mFragment);
            holder.picList.setAdapter(multiTypeAdapter);
            multiTypeAdapter.addAllData(picList);
            // Viewer entries match the grid items by index, with path holding the normal picture
            // and name the high-resolution one, so the tapped position selects the same picture.
            ArrayList<Image> images = new ArrayList<>();
            for (AuditGameItemListVo.PicBean picBean : picList) {
                Image image = new Image();
                image.setType(1);
                image.setPath(picBean.getPic_path());
                image.setName(picBean.getHigh_pic_path());
                images.add(image);
            }
            multiTypeAdapter.setOnItemClickListener((view, position, data1) -> {
                showPic(images, view, position, data1);
            });
            multiTypeAdapter.notifyDataSetChanged();
        } else {
            holder.picList.setAdapter(null);
        }

        // Only me_like == 1 counts as liked; any other value shows the unliked icon.
        if (data.getMe_like() == 1) {
            holder.likeText.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.aop_ic_comment_3), null, null, null);
        } else {
            holder.likeText.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.aop_ic_comment_2), null, null, null);
        }
        // A zero count shows "0"; any other count gets a plus sign, so 12 reads "12+".
        holder.likeText.setText(data.getLike_count() + (data.getLike_count() == 0 ? "" : "+"));
        holder.likeText.setOnClickListener(v -> onLikeClick(data, holder, v));
        holder.replyCountText.setText("" + data.getReply_count());

        if (data.getReply_list() != null) {
            holder.replyLayout.setVisibility(View.VISIBLE);
            // Copying keeps the placeholder below out of the model's own reply list.
            List<AuditReplyInfoVo> replyList = new ArrayList<>();
            replyList.addAll(data.getReply_list());
            AuditReplyInfoVo replyInfoVo = new AuditReplyInfoVo();
            // 回复超过3条时追加一个cid为"-1"的占位项，用于显示回复总数
            if (data.getReply_count() > 3) {
                replyInfoVo.setCid("-1");
                replyList.add(replyInfoVo);
            }
            // The full reply_count is passed so the placeholder shows the total, not the list
            // size.
            bindReplies(holder, replyList, data.getReply_count());
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }

        holder.detailLayout.setOnClickListener(v-> openDetail(data, v));
    }

    /**
     * Only picture items open the viewer, with the Image list and the tapped position; _mFragment
     * must be non-null here.
     */
    private void showPic(ArrayList list, View view, int position, Object data) {
        if (data instanceof AuditGameItemListVo.PicBean) {
            _mFragment.showPicListDetail(list,  position);
        }
    }

    /**
     * Does nothing without a fragment or when the login check fails. A first like updates the
     * model and the icon before the request, so a count of 4 becomes "5+"; a repeat tap only shows
     * a toast.
     */
    private void onLikeClick(AuditCommentVo data, CommentViewHolder holder, View v) {
        if (_mFragment != null) {
            boolean checkAuditLogin = _mFragment.checkAuditLogin();
            if (checkAuditLogin) {
                if (data.getMe_like() == 1) {
                    ToastUtils.show("已点赞");
                } else {
                    data.setMe_like(1);
                    data.setLike_count(data.getLike_count() + 1);
                    holder.likeText.setText(data.getLike_count() + "+");
                    holder.likeText.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.aop_ic_comment_3), null, null, null);
                    // The cid must be numeric, or Integer.parseInt throws NumberFormatException.
                    postLike(Integer.parseInt(data.getCid()));
                }
            }
        }
    }

    private void openDetail(AuditCommentVo data, View v) {
        if (_mFragment != null) {
            _mFragment.start(AopCommentDetailFragment.newInstance(data.getCid()));
        }
    }

    /**
     * A cid of 0 sends nothing. Login is checked again, and the host fragment must be an
     * AopGameDetailInfoFragment for the cast to succeed.
     */
    private void postLike(int cid) {
        if (cid == 0) {
            return;
        }
        if (_mFragment != null && _mFragment.checkAuditLogin()) {
            ((AopGameDetailInfoFragment) _mFragment).setCommentLike(cid);
        }
    }

    /**
     * Clearing first stops recycled rows from piling up old replies. The cid "-1" placeholder only
     * updates the count view and is never added: with reply_count 5 and three replies, three
     * TextViews are added and the count view shows "5".
     */
    private void bindReplies(CommentViewHolder holder, List<AuditReplyInfoVo> replyList, int replyCount) {
        replyTotal = replyCount;
        holder.replyListLayout.removeAllViews();
        for (int i = 0; i < replyList.size(); i++) {
            AuditReplyInfoVo info = replyList.get(i);
            TextView tv = new TextView(mContext);
            bindReply(tv, info, holder.replyCountText);
            tv.setPadding(0, (int) (4 * scale), 0, (int) (4 * scale));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            if (!"-1".equals(info.getCid())) {
                holder.replyListLayout.addView(tv, params);
            }
        }
    }

    /**
     * Builds nickname, optional "回复@" target, colon and content as one spanned text, coloring the
     * nickname and target grey and sizing them at 12 dp. With nickname "Ann" and target "Bob" the
     * text starts "Ann回复@Bob:", and the target spans cover indices 5 to 10.
     */
    public void bindReply(TextView ri, AuditReplyInfoVo info, TextView replyCountBtn) {
        ri.setTextSize(13f);
        ri.setTextColor(ColorUtils.getColor(mContext, R.color.tab_text_gray));
        ri.setLineSpacing(0f, 1.1f);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) (scale * 12));
        if ("-1".equals(info.getCid())) {
            replyCountBtn.setVisibility(View.VISIBLE);
            replyCountBtn.setText(replyTotal + "");
            return;
        }
        // A null or empty nickname or target becomes "", so the span offsets still start at 0.
        String user = TextUtils.isEmpty(info.getCommunity_info().getUser_nickname()) ? "" : info.getCommunity_info().getUser_nickname();
        boolean hasTarget = false;
        String target = TextUtils.isEmpty(info.getTonickname()) ? "" : info.getTonickname();
        if (!TextUtils.isEmpty(target)) {
            hasTarget = true;
            target = "回复@" + target;
        } else {
            hasTarget = false;
        }

        String content = info.getContent();
        SpannableString spannableString = new SpannableString(user + target + ":" + content);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#6A6A68"));
        spannableString.setSpan(colorSpan, 0, user.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (hasTarget) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6A6A68")), user.length() + 2, user.length() + target.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // 设置字体大小
            spannableString.setSpan(new AbsoluteSizeSpan((int) (scale * 12)), user.length() + 2, user.length() + target.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // 设置字体大小
        spannableString.setSpan(sizeSpan, 0, user.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 设置给文本框
        ri.setMovementMethod(LinkMovementMethod.getInstance());
        ri.setText(spannableString);
    }

    public class CommentViewHolder extends SparseViewHolder {

        private FrameLayout detailLayout;
        private AppCompatImageView avatarView;
        private TextView nicknameText;
        private FrameLayout badgeLayout;
        private LinearLayout tagLayout;
        private TextView titleText;
        private TextView extraText;
        private LinearLayout summaryLayout;
        private TextView contentText;
        private RecyclerView picList;
        private FrameLayout replyLayout;
        private LinearLayout replyListLayout;
        private TextView dateText;
        private TextView replyCountText;
        private TextView likeText;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            detailLayout = itemView.findViewById(R.id.fl_detail);
            avatarView = itemView.findViewById(R.id.civ_avatar);
            nicknameText = itemView.findViewById(R.id.tv_nickname);
            badgeLayout = itemView.findViewById(R.id.fl_badge);
            tagLayout = itemView.findViewById(R.id.ll_tag);
            titleText = itemView.findViewById(R.id.title_text_2);
            extraText = itemView.findViewById(R.id.tv_extra);
            summaryLayout = itemView.findViewById(R.id.ll_summary);
            contentText = itemView.findViewById(R.id.tv_content);
            picList = itemView.findViewById(R.id.rv_pic_list);
            replyLayout = itemView.findViewById(R.id.fl_reply_info);
            replyListLayout = itemView.findViewById(R.id.ll_reply_list);
            dateText = itemView.findViewById(R.id.tv_date);
            replyCountText = itemView.findViewById(R.id.tv_reply);
            likeText = itemView.findViewById(R.id.tv_like);
        }
    }
}
