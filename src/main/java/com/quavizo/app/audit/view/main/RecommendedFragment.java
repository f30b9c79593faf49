/*
 * Shows the recommended feed as one vertical list of mixed row types. A refresh fetches the page
 * through MainViewModel as a JSON string. parseRecommendedJson clears the list, walks the "data"
 * array and dispatches each entry by its "type" string to a section parser, which turns "sub_data"
 * into rows with Gson. createAdapter maps each row class to its item adapter, so a row class
 * without a registration there has no adapter to draw it. The list is redrawn after the sections
 * are parsed, and onAfter ends the refresh state.
 */
package com.quavizo.app.audit.view.main;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.AuditBaseVo;
import com.quavizo.app.audit.data.model.information.InformationTitleVo;
import com.quavizo.app.audit.data.model.recommended.AmwayWallVo;
import com.quavizo.app.audit.data.model.recommended.EveryBodyWatchingVo;
import com.quavizo.app.audit.data.model.recommended.InformationVo;
import com.quavizo.app.audit.data.model.recommended.LoadMoreVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.data.model.recommended.RecommendedMenuVo;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.branelix.games.R;

import constants.StateEventKeys;

import http.HttpCallback;

import log.Logger;

import app.audit.recommended.AmwayWallAdapter;
import app.audit.recommended.EveryoneWatchingAdapter;
import app.audit.recommended.GameCircleAdapter;
import app.audit.recommended.InformationAdapter;
import app.audit.recommended.InformationTitleAdapter;
import app.audit.recommended.LoadMoreAdapter;
import app.audit.recommended.RecommendedMenuAdapter;

import app.viewmodel.MainViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐
 */
public class RecommendedFragment extends AuditBaseFragment<MainViewModel> {

    @Override
    public Object getStateEventKey() {
        return StateEventKeys.AUDIT_RECOMMENDED;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        setPullRefreshEnabled(true);
        setLoadingMoreEnabled(false);
        setRefresh();
    }

    /**
     * Each element of sub_data becomes one DataBean inside a single RecommendedMenuVo row.
     * Elements that fail are skipped with a stack trace, so an array of 4 with one bad element
     * yields one row holding 3. A missing or empty array adds nothing.
     */
    private void parseMenuSection(JSONArray subArray) {
        if (subArray != null && subArray.length() > 0) {
            RecommendedMenuVo vo = new RecommendedMenuVo();
            Gson gson = new Gson();
            Type type = new TypeToken<RecommendedMenuVo.DataBean>() {}.getType();
            for (int i = 0; i < subArray.length(); i++) {
                try {
                    RecommendedMenuVo.DataBean dataBean = gson.fromJson(subArray.getJSONObject(i).toString(), type);
                    vo.addData(dataBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            addData(vo);
        }
    }

    /**
     * Same pattern as the menu section, producing one EveryBodyWatchingVo row that holds the
     * parsed entries.
     */
    private void parseWatchingSection(JSONArray subArray) {
        if (subArray != null && subArray.length() > 0) {
            EveryBodyWatchingVo vo = new EveryBodyWatchingVo();
            Gson gson = new Gson();
            Type type = new TypeToken<EveryBodyWatchingVo.DataBean>() {}.getType();
            for (int i = 0; i < subArray.length(); i++) {
                try {
                    EveryBodyWatchingVo.DataBean dataBean = gson.fromJson(subArray.getJSONObject(i).toString(), type);
                    vo.addData(dataBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            addData(vo);
        }
    }

    /**
     * The whole sub_data object becomes one ReGameCircleVo row. A Gson error is logged and the
     * row is skipped.
     */
    private void parseGameCircleSection(JSONObject subObject) {
        // optJSONObject gives null when sub_data is missing or is an array, so no row is added in
        // that case.
        if (subObject != null) {
            String jsonString = subObject.toString();
            Gson gson = new Gson();
            Type type = new TypeToken<ReGameCircleVo>() {
            }.getType();
            try {
                ReGameCircleVo vo = gson.fromJson(jsonString, type);
                addData(vo);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same pattern again, producing one AmwayWallVo row.
     */
    private void parseAmwayWallSection(JSONArray subArray) {
        if (subArray != null && subArray.length() > 0) {
            AmwayWallVo vo = new AmwayWallVo();
            Gson gson = new Gson();
            Type type = new TypeToken<AmwayWallVo.DataBean>() {}.getType();
            for (int i = 0; i < subArray.length(); i++) {
                try {
                    AmwayWallVo.DataBean dataBean = gson.fromJson(subArray.getJSONObject(i).toString(), type);
                    vo.addData(dataBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            addData(vo);
        }
    }

    /**
     * Unlike the other array sections, this one parses the whole array in a single Gson call, so
     * one bad element drops the entire section. On success it adds a title row, one InformationVo
     * row per element, and a trailing LoadMoreVo; for example, 3 items become 5 rows.
     */
    private void parseInformationSection(JSONArray subArray) {
        if (subArray != null && subArray.length() > 0) {
            String jsonString = subArray.toString();
            Gson gson = new Gson();
            Type type = new TypeToken<List<InformationVo>>() {
            }.getType();
            List<InformationVo> data;
            try {
                data = gson.fromJson(jsonString, type);
            } catch (JsonParseException e) {
                e.printStackTrace();
                return;
            }
            InformationTitleVo titleVo = new InformationTitleVo();
            addData(titleVo);
            addAllData(data);
            LoadMoreVo loadMoreVo = new LoadMoreVo();
            addDataWithNotifyData(loadMoreVo);
        }
    }

    private void parseEmptySection(JSONArray subArray) {

    }

    private void parseIntegerSection(JSONArray subArray) {
        List<Integer> list = null;
        if (subArray != null && subArray.length() > 0) {
            list = new ArrayList<>();
            try {
                for (int j = 0; j < subArray.length(); j++) {
                    int show = subArray.getInt(j);
                    list.add(show);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If jsonResult itself is invalid, the constructor throws before clearData and the old rows
     * stay. If an element of "data" is not an object, getJSONObject throws after the list was
     * cleared and partly refilled, and notifyData is then skipped.
     */
    private void parseRecommendedJson(String jsonResult) {
        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            // When "data" is missing, the list is still cleared and redrawn empty.
            JSONArray dataArray = jsonObject.optJSONArray("data");
            clearData();
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject objectData = dataArray.getJSONObject(i);
                    // optString returns an empty string for a missing type, which matches no
                    // branch, and it turns a numeric 1 into "1", so numeric types still match.
                    // Unknown types are skipped.
                    String type = objectData.optString("type");
                    if ("1".equals(type)) {//菜单
                        JSONArray subArray = objectData.optJSONArray("sub_data");
                        parseMenuSection(subArray);
                    } else if ("2".equals(type)) {// 大家正在玩
                        JSONArray subArray = objectData.optJSONArray("sub_data");
                        parseWatchingSection(subArray);
                    } else if ("3".equals(type)) {// 游戏圈
                        // Type "3" reads sub_data as an object; the other branches expect an
                        // array.
                        JSONObject subObject = objectData.optJSONObject("sub_data");
                        parseGameCircleSection(subObject);
                    } else if ("4".equals(type)) {// 安利墙
                        JSONArray subArray = objectData.optJSONArray("sub_data");
                        parseAmwayWallSection(subArray);
                    } else if ("5".equals(type)) {// 资讯
                        JSONArray subArray = objectData.optJSONArray("sub_data");
                        parseInformationSection(subArray);
                    } else if ("6".equals(type)) {// empty
                        JSONArray subArray = objectData.optJSONArray("sub_data");
                        parseEmptySection(subArray);
                    } else if ("7".equals(type)) {
                        JSONArray subArray = objectData.optJSONArray("sub_data");
                        parseIntegerSection(subArray);
                    }
                }

            }
            notifyData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        // As in GameCircleFragment, the parent is stored on the adapter as the base_list_mult_view
        // tag without a type check.
        BaseFragment baseFragment = ((BaseFragment) getParentFragment());
        return new MultiTypeAdapter.Builder<>()
                .register(RecommendedMenuVo.class, new RecommendedMenuAdapter(_mActivity))
                .register(EveryBodyWatchingVo.class, new EveryoneWatchingAdapter(_mActivity))
                .register(ReGameCircleVo.class, new GameCircleAdapter(_mActivity))
                .register(AmwayWallVo.class, new AmwayWallAdapter(_mActivity))
                .register(InformationTitleVo.class, new InformationTitleAdapter(_mActivity))
                .register(InformationVo.class, new InformationAdapter(_mActivity))
                .register(LoadMoreVo.class, new LoadMoreAdapter(_mActivity))
                .build()
                .setTag(R.id.base_list_mult_view, baseFragment);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getNetWorkData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getNetWorkData();
    }

    private void getNetWorkData() {
        if (mViewModel != null) {
            mViewModel.getMarketRecommendPageData(new HttpCallback<AuditBaseVo>() {
                @Override
                public void onSuccess(AuditBaseVo data) {
                    // A response whose state is not OK is ignored silently and the current rows
                    // are kept.
                    if (data != null && data.isStateOK()) {
                        // The JSON string is parsed by hand because the shape of sub_data depends
                        // on each entry's type.
                        String jsonResult = data.getJsonResult();
                        Logger.d("jsonResult = " + jsonResult);
                        parseRecommendedJson(jsonResult);
                    }
                }
                @Override
                public void onAfter() {
                    // Placed in onAfter so the refresh ends even when onSuccess skipped parsing.
                    super.onAfter();
                    refreshAndLoadMoreComplete();
                }
            });
        }
    }
}
