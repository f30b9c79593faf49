/*
 * Starts a stub server from optional system properties, points the app's api.base.url at it,
 * launches an activity built from launchIntent, and lets ServerTest.follow run the looper and
 * create the activities that get started. The activity on top at the end has its window drawn into
 * a PNG, and its visible non-empty texts are printed. The server is stopped in a finally block, so
 * a launch that throws still frees its port.
 */
package com.quavizo.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubserver.StubServer;


/**
 * The start command's host part (README): starts the stub server, launches the manifest's launcher
 * activity, or the one named by -Dstart.activity with -Dstart.extras=key=value,... (bundle.key=value
 * for a Bundle extra), the way
 * `am start -n` would, runs the main looper until the screen has loaded (creating each activity that
 * the shown one starts), writes target/start.png
 * and prints the texts on screen. Kept out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDriver {

    @Test
    public void start() throws Exception {
        // An empty start.data means the repo's stub data file. An empty start.mode means the
        // two-argument start, which keeps the file's own mode.
        String data = System.getProperty("start.data", "");
        String mode = System.getProperty("start.mode", "");
        Path dataFile = Paths.get(data.isEmpty() ? "stubs/server/data.json" : data);
        // Port 0 lets the server take a free port. baseUrl carries that port to the app through
        // the property, which must be set before any activity is built.
        StubServer server = mode.isEmpty() ? StubServer.start(0, dataFile) : StubServer.start(0, dataFile, mode);
        System.setProperty("api.base.url", server.baseUrl());
        try {
            Intent intent = launchIntent();
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // follow returns whichever activity is on top after 4000 ms, for example a screen that
            // the launched one started. Everything below works on that activity.
            activity = ServerTest.follow(activity, 4000);
            View root = activity.getWindow().getDecorView();
            // Measuring with EXACTLY specs at the window's current size and then laying out gives
            // every view a size before the tree is drawn.
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
            File png = new File("target/start.png");
            // Math.max(1, …) keeps createBitmap from getting a zero width or height when the root
            // has no size.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + activity.getClass().getName() + " -> " + png.getAbsolutePath());
            // texts walks only visible views, in tree order. Empty strings are skipped to keep the
            // printout short.
            for (String text : ServerTest.texts(root)) {
                if (!text.isEmpty()) {
                    System.out.println("  " + text);
                }
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Without start.activity, this is the package manager's launch intent for the app's own
     * package. Otherwise it is an explicit component with that class name in the app's package.
     */
    private static Intent launchIntent() {
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        } else {
            intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        }
        String extras = System.getProperty("start.extras", "");
        // Each comma-separated pair is split at its first '=', so a value may itself hold '='.
        // Pairs with no '=' or an empty key (eq <= 0) are skipped, so an empty start.extras adds
        // nothing. For example, "id=7,game.name=a=b" gives the string extra id "7" and a Bundle
        // "game" holding name "a=b".
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            int dot = key.indexOf('.');
            // The key is split at its first dot. dot > 0 requires a non-empty prefix, so ".x=1"
            // stays a plain string extra named ".x".
            if (dot > 0) {
                // bundle.key=value goes into the Bundle extra "bundle".
                Bundle bundle = intent.getBundleExtra(key.substring(0, dot));
                // Taking the existing Bundle lets several pairs with the same prefix collect into
                // one Bundle. The bundle is put back after each pair.
                bundle = bundle == null ? new Bundle() : bundle;
                bundle.putString(key.substring(dot + 1), pair.substring(eq + 1));
                intent.putExtra(key.substring(0, dot), bundle);
            } else {
                intent.putExtra(key, pair.substring(eq + 1));
            }
        }
        return intent;
    }
}
