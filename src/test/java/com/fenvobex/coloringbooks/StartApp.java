/*
 * Runs the app under Robolectric with native graphics against a local server on a free port,
 * passing the server address to the app through a system property. It takes the launcher
 * activity's class from the package manager, lets the main looper work for about two seconds, then
 * walks the view tree for visible texts and renders the decor view into a PNG.
 */
package com.fenvobex.coloringbooks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host here (README): starts the local server, launches the manifest's
 * launcher activity, prints the first screen's visible texts and writes a screenshot to
 * target/start-screen.png. Not part of the test run (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server choose any free port. The property is set before any activity is
        // built, so the app sees this server's address from the start.
        LocalServer server = LocalServer.start(0);
        System.setProperty(AdultColoringBookAplication.SERVER_ADDRESS_PROPERTY, server.baseUrl());
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The launcher class name comes from the manifest's launch intent, so the run needs no
            // compile-time reference to a particular activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Twenty rounds of a 100 ms sleep plus a main-looper idle give background work about
            // two seconds to post its results back to the UI thread.
            for (int i = 0; i < 20; i++) { // lets the covers' image loads arrive
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Server: " + server.baseUrl());
            System.out.println("Started " + launcher.getName() + "; visible texts:");
            printTexts(root);
            // The bitmap takes the decor view's laid-out size. draw() renders the whole hierarchy
            // into it, and native graphics mode makes those real pixels.
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start-screen.png");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with its whole subtree, and a TextView with empty text
        // prints nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
