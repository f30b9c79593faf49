/*
 * Fills a flex container with one text tile per menu entry, each drawing its icon above the label,
 * and opens a screen when a tile is tapped. The entry's icon key selects a bundled icon, a nav
 * type from 1 to 4 and a description; an unknown key keeps the placeholder, nav type 0 and an
 * empty description. On tap, api_flag 1 opens the information list and api_flag 2 opens a game
 * list built from the entry's name, description and api value; any other flag does nothing.
 */
package app.audit.recommended;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.audit.info.InformationListFragment;

import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.audit.data.model.recommended.RecommendedMenuVo;
import com.quavizo.app.audit.view.game.AuditGameBaseHolder;
import com.quavizo.app.audit.view.game.AuditGameListFragment;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import java.util.TreeMap;

import utils.ScreenUtils;

import color.ColorUtils;

public class RecommendedMenuAdapter extends AuditGameBaseHolder<RecommendedMenuVo, RecommendedMenuAdapter.MenuViewHolder> {

    /**
     * Read once in the constructor and used to turn the 10dp drawable padding into pixels.
     */
    private float density;

    public RecommendedMenuAdapter(Context context) {
        super(context);
        density = ScreenUtils.getDensity(mContext);
    }

    private View createMenuItemView(RecommendedMenuVo.DataBean bean) {
        TextView textView = new TextView(mContext);
        textView.setTextColor(ColorUtils.getColor(mContext, R.color.color_475269));
        // The cast truncates: density 2.625 gives 26.25, which becomes 26 pixels.
        textView.setCompoundDrawablePadding((int) (10 * density));
        textView.setGravity(Gravity.CENTER);
        textView.setText(bean.getName());

        int icon = R.mipmap.ic_placeholder;
        // Only keys 2 and 3 carry non-empty descriptions, fixed texts that are handed to the game
        // list screen.
        String desc = "";
        int navType = 0;
        switch (bean.getIcon()) {
            case "navigation_icon_1":
                icon = R.mipmap.ic_audit_recommended_1;
                desc = "";
                navType = 1;
                break;
            case "navigation_icon_2":
                icon = R.mipmap.ic_audit_recommended_2;
                desc = "为您搜罗知名大神独家犀利测评；新游神预测，玩游戏，再也不花冤枉钱！更有省钱秘笈，带你上线满V，领无限元宝，享GM特权！";
                navType = 2;
                break;
            case "navigation_icon_3":
                icon = R.mipmap.ic_audit_recommended_3;
                desc = "      游戏大佬云集，在线解答！从小白进化成大神，玩游戏随便上线满V，得无限元宝，享GM特权！\n      ——不怕你菜，就怕你不敢问！";
                navType = 3;
                break;
            case "navigation_icon_4":
                icon = R.mipmap.ic_audit_recommended_4;
                desc = "";
                navType = 4;
                break;
            default:
                break;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(icon), null, null);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", bean.getApi());
        // These copies exist because the lambda can only capture effectively final locals, and
        // navType and desc are reassigned in the switch.
        int finalNavType = navType;
        String finalDesc = desc;
        textView.setOnClickListener(v -> onMenuItemClick(bean, finalNavType, finalDesc, params, v));

        int width = ScreenUtils.getScreenWidth(mContext) / 4;
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(width, FlexboxLayout.LayoutParams.WRAP_CONTENT);

        textView.setLayoutParams(lp);

        return textView;

    }

    private void onMenuItemClick(RecommendedMenuVo.DataBean bean, int navType, String desc, TreeMap<String, String> params, View v) {
        if (bean.getApi_flag() == 1) {
            startFragment(new InformationListFragment());
        } else if (bean.getApi_flag() == 2) {
            // The nav type comes from the icon key, not from api_flag. Type 4 also requires
            // checkAuditLogin to return true, and otherwise the tap does nothing here.
            if (navType != 4) {
                startFragment(AuditGameListFragment.newInstance(bean.getName(), desc, params));
            }else{
                // the fourth entry needs an audit login first
                if (checkAuditLogin()){
                    startFragment(AuditGameListFragment.newInstance(bean.getName(), desc, params));
                }
            }
        }

    }

    @Override
    public MenuViewHolder createViewHolder(View itemView) {
        return new MenuViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(MenuViewHolder holder, RecommendedMenuVo item) {
        holder.menuContainer.removeAllViews();
        // The container is cleared so a reused holder drops its old tiles. getData is not
        // null-checked here, so every item must carry a list.
        for (RecommendedMenuVo.DataBean bean : item.getData()) {
            holder.menuContainer.addView(createMenuItemView(bean));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_recommended_menu_layout;
    }

    public class MenuViewHolder extends SparseViewHolder {
        private FlexboxLayout menuContainer;

        public MenuViewHolder(View itemView) {
            super(itemView);
            menuContainer = findViewById(R.id.game_container);
        }
    }
}
