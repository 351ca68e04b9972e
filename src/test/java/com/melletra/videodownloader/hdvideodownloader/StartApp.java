package com.melletra.videodownloader.hdvideodownloader;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import appserver.AppServer;
import com.melletra.videodownloader.hdvideodownloader.activities.Splashscreen;
import com.melletra.videodownloader.hdvideodownloader.utils.FileUtil;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The app's start: launches the splash as Android would, grants storage, waits out the splash, prints the screen that opens. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** the stand-in of the app's servers; the app's server addresses in Glob point at it */
    public static AppServer serve() {
        // Retrofit and OkHttp take their Android ways on Dalvik: Retrofit then calls back on the main thread
        System.setProperty("java.vm.name", "Dalvik");
        // Every call makes a new AppServer and points all the Glob addresses at it, so the latest
        // server answers them all. The caller must stop it.
        try {
            AppServer server = new AppServer();
            Glob.BASE_APP_URL = server.url();
            // The provider and base addresses are the bare server address. The others add a path
            // to it, so an address ending "/" gives ".../catlist" and ".../token".
            Glob.provider_url = Glob.base_url = server.url();
            Glob.category_url = server.url() + "catlist";
            Glob.token_url = server.url() + "token";
            return server;
        } catch (IOException e) {
            // Rethrown unchecked so that serve() needs no throws clause in @Before methods.
            throw new IllegalStateException(e);
        }
    }

    private static Path phone;

    /**
     * The phone's shared storage, empty, with its Download folder inside it as on a phone. It stays at one place for
     * the whole run, as what is worked out from it once is kept (Glob's folders, FileProvider's roots).
     */
    public static void storage() {
        try {
            // The folder is made once per JVM and kept in a static field. Later calls only empty
            // it.
            if (phone == null) phone = Files.createTempDirectory("phone-storage");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Clears what an earlier test left there. mkdirs brings the root back if the delete also
        // removed it.
        FileUtil.delete(phone.toFile());
        phone.toFile().mkdirs();
        // The storage root and the public folder are the same place, so the Download folder of
        // appFolder lands inside the reset root.
        ShadowEnvironment.setExternalStorageDirectory(phone);
        ShadowEnvironment.setExternalStoragePublicDirectory(phone);
        // Glob's folders are set again from the shadowed storage on every call, because the app
        // reads them from Glob.
        Glob.allStatusPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/";
        // FolderName is appended with no separator added here.
        Glob.appFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + Glob.FolderName;
    }

    /** runs the main looper until the condition holds (background work posts its results there) */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 s of wall time. The condition is checked before any idling, so a
        // condition that already holds returns at once.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // idle runs only what is already posted. The 10 ms sleep gives background threads time
            // to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** lays a list out on a phone-sized screen and gives the row at that position */
    public static View row(RecyclerView list, int position) {
        // An exact 1080×1920 layout makes the list bind the rows that fit. A position that is
        // neither laid out nor on screen has no holder, which gives a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Launches the app as its launcher would. Storage is granted first so no permission request
     * holds up the splash. Five seconds of main-looper time pass before the next started activity
     * is read.
     */
    public static Activity startApp(Intent launch) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class, launch).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // If the splash started nothing within those five seconds, this is null and open fails.
        return open(shadowOf(splash).getNextStartedActivity());
    }

    /** starts the activity an Intent names, as Android would */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            // The Intent must name its component. An implicit Intent has none and fails here.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Walks the views depth first. It lists the text of each shown, non-empty TextView, one per
     * line, and marks Buttons and clickable text with "[button] ".
     */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append(view instanceof Button || view.isClickable() ? "[button] " : "").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(describe(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void start() {
        serve();
        Activity home = startApp(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        System.out.println("Screen: " + home.getClass().getName() + "\n" + describe(home.getWindow().getDecorView()));
    }
}
