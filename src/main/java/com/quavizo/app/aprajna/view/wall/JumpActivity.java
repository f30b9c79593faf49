/*
 * Static navigation helpers for the picture screens, each in two overloads. The Activity versions
 * open the target fragment in FragmentHolderActivity, and the BaseFragment versions push it with
 * startFragment. jumpBlock passes the "title" argument that BlockFragment reads. jumpDetail opens
 * a browser when the picture has a url; otherwise it passes a DataStore key, under "data", to
 * DetailFragment.
 */
package com.quavizo.app.aprajna.view.wall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavizo.app.aprajna.data.wall.DataStore;
import com.quavizo.app.aprajna.data.wall.PicData;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;

public class JumpActivity {

    public static void jumpBlock(Activity activity, String title) {
        BlockFragment fragment = new BlockFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        FragmentHolderActivity.startWithFragment(activity, fragment);
    }


    public static void jumpDetail(Activity activity, PicData data) {
        // TextUtils.isEmpty is true for null or "", so only a picture with a non-empty url opens
        // the browser. Otherwise the picture is stored in DataStore, and the returned key becomes
        // the "data" argument that DetailFragment resolves.
        if (!TextUtils.isEmpty(data.url)) {
            BrowserActivity.startBrowser(activity, data.url);
        } else {
            DetailFragment detailFragment = new DetailFragment();
            Bundle detailBundle = new Bundle();
            detailBundle.putString("data", DataStore.storePic(data));
            detailFragment.setArguments(detailBundle);
            FragmentHolderActivity.startWithFragment(activity, detailFragment);
        }
    }

    /**
     * Unlike the other helpers, this one starts BrowserActivity directly with a "url" extra.
     */
    public static void jumpWeb(Activity activity, String url) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public static void jumpBlock(BaseFragment baseFragment, String title) {
        BlockFragment fragment = new BlockFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        baseFragment.startFragment(fragment);
    }

    public static void jumpDetail(BaseFragment baseFragment, PicData data) {
        if (!TextUtils.isEmpty(data.url)) {
            BrowserActivity.startBrowser(baseFragment.getActivity(), data.url);
        } else {
            DetailFragment detailFragment = new DetailFragment();
            Bundle detailBundle = new Bundle();
            detailBundle.putString("data", DataStore.storePic(data));
            detailFragment.setArguments(detailBundle);
            baseFragment.startFragment(detailFragment);
        }
    }
}
