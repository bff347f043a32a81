/*
 * Boots the app under Robolectric the way a device launch would and reports the screen it ends on.
 * After TestBackend.server() runs, the test follows the launcher intent through every activity
 * that starts another. It then lets the main looper run, prints each visible text or hint in the
 * view tree and draws the decor view into target/start.png. main runs the same test through
 * JUnitCore outside a build tool and turns its outcome into the process exit code.
 */
package com.dorrivik.xlx.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.xlx.TestBackend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, under Robolectric: the backend replacement on this machine, the
 * Application, then the manifest's launcher activity and whatever activity it hands on to. Prints
 * the visible texts of the screen it ends on and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    public static void main(String[] args) {
        // The exit code is 0 only when every test passed, and each failure's stack trace is
        // printed before exiting.
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        TestBackend.server();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        while (intent != null) {
            // Each activity is built from the intent that started it, so its extras reach it. The
            // loop ends at the first activity that starts no other, and that activity is the
            // screen reported.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // Thirty rounds give 3 s of looper time (30 × 100 ms) and about 1.5 s of real time, so
        // delayed posts and work on other threads can land before the screen is read.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        // The decor view is laid out at the configured w360dp-h640dp-xhdpi, which is 720 × 1280
        // pixels at xhdpi's factor of 2. NATIVE graphics mode makes draw put real pixels into the
        // bitmap. FileOutputStream fails if the target directory does not exist.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    /**
     * Walks depth first in child order, and a view that is not VISIBLE hides its whole subtree. A
     * TextView, including buttons and edit fields, prints its text, or its hint in parentheses
     * when the text is empty: an empty field hinted "Phone" prints "  (Phone)". When both are
     * empty nothing is printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
