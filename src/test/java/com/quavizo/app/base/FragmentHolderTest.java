/*
 * Opens a comment detail page through FragmentHolderActivity's start helper, waits for the stub
 * server's comment and reply texts, and checks that back finishes the holder.
 */
package com.quavizo.app.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavizo.app.ServerTest;
import com.quavizo.app.aprajna.view.comment.AopCommentDetailFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Builds the holder by hand, unlike SlipTestBase.open, which uses follow.
 */
public class FragmentHolderTest extends ServerTest {

    @Test
    public void showsAPageInItsOwnActivityWithItsDataAndPopsBack() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentHolderActivity.startFragmentInHolder(from, AopCommentDetailFragment.newInstance("1"));
        // The helper only queues the intent. Robolectric does not create the activity, so the
        // holder is built here from that intent, which carries the page and its arguments.
        Intent intent = shadowOf(from).getNextStartedActivity();
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        View root = holder.getWindow().getDecorView();

        await(() -> texts(root).contains("画面精美，剧情很棒"));
        assertTrue(texts(root).contains("同感！"));
        // The asserted texts come from the stub data for comment "1".
        assertFalse(texts(root).contains("确实"));

        holder.onBackPressed();
        // With the page as the only content, back finishes the holder.
        assertTrue(holder.isFinishing());
    }
}
