/*
 * Checks the splash delay. SplashActivity starts nothing at 1.9 seconds, then by 2.1 seconds it
 * opens TabActivity, is finishing, and the tab screen asks for sensor portrait. If the splash is
 * stopped after 1 second, nothing opens while it is away, and once it resumes TabActivity opens
 * within 2.1 seconds.
 */
package com.mivoza.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.mivoza.app.activities.SplashActivity;
import com.mivoza.app.activities.TabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends ServerTest {

    @Test
    public void splashOpensTabActivityInPortraitAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Together with the idle(200) below, this brackets a 2 second delay: too early at 1.9
        // seconds, done by 2.1.
        idle(1900);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        idle(200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, next).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, tab.getRequestedOrientation());
    }

    @Test
    public void splashLeftBeforeTwoSecondsOpensNothingUntilItIsBack() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle(1000);
        splash.pause().stop();
        // The splash has now been away past its original deadline (1 + 2 seconds), so a timer left
        // running while stopped would already have started TabActivity.
        idle(2000);
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
        splash.start().resume();
        idle(2100);
        assertEquals(TabActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
