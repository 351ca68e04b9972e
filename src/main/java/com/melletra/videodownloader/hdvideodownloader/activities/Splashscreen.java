/*
 * Runs the splash step: it starts ads, fetches remote config when online, keeps any text or link
 * shared into the app, and holds back the start screen until storage permission is settled. From
 * onCreate, checkStoragePermission either schedules a start_screen launch five seconds later or
 * sends a system request whose answer reaches onRequestPermissionsResult. That handler asks again,
 * shows a dialog leading to the app's system settings page, or schedules the launch once access is
 * granted. The flags returnedFromSettings, paused, pausedWithPermission and permissionGranted
 * carry state between these callbacks and onPause/onResume, and they decide whether a resume
 * checks permission again or schedules the launch again.
 */
package com.melletra.videodownloader.hdvideodownloader.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.ConfigSettingsSetter;
import com.google.firebase.remoteconfig.FetchToVoid;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.FetchContinuation;
import app.ads.AdState;
import app.ads.AdsInitializer;

import app.video.callback.RemoteConfigListener;

import com.airbnb.lottie.LottieAnimationView;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.start_screen;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

public class Splashscreen extends Activity {

    /**
     * returnedFromSettings is set when the user leaves for the settings page, so onResume checks
     * permission again; permissionGranted becomes true once access is confirmed, and onPause
     * copies it into pausedWithPermission.
     */
    public boolean returnedFromSettings = false, permissionGranted = false,
            storageChecked;
    /**
     * Counts, per instance, denials that can still be asked again below Android R; it runs from 1
     * to 3 and is reset to 1 after a new request. The static permissionDenyCount keeps its value
     * across instances for as long as the process lives.
     */
    public int denyCount = 0;
    public static int permissionDenyCount;
    public FirebaseRemoteConfig remoteConfig;

    public AlertDialog permissionDialog;
    public LottieAnimationView downloadAnimation;

    /**
     * Set in every onPause; cleared only in onResume's returned-from-settings branch.
     */
    public boolean paused = false;
    /**
     * If this is true when the delayed launch fires, the launch is skipped; onResume then clears
     * it and starts a fresh five-second countdown, so a pause after the grant makes the wait start
     * over.
     */
    public boolean pausedWithPermission = false;
    /**
     * Makes the grant toast and its scheduling run at most once per instance, even when the result
     * array reports both permissions as granted.
     */
    public boolean grantToastShown = false;
    /**
     * Forwarded to start_screen as EXTRA_TEXT; stays null when the launch intent carried no share
     * or view data.
     */
    public String sharedText;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// change status bar
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setBackgroundDrawable(getDrawable(R.drawable.status));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_start);

        AdsInitializer.init(Splashscreen.this);
        // Stays true until the delayed launch clears it just before start_screen is opened.
        AdState.splashVisible = true;

        downloadAnimation = findViewById(R.id.lottie_download);


        // The config fetch is only started when online; offline, remoteConfig stays null.
        if (Glob.isInternetConnection(this)) {

            // Remote config: zero minimum fetch interval, then fetch and report to the callback
            FirebaseApp firebaseApp = FirebaseApp.getInstance();
            firebaseApp.checkNotDeleted();
            FirebaseRemoteConfig config = firebaseApp.componentRuntime.get(RemoteConfigComponent.class).getDefault();
            remoteConfig = config;
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            // A zero minimum interval lets each fetch go to the server instead of being held back
            // by the throttle window; the settings are applied as a task on the config's executor.
            settingsBuilder.minimumFetchIntervalInSeconds = 0L;
            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(settingsBuilder, null);
            Tasks.call(config.executor, new ConfigSettingsSetter(config, settings));

            ConfigFetchHandler fetchHandler = remoteConfig.fetchHandler;
            long storedInterval = fetchHandler.frcMetadata.preferences.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
            // Uses the stored minimum interval unless the developer-mode preference is true, in
            // which case the interval is 0.
            long fetchInterval = !fetchHandler.frcMetadata.preferences.getBoolean("is_developer_mode_enabled", false) ? storedInterval : 0L;
            // Fetches after the cached configs load, maps the result to void, and reports
            // completion to RemoteConfigListener through an activity-scoped listener, which is
            // removed when this activity stops.
            fetchHandler.fetchedConfigsCache.get().continueWithTask(fetchHandler.executor, new FetchContinuation(fetchHandler, fetchInterval)).onSuccessTask(FetchToVoid.INSTANCE)
                    .addOnCompleteListener(this, new RemoteConfigListener(this));
        }


        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        final Intent intent = getIntent();
        final Bundle extras = getIntent().getExtras();

        // For share intents, EXTRA_TEXT is taken as a string.
        if (extras != null && getIntent().getAction().equals(Intent.ACTION_SEND)) {
            sharedText = extras.get(Intent.EXTRA_TEXT).toString();
        }

        // For view intents, the data URI string is used; because it runs second, it replaces any
        // text set above.
        if (intent.getDataString() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)) {
            sharedText = getIntent().getDataString();
        }

        // The permission check drives the rest of the startup: it either schedules the launch or
        // starts the request flow.
        checkStoragePermission();
    }

    public void showPermissionDialog(final Context context,
                                     final String title,
                                     final String message,
                                     String positiveBtnText,
                                     String negativeBtnText) {

        // While a copy of the dialog is already showing, a second one is not built on top of it.
        if (permissionDialog == null || !permissionDialog.isShowing()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);

            builder.setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Tells onResume that the user went to the settings page, so the next resume
                    // checks permission again.
                    returnedFromSettings = true;
                    Log.e("hhhh", "=====================setting=====================");
                    // open this app's system settings page
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + Splashscreen.this.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings page out of the back
                    // stack and the recents list once the user comes back.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    Splashscreen.this.startActivity(intent);
                }
            });

            builder.setNegativeButton(negativeBtnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel leads to a second dialog that cannot be cancelled: "Yes" tries again
                    // and "No" closes the splash.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(Splashscreen.this);
                    builder1.setMessage("Give permission to access all video audio and image")
                            .setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // From Android R the first dialog is shown again to send the user to
                            // settings; below R, only WRITE_EXTERNAL_STORAGE is requested again
                            // with the same request code 1.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                showPermissionDialog(Splashscreen.this, null, "You must allow Video to access photos, media and files on your device from Settings",
                                        "Settings", "Cancel");
                            } else {
                                ActivityCompat.requestPermissions(Splashscreen.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            }

                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                    alert11.setCancelable(false);
                }
            });

            permissionDialog = builder.create();
            permissionDialog.show();
            // setCancelable(false), applied after show, still stops dismissal by back press or by
            // touching outside.
            permissionDialog.setCancelable(false);
        }
    }

    public boolean checkStoragePermission() {

        // Runtime checks only exist from Android M; below it the method goes straight to
        // scheduling and leaves permissionGranted false, so onPause never sets
        // pausedWithPermission there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasWritePermission = PackageManager.PERMISSION_GRANTED == checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean hasReadPermission = PackageManager.PERMISSION_GRANTED == checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            // Both read and write are needed; if either is missing, both are requested and false
            // is returned, with the answer arriving in onRequestPermissionsResult, and onResume
            // uses that return value.
            if (!hasWritePermission || !hasReadPermission) {
                Log.e("hhhh", "set to never ask again" + "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, 1);


                return false;
            } else {
                Log.e("hhhh", "==========1111=============");
                permissionGranted = true;
            }
        } else {
            Log.e("hhhh", "==========2222=============");
        }
        // Reached only when both permissions are held or the device is below M.
        scheduleStartScreen();
        return true;
    }

    public void scheduleStartScreen() {
        downloadAnimation.playAnimation();
        // Each call posts its own five-second runnable on the main thread's Handler; a later call
        // does not cancel one posted earlier.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Being paused after the grant stops the launch here; onResume is the one that
                // schedules it again.
                if (pausedWithPermission) {
                    Log.e("hhhh", "==============passvalue1 value true=============");

                } else {
                    Log.e("hhhh", "==============passvalue1 value false=============");
                    AdState.splashVisible = false;
                    Intent intent = new Intent(Splashscreen.this, start_screen.class);
                    intent.putExtra(Intent.EXTRA_TEXT, sharedText);
                    startActivity(intent);
                    // Finishing the splash means back navigation from start_screen does not return
                    // here.
                    finish();
                }
            }
        }, 5000L);

    }
    /**
     * Left empty so the back key cannot close the splash during the countdown or the permission
     * flow.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("hhhh", "==================pause=============");
        paused = true;
        // Only a pause after the grant is remembered, so the launch can be skipped and scheduled
        // again on resume.
        if (permissionGranted) {
            Log.e("hhhh", "==============two value true=============");
            pausedWithPermission = true;
        } else {
            Log.e("hhhh", "==============two value false=============");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // Every request in this class uses code 1, so all of them are handled here.
        if (requestCode == 1) {
            // An empty result array, as when the request is interrupted, is ignored.
            if (grantResults.length > 0) {
                for (int counter = 0, permissionsLength = permissions.length; counter < permissionsLength; counter++) {
                    String nPermission = permissions[counter];
                    // True means this permission was denied but can still be asked for again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, nPermission)) {
                        permissionDenyCount++;
                        Log.e("hhhh", "==========99999=============");
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            Log.e("hhhh", "==========121212=============");
                            // Example with both permissions denied and a count of 0: the first
                            // pass raises it to 1 and does nothing, and the second raises it to 2
                            // and, unless the user came from settings, requests WRITE again and
                            // resets it to 1. A count of 3 is reached only after a 2 with no
                            // reset, and then the method returns.
                            if (++denyCount == 2 || denyCount == 3) {
                                Log.e("hhhh", "==========131313=============");

                                if (denyCount == 3) {
                                    return;
                                }
                                if (!returnedFromSettings) {
                                    Log.e("hhhh", "==========151515=============");
                                    ActivityCompat.requestPermissions(this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    }, 1);
                                    denyCount = 1;
                                    returnedFromSettings = false;
                                }
                            } else {
                                Log.e("hhhh", "==========141414=============");
                            }
                        } else {
                            // From Android R a denial that can be asked again goes straight to the
                            // settings dialog instead of another system request.
                            Log.e("hhhh", "==========101010=============");
                            showPermissionDialog(Splashscreen.this, null, "You must allow Video to access photos, media and files on your device from Settings",
                                    "Settings", "Cancel");
                        }
                    } else {
                        // No rationale means either granted or denied without the option to ask
                        // again; the actual permission state decides which.
                        if (ContextCompat.checkSelfPermission(this, nPermission) == PackageManager.PERMISSION_GRANTED) {
                            // A grant that arrives while the activity is finishing does not
                            // schedule a launch.
                            if (!isFinishing()) {
                                if (!grantToastShown) {
                                    grantToastShown = true;
                                    Toast.makeText(Splashscreen.this, "Permission Granted Successfully", Toast.LENGTH_SHORT).show();
                                    permissionGranted = true;
                                    Log.e("hhhh", "==========3333=============");
                                    scheduleStartScreen();
                                }

                            }
                        } else {
                            Log.e("hhhh", "==========66666=============");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                Log.e("hhhh", "==========77777=============");
                                // From R, until any denial that can be asked again has been
                                // counted in this process, WRITE is requested again and the loop
                                // moves on.
                                if (permissionDenyCount < 1) {
                                    ActivityCompat.requestPermissions(this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    }, 1);
                                    continue;
                                }
                                // If this entry's own result is a grant, it is skipped without the
                                // toast or the dialog.
                                if (grantResults[counter] == PackageManager.PERMISSION_GRANTED) {
                                    continue;
                                }
                                Toast.makeText(this, "Read and write storage is not allowed！", Toast.LENGTH_SHORT).show();

                            } else {
                                Log.e("hhhh", "==========88888=============");

                            }
                            // Reached from both SDK branches, so a permission still missing ends
                            // with the dialog that leads to settings.
                            showPermissionDialog(Splashscreen.this, null, "You must allow Video to access photos, media and files on your device from Settings",
                                    "Settings", "Cancel");
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (returnedFromSettings) {
            // On return from settings, permission is checked again; if it is still missing, the
            // request is sent again and the flag cleared so that later resumes skip this branch.
            if (!checkStoragePermission()) {
                checkStoragePermission();
                returnedFromSettings = false;
            } else {
                // Granted: the check above has already scheduled the launch, so only the flags are
                // cleared, and only when a pause was recorded.
                if (paused) {
                    paused = false;
                    Log.e("hhhh", "==========5555====pause value true=========");
                    // checkStoragePermission() above has scheduled the start screen already
                    returnedFromSettings = false;
                }
                Log.e("hhhh", "=====5555=====5555====resume=========");
            }
        } else {
            // Resuming after a pause that followed the grant replaces the launch that was skipped
            // with a new five-second schedule.
            if (pausedWithPermission) {
                pausedWithPermission = false;
                Log.e("hhhh", "==========5555====pause1 value true=========");
                scheduleStartScreen();
            }
            Log.e("hhhh", "==========5555====resume=========");
        }
    }
}
