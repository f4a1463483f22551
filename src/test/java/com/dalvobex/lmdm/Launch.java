/*
 * Opens the app's launcher activity under Robolectric with the given permissions granted, and
 * returns its controller after running the work queued during setup. MainActivityTest launches
 * through open as well. start grants fine location, prints the progress label and saves a drawing
 * of the whole window to target/screen.png.
 */
package com.dalvobex.lmdm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.*;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

// The start, not a test.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    static ActivityController<? extends MainActivity> open(String... permissions) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permissions);
        // The activity class comes from the package's launch intent rather than from a fixed name;
        // asSubclass throws if that class does not extend MainActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends MainActivity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(MainActivity.class), intent).setup();
        // Draining the main looper runs the work posted during setup before the caller inspects
        // the activity.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = open("android.permission.ACCESS_FINE_LOCATION").get();
        System.out.println(activity.progressView.getText());
        View window = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
