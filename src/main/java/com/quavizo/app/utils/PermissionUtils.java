package com.quavizo.app.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quavizo.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. request asks the system, through the activity on top, for those not yet
 * held, then reports onGranted when every permission is held, otherwise onDenied with the missing
 * ones; the caller's onDenied sends the user to the app settings.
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
        Activity top = AppExitHelper.getInstance().getTopActivity();
        if (isGranted(permissions) || !(top instanceof FragmentActivity)) {
            report(callback, permissions);
            return;
        }
        Request request = new Request();
        request.callback = callback;
        request.permissions = permissions;
        ((FragmentActivity) top).getSupportFragmentManager().beginTransaction().add(request, null).commitAllowingStateLoss();
    }

    public static void requestPermissions(PermissionCallback callback, String... permissions) {
        request(callback, permissions);
    }

    private static void report(PermissionCallback callback, String... permissions) {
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

    /** A page without a view that asks the system and reports the answer once. */
    public static class Request extends Fragment {
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) { // recreated by the system without its caller
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            report(callback, permissions);
        }
    }
}
