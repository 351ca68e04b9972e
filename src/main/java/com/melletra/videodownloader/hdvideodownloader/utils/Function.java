/*
 * Static helpers for the UI and the media library. They convert dp to pixels, format byte sizes,
 * and count the videos of a MediaStore album whose files still exist. They also check runtime
 * permissions and connectivity, hide a view after a delay, and dismiss a shared dialog.
 * mappingInbox collects one row of values into a map under the KEY_ constants and TIME.
 */
package com.melletra.videodownloader.hdvideodownloader.utils;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore.Video;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class Function {

    /**
     * Map keys used by mappingInbox; the same constants must be used to read the values back.
     */
    public static final String KEY_ALBUM = "album_name";
    public static final String KEY_PATH = "path";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_COUNT = "date";
    public static final String KEY_NAME = "name";
    public static final String KEY_ID = "_id";
    public static final String KEY_SIZE = "size";

    public static final String TIME = "time";

    /**
     * Shared across all callers; dismiss does nothing while it is null.
     */
    private static AlertDialog dialog;

    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Android's baseline density is 160 dpi, e.g. 10 dp on a 480 dpi screen gives 10 * 3 = 30
        // px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static void dismiss(){
        if (dialog != null) dialog.dismiss();
    }

    public static String formatFileSize(long sizeInBytes) {
        double sizeAsDouble = sizeInBytes;
        double kilobyte = sizeAsDouble / 1024;
        double megabyte = kilobyte / 1024;
        double gigabyte = megabyte / 1024;
        double terabyte = gigabyte / 1024;
        String suffix="";
        NumberFormat formatter = new DecimalFormat("0.0");

        // The comparisons are strict, so a value exactly at a unit boundary stays in the smaller
        // unit, e.g. 1024 bytes gives "1024.0 Bytes" while 1536 gives "1.5 KB".
        if( terabyte > 1 ) {
            sizeAsDouble = terabyte;
            suffix = " TB";
        } else if( gigabyte > 1 ) {
            sizeAsDouble =  gigabyte;
            suffix = " GB";
        } else if( megabyte > 1 ) {
            sizeAsDouble = megabyte;
            suffix = " MB";
        } else if( kilobyte > 1 ) {
            sizeAsDouble = kilobyte;
            suffix = " KB";
        } else {
            suffix = " Bytes";
        }


        return formatter.format(sizeAsDouble) + suffix;
    }

    public static String getCount(Context context, String albumName) {
        Uri contentUri = Video.Media.EXTERNAL_CONTENT_URI;

        ArrayList<File> downloadedList = new ArrayList<File>();
        Cursor cursor = null;

        try {
            String[] params={Video.VideoColumns.DATA,
                    Video.VideoColumns.BUCKET_DISPLAY_NAME,
                    Video.VideoColumns.DATE_MODIFIED
            };
            ContentResolver contentResolver = context.getContentResolver();
            // Selects videos whose bucket (folder) display name equals albumName, with the name
            // bound as a query argument.
            cursor = contentResolver.query(contentUri,
                    params,
                    Video.VideoColumns.BUCKET_DISPLAY_NAME + " = ?",
                    new String[] { albumName },
                    null);// No sort-order

            while (cursor != null && cursor.moveToNext()) {
                int pathColumnIndex = cursor.getColumnIndexOrThrow(Video.VideoColumns.DATA);
                String itemPathString = cursor.getString(pathColumnIndex);

                File file = new File(itemPathString);
                // Entries whose files are no longer on disk are left out of the count.
                if (file.exists()) {
                    downloadedList.add(file);
                }
            }
            return downloadedList.size()+" Videos";
        } catch (IllegalArgumentException e){
            // Any failure, such as a missing column, yields "0 Videos"; the cursor is still closed
            // in finally.
            return "0 Videos";
        } catch (Exception e){
            return "0 Videos";
        } finally {
            if (cursor != null){
                cursor.close();
            }
        }
    }


    public static boolean hasPermissions(Context context, String... permissions) {
        // Before Android M, permissions are granted at install, so the result is true. A null
        // context or permissions array also returns true, and so does an empty array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void hideView(final View view, int time){
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread. time is in milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }, time);
    }

    public static boolean isNetworkConnected(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later, the active network's capabilities decide the result. Only cellular
            // or Wi-Fi count as connected, so other transports such as Ethernet return false.
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities == null)
                return false;

            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                return true;
        } else {
            // Before M, the result comes from the deprecated NetworkInfo type check, with the same
            // Wi-Fi or mobile rule.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null)
                return false;

            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                return true;
        }
        return false;
    }

    public static HashMap<String, String> mappingInbox(String albumName, String path, String timestamp, String count, String size, String name, String id, String time) {
        // Each argument is stored under its fixed key; HashMap accepts null values, so missing
        // fields appear as null entries.
        HashMap<String, String> map = new HashMap<String, String>();

        map.put(KEY_ALBUM, albumName);
        map.put(KEY_PATH, path);
        map.put(KEY_TIMESTAMP, timestamp);
        map.put(KEY_COUNT, count);
        map.put(KEY_SIZE, size);
        map.put(KEY_NAME, name);
        map.put(KEY_ID, id);
        map.put(TIME, time);

        return map;
    }

}
