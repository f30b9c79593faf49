/*
 * Base for the app's activities, tying each one to a view model, a state view, a progress dialog
 * and AppExitHelper's list. onCreate runs in a fixed order: register with AppExitHelper, create
 * the view model from the class's type argument, inflate the layout, wrap the content in the state
 * view, then initViews. onDestroy undoes the dialog, the registration and any EventBus
 * subscription. onActivityResult walks the visible fragment tree to deliver results, and it copies
 * picked pictures into the cache directory before posting their paths.
 */
package com.quavizo.app.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.lifecycle.ViewModelProvider;

import com.mvvm.base.BaseViewModel;
import com.mvvm.stateview.ErrorStateView;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.utils.AppExitHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import event.EventMessage;
import event.ImageEvent;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Activity base: shows getLayoutId() with a state view (loading until showSuccess) over the view
 * getContentResId() names, then calls initViews. Results of activities started for a result are
 * handed to the shown pages as fragment results; the picture picker's also as an ImageEvent.
 */
public abstract class BaseActivity<T extends BaseViewModel> extends SupportActivity {
    /**
     * Null when the concrete class does not extend BaseActivity with a concrete view model class
     * as its type argument.
     */
    protected T mViewModel;
    private ErrorStateView stateView;
    private ProgressDialog loadingDialog;

    public abstract int getLayoutId();

    protected Object getStateEventKey() {
        return null;
    }

    /**
     * Zero means no content id: the state view then covers the root of the inflated layout.
     */
    public int getContentResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first and removed in onDestroy, so AppExitHelper holds each activity for
        // exactly its lifetime.
        AppExitHelper.getInstance().add(this);
        // The view model is created before setContentView and initViews, so both can already use
        // mViewModel.
        mViewModel = createViewModel();
        setContentView(getLayoutId());
        // An id missing from the layout also gives null and takes the same fallback.
        View content = getContentResId() == 0 ? null : findViewById(getContentResId());
        stateView = new ErrorStateView(this);
        stateView.setOnRetryListener(v -> onStateRefresh());
        // The first child of android.R.id.content is the root of getLayoutId()'s layout, which
        // exists only because setContentView has already run.
        stateView.cover(content != null ? content : ((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        stateView.showLoading();
        initViews(savedInstanceState);
    }

    public void initViews(Bundle savedInstanceState) {
    }

    @SuppressWarnings("unchecked")
    private T createViewModel() {
        // Only the direct superclass is read. FooActivity extends
        // BaseActivity<AuditCommentViewModel> yields AuditCommentViewModel.class. A class
        // extending FooActivity sees a non-parameterized superclass and gets null. A generic
        // intermediate whose argument is still a type variable also gets null.
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(arg instanceof Class)) {
            return null;
        }
        // The view model class needs a constructor the AndroidViewModelFactory can call, such as
        // AuditCommentViewModel(Application); the provider keeps the instance across configuration
        // changes.
        return (T) new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get((Class<BaseViewModel>) arg);
    }

    public void showLoading() {
        stateView.showLoading();
    }

    public void showSuccess() {
        stateView.hide();
    }

    /** Shows the error state; tag "1" is the no-network text. */
    public void showError(Class<?> state, Object tag) {
        // The tag is passed on as its String.valueOf text, so the number 1 and the string "1" both
        // reach the state view as "1".
        stateView.showError(String.valueOf(tag));
    }

    /**
     * The retry button only shows loading by default; subclasses override this to reload their
     * data.
     */
    protected void onStateRefresh() {
        showLoading();
    }

    public void loading() {
        loading("");
    }

    public void loading(String msg) {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) return;
        // One dialog is created and reused; it cannot be cancelled by the user, so only
        // loadingComplete or onDestroy closes it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void loadingComplete() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void initActionBackBarAndTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    /** True when a user is signed in; otherwise opens the login screen. */
    public boolean checkAuditUserLogin() {
        // Opening the login screen does not wait for it, so callers must stop their action when
        // this returns false.
        if (UserSession.getInstance().isLoggedIn()) {
            return true;
        }
        startActivity(new Intent(this, AuditLoginActivity.class));
        return false;
    }

    /** Subscribers registered through EventBusHelper get the app's events here. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes above 16 bits belong to fragments' own requests, already delivered by super.
        if ((requestCode & 0xffff0000) == 0) {
            // Only the intent's extras reach the fragments; its data Uri and ClipData do not.
            dispatchFragmentResult(getSupportFragmentManager(), requestCode, resultCode,
                    data == null ? null : data.getExtras());
        }
        // A picker result also passed the mask above, so visible fragments get
        // onFragmentResult(17, ...) before the ImageEvent is posted.
        if (requestCode == REQUEST_PICK_IMAGES && resultCode == RESULT_OK && data != null) {
            // Every picture is copied before the post, on the thread running onActivityResult.
            EventBus.getDefault().post(new ImageEvent(pickedImages(data)));
        }
    }

    /** Request code of the pages' picture pickers (ImageSelector.open): the picked pictures go to the open page as an ImageEvent. */
    private static final int REQUEST_PICK_IMAGES = 17;

    /** The picker's pictures, each copied to a file of the cache directory: the pages read them as local files. */
    private List<String> pickedImages(Intent data) {
        List<Uri> uris = new ArrayList<>();
        // ClipData, used when several pictures are picked, takes precedence; a single getData Uri
        // is used only when there is no ClipData.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            // nanoTime keeps file names apart within one pick; the .jpg suffix is used whatever
            // the picture's format.
            File file = new File(getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
            // A failure on one picture, whether an IOException or a runtime exception, drops only
            // that picture and deletes its partial file; the other pictures are still copied.
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // A path is added only after its picture is fully copied.
                paths.add(file.getPath());
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                file.delete();
            }
        }
        // The list can be empty, and the ImageEvent is still posted with it.
        return paths;
    }

    /**
     * Depth-first over the visible fragment tree: hidden or unadded fragments are skipped with all
     * their children, while fragments that are not ISupportFragment are still searched for
     * children.
     */
    private void dispatchFragmentResult(FragmentManager fm, int requestCode, int resultCode, Bundle data) {
        for (Fragment f : fm.getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                if (f instanceof ISupportFragment) {
                    ((ISupportFragment) f).onFragmentResult(requestCode, resultCode, data);
                }
                dispatchFragmentResult(f.getChildFragmentManager(), requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog here keeps a showing dialog from outliving its activity.
        loadingComplete();
        AppExitHelper.getInstance().remove(this);
        // The check lets activities that never registered with EventBus finish without an
        // unregister call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // super.onDestroy runs last, after this class's own cleanup.
        super.onDestroy();
    }
}
