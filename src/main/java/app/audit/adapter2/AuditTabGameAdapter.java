/*
 * Shows one list row with two game tabs, or hides the row's tab area entirely for game type 4.
 * Each bind builds a multi-type list adapter for the row's RecyclerView, attaches click handlers
 * to both tabs, and clicks the first tab so the list fills at once. A tab click records its choice
 * in tabType, and refreshList takes the adapter from that row's RecyclerView and rebuilds it from
 * the matching list. Each entry becomes a different item model according to its tp_type. A red dot
 * marks newer games by comparing the server's highest game id with the one saved per game type.
 */
package app.audit.adapter2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.AppConfig;
import com.quavizo.app.R;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.data.model.mainpage.figurepush.AuditGameFigurePushVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumListVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumVo;
import com.quavizo.app.audit.data.model.mainpage.tabgame.AuditTabGameInfoVo;
import com.quavizo.app.audit.view.game.AuditGameBaseHolder;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.base.holder.SparseViewHolder;
import color.ColorUtils;
import utils.ScreenUtils;
import preference.PreferenceStore;

import java.util.List;

public class AuditTabGameAdapter extends AuditGameBaseHolder<AuditTabGameInfoVo, AuditTabGameAdapter.AuditTabGameHolder> {

    public AuditTabGameAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_adapter_tab_game;
    }

    @Override
    public AuditTabGameHolder createViewHolder(View itemView) {
        return new AuditTabGameHolder(itemView);
    }

    /**
     * Read once, when the adapter is created, and used by the holder to turn dp sizes into pixels;
     * at density 3, a 24 dp corner becomes 72 px.
     */
    private float density = ScreenUtils.getDensity(mContext);// 手机屏幕密度

    @Override
    protected void onBindViewHolder(AuditTabGameHolder holder, AuditTabGameInfoVo data) {
        // Type 4 rows return before any adapter, listener or tab state is set up for this holder.
        if (data.getGame_type() == 4) {
            holder.tabContainer.setVisibility(View.GONE);
            return;
        }
        holder.tabContainer.setVisibility(View.VISIBLE);

        // One adapter field and one tabType field are shared by every holder. Each bind replaces
        // them, and a refresh takes the adapter back from the clicked holder's own list.
        adapter = new MultiTypeAdapter.Builder<>()
                .bind(AuditGameInfoVo.class, new GameInfoAdapter(mContext))
                .bind(AuditGameAlbumVo.class,new AuditGameAlbumBinder(mContext))
                .bind(AuditGameAlbumListVo.class, new GameAlbumAdapter(mContext))
                .bind(AuditGameFigurePushVo.class, new FigurePushAdapter(mContext))
                .build()
                .setTag(R.id.tag_fragment, _mFragment);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        holder.recyclerView.setAdapter(adapter);

        // The lambdas capture this holder and this data, so a recycled holder gets fresh handlers
        // with the new row's data on every bind.
        holder.remenTab.setOnClickListener(view -> onRemenClick(holder, data, view));
        holder.zuixinTab.setOnClickListener(view -> onZuixinClick(holder, data, view));

        //init data
        holder.remenTab.performClick();

        // Runs after the forced tab click, so the remen path, which leaves the dot alone, cannot
        // undo what this decides.
        updateRedDot(holder, data);
    }

    /**
     * Clear tab selection state before switching.
     */
private void clearTabSelection(AuditTabGameHolder holder) {
        // clearCheck unchecks every button in the group, and the zuixin button is then also
        // unchecked directly.
        holder.tabGroup.clearCheck();
        holder.zuixinTab.setChecked(false);
}

/**
 * Shows the dot only when the server's max_gameid is above the stored one, and saves the new id at
 * the same moment, so each new id lights the dot on only one bind.
 */
private void updateRedDot(AuditTabGameHolder holder, AuditTabGameInfoVo data) {
        if (data == null) return;

        try {
            int maxGameId = data.getMax_gameid();
            if (holder.redDot != null) {
                PreferenceStore prefs = new PreferenceStore(mContext, "SP_AUDIT_MAIN_PAGER");
                String key = "AUDIT_MAX_GAME_ID_" + data.getGame_type();
                // The default is 0, so a first visit with a positive id shows the dot: stored 0
                // and server 120 shows it and saves 120, and the next bind with 120 hides it.
                int localMaxId = prefs.getInt(key, 0);
                if (maxGameId > localMaxId) {
                    prefs.putInt(key, maxGameId);
                    holder.redDot.setVisibility(View.VISIBLE);
                } else {
                    holder.redDot.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
}

/**
 * Opening the newest tab hides the dot, treating the new games as seen; tabType 2 selects the
 * zuixin list.
 */
private void onZuixinClick(AuditTabGameHolder holder, AuditTabGameInfoVo data, View view) {
        clearTabSelection(holder);
        tabType = 2;
        holder.redDot.setVisibility(View.GONE);
        holder.zuixinTab.setChecked(true);
        refreshList(holder, data);
}

/**
 * Checks by id through the group, so the group's single-selection state follows; tabType 1 selects
 * the remen list.
 */
private void onRemenClick(AuditTabGameHolder holder, AuditTabGameInfoVo data, View view) {
        clearTabSelection(holder);
        tabType = 1;
        holder.tabGroup.check(R.id.btn_tab_remen);
        refreshList(holder, data);
}

/**
 * 刷新当前选中的列表数据.
 */
protected void refreshList(AuditTabGameHolder holder, AuditTabGameInfoVo data) {
        // With no data, the list keeps whatever it showed before.
        if (data == null) return;
        adapter = (MultiTypeAdapter) holder.recyclerView.getAdapter();
        // A tabType other than 1 or 2, or a null list for the chosen tab, leaves the list
        // unchanged.
        switch (tabType) {
            case 1:
                if (data.getRemen_list() != null) {
                    renderList(data.getRemen_list());
                }
                break;
            case 2:
                if (data.getZuixin_list() != null) {
                    renderList(data.getZuixin_list());
                }
                break;
        }
}

/**
 * Empties the adapter and refills it in list order. tp_type 1 adds the figure-push model, unless
 * AppConfig.hideFigurePush is set. 2 adds the album model and 3 the album-list model. Any other
 * value adds the entry itself as game info.
 */
private void renderList(List<AuditGameInfoVo> list) {
        adapter.clear();
        for (AuditGameInfoVo infoVo : list) {
            if (infoVo.getTp_type() == 1) {
                if (!AppConfig.hideFigurePush) {
                    adapter.addData(infoVo.getGameFigurePushVo());
                }
            } else if (infoVo.getTp_type() == 2) {
                adapter.addData(infoVo.getGameAlbumVo());
            } else if (infoVo.getTp_type() == 3) {
                adapter.addData(infoVo.getGameAlbumListVo());
            } else {
                adapter.addData(infoVo);
            }
        }
        // A full refresh is used because the whole content was replaced.
        adapter.notifyDataSetChanged();
}

    /**
     * Set on every bind and reset from the clicked row in refreshList; renderList writes to
     * whatever it holds.
     */
    MultiTypeAdapter adapter;
    /**
     * Starts at 1, the remen tab.
     */
    int tabType = 1;

/**
 * A non-static inner class, so its constructor can read the adapter's density and mContext.
 */
public class AuditTabGameHolder extends SparseViewHolder {

    private RecyclerView recyclerView;
    private LinearLayout tabContainer;
    private LinearLayout topBar;
    private RadioGroup tabGroup;
    private RadioButton remenTab;
    private RadioButton zuixinTab;
    private android.view.View redDot;

    public AuditTabGameHolder(View itemView) {
        super(itemView);

        tabContainer = findViewById(R.id.tab_game_info_container);
        topBar = findViewById(R.id.tab_top_bar);
        tabGroup = findViewById(R.id.tab_group);
        remenTab = findViewById(R.id.btn_tab_remen);
        zuixinTab = findViewById(R.id.btn_tab_zuixin);
        redDot = findViewById(R.id.view_tip_dot);

        // 设置 tab 按钮状态列表背景
        GradientDrawable selectedMaterial = new GradientDrawable();
        // Both backgrounds share the same white fill and 24 dp rounded corners, and differ only in
        // stroke colour.
        selectedMaterial.setCornerRadius(24 * density);
        selectedMaterial.setColor(ColorUtils.getColor(mContext, R.color.bg_white));
        // The cast drops the fraction, so at density 2.75 the 1 dp stroke becomes 2 px.
        selectedMaterial.setStroke((int)(1 * density), ColorUtils.getColor(mContext, R.color.theme_color));

        GradientDrawable unselectedMaterial = new GradientDrawable();
        unselectedMaterial.setCornerRadius(24 * density);
        unselectedMaterial.setColor(ColorUtils.getColor(mContext, R.color.bg_white));
        unselectedMaterial.setStroke((int)(1 * density), ColorUtils.getColor(mContext, R.color.blue_5184e6));

        int grayUncheckedText = ColorUtils.getColor(mContext, R.color.main_text_color);
        int blueCheckedText = ColorUtils.getColor(mContext, R.color.theme_color);

        // The same two drawable objects go into both buttons' state lists.
        styleTabButton(remenTab, grayUncheckedText, blueCheckedText, unselectedMaterial, selectedMaterial);
        styleTabButton(zuixinTab, grayUncheckedText, blueCheckedText, unselectedMaterial, selectedMaterial);

        recyclerView = findViewById(R.id.rv_view);
    }
}

/**
 * StateListDrawable uses the first entry whose states match, in the order added. A checked button
 * gets bgChecked and an unchecked one gets bgDefault from the first two entries, so the
 * selected-state entries are never reached. For text, the checked colour needs both checked and
 * enabled, and the empty state set matches everything else.
 */
public void styleTabButton(RadioButton btn, int textColorDefault, int textColorChecked, Drawable bgDefault, Drawable bgChecked) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] { android.R.attr.state_checked },bgChecked);
        stateListDrawable.addState(new int[] {-android.R.attr.state_checked},bgDefault);
        stateListDrawable.addState(new int[] { android.R.attr.state_selected },bgChecked);
        stateListDrawable.addState(new int[] {-android.R.attr.state_selected},bgDefault);

        btn.setBackground(stateListDrawable);

        ColorStateList textStateColor = new ColorStateList(
            new int[][] {
                new int[] {android.R.attr.state_checked, android.R.attr.state_enabled},
                new int[] {}
            },
            new int[] { textColorChecked, textColorDefault });
        btn.setTextColor(textStateColor);
}
}
