/*
 * Groups default settings for empty-state screens: an enabled switch, fade-in and fade-out
 * animations, and drawable and string resource IDs for the empty, error, offline, location-off and
 * loading cases, plus a retry button label. All fields are public and mutable, so a caller can
 * change single defaults after construction.
 */
package app.empty;

import android.view.animation.Animation;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.xuexiang.xui.R;
import com.xuexiang.xui.utils.ResUtils;

public class EmptyStateStyle {
    /**
     * 是否可用
     */
    public boolean enabled = true;

    /**
     * Both animations are loaded through ResUtils whenever an instance is created, using the
     * platform's built-in fade resources.
     */
    public Animation fadeInAnimation = ResUtils.getAnim(android.R.anim.fade_in);
    public Animation fadeOutAnimation = ResUtils.getAnim(android.R.anim.fade_out);

    /**
     * 空数据的图片与标题默认值
     */
    @DrawableRes
    public int emptyImageRes = R.drawable.stf_ic_empty;
    @StringRes
    public int emptyMessageRes = R.string.stfEmptyMessage;

    /**
     * 出错时的图标和标题默认值
     */
    @DrawableRes
    public int errorImageRes = R.drawable.stf_ic_error;
    @StringRes
    public int errorMessageRes = R.string.stfErrorMessage;

    /**
     * 无网络的图标和标题的默认值
     */
    @DrawableRes
    public int offlineImageRes = R.drawable.stf_ic_offline;
    @StringRes
    public int offlineMessageRes = R.string.stfOfflineMessage;

    /**
     * 位置信息未打开的图标和标题的默认值
     */
    @DrawableRes
    public int locationOffImageRes = R.drawable.stf_ic_location_off;
    @StringRes
    public int locationOffMessageRes = R.string.stfLocationOffMessage;

    @StringRes
    public int retryButtonTextRes = R.string.stfRetryButtonText;

    /**
     * 加载中的文字
     */
    @StringRes
    public int loadingMessageRes = R.string.stfLoadingMessage;
}
