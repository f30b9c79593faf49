/*
 * Binds task entries into the item_task_list row through the AbstractListAdapter base, which
 * supplies the layout and creates a TaskViewHolder for each row. Each bind sets the title text,
 * tag text and icon drawable from the TaskInfoVo at that position.
 */
package task.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.adapter.abs.AbstractListAdapter;
import com.quavizo.app.core.data.model.community.task.TaskInfoVo;
import com.branelix.games.R;

import java.util.List;

public class TaskListAdapter extends AbstractListAdapter<TaskInfoVo> {
    public TaskListAdapter(Context context, List<TaskInfoVo> data) {
        super(context, data);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_task_list;
    }

    @Override
    public AbstractViewHolder createViewHolder(View itemView) {
        return new TaskViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, TaskInfoVo data, int position) {
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        viewHolder.titleView.setText(data.getTaskTitle());
        viewHolder.tagView.setText(data.getTaskTag());
        // getIconRes is passed as a drawable resource id, so it must name a resource packaged with
        // the app.
        viewHolder.iconView.setImageResource(data.getIconRes());
    }

    /**
     * Caches the row's views by id once at creation, so binding only updates their contents.
     */
    class TaskViewHolder extends AbstractListAdapter.AbstractViewHolder {
        private TextView titleView;
        private TextView tagView;
        private ImageView iconView;
        private LinearLayout container;

        public TaskViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_title);
            tagView = itemView.findViewById(R.id.text_tag);
            iconView = itemView.findViewById(R.id.icon_img);
            container = itemView.findViewById(R.id.ll_task_container);
        }
    }
}
