// Stand-in for the DBFlow database library: its log.
package com.raizlabs.android.dbflow.config;

import android.util.Log;

public class FlowLog {

    public enum Level {
        V(Log.VERBOSE), D(Log.DEBUG), I(Log.INFO), W(Log.WARN), E(Log.ERROR), WTF(Log.ASSERT);

        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }
    }

    /**
     * Prints every level, unlike DBFlow's FlowLog, which prints only levels at or above its
     * minimum logging level (E unless set otherwise).
     */
    public static void log(Level level, String message) {
        Log.println(level.priority, "FlowLog", message);
    }
}
