package log;

import android.util.Log;

/**
 * Debug lines, printed through the log adapter that the application adds at start; nothing is
 * printed before one is added.
 */
public class Logger {

    private static xui.log.Logger adapter;

    public static void addLogAdapter(xui.log.Logger logAdapter) {
        adapter = logAdapter;
    }

    public static void d(String msg) {
        if (adapter != null) {
            adapter.log(Log.DEBUG, "Logger", msg, null);
        }
    }

    public static void debug(String msg) {
        d(msg);
    }
}
