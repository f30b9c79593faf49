/*
 * An item holder base that turns a jump URL with parameters, or a ready-made jump bean, into
 * navigation. The navigation goes through AppJumpHelper, bound to the activity of the inherited
 * _mFragment.
 */
package com.quavizo.app.base.holder;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.AppJumpHelper;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;

public abstract class ViewHolderAdapter<T, VH extends SparseViewHolder> extends BaseItemHolder<T, VH> {


    public ViewHolderAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Does nothing when no fragment is attached. The fragment's activity must be a BaseActivity,
     * or the cast throws.
     */
    protected void appJump(String url, AppBaseJumpInfoBean.ParamBean paramBean) {
        AppJumpInfoBean jumpInfo = new AppJumpInfoBean(url, paramBean);
        Fragment fragment = _mFragment;
        if (fragment != null) {
            BaseActivity activity = (BaseActivity) fragment.getActivity();
            new AppJumpHelper(activity).jump(jumpInfo);
        }
    }

    protected void appJump( AppBaseJumpInfoBean jumpInfo ){
        Fragment fragment = _mFragment;
        if (fragment != null) {
            BaseActivity activity = (BaseActivity) fragment.getActivity();
            new AppJumpHelper(activity).jump(jumpInfo);
        }
    }

}
