/*
 * Picks the launcher class from the launcher property: "B", in any case, selects the login
 * library's welcome screen, and any other value selects app A's. The loop runs at most four
 * passes. Each pass idles the main looper, prints the visible texts depth-first, and builds the
 * next activity from the intent the current one started. It stops early when nothing was started
 * or the intent names no component, and whatever screen it ended on is drawn to the PNG.
 */
package com.sydaren.impart;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start command (README), not a test of a job: launches app A's or B's launcher under
 * Robolectric, follows it to the screens it opens by itself, prints each screen's texts and saves
 * a PNG of the last one. Run: bash build.sh test -Dtest=StartRunner -Dlauncher=A|B
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void run() throws Exception {
        // Called only for its side effects: SDK and system properties pointed at the local server.
        // The returned server is not used.
        standin.server.TestServer.get();
        String name = "B".equalsIgnoreCase(System.getProperty("launcher", "A"))
                ? "com.ralnelio.loginlib.view.WelcomeActivity" : "com.sydaren.impart.view.WelcomeActivity";
        // Granted before the launcher is built so the screens do not stop at permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        for (int screen = 0; screen < 4; screen++) {
            // Up to 5 s of main-looper time lets delayed work in the screen run before its texts
            // are read and its next start is checked.
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            System.out.println("== " + activity.getClass().getName());
            printTexts(activity.getWindow().getDecorView());
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        View root = activity.getWindow().getDecorView();
        // Math.max keeps each side at least 1, since createBitmap rejects a zero width or height
        // on a screen not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The png property sets the output path, with target/screen.png as the default.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("png", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped with its whole subtree, so text hidden under a
        // gone parent is not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as buttons and edit texts match too; empty texts are left out.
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
