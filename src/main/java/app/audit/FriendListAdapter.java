/*
 * Binds one friend entry per list row: the avatar and nickname, a rank badge for ranks 1 to 3, and
 * a rounded follow button whose stroke, icon, text color and label depend on isFriend.
 * getLayoutResId names the row layout, createViewHolder wraps a row view, and onBindViewHolder
 * fills a holder for one entry. Clicks go through the adapter's fragment reference. The follow
 * button reaches FriendListFragment.toggleFriend after a login check, and a tap on the row opens a
 * CommunityUserFragment for the entry's uid.
 */
package app.audit;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.quavizo.app.audit2.data.friend.AuditFriendListVo;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import utils.ScreenUtils;

import imageloader.ImageLoader2;

import community.CommunityUserFragment;
import community.FriendListFragment;

import color.ColorUtils;

public class FriendListAdapter extends BaseItemHolder<AuditFriendListVo.DataBean, FriendListAdapter.FriendHolder> {
    public FriendListAdapter(Context context) {
        super(context);
    }

    /**
     * Looks up the row's subviews once in the constructor, so each bind reuses these references
     * instead of searching the view tree again.
     */
    public class FriendHolder extends SparseViewHolder {
        private LinearLayout root;
        private AppCompatImageView avatar;
        private TextView nickname;
        private RelativeLayout rankBadge;
        private ImageView rankIconSecond;
        private TextView rankTitle;
        private ImageView rankIconFirst;
        private LinearLayout followButton;
        private TextView followText;

        public FriendHolder(View itemView) {
            super(itemView);

            root = findViewById(R.id.root_view);
            avatar = findViewById(R.id.avatar);
            nickname = findViewById(R.id.tv_nickname);
            rankBadge = findViewById(R.id.rl_rank_badge);
            rankIconSecond = findViewById(R.id.rank_icon_second);
            rankTitle = findViewById(R.id.rank_title);
            rankIconFirst = findViewById(R.id.rank_icon_first);
            followButton = findViewById(R.id.btn_follow);
            followText = findViewById(R.id.tv_follow);

        }
    }

    @Override
    public FriendHolder createViewHolder(View view) {
        return new FriendHolder(view);
    }

    @Override
    protected void onBindViewHolder(FriendHolder holder, final AuditFriendListVo.DataBean data) {
        ImageLoader2.loadImage(mContext, data.getUser_icon(), holder.avatar, R.mipmap.ic_user_login);
        holder.nickname.setText(data.getUser_nickname());
        // The badge is hidden first, and bindRanking then shows it again only for ranks 1 to 3.
        holder.rankBadge.setVisibility(View.GONE);
        bindRanking(holder, data);

        boolean followed = data.isFriend();
        // A new drawable is made on each bind, so changing this row's stroke never touches another
        // row's background.
        GradientDrawable backgroundDrawable = new GradientDrawable();
        float scale = ScreenUtils.getDensity(mContext);
        // Sizes are dp values scaled by ScreenUtils.getDensity. At density 3.0 the corner radius
        // is 72 px and the stroke is 3 px. At 1.5 the stroke truncates to 1 px.
        backgroundDrawable.setCornerRadius(24.0f * scale);
        // Both branches set the stroke, icon, text color and label, so a reused holder never keeps
        // the previous entry's follow state.
        if (followed) {
            backgroundDrawable.setStroke((int) (1.0f * scale), ColorUtils.getColor(mContext, R.color.followed_stroke));
            // Clears the add icon that the other branch may have set on this same view.
            holder.followText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.followText.setTextColor(ColorUtils.getColor(mContext, R.color.followed_text));
            holder.followText.setText("已关注");
        } else {
            backgroundDrawable.setStroke((int) (1.0f * scale), ColorUtils.getColor(mContext, R.color.follow_accent));
            holder.followText.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.audit_ic_add_friend), null, null, null);
            holder.followText.setTextColor(ColorUtils.getColor(mContext, R.color.follow_accent));
            holder.followText.setText("关注");
        }
        holder.followButton.setBackground(backgroundDrawable);
        // The lambdas capture this bind's data, so a click acts on the entry last bound to this
        // holder.
        holder.followButton.setOnClickListener((view) -> handleAuditClick(data, view));
        holder.root.setOnClickListener((view) -> openUserPage(data, view));
    }

    /**
     * Only ranks 1, 2 and 3 show the badge, and each gets its own pair of icons and its own title.
     * Zero, negative values and anything above 3 hide it; for example, ranking 4 goes to GONE.
     */
    private void bindRanking(FriendHolder holder, AuditFriendListVo.DataBean data) {
        int ranking = data.getRanking();
        if (ranking <= 0 || ranking > 3) {
            holder.rankBadge.setVisibility(View.GONE);
            return;
        }
        holder.rankBadge.setVisibility(View.VISIBLE);
        if (ranking == 1) {
            holder.rankIconFirst.setImageResource(R.mipmap.audit_ic_friend_01_ranking_1);
            holder.rankIconSecond.setImageResource(R.mipmap.audit_ic_friend_02_ranking_1);
            holder.rankTitle.setText("游戏大神");
        } else if (ranking == 2) {
            holder.rankIconFirst.setImageResource(R.mipmap.audit_ic_friend_01_ranking_2);
            holder.rankIconSecond.setImageResource(R.mipmap.audit_ic_friend_02_ranking_2);
            holder.rankTitle.setText("钻石王者");
        } else if (ranking == 3) {
            holder.rankIconFirst.setImageResource(R.mipmap.audit_ic_friend_01_ranking_3);
            holder.rankIconSecond.setImageResource(R.mipmap.audit_ic_friend_02_ranking_3);
            holder.rankTitle.setText("铂金骑士");
        }
    }

    /**
     * Does nothing unless the adapter's fragment is a FriendListFragment and its checkAuditLogin
     * returns true. Only then is the entry passed to toggleFriend.
     */
    private void handleAuditClick(AuditFriendListVo.DataBean data, View view) {
        if (_mFragment != null && (_mFragment instanceof FriendListFragment)) {
            if (_mFragment.checkAuditLogin()) {
                ((FriendListFragment) _mFragment).toggleFriend(data);
            }
        }
    }

    /**
     * Opens the user page for the entry's uid through the fragment. With no fragment set, the
     * click is ignored.
     */
    private void openUserPage(AuditFriendListVo.DataBean data, View view) {
        if (_mFragment != null) {
            _mFragment.startFragment(CommunityUserFragment.newInstance(data.getUid()));
        }
    }

    /**
     * The row layout whose ids the FriendHolder constructor looks up.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_friend_list;
    }
}
