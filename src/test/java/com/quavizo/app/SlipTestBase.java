package com.quavizo.app;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.core.view.FragmentHolderActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Steps the slip tests share: a page opened in its own activity, and the dialog it shows. */
public abstract class SlipTestBase extends ServerTest {

    /** Opens a page in its own activity, as the app's holder does. */
    protected static Activity open(Fragment page) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentHolderActivity.startFragmentInHolder(from, page);
        return follow(from, 2000);
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The shown dialog that holds the text, once it is laid out. */
    protected static View dialogWith(String text) {
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && hasLaidOut(d.getWindow().getDecorView(), text)));
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && hasLaidOut(d.getWindow().getDecorView(), text))
                .findFirst().get().getWindow().getDecorView();
    }

    private static boolean hasLaidOut(View root, String text) {
        View view = findText(root, text);
        return view != null && view.getWidth() > 0;
    }

    /** Scrolls the list as a user does until the row of the adapter position is on screen. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
