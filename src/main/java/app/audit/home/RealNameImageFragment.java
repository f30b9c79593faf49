/*
 * Shows one bundled image inside a full-size FrameLayout, scaled to the screen width with a height
 * that keeps the image's aspect ratio.
 */
package app.audit.home;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavizo.app.core.view.BaseContentFragment;
import com.branelix.games.R;

import utils.ScreenUtils;

public class RealNameImageFragment extends BaseContentFragment {

    @Override
    protected View createContentView() {
        FrameLayout frameLayout = new FrameLayout(_mActivity);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView imageView = new ImageView(_mActivity);
        imageView.setAdjustViewBounds(true);
        // The drawable is loaded only to read its intrinsic size; the ImageView is given the
        // resource again below.
        Drawable drawable = _mActivity.getResources().getDrawable(R.mipmap.audit_img_about_real_name);
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Fit the image to the screen width, keeping its aspect ratio
        int screenWidth = ScreenUtils.getScreenWidth(_mActivity);
        // The multiplication is done before the division to keep integer precision. For example, a
        // 750×1334 image on a 1080-wide screen gives 1334*1080/750 = 1920.
        int height = intrinsicHeight * screenWidth / intrinsicWidth;
        imageView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, height));
        imageView.setImageResource(R.mipmap.audit_img_about_real_name);
        frameLayout.addView(imageView);

        return frameLayout;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }
}
