/*
 * Shows the action bar layout with no data load: it switches straight to the success state, sets
 * an empty title with a white back icon and hides the line under the title.
 */
package app.audit.detail;

import android.os.Bundle;
import android.view.View;

import com.quavizo.app.base.BaseFragment;
import com.branelix.games.R;

public class ActionBarFragment extends BaseFragment {
    @Override
    public int getContentResId() {
        return R.id.container;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_action_bar;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();

        initActionBackBarAndTitle("");
        setActionBackBar(R.mipmap.ic_actionbar_back_white);
        setTitleBottomLine(View.GONE);
    }
}
