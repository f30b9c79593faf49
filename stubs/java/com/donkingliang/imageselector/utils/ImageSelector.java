// Stand-in for the ImageSelector library: picks pictures through the system picker.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {

    /**
     * Opens the system picture picker for requestCode; the picked pictures come back to the
     * activity's onActivityResult. The system picker takes no count limit, so maxSelectCount is
     * left to the caller to apply to the result.
     */
    public static void open(Activity activity, int requestCode, boolean isSingle, int maxSelectCount) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !isSingle && maxSelectCount > 1);
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }
}
