/*
 * Builds and starts system intents to view an apk for installation or to launch an installed
 * package, and checks through PackageManager whether a package is present. Each start adds
 * FLAG_ACTIVITY_NEW_TASK, so a non-activity context such as the application can start the
 * activity.
 */
package tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.io.File;

import provider.FileProviderUtils;

/** Installing downloaded apks and starting installed apps. */
public class ApkInstaller {

    /** Opens the system installer for the apk. */
    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProviderUtils.getUriForFile(context, null, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 are enough, because only the lookup matters. A missing package throws
            // NameNotFoundException, which is reported as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the app's launcher activity; false when it has none. */
    public static boolean launch(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package with no launcher activity, or one not installed, gives no intent, so nothing
        // is started.
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static boolean open(Context context, String packageName) {
        return launch(context, packageName);
    }
}
