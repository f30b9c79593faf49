package com.quavizo.app.core.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.branelix.games.R;
import com.quavizo.app.base.BaseActivity;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Shows one page in its own activity: the intent carries the fragment's class name and its
 * arguments, and the page is rebuilt from them as the root page. Popping the page closes the
 * activity with the page's fragment result.
 */
public class FragmentHolderActivity extends BaseActivity {
    private static final String EXTRA_CLASS = "fragment_class";
    private static final String EXTRA_ARGS = "fragment_args";

    private static Intent intentFor(Activity from, Object fragment) {
        Fragment f = (Fragment) fragment;
        Intent intent = new Intent(from, FragmentHolderActivity.class);
        intent.putExtra(EXTRA_CLASS, f.getClass().getName());
        if (f.getArguments() != null) {
            intent.putExtra(EXTRA_ARGS, f.getArguments());
        }
        return intent;
    }

    public static void start(Activity from, Fragment fragment) {
        from.startActivity(intentFor(from, fragment));
    }

    public static void startFragment(Activity from, Fragment fragment) {
        start(from, fragment);
    }

    public static void startWithFragment(Activity from, Fragment fragment) {
        start(from, fragment);
    }

    public static void startFragmentInHolder(Activity from, Fragment fragment) {
        start(from, fragment);
    }

    public static void startFragmentInActivity(Activity from, ISupportFragment fragment) {
        from.startActivity(intentFor(from, fragment));
    }

    /** The page's fragment result comes back to the starting activity's shown pages. */
    public static void startFragmentForResult(Activity from, Fragment fragment, int requestCode) {
        from.startActivityForResult(intentFor(from, fragment), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_holder;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The page draws its own title bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        showSuccess();
        if (savedInstanceState != null) {
            return;
        }
        try {
            Fragment fragment = (Fragment) Class.forName(getIntent().getStringExtra(EXTRA_CLASS))
                    .getDeclaredConstructor().newInstance();
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_ARGS));
            loadRootFragment(R.id.fragment_holder_container, (ISupportFragment) fragment);
        } catch (ReflectiveOperationException | RuntimeException e) {
            e.printStackTrace();
            finish();
        }
    }
}
