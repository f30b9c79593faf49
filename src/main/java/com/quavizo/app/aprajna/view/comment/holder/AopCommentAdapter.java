/*
 * Adapts two kinds of source records, comments and Q&A questions, into one flat list of Data rows
 * for a RecyclerView. setData and setDataQa convert and append rows, clear empties the list, and
 * bindItemViewHolder reads rows back by position. The type fixed at construction picks the row
 * layout for every item. When the base class's footer flag is on, one extra position is counted,
 * and a tap on a row's action button reports its adapter position to the base class listener.
 */
package com.quavizo.app.aprajna.view.comment.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import com.quavizo.app.core.data.model.community.qa.UserQaCenterInfoVo;
import com.quavizo.app.utils.ClipboardUtils;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;
import com.branelix.games.R;

import java.util.ArrayList;
import java.util.List;

import imageloader.ImageLoader2;

public class AopCommentAdapter extends CustomRecyclerView.BaseAdapter2 {

  /**
   * A value of 1 selects the comment row layout; any other value selects the answer row layout.
   */
  public int type;

  public AopCommentAdapter(int type){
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
      // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the holder is detached or
      // awaiting layout, so such taps are dropped instead of reporting a stale index.
      if (listener != null && getAdapterPosition() > -1) {
        listener.onItemClick(getAdapterPosition());
      }
    }
  }

  public List<Data> list = new ArrayList<>();

  @Override
  public int getItemCount() {
    // With 5 rows and the footer shown this reports 6; the extra position has no Data behind it,
    // so bindItemViewHolder may only be handed positions below list.size().
    return isFootViewShow ? list.size() + 1 : list.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    if(type == 1){
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aop_comment, parent, false);
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, making each row full width and as tall as its
      // content.
      view.setLayoutParams((new LinearLayout.LayoutParams(-1, -2)));
      return new ItemHolder(view);
    }else{
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aop_comment_answer, parent, false);
      view.setLayoutParams((new LinearLayout.LayoutParams(-1, -2)));
      return new ItemHolder(view);
    }
  }

  @Override
  public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    ItemHolder viewHolder = (ItemHolder) holder;
    // The cast holds because onCreateItemViewHolder only ever returns ItemHolder.
    Data data = list.get(position);
    viewHolder.gameName.setText(data.gameName);
    ImageLoader2.loadGameIcon(viewHolder.view.getContext(), data.gamePic, viewHolder.gameIcon, R.mipmap.ic_placeholder);
    viewHolder.content.setText(data.content);

    try {
      // The time is kept as a string of seconds; if it does not parse, the exception is caught and
      // the date view is left unchanged.
      long mills = Long.parseLong(data.time) * 1000L;
      viewHolder.date.setText(ClipboardUtils.formatTime(mills, "MM-dd HH:mm"));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only empties the list; no change notification is issued here.
   */
  public void clear() {
    list.clear();
  }

  /**
   * Appends rather than replaces, so call clear first to show a fresh set; a null list adds
   * nothing.
   */
  public void setData(List<CommentInfoVo.DataBean> data) {
    if (data != null) {
      for (int i = 0; i < data.size(); i++) {
        Data data1 = new Data();
        data1.gameName = data.get(i).getGamename();
        data1.gamePic = data.get(i).getGameicon();
        data1.content = data.get(i).getContent();
        // The release time is turned into a string here and parsed back to a number in
        // bindItemViewHolder.
        data1.time = data.get(i).getRelease_time() + "";
        // id holds the comment id here, while setDataQa stores the question id in the same field.
        data1.id = data.get(i).getCid();
        list.add(data1);
      }
    }
  }

  public void setDataQa(List<UserQaCenterInfoVo.QaCenterQuestionVo> data) {
    if (data != null) {
      for (int i = 0; i < data.size(); i++) {
        Data data1 = new Data();
        data1.gameName = data.get(i).getGamename();
        data1.gamePic = data.get(i).getGameicon();
        data1.content = data.get(i).getContent();
        data1.time = data.get(i).getAdd_time() + "";
        data1.id = data.get(i).getQid();
        list.add(data1);
      }
    }
  }

  /**
   * Common row shape that both source record types are converted into.
   */
  public class Data {
    public int id;
    public String gameName;
    public String gamePic;
    public String content;
    public String time;

  }
}
