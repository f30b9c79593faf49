/*
 * Checks both avatar paths, album and camera, from the user module page and from UserInfoFragment.
 * Each test shows the app's picker dialog, lets grantAsked do the system's part of the permission
 * request, and then inspects the activity started for a result. The album test also returns a real
 * JPEG through receiveResult and waits on the stub server's recorded upload call and on the
 * ImageView's drawable.
 */
package com.quavizo.app.aprajna.view.main;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.branelix.games.R;
import com.quavizo.app.SlipTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.account.UserInfoFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing an avatar: the system is asked for storage, the picked picture is uploaded and shown. */
public class AvatarPickSlipTest extends SlipTestBase {

    /** Does the system's part: grants what the app asked for and answers the request. */
    private static void grantAsked(Activity activity) {
        // Must run after the app has made its request, since it reads the last request recorded on
        // the activity.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        // new int[n] is all PERMISSION_GRANTED (0), so every asked permission reads as granted in
        // the callback.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    @Test
    public void userPageUploadsThePictureChosenInTheAlbum() throws Exception {
        // Module 19 is the tab with the avatar. Logging in after the start and waiting for the
        // name makes sure the page shows the logged-in user before the avatar is tapped.
        Activity main = startMarket("19");
        login("demo", "demo123");
        await(() -> texts(root(main)).contains("演示用户"));
        main.findViewById(R.id.user_profile_image).performClick(); // the avatar has no text
        tap(dialogWith("从相册选择"), "从相册选择");
        grantAsked(main);

        // getNextStartedActivityForResult removes the request from the queue. Its intent is handed
        // back to receiveResult, which matches the result to the request code.
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A 40×40 JPEG is written into the cache folder, and its file URI is returned as the
        // picked picture.
        File picture = new File(main.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The avatar before the pick: the upload's answer may come while the call is awaited.
        ImageView avatar = main.findViewById(R.id.user_profile_image);
        Drawable before = avatar.getDrawable();
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Exactly one upload call is expected for one pick.
        await(() -> server.calls("user_icon_apply").size() == 1);

        // After the upload the loading dialog closes and the avatar shows the new picture.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d instanceof ProgressDialog));
        // The drawable is compared by reference, so this passes only once the ImageView holds a
        // new BitmapDrawable.
        await(() -> avatar.getDrawable() != before && avatar.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void userPageOpensTheCameraOnceItsPermissionIsGranted() throws Exception {
        Activity main = startMarket("19");
        login("demo", "demo123");
        await(() -> texts(root(main)).contains("演示用户"));
        main.findViewById(R.id.user_profile_image).performClick();
        tap(dialogWith("拍照"), "拍照");
        // Taking a photo shows an app dialog asking for authorisation before the system request
        // that grantAsked answers.
        tap(dialogWith("授权"), "授权");
        grantAsked(main);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void userInfoAsksTheSystemForStorageBeforeOpeningTheAlbum() {
        login("demo", "demo123");
        Activity page = open(new UserInfoFragment());
        tap(root(page), "头像");
        tap(dialogWith("从相册选择"), "从相册选择");
        // The first requested permission must be WRITE_EXTERNAL_STORAGE.
        assertTrue(shadowOf(page).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        grantAsked(page);
        // The album intent is started only after the grant.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(page).getNextStartedActivityForResult().intent.getAction());
    }
}
