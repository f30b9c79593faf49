/*
 * Binds system-message items into the same row layout as interactive messages, filling the header,
 * title, content, an optional jump button and the send time. Tapping the button builds an
 * AppBaseJumpInfoBean from the item's page type and parameter and passes it to AppJumpHelper,
 * using the hosting fragment's activity.
 */
package message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.AppJumpHelper;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.message.NewMessageListVo;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

import utils.ScreenUtils;

public class SystemMessageAdapter extends BaseItemHolder<NewMessageListVo.MessageDateBean, SystemMessageAdapter.SystemViewHolder> {

    public SystemMessageAdapter(Context context) {
        super(context);
        density = ScreenUtils.getDensity(context);
    }

    @Override
    public SystemViewHolder createViewHolder(View itemView) {
        return new SystemViewHolder(itemView);
    }


    @Override
    public int getLayoutResId() {
       return R.layout.item_system_message;
    }

    @Override
    protected void onBindViewHolder(SystemViewHolder holder, NewMessageListVo.MessageDateBean item) {
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_message_tab_common_new),
                null, null, null);
        holder.titleView.setText("系统消息");
        holder.messageTitleView.setText(item.getTitle());
        holder.contentView.setText(item.getContent());

        String actionTxt = item.getJump_text();
        // With jump text, the button shows it followed by ">>" and jumps on tap. Without it, the
        // button is hidden and its listener cleared, so a rebound view cannot fire the previous
        // item's jump.
        if (!TextUtils.isEmpty(actionTxt)) {
            holder.actionView.setVisibility(View.VISIBLE);
            holder.actionView.setText(actionTxt + ">>");
            holder.actionView.setOnClickListener(view -> {
                jumpToAction(item, view);
            });
        }else {
            holder.actionView.setVisibility(View.GONE);
            holder.actionView.setOnClickListener(null);
        }
        // add_time is in seconds; casting to long before multiplying by 1000 keeps large
        // timestamps from overflowing int.
        holder.timeView.setText(ClipboardUtils.formatTime((long) item.getAdd_time() * 1000));
    }

    private void jumpToAction(NewMessageListVo.MessageDateBean item, View view) {
        // Without a hosting fragment there is no activity to jump from, so the tap is ignored.
        if (_mFragment != null) {
            AppJumpHelper helper = new AppJumpHelper(_mFragment.getActivity());
            helper.jump(new AppBaseJumpInfoBean(item.getPage_type(), item.getParam()));
        }
    }

    private float density;

    /**
     * Looks up the row views once per holder by the ids of the shared row layout, so binding only
     * sets their contents.
     */
    public class SystemViewHolder extends SparseViewHolder {

        private TextView titleView;
        private TextView messageTitleView;
        private TextView contentView;
        private TextView tipsView;
        private TextView actionView;
        private TextView timeView;

        public SystemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_view);
            messageTitleView = itemView.findViewById(R.id.message_title_view);
            contentView = itemView.findViewById(R.id.content_view);
            tipsView = itemView.findViewById(R.id.tips_view);
            actionView = itemView.findViewById(R.id.action_view);
            timeView = itemView.findViewById(R.id.time_view);
        }
    }
}
