/*
 * Drives one run from launch to screenshot. The launcher activity is resolved from the package
 * manager and built, then the main looper clock is advanced so the splash starts its successor,
 * which is built from the intent the splash recorded. Real sleeps interleaved with looper idling
 * let background work finish and post its results before the decor view is measured, drawn to a
 * bitmap and written out. printTexts walks the visible view tree and prints every non-empty text.
 */
package com.mivoza.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivoza.stub.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host, Robolectric: starts the stand-in API server, points the Connector at
 * it, launches the manifest's LAUNCHER activity as a phone's launcher would, lets the splash hand
 * over, then prints the texts on the screen and saves it as target/home.png. Run by README's start
 * command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Launcher {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.startDefault();
        // Set before any activity is built, so the address is in place when app code starts.
        System.setProperty("connector.baseUrl", server.baseUrl());
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(BuildConfig.APPLICATION_ID);
            // Only activities of this package with the LAUNCHER category match; get(0) takes the
            // first and throws if there is none.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launch, 0).get(0);
            launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            Activity splash = Robolectric.buildActivity(
                    Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
            // Robolectric's main looper stays paused; this advances its clock by 2100 ms and runs
            // every task posted for that span, including delayed ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            // Robolectric records started activities but does not launch them, so the next one is
            // built by hand from this intent; a null result here means the splash started nothing.
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Lets the Home lists arrive from the server.
            for (int i = 0; i < 30; i++) {
                // Each round sleeps 100 ms of real time for background threads, then idles the
                // looper 100 ms to run what they posted; 30 rounds give about 3 s of each.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            View root = screen.getWindow().getDecorView();
            System.out.println("== " + screen.getClass().getSimpleName() + " ==");
            printTexts(root);
            // Measures and lays out again at the current window size so that views filled in by
            // late data have sizes before drawing; a zero width or height would make createBitmap
            // throw.
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target directory must already
            // exist or FileOutputStream throws.
            File png = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // Skips a view and its whole subtree when it or an ancestor is not visible, or when no
        // part of it lies on screen.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Buttons are TextViews too, so their labels are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
