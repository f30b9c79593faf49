/*
 * Checks that XuiLog writes to the Android log only while enabled, and that it splits a long
 * message into pieces of at most 4000 characters.
 */
package xui.log;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XuiLogTest {

    @Test
    public void logsOnlyOnceEnabledAndSplitsLongText() {
        ShadowLog.clear();
        XuiLog.setEnabled(false);
        XuiLog.logError("hidden");
        // While disabled, nothing appears even under the default tag [XUI].
        assertTrue(ShadowLog.getLogsForTag("[XUI]").isEmpty());

        XuiLog.setEnabledWithTag("T");
        XuiLog.logDebug("x".repeat(9500));
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("T");
        // 9500 characters split as 4000, 4000 and 1500, giving three entries, each at the debug
        // level.
        assertEquals(3, items.size());
        assertEquals(4000, items.get(0).msg.length());
        assertEquals(1500, items.get(2).msg.length());
        assertEquals(Log.DEBUG, items.get(2).type);
    }
}
