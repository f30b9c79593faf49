/*
 * Binds an activity entry into a text-only row with a title and a publish date. The date uses
 * slashes, unlike the dashes in the other activity rows.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.base.holder.ViewHolderAdapter;
import com.quavizo.app.core.data.model.activity.ActivityInfoListVo;
import com.quavizo.app.utils.DateUtils;
import com.branelix.games.R;

public class ActivityTextAdapter extends ViewHolderAdapter<ActivityInfoListVo.DataBean, ActivityTextAdapter.TextHolder> {

    public ActivityTextAdapter(Context context) {
        super(context);
    }

    @Override
    public TextHolder createViewHolder(View itemView) {
        return new TextHolder(itemView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_activity_text;
    }

    @Override
    protected void onBindViewHolder(TextHolder holder, ActivityInfoListVo.DataBean dataBean) {
        holder.titleText.setText(dataBean.getTitle());
        try {
            // The stored value is in seconds, so it is scaled to milliseconds before formatting. A
            // missing or non-numeric value throws, and the catch leaves the date empty while the
            // title set above stays.
            long time= Long.parseLong(dataBean.getFabutime())*1000;
            String date2 = DateUtils.formatDate(time, "yyyy/MM/dd");
            holder.dateText.setText(date2);
        } catch (Exception e) {
            holder.dateText.setText("");
            e.printStackTrace();
        }
    }

    /**
     * Resolves both text views once for each holder.
     */
    public class TextHolder extends SparseViewHolder {

        private TextView titleText, dateText;

        public TextHolder(View itemView) {
            super(itemView);
            titleText = findViewById(R.id.tv_title);
            dateText = findViewById(R.id.tv_date);
        }
    }
}
