/*
 * Writes entries to Android's Log. log treats an empty message as absent, writes nothing when
 * there is neither a message nor a throwable, and otherwise folds the throwable's stack trace into
 * the message. printChunked then cuts the text into pieces of at most 4000 characters, and
 * printByLevel sends each piece to the Log method for the level.
 */
package xui.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AndroidLogger implements Logger {

    /**
     * 获取错误信息.
     *
     * @param t 异常
     * @return 信息
     */
    private String getStackTraceString(Throwable t) {

        // 256 is only the starting capacity; the writer grows to hold the whole trace.
        StringWriter sw = new StringWriter(256);

        PrintWriter pw = new PrintWriter(sw, false);

        t.printStackTrace(pw);

        pw.flush();

        return sw.toString();

    }

    /**
     * 根据级别打印.
     *
     * @param level   日志等级
     * @param tag     tag
     * @param message 消息
     */
    private void printByLevel(int level, String tag, String message) {

        switch (level) {

            case Log.DEBUG:
                Log.d(tag, message);
                break;

            case Log.INFO:
                Log.i(tag, message);
                break;

            case Log.WARN:
                Log.w(tag, message);
                break;

            case Log.ERROR:
                Log.e(tag, message);
                break;

            case Log.ASSERT:
                Log.wtf(tag, message);
                break;

            // Levels outside the known ones are written as verbose.
            case Log.VERBOSE:
            default:
                Log.v(tag, message);

        }

    }

    /**
     * 拆分打印，每段最多4000字符.
     *
     * @param level   日志等级
     * @param tag     tag
     * @param message 消息
     */
    public void printChunked(int level, String tag, String message) {

        int maxLogSize = 4000;

        int length = message.length();

        // Example: 9,000 characters give count 2, so the loop prints 0–4000 and 4000–8000 and the
        // last 1,000 follow; under 4,000 characters prints in one call.
        int count = length / maxLogSize;

        if (count > 0) {

            // 分块打印
            int start = 0, end;

            for (int i = 0; i < count; i++) {

                end = start + maxLogSize;

                String sub = message.substring(start, end);

                printByLevel(level, tag, sub);

                start = end;

            }

            // 最后一部分
            printByLevel(level, tag, message.substring(start));

        } else {

            // 直接打印
            printByLevel(level, tag, message);

        }

    }

    @Override
    public void log(int level, String tag, String message, Throwable throwable) {

        if (message != null && message.length() == 0) {

            // An empty message is treated as no message
            message = null;

        }

        if (message == null) {

            if (throwable == null) {

                // Message and throwable are null, nothing to log
                return;

            }

            message = getStackTraceString(throwable);

        } else {

            if (throwable != null) {

                // With both present, the trace follows the message after a newline.
                message += "\n" + getStackTraceString(throwable);

            }

        }

        printChunked(level, tag, message);

    }

}
