/*
 * Robolectric tests of the splash screen's timing and storage permission handling, with the main
 * looper advanced by hand to step through its delays. They check that the home screen opens at
 * five seconds and not before. They check that a refusal shows a dialog leading to app settings,
 * after which a granted permission opens the home screen exactly once. They also check that remote
 * config values end up in Glob.
 */
package com.melletra.videodownloader.hdvideodownloader;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.melletra.videodownloader.hdvideodownloader.activities.Splashscreen;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {
    /**
     * Both storage permissions: granted together, and passed as the request's permission array in
     * the refusal case.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void grantedStorageOpensHomeAfterFiveSeconds() {
        // StartApp.startApp returns the activity reached from a launcher intent, which must be the
        // home screen.
        Activity home = StartApp.startApp(new Intent(Intent.ACTION_MAIN));
        assertTrue(home instanceof start_screen);
    }

    @Test
    public void splashStaysUntilFiveSecondsPass() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        // After four seconds nothing has started; one more second reaches the five-second mark.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(start_screen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedStorageAsksForItInADialog() {
        // With a rationale due for write storage and no permission granted, setup must request the
        // permission, as the next assertion checks.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        ActivityController<Splashscreen> controller = Robolectric.buildActivity(Splashscreen.class).setup();
        Splashscreen splash = controller.get();
        assertNotNull(shadowOf(splash).getLastRequestedPermission());

        // Request code 1 with both permissions denied must bring up the dialog.
        splash.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("You must allow Video"));
        // Five more seconds with the dialog up, and the activity must still not be finishing.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(splash.isFinishing());

        // Settings, where the user grants it, then back: the home screen opens once
        while (shadowOf(splash).getNextStartedActivity() != null) ; // the permission requests
        // The earlier permission requests were drained above, so the next started intent is the
        // one this click causes.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(splash).getNextStartedActivity().getAction());
        // Pausing and stopping stands for leaving to Settings; granting, then restart and resume,
        // stands for coming back.
        controller.pause().stop();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        controller.restart().resume();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(start_screen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // No second start is queued: returning opens the home screen once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void remoteConfigValuesReachGlob() {
        StartApp.startApp(new Intent(Intent.ACTION_MAIN));
        // Each assertion compares a Glob static field with the value remote config supplied at app
        // start.
        assertEquals("ca-app-pub-3940256099942544/6300978111", Glob.google_banner);
        assertEquals("IMG_16_9_APP_INSTALL#remote_banner", Glob.fb_banner);
        assertEquals("no", Glob.firebase_inter);
    }
}
