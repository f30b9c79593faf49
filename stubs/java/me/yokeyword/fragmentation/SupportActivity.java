// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), built on androidx fragments;
// only the members this app calls.
package me.yokeyword.fragmentation;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Keeps a stack of pages in one container: the root page from loadRootFragment, each started page
 * added over it (the one below hidden) on the fragment back stack. Back pops the top page; popping
 * the root finishes the activity, passing the root's fragment result on as the activity result.
 */
public class SupportActivity extends AppCompatActivity {
    private int containerId = android.R.id.content;

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        this.containerId = containerId;
        getSupportFragmentManager().beginTransaction().replace(containerId, (Fragment) toFragment).commitNow();
    }

    public ISupportFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment) {
                return (ISupportFragment) fragments.get(i);
            }
        }
        return null;
    }

    public void start(ISupportFragment toFragment) {
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        ISupportFragment top = getTopFragment();
        if (top != null) {
            ft.hide((Fragment) top);
        }
        ft.add(containerId, (Fragment) toFragment).addToBackStack(null).commit();
    }

    /** Starts the page in place of the current top page. */
    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
            start(toFragment);
        } else {
            fm.beginTransaction().replace(containerId, (Fragment) toFragment).commit();
        }
    }

    public void pop() {
        FragmentManager fm = getSupportFragmentManager();
        ISupportFragment top = getTopFragment();
        SupportFragment page = top instanceof SupportFragment ? (SupportFragment) top : null;
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
            if (page != null && page.resultTarget != null) {
                page.resultTarget.onFragmentResult(page.requestCode, page.resultCode, page.resultData);
            }
        } else {
            if (page != null && page.resultCode != ISupportFragment.RESULT_CANCELED) {
                Intent data = new Intent();
                if (page.resultData != null) {
                    data.putExtras(page.resultData);
                }
                setResult(page.resultCode, data);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        ISupportFragment top = getTopFragment();
        if (top == null || !top.onBackPressedSupport()) {
            pop();
        }
    }

    static Fragment find(FragmentManager fm, Class<?> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
            Fragment child = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
