/*
 * Fills one week row with a "周" label and a nested vertical list of that week's daily rewards.
 * Each bind builds a MultiTypeAdapter that maps DayRewardVo items to a DayRewardItemAdapter. That
 * adapter is created with the week's isToday and isNotTo flags, and the host fragment is passed
 * under the R.id.tag_fragment tag.
 */
package app.vip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.user.newvip.DayRrewardListInfoVo;
import com.branelix.games.R;

public class DayRewardAdapter extends BaseItemHolder<DayRrewardListInfoVo.RewardVo, DayRewardAdapter.DayRewardHolder> {



    public DayRewardAdapter( Context context) {
        super(context);


    }



    @Override
    public DayRewardHolder createViewHolder(View view) {
        return new DayRewardHolder(view);
    }

    @Override
    protected void onBindViewHolder(DayRewardHolder holder, DayRrewardListInfoVo.RewardVo itemData) {



        holder.weekLabel.setText("周"+itemData.getWeek_label());

        // A new layout manager and adapter are created on every bind. A reused holder therefore
        // never keeps the previous week's inner adapter or its today and not-to flags.
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.dayList.setLayoutManager(layoutManager);

        // The isToday and isNotTo flags are fixed when the inner adapter is built, so every day in
        // this week's list shares them.
        MultiTypeAdapter zkyxAdapter = new MultiTypeAdapter.Builder<>()
                .bind(DayRrewardListInfoVo.DayRewardVo.class, new DayRewardItemAdapter(mContext,itemData.isToday(),itemData.isNotTo()))
                .build()
                .setTag(R.id.tag_fragment,_mFragment)
                .setTag(R.id.tag_fragment, _mFragment);

        holder.dayList.setAdapter(zkyxAdapter);
        // The week's reward list is handed over and then a full refresh is requested so the nested
        // list draws it.
        zkyxAdapter.setDatas(itemData.getReward_list());
        zkyxAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_layoput;
    }

    public class DayRewardHolder extends SparseViewHolder {




        private TextView weekLabel;
        private RecyclerView dayList;

        public DayRewardHolder(View itemView) {
            super(itemView);


            weekLabel=itemView.findViewById(R.id.weekLabel);
            dayList=itemView.findViewById(R.id.dayList);


        }
    }



}
