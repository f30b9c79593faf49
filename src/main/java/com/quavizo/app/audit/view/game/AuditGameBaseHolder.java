/*
 * Base for game item holders that route taps into navigation through the owning fragment in
 * _mFragment: jumps go through an AppJumpHelper built on that fragment's activity, login checks
 * are delegated to the fragment, and the game detail page is opened on a suitable stack. Every
 * helper does nothing, or returns false, while _mFragment is null, so a holder with no fragment
 * attached never navigates.
 */
package com.quavizo.app.audit.view.game;

import android.content.Context;

import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.AppJumpHelper;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.main.MainActivity;

/**
 * @description: 游戏模块 holder基类
 */
public abstract class AuditGameBaseHolder<T, VH extends SparseViewHolder> extends BaseItemHolder<T, VH> {
    public AuditGameBaseHolder(Context context) {
        super(context);
    }

    /**
     * Wraps the url and parameters in an AppJumpInfoBean and hands it to an AppJumpHelper created
     * on the fragment's current activity, which is cast to BaseActivity.
     */
    protected void appJump(String url, AppBaseJumpInfoBean.ParamBean paramBean) {
        AppJumpInfoBean jumpInfoBean = new AppJumpInfoBean(url, paramBean);
        if (_mFragment != null) {
            BaseActivity activity = (BaseActivity) _mFragment.getActivity();
            new AppJumpHelper(activity).jump(jumpInfoBean);
        }
    }

    /**
     * With no fragment attached the answer is false, so callers treat the user as not logged in.
     */
    protected boolean checkAuditLogin(){
        if(_mFragment!=null){
            return _mFragment.checkAuditLogin();
        }
        return false;
    }

    /**
     * Picks where the detail page opens. From MainActivity or from a nested child fragment it goes
     * into a new FragmentHolderActivity. Inside a FragmentHolderActivity, or from a top-level
     * fragment elsewhere, it is pushed with start onto the current stack.
     */
    protected void goGameDetail(int gameId, int game_type) {
        if (_mFragment != null) {

            final BaseFragment gameDetailFragment = AopGameDetailInfoFragment.newInstance(gameId, game_type);
            if (_mFragment.getActivity() instanceof MainActivity) {
                FragmentHolderActivity.startFragmentInHolder(_mFragment.getActivity(), gameDetailFragment);
            } else if (_mFragment.getActivity() instanceof FragmentHolderActivity) {
                _mFragment.start(gameDetailFragment);
            } else if (_mFragment.getParentFragment() != null) {
                FragmentHolderActivity.startFragmentInHolder(_mFragment.getActivity(), gameDetailFragment);
            } else {
                _mFragment.start(gameDetailFragment);
            }
        }
    }

    protected void startFragment(BaseFragment fragment) {
        if (_mFragment != null) {
            _mFragment.start(fragment);
        }
    }

    protected void appJump(AppBaseJumpInfoBean appBaseJumpInfoBean) {
        if (_mFragment != null) {
            BaseActivity activity = (BaseActivity) _mFragment.getActivity();
            new AppJumpHelper(activity).jump(appBaseJumpInfoBean);
        }
    }
}
