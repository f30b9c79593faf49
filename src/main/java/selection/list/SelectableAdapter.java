/*
 * Shows a single-choice list of strings in which each entry carries a label and an optional flag
 * separated by "@". The selected row's label takes the primary color, and a flag of "-1" switches
 * the label to a bold flagged color. Tapping a row or its hidden checkbox stores that row as
 * selected, redraws the whole list and reports the position to the OnItemClickListener.
 */
package selection.list;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.auth.R;

import java.util.List;

public class SelectableAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> items;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;
    private int state = 0;


    public SelectableAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public SelectableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectable, parent, false);
        return new SelectableViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String data = items.get(position);//0item 1是否是粗体

        String matchCode = "@";
        // String.split drops trailing empty parts, so "Item@-1" gives label "Item" and flag "-1".
        // Both "Item" and "Item@" give just "Item" with no flag, and "@x" gives an empty label
        // with flag "x".
        String code = data.split(matchCode).length > 0 ? data.split(matchCode)[0] : "";
        String bold = "";
        if (data.split(matchCode).length > 1) {
            bold = data.split(matchCode)[1];
        }

        SelectableViewHolder viewHolder = (SelectableViewHolder) holder;
        viewHolder.checkBox.setId(position);
        // The checkbox is never shown, but its checked state still decides the label color just
        // below.
        viewHolder.checkBox.setChecked(position == selectedPosition);
        viewHolder.checkBox.setVisibility(View.GONE);
        viewHolder.label.setText(code);
        if (viewHolder.checkBox.isChecked()) {
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.label_text));
        }
        // Bold is cleared on every bind because holders are reused across rows.
        viewHolder.label.getPaint().setFakeBoldText(false);
        viewHolder.label.setTypeface(Typeface.DEFAULT);
        // Applied after the selection color, so a flagged row keeps the flagged color even when it
        // is selected.
        if (bold.equals("-1")) {
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.flagged_label_text));
            viewHolder.label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A full rebind is needed because the previously selected row must also lose its highlight.
     */
    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
        notifyDataSetChanged();
    }


    class SelectableViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public CheckBox checkBox;

        public SelectableViewHolder(final View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.label);
            this.checkBox = itemView.findViewById(R.id.checkbox);
            View.OnClickListener clickListener=new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION (-1) for a holder not currently
                    // bound, which the adapter reads as no selection.
                    getOuter().selectedPosition=getAdapterPosition();
                    notifyDataSetChanged();
                    if (listener!=null) {
                        listener.onItemClick(v,selectedPosition);
                    }
                }
            };
            itemView.setOnClickListener(clickListener);
            checkBox.setOnClickListener(clickListener);
        }

        final SelectableAdapter getOuter() {
            return SelectableAdapter.this;
        }
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
