// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), built on androidx fragments;
// only the members this app calls.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/**
 * A page of a SupportActivity's stack. start opens a page over the activity's root container;
 * a page started for a result hands its result to the starter when it is popped.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    protected SupportActivity _mActivity;

    ISupportFragment resultTarget;
    int requestCode;
    int resultCode = RESULT_CANCELED;
    Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SupportActivity) {
            _mActivity = (SupportActivity) context;
        }
    }

    @Override
    public void start(ISupportFragment toFragment) {
        _mActivity.start(toFragment);
    }

    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        if (toFragment instanceof SupportFragment) {
            ((SupportFragment) toFragment).resultTarget = this;
            ((SupportFragment) toFragment).requestCode = requestCode;
        }
        _mActivity.start(toFragment);
    }

    public void pop() {
        _mActivity.pop();
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** True when the page handled back itself; false lets the activity pop the page. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** A view of this page's layout (null before the view exists). */
    public <V extends View> V findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    /** Runs the action on the main thread after the pending work (layout) is done. */
    public void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /** The first child fragment of that class, searched through the nested child fragments. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findChildFragment(Class<T> cls) {
        return (T) SupportActivity.find(getChildFragmentManager(), cls);
    }

    protected void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideSoftInput() {
        View view = _mActivity == null ? null : _mActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
