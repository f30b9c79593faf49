/*
 * Static page: inflates fragment_trade_rules, sets the back bar and title, and switches straight
 * to the success state because nothing is loaded.
 */
package app.audit.detail;

import android.os.Bundle;

import com.branelix.games.R;
import com.quavizo.app.base.BaseFragment;

/** The rules of buying and selling game accounts. */
public class TradeRulesFragment extends BaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_trade_rules;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("交易规则");
        showSuccess();
    }
}
