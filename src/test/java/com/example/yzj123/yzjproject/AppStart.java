/*
 * Launches the app's launcher activity under Robolectric and runs the main looper until some
 * activity start is recorded. It then prints what start-up left in Constant and which screen was
 * reached. Nothing is asserted, so the output is only for reading.
 */
package com.example.yzj123.yzjproject;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): Robolectric creates the application from the manifest, launches the
 * launcher activity, lets the splash run and prints the screen that is reached.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is loaded by name from the manifest's launch intent, and asSubclass
        // throws ClassCastException if that class is not an Activity.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        Intent next = null;
        // Each round idles the main looper and then sleeps 20 ms, so 500 rounds give splash delays
        // and background work about 10 s of real time; the loop stops at the first started
        // activity.
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("token: " + (Constant.token.isEmpty() ? "none" : "held"));
        System.out.println("shop categories: " + (Constant.projectList == null ? 0 : Constant.projectList.size()));
        System.out.println("goods categories: " + (Constant.spinnerCatetories == null ? 0 : Constant.spinnerCatetories.size()));
        System.out.println("screen reached: " + (next == null ? "none" : next.getComponent().getShortClassName()));
    }
}
