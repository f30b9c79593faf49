/*
 * Shows the user's Q&A questions straight from the list passed in, without converting them into an
 * intermediate row type. The type fixed at construction picks the row layout for every item. When
 * the base class's footer flag is on, one extra position is counted, and a tap on a row's action
 * button reports its adapter position to the base class listener.
 */
package com.quavizo.app.aprajna.view.comment.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.core.data.model.community.qa.UserQaCenterInfoVo;
import com.quavizo.app.utils.ClipboardUtils;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;
import com.branelix.games.R;

import java.util.List;

import imageloader.ImageLoader2;

public class AopQaAdapter extends CustomRecyclerView.BaseAdapter2 {

  /**
   * Holds the caller's list reference, so changes made by the caller and calls to clear affect the
   * same list.
   */
  public List<UserQaCenterInfoVo.QaCenterQuestionVo> list;
  public int type;

  public AopQaAdapter(List<UserQaCenterInfoVo.QaCenterQuestionVo> data, int type) {
    // The list must be non-null, since getItemCount calls size on it without a check.
    list = data;
    this.type = type;
  }

  class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public View view;
    public TextView gameName;
    public ImageView gameIcon;
    public TextView content;
    public TextView date;
    public TextView btnAction;

    public ItemHolder(View v) {
      super(v);
      view = v;
      gameName = v.findViewById(R.id.tv_game_name);
      gameIcon = v.findViewById(R.id.iv_game_icon);
      content = v.findViewById(com.mobile.auth.R.id.content);
      date = v.findViewById(R.id.date);
      btnAction = v.findViewById(R.id.btn_action);
      btnAction.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
      // Taps are dropped while the position is -1 (RecyclerView.NO_POSITION), so no stale index is
      // reported.
      if (listener != null && getAdapterPosition() > -1) {
        listener.onItemClick(getAdapterPosition());
      }
    }
  }


  @Override
  public int getItemCount() {
    // With 4 questions and the footer shown this reports 5; the extra position has no question
    // behind it, so bindItemViewHolder may only be handed positions below list.size().
    return isFootViewShow ? list.size() + 1 : list.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    if (type == 1) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aop_comment, parent, false);
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so rows fill the width and wrap their height.
      view.setLayoutParams((new LinearLayout.LayoutParams(-1, -2)));
      return new ItemHolder(view);
    } else {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aop_comment_answer, parent, false);
      view.setLayoutParams((new LinearLayout.LayoutParams(-1, -2)));
      return new ItemHolder(view);
    }
  }

  @Override
  public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    ItemHolder viewHolder = (ItemHolder) holder;
    UserQaCenterInfoVo.QaCenterQuestionVo data = list.get(position);
    viewHolder.gameName.setText(data.getGamename());
    ImageLoader2.loadGameIcon(viewHolder.view.getContext(), data.getGameicon(), viewHolder.gameIcon, R.mipmap.ic_placeholder);
    viewHolder.content.setText(data.getContent());
    // The add time is already numeric seconds, so it is scaled to milliseconds with no parsing
    // step.
    long mills = data.getAdd_time() * 1000L;
    viewHolder.date.setText(ClipboardUtils.formatTime(mills, "MM-dd HH:mm"));

  }

  /**
   * Empties the caller's list too, because it is the same object; no change notification is issued
   * here.
   */
  public void clear() {
    list.clear();
  }
}
