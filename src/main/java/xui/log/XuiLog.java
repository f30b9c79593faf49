/*
 * Static logging front end: every log method calls sLogger only when isLoggable passes, that is, a
 * logger is set, logging is enabled and the level is at least sMinLevel. It starts disabled with
 * minimum level 10, above every android.util.Log priority, so nothing is written until setEnabled
 * or setEnabledWithTag turns it on. logDebugWithTag and logInfo use the caller's tag, the rest use
 * sTag.
 */
package xui.log;

import android.text.TextUtils;
import android.util.Log;

public final class XuiLog {

    private static Logger sLogger = new AndroidLogger();

    private static String sTag = "[XUI]";

    private static boolean sLoggingEnabled = false;

    private static int sMinLevel = 10;

    public static void logDebug(String msg) {
        if (isLoggable(Log.DEBUG)) {
            sLogger.log(Log.DEBUG, sTag, msg, null);
        }
    }

    public static void logDebugWithTag(String tag, String msg) {
        if (isLoggable(Log.DEBUG)) {
            sLogger.log(Log.DEBUG, tag, msg, null);
        }
    }

    /**
     * A non-empty tag turns logging on with minimum level 0 and makes it the default tag; null or
     * empty turns it off, restores level 10 and clears the tag.
     */
    public static void setEnabledWithTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            setLoggingEnabled(true);
            setMinLevel(0);
            setLogTag(tag);
        } else {
            setLoggingEnabled(false);
            setMinLevel(10);
            setLogTag("");
        }
    }

    public static void setEnabled(boolean enabled) {
        if (enabled) {
            setEnabledWithTag("[XUI]");
        } else {
            setEnabledWithTag("");
        }
    }

    public static void logError(String msg) {
        if (isLoggable(Log.ERROR)) {
            sLogger.log(Log.ERROR, sTag, msg, null);
        }
    }

    public static void logErrorThrowable(Throwable e) {
        if (isLoggable(Log.ERROR)) {
            sLogger.log(Log.ERROR, sTag, null, e);
        }
    }

    private static boolean isLoggable(int level) {
        return sLogger != null && sLoggingEnabled && level >= sMinLevel;
    }

    public static void logInfo(String tag, String msg) {
        if (isLoggable(Log.INFO)) {
            sLogger.log(Log.INFO, tag, msg, null);
        }
    }

    public static void setLoggingEnabled(boolean loggingEnabled) {
        XuiLog.sLoggingEnabled = loggingEnabled;
    }

    public static void setMinLevel(int minLevel) {
        XuiLog.sMinLevel = minLevel;
    }

    public static void setLogTag(String tag) {
        XuiLog.sTag = tag;
    }

}
