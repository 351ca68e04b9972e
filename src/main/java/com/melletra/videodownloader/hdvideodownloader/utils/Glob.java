/*
 * Holds app-wide static state and helpers: ad unit and server address strings, storage folder
 * paths, shared lists and handlers, one progress dialog, a two-button confirm dialog, a
 * connectivity check and a background scan of the download folder. The confirm dialog and the
 * folder scan report results by posting Message objects to the static handlers deleteHandler and
 * mSavedHandler, not through callbacks. mLoadSavedStatus empties mAllSavedStatusesList, and a task
 * then refills and sorts it off the main thread. Readers of that list should wait for the what=1
 * message on mSavedHandler.
 */
package com.melletra.videodownloader.hdvideodownloader.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.MyMoreAppsData;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.VideosData;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.fileInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Glob {

    /**
     * Only one progress dialog is tracked: each ShowProgressDialog call replaces this reference,
     * so HideProgressDialog dismisses only the latest one.
     */
    private static AlertDialog progressDialog;

    private static AlertDialog.Builder dialogBuilder;
    public static float density;

    public static float height;

    public static String google_native = "YOUR_AD_MANAGER_NATIVE_UNIT_ID";

    public static String google_native_banner = "YOUR_AD_MANAGER_NATIVE_BANNER_UNIT_ID";

    public static String google_banner = "YOUR_AD_MANAGER_BANNER_UNIT_ID";

    public static String google_appopen = "YOUR_AD_MANAGER_APP_OPEN_UNIT_ID";

    public static String google_inter_new = "YOUR_AD_MANAGER_INTERSTITIAL_UNIT_ID";

    public static String firebase_inter = "no";


    public static String fb_native = "__CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID_";
    public static String fb_banner = "__IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID_";
    public static String fb_native_banner = "__CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID_";


    public static int width;
    public static ArrayList<MyMoreAppsData.AppsData> mAppsData = new ArrayList<>();
    /**
     * The leading slash is needed because appFolder appends this name directly to the Downloads
     * path.
     */
    public static String FolderName = "/Clip Keeper";
    public static boolean back = false;
    public static String SITE = "";
    /**
     * Built once when the class loads, from the external storage root; it ends with a separator so
     * file names can be appended directly.
     */
    public static String allStatusPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/";
    /**
     * Computed once when the class loads, so assigning FolderName later does not change appFolder.
     */
    public static String appFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + FolderName;

    /**
     * Handlers created with no Looper bind to the looper of the thread that first loads Glob, so
     * that thread must have one, normally the main thread.
     */
    public static Handler mLoadStatusesHandler = new Handler();
    /**
     * mAllSavedStatusesList is cleared on the caller's thread and filled by mLoadSavedStatusTask
     * on a background thread.
     */
    public static ArrayList<fileInfo> mAllSavedStatusesList = new ArrayList<>();
    public static ArrayList<fileInfo> mAllVideoStatusesList = new ArrayList<>();
    public static ArrayList<fileInfo> mAllImageStatusesList = new ArrayList<>();
    public static Handler mSavedHandler = new Handler();
    public static Handler deleteHandler = new Handler();

    public static String token_url = "http://203.0.113.10:1452/token";

    public static String BASE_APP_URL = "http://203.0.113.20/";
    public static String main_video_url;
    public static String base_url = "http://203.0.113.10:1452/";
    /**
     * Concatenated when the class loads, so reassigning base_url later does not update
     * category_url.
     */
    public static String category_url = base_url + "catlist";
    public static String provider_url = "http://203.0.113.10:1133/";

    public static boolean serchvalue1 = false;

    public static ArrayList<VideosData> videoList ;

    /**
     * Builds a non-cancelable dialog from progress_dialog_layout and shows it unless the activity
     * is finishing. The context must be an Activity, because it is cast to one. A
     * BadTokenException, raised when the activity's window is gone, is logged and swallowed.
     */
    public static void ShowProgressDialog(Context context)
    {
        dialogBuilder = new AlertDialog.Builder(context);

        final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.progress_dialog_layout, null);
        dialogBuilder.setView(dialogView);
        // not cancelable
        dialogBuilder.setCancelable(false);
        progressDialog = dialogBuilder.create();

        if(!((Activity)context).isFinishing())
        {
            try
            {
                progressDialog.show();
            }
            catch(WindowManager.BadTokenException e)
            {
                Log.e("WindowManagerBad ", e.toString());
            }
        }
    }

    /**
     * Does nothing when no dialog was created or the current one is already hidden.
     */
    public static void HideProgressDialog()
    {
        if(progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns the dialog without showing it, so the caller must call show. Neither button
     * dismisses the dialog: txt_nag posts what=2 and txt_pos posts what=1 to deleteHandler, and
     * the handler's owner must react and dismiss. ctx must be an Activity because of the cast
     * below.
     */
    public static Dialog deleteDialog(Context ctx, String msg){
        final Dialog dialog = new Dialog(ctx, R.style.CustomDialogTheme);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(((Activity) ctx).getLayoutInflater().inflate(R.layout.dialog_with_btn, null));
        ((TextView) dialog.findViewById(R.id.txt_msg)).setText(msg);
        TextView tv = dialog.findViewById(R.id.txt_nag);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 2;
                deleteHandler.sendMessage(msg);
            }
        });
        TextView tv1 = dialog.findViewById(R.id.txt_pos);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1;
                deleteHandler.sendMessage(msg);
            }
        });
        return dialog;
    }

    /**
     * Only joins appFolder and name with a separator; it does not check that the file exists.
     */
    public static String getPath_SavedVideo(String name) {
        return appFolder + File.separator + name;
    }


    /**
     * Returns true only when there is an active network that is both available and connected; any
     * exception along the way gives false.
     */
    public static boolean isInternetConnection(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * mkdirs runs first so the task always has a directory to list. The list is cleared before the
     * task starts, so it stays empty until the task's what=1 message arrives.
     */
    public static void mLoadSavedStatus() {
        File savedFolder = new File(appFolder);
        if (!savedFolder.exists()) {
            savedFolder.mkdirs();
        }
        mAllSavedStatusesList.clear();
        new mLoadSavedStatusTask(savedFolder).execute();
    }



    /**
     * The folder to scan comes from the constructor; the varargs passed to execute are ignored.
     */
    public static class mLoadSavedStatusTask extends AsyncTask<File, File, Void> {
        public File root;

        public mLoadSavedStatusTask(File root) {
            this.root = root;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(File... f) {
            // listFiles returns null when root is not a directory or cannot be read; nothing is
            // added then, but onPostExecute still posts its message.
            File[] allFiles = root.listFiles();

            if (allFiles != null && allFiles.length > 0) {
                for (int i = 0; i < allFiles.length; i++) {
                    // contains, not endsWith, so a name such as clip.mp4.part also matches. Files
                    // whose names contain neither .mp4 nor .jpg are skipped, and both branches
                    // build the same entry.
                    if (allFiles[i].getName().contains(".mp4")) {
                        fileInfo savedFile = new fileInfo();
                        savedFile.setFilePath(allFiles[i].getPath());
                        savedFile.setFileName(allFiles[i].getName());
                        savedFile.setFileSize(readableFileSize(allFiles[i].length()));
                        mAllSavedStatusesList.add(savedFile);
                    } else if (allFiles[i].getName().contains(".jpg")) {
                        fileInfo savedFile = new fileInfo();
                        savedFile.setFilePath(allFiles[i].getPath());
                        savedFile.setFileName(allFiles[i].getName());
                        savedFile.setFileSize(readableFileSize(allFiles[i].length()));
                        mAllSavedStatusesList.add(savedFile);
                    }
                }

                // newest files first
                Collections.sort(mAllSavedStatusesList, new Comparator<fileInfo>() {
                    @Override
                    public int compare(fileInfo f1, fileInfo f2) {
                        long modified1 = new File(f1.getFilePath()).lastModified();
                        long modified2 = new File(f2.getFilePath()).lastModified();

                        // The arguments are compared in reverse order for a descending sort: times
                        // 200 and 100 put the file stamped 200 first. lastModified is 0 for a file
                        // that has vanished, so such a file sorts last.
                        return (Long.valueOf(modified2).compareTo(modified1));
                    }
                });
            }

            return null;
        }

        @Override
        public void onProgressUpdate(File... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // what=1 is posted even when the folder was empty or could not be listed.
            Message msg = new Message();
            msg.what = 1;
            mSavedHandler.sendMessage(msg);
        }
    }

    /**
     * digitGroups is the floor of log base 1024 of size. For 1536, 3.186/3.010 = 1.06 gives 1, and
     * 1536/1024 = 1.5 gives "1.5 kB". For 1023, the group is 0 and the result is "1,023 B". A size
     * of zero or less returns a bare "0" with no unit, which also avoids log10 of 0.
     */
    public static String readableFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups))
                + " " + units[digitGroups];
    }
}
