/*
 * Builds the item rows for the three lists of a MainData response and routes a tap on any row to a
 * goods detail page opened for result from the owning fragment. bindLists clears the three
 * containers, then inflates one row per BuyData through createItemView. The rm rows hide the
 * price, while the ys and zs rows show it.
 */
package app.audit.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.audit.detail.AuditGoodDetailFragment;
import imageloader.ImageLoader2;
import utils.ScreenUtils;
import com.quavizo.app.audit.data.model.MainData;
import com.quavizo.app.base.BaseFragment;
import com.branelix.games.R;

import java.util.List;

public class MainBuyListBinder {
    private BaseFragment fragment;
    private Context context;

    /**
     * Captures the fragment's activity once; that context is used for inflation, image loading and
     * dp conversion, so the binder must be created while the fragment is attached.
     */
    public MainBuyListBinder(BaseFragment fragment) {
        this.fragment = fragment;
        context = fragment.getActivity();
    }

    private View createItemView(MainData.BuyData buyData, boolean showPrice) {
        // Inflated without a parent, so the row takes the LayoutParams passed to addView in
        // bindLists.
        View view = LayoutInflater.from(context).inflate(R.layout.audit_item_trade, null);
        ImageView gameLogo = view.findViewById(R.id.iv_game_logo);
        TextView gameName = view.findViewById(R.id.tv_game_name);
        TextView goodPrice = view.findViewById(R.id.tv_good_price);
        ImageLoader2.loadImage(context, buyData.gameicon, gameLogo);
        gameName.setText(buyData.gamename);
        // The price text is always set, even when the view is then hidden; e.g. a goods_price of
        // 30 displays as ¥30.
        goodPrice.setText("¥" + buyData.goods_price);
        if (showPrice) {
            goodPrice.setVisibility(View.VISIBLE);
        } else {
            goodPrice.setVisibility(View.GONE);
        }
        view.setOnClickListener((v) -> onItemClick(buyData, v));
        return view;
    }

    private void onItemClick(MainData.BuyData buyData, View view) {
        openDetail(buyData);
    }

    public void bindLists(MainData data, LinearLayout rmContainer, LinearLayout zsContainer, LinearLayout ysContainer) {
        List<MainData.BuyData> list_rm = data.list_rm;
        List<MainData.BuyData> list_y = data.list_ys;
        List<MainData.BuyData> list_z = data.list_zs;
        // One LayoutParams object is shared by every row in all three containers: weight 1 and a
        // 20dp top margin converted to pixels for the current screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.topMargin = ScreenUtils.dp2px(context, 20f);
        // Clearing first means each call replaces rather than appends, so repeated loads never
        // duplicate rows; a null or empty list leaves its container empty.
        rmContainer.removeAllViews();
        zsContainer.removeAllViews();
        ysContainer.removeAllViews();

        if (list_rm != null && list_rm.size() > 0) {
            for (int i = 0; i < list_rm.size(); i++) {
                MainData.BuyData rmItem = list_rm.get(i);
                rmContainer.addView(createItemView(rmItem, false), params);
            }
        }

        if (list_y != null && list_y.size() > 0) {
            for (int i = 0; i < list_y.size(); i++) {
                MainData.BuyData yItem = list_y.get(i);
                ysContainer.addView(createItemView(yItem, true), params);
            }
        }

        if (list_z != null && list_z.size() > 0) {
            for (int i = 0; i < list_z.size(); i++) {
                MainData.BuyData zItem = list_z.get(i);
                zsContainer.addView(createItemView(zItem, true), params);
            }
        }
    }

    public void openDetail(MainData.BuyData rmItem) {
        // gid and gameid are converted with String.valueOf. Request code 1382 matches
        // AuditMainFragment.requestCode, so a RESULT_OK return reloads that page.
        fragment.startFragmentForResult(AuditGoodDetailFragment.newInstance(String.valueOf(rmItem.gid), String.valueOf(rmItem.gameid), rmItem.goods_price), 1382);
    }
}
