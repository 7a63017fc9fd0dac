/*
 * Starts the app from its launcher activity under Robolectric and waits in real time for the next
 * activity to be started. If one is started, it builds that activity from the same intent and lets
 * its main-thread work run. It then prints the class and visible texts of whichever activity is
 * showing, and writes its drawn window as a PNG.
 */
package me.priviza.youyouyun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import me.priviza.youyouyun.module.launch.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of a run (build/start.sh): starts the app from its launcher activity, lets the
 * splash pass and shows what opened: its name, its visible texts and a picture of the screen
 * (target/start.png). Not a test of its own; the server setting points at the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // setup() drives the launcher through create, start and resume, so any splash delay begins
        // counting here.
        Activity shown = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent next = null;
        // Polls for up to 10 s of wall-clock time, every 100 ms. Each pass idles the main looper
        // so posted work runs, then pops any intent for a started activity. The loop stops at the
        // first intent found.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next != null) {
            // The intent's component names the target class, and asSubclass rejects any class that
            // is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Rebuilding with the same intent gives the new screen the extras the launcher put in
            // it.
            shown = Robolectric.buildActivity(type, next).setup().get();
            // Gives the opened screen about 2 s, in 20 steps of 100 ms, to finish the work it
            // posted.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        View screen = shown.getWindow().getDecorView();
        System.out.println("Opened: " + shown.getClass().getName());
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size, and createBitmap needs both sides to be
        // above zero.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so the target directory must already
        // exist.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) return;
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
