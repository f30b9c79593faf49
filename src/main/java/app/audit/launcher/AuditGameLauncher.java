/*
 * Launches a fixed activity in the package named by AppConfig.launcherAppInfo, in a new task,
 * passing game or login details as intent extras. For the "install" action it also attaches the
 * APK file as the intent data. On API 24 and above the file goes through FileProvider with a read
 * grant; below that it is a plain file URI. Any exception is caught and printed, so callers get no
 * sign of failure.
 */
package app.audit.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.quavizo.app.AppConfig;

import java.io.File;
import java.util.ArrayList;

public class AuditGameLauncher {

    // ==================================================================
    // 启动游戏 Activity
    // ==================================================================

    /**
     * 启动游戏 Activity
     *
     * @param context      上下文
     * @param file         APK 文件
     * @param gameId       游戏 ID
     * @param packageName  包名
     * @param gameType     游戏类型
     * @param gameName     游戏名称
     * @param icon         游戏图标
     * @param packages     包名列表
     * @param actionType   操作类型，如 "install"、"start"
     */
    public static void startGameActivity(Context context, File file,
            int gameId, String packageName,
            String gameType, String gameName,
            String icon, ArrayList<String> packages,
            String actionType) {

        Intent intent = null;
        try {
            intent = new Intent();
            intent.setComponent(new ComponentName(
                    AppConfig.launcherAppInfo.package_name,
                    "com.tsyule.bipartition.SplashActivity"));
            // Needed to start an activity from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if ("install".equals(actionType)) {
                // 安装游戏：传入 APK URI
                Uri apkUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority is the caller's package name plus ".fileProvider", and it must
                    // match a provider declared with that authority. Sharing a raw file URI across
                    // apps on API 24 and above throws FileUriExposedException.
                    apkUri = FileProvider.getUriForFile(context,
                            context.getPackageName() + ".fileProvider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    apkUri = Uri.fromFile(file);
                }
                intent.setData(apkUri);
            }

            intent.putExtra("action_type", actionType);
            intent.putExtra("package_name", packageName);
            // The game id is sent as a string extra, not an int.
            intent.putExtra("game_id", String.valueOf(gameId));
            intent.putExtra("game_type", gameType);
            intent.putExtra("game_name", gameName);
            intent.putExtra("game_icon", icon);
            intent.putStringArrayListExtra("packages", packages);
            context.startActivity(intent);

            // Time and game id are recorded only for install or start, and only if startActivity
            // returned without throwing.
            if ("install".equals(actionType) || "start".equals(actionType)) {
                AppConfig.lastLaunchTime = System.currentTimeMillis();
                AppConfig.lastLaunchGameId = gameId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动授权登录 Activity
     *
     * @param context     上下文
     * @param uid         用户 ID
     * @param token       登录 Token
     * @param packagename 包名
     */
    public static void startAuthLogin(Context context, String uid, String token, String packagename) {
        // Same target and flags as the game launch, with action_type "auth_login" and the uid,
        // token and package name as extras.
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    AppConfig.launcherAppInfo.package_name,
                    "com.tsyule.bipartition.SplashActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("action_type", "auth_login");
            intent.putExtra("uid", uid);
            intent.putExtra("token", token);
            intent.putExtra("packagename", packagename);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
