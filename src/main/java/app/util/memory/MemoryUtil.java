package app.util.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class MemoryUtil {

    /**
     * Returns true if the device runs above Android 8.1 and has more than 7000 MB of total memory.
     */
    public static boolean isLargeMemoryDevice(Context context) {
        // A value above O_MR1 means API 28 or higher.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 && getTotalMemoryMb(context) > 7000;
    }

    public static double getTotalMemoryMb(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);
        // The division is on longs and is truncated before becoming a double, e.g. 8,000,000,000
        // bytes gives 7629.
        return outInfo.totalMem / (1024 * 1024);
    }
}
