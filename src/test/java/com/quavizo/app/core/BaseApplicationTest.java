/*
 * Checks that BaseApplication hands out the Robolectric test application as its context, and that
 * Logger.d writes its message under the tag Logger.
 */
package com.quavizo.app.core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import log.Logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startKeepsTheContextAndSendsDebugLinesToTheLog() {
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getAppContext());
        // Clearing the log first makes index 0 the message just logged.
        ShadowLog.clear();
        Logger.d("compress start");
        assertEquals("compress start", ShadowLog.getLogsForTag("Logger").get(0).msg);
    }
}
