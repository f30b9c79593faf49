/*
 * Binds one hot-post card from SubHomeData.DataBean: the cover image, title, game name, and praise
 * and comment counts. Tapping the card opens the item's url in BrowserActivity.
 */
package com.quavizo.app.audit.sub.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.quavizo.app.audit.sub.modle.SubHomeData;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.base.holder.ViewHolderAdapter;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.branelix.games.R;

import imageloader.ImageLoader2;

public class HotPostItem extends ViewHolderAdapter<SubHomeData.DataBean, HotPostItem.HotPostViewHolder> {

    public HotPostItem(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sub_item_home_hot_post;
    }

    @Override
    public HotPostViewHolder createViewHolder(View itemView) {
        return new HotPostViewHolder(itemView);
    }

    /**
     * Looks up the card's child views once, when the holder is built.
     */
    public class HotPostViewHolder extends SparseViewHolder {
        private LinearLayout container;
        private AppCompatImageView picture;
        private AppCompatTextView title;
        private AppCompatTextView gameName;
        private AppCompatTextView praiseCount;
        private AppCompatTextView commentCount;

        public HotPostViewHolder(View itemView) {
            super(itemView);
            container = findViewById(R.id.ll_container);
            picture = findViewById(R.id.iv_picture);
            title = findViewById(R.id.tv_title);
            gameName = findViewById(R.id.tv_game_name);
            praiseCount = findViewById(R.id.tv_praise_count);
            commentCount = findViewById(R.id.tv_comment_count);
        }
    }

    @Override
    protected void onBindViewHolder(HotPostViewHolder holder, SubHomeData.DataBean data) {
        // Image
        ImageLoader2.loadImage(mContext, data.getPic(), holder.picture);

        // Texts
        holder.title.setText(data.getTitle());
        holder.gameName.setText(data.getGamename());
        // The counts go through String.valueOf because an int passed to setText is read as a
        // string resource id.
        holder.praiseCount.setText(String.valueOf(data.getPraise_count()));
        holder.commentCount.setText(String.valueOf(data.getComment_count()));

        // Click listener
        holder.container.setOnClickListener(v -> onItemClick(data, v));
    }

    /**
     * mContext must be an Activity, since it is cast for BrowserActivity.start. The click is
     * ignored while _mFragment is null.
     */
    private void onItemClick(SubHomeData.DataBean data, View v) {
        if (_mFragment != null) {
            BrowserActivity.start((Activity) mContext, data.getUrl());
        }
    }
}
