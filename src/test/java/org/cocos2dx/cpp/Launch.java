/*
 * Builds the manifest's launcher activity as Android would, and lets AppActivityTest share that
 * startup. idleUntil repeatedly runs the main looper, where work posted from other threads lands,
 * checking a condition after each pass. idleFor builds a time-only condition on top of it. The
 * start test reuses launch, prints the view tree with positions, sizes and visibility, and renders
 * the decor view to a PNG. Native graphics mode makes drawing produce real pixels.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test (README): opens the activity that the manifest names as launcher, as
 * Android would, prints each view on screen and saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    /** Starts the launcher activity: setup, window focus, and the runnables its helpers post. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when no activity is declared as launcher, so the
        // manifest must declare one.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Loaded by name, so whatever activity the manifest names is started. asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and makes the window visible, all before
        // focus is given.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controller.windowFocusChanged(true);
        // Runs for 300 ms so that work posted during startup has landed before callers look.
        idleFor(300);
        return controller;
    }

    /** Idles the main looper, where the helpers' threads post, until the condition holds or 5 s pass. */
    static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Sleeps 10 ms between passes and checks after each idle. It gives up after 5000 ms,
        // returning false, which callers pass to assertTrue.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The condition ignores the looper, so this idles in 10 ms steps until the time passes,
        // capped at 5 s by idleUntil.
        idleUntil(() -> System.currentTimeMillis() >= end);
    }

    @Test
    public void start() throws Exception {
        View decor = launch().get().getWindow().getDecorView();
        print(decor, "");
        // createBitmap throws IllegalArgumentException for a width or height of 0, so the decor
        // must be laid out first, as setup does.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws
        // FileNotFoundException if target does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private static void print(View view, String indent) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Ids are printed in hex; views without one get no id.
        String id = view.getId() == View.NO_ID ? "" : " #" + Integer.toHexString(view.getId());
        // Anything neither VISIBLE nor INVISIBLE is printed as gone.
        String visibility = view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.INVISIBLE ? "invisible" : "gone";
        System.out.println(indent + view.getClass().getName() + id + " " + visibility + " ["
                + at[0] + "," + at[1] + " "
                + view.getWidth() + "x" + view.getHeight() + "]");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level down indents two more spaces.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
