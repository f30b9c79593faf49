package com.quavizo.app.utils;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.quavizo.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks. request reports onGranted when every permission is held, otherwise
 * onDenied with the missing ones; the caller's onDenied sends the user to the app settings.
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onGranted();

        void onDenied(List<String> deniedForever, List<String> denied);
    }

    public static boolean isGranted(String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(App.getInstance(), p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(String... permissions) {
        return isGranted(permissions);
    }

    public static void request(PermissionCallback callback, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(p)) {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied(denied, denied);
        }
    }

    public static void requestPermissions(PermissionCallback callback, String... permissions) {
        request(callback, permissions);
    }
}
