/*
 * Shows the image statuses in Glob.mAllImageStatusesList in a swipeable pager and lets the user
 * share or save the image on screen. The starting page comes from the "position" string extra. The
 * fields position, currentPath and currentFile track the visible page: onCreate fills them once,
 * and the page listener refreshes them on every swipe, so the share and save handlers act on the
 * page being shown. An item counts as saved when isFileInList finds its file name in
 * Glob.mAllSavedStatusesList. Saving copies the file into Glob.appFolder on a background
 * SaveStatusTask, which then updates the icons, posts to WhatsAppActivity.handler and reloads
 * saved statuses through Glob.
 */
package com.melletra.videodownloader.hdvideodownloader.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ImagePagerAdapter;
import app.ads.loader.NativeBannerAdHelper;

import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.fileInfo;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ViewImageStatusesActivity extends AppCompatActivity {


    public ViewPager viewPager;
    /**
     * Index into Glob.mAllImageStatusesList of the page on screen; it stays 0 when the intent
     * carries no extras.
     */
    public int position;
    /**
     * Path of the visible item, kept in step with position; the save handler uses it as the copy
     * source.
     */
    public String currentPath;
    /**
     * File for currentPath. Both share buttons send it, and its name becomes the destination file
     * name when saving.
     */
    public File currentFile;
    public TextView headerTextView, pathTextView;
    public RelativeLayout shareWhatsAppLayout, downloadLayout, shareMoreLayout;
    /**
     * setAsIcon and downloadIcon are toggled as a pair, so one is visible and the other gone:
     * setAsIcon for saved items, downloadIcon otherwise.
     */
    public ImageView setAsIcon, downloadIcon;
    public TextView downloadTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only Resources.NotFoundException from getDrawable is caught here, so a missing drawable
        // still lets setContentView and the rest of onCreate run.
        try {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setBackgroundDrawable(getDrawable(R.drawable.status));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_view_image_statuses);

        NativeBannerAdHelper.loadFacebookBannerAd(ViewImageStatusesActivity.this,
                findViewById(R.id.google_native_banner),
                findViewById(R.id.fb_native_banner),
                findViewById(R.id.my_app_native_banner),
                findViewById(R.id.native_banner_lyt_hide_show));

        viewPager = findViewById(R.id.image_view_pager);
        // The adapter and this activity index the same shared list, so pager page i matches
        // Glob.mAllImageStatusesList.get(i).
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(this, Glob.mAllImageStatusesList);
        viewPager.setAdapter(imagePagerAdapter);

        pathTextView = findViewById(R.id.txt_path);
        headerTextView = findViewById(R.id.txt_hdr);

        ImageView imageView = findViewById(R.id.iv_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        shareWhatsAppLayout = findViewById(R.id.rl_share_whatsapp);
        shareMoreLayout = findViewById(R.id.rl_share_more);
        downloadLayout = findViewById(R.id.rl_down_icon_lay);

        setAsIcon = findViewById(R.id.image_view_set_as);
        downloadIcon = findViewById(R.id.image_view_download);
        downloadTextView = findViewById(R.id.txt_down);

        // The extra arrives as a string and is parsed to an int; with no extras at all, position
        // keeps its default of 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            position = Integer.parseInt(bundle.getString("position"));
        }

        // The page listener is attached further down, so this setCurrentItem call does not reach
        // it. The header, path and saved state for the starting page are therefore set here by
        // hand.
        currentPath = Glob.mAllImageStatusesList.get(position).getFilePath();
        currentFile = new File(currentPath);
        viewPager.setCurrentItem(position);

        String status_name = Glob.mAllImageStatusesList.get(position).getFileName();

        // Matching is by file name alone, so a status named a.jpg counts as saved when any saved
        // entry's getFileName() returns a.jpg, whatever folder it sits in.
        if (isFileInList(Glob.mAllSavedStatusesList, status_name)) {
            downloadIcon.setVisibility(View.GONE);
            setAsIcon.setVisibility(View.VISIBLE);
            downloadTextView.setText("Saved");

        } else {
            setAsIcon.setVisibility(View.GONE);
            downloadIcon.setVisibility(View.VISIBLE);
            downloadTextView.setText("Download");
        }

        try {
            // The header shows only the last path segment: for /x/y/a.jpg the header reads a.jpg
            // and the path line reads /x/y/a.jpg.
            headerTextView.setText(new File(currentPath).getName());
            pathTextView.setText(currentPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // The parameter shadows the field, which is why the assignment is qualified. The
                // steps below repeat onCreate's per-page setup for the newly selected page.
                ViewImageStatusesActivity.this.position = position;
                currentPath = Glob.mAllImageStatusesList.get(ViewImageStatusesActivity.this.position).getFilePath();
                currentFile = new File(currentPath);
                try {
                    headerTextView.setText(new File(currentPath).getName());
                    pathTextView.setText(currentPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String statusName = Glob.mAllImageStatusesList.get(ViewImageStatusesActivity.this.position).getFileName();
                if (isFileInList(Glob.mAllSavedStatusesList, statusName)) {
                    downloadIcon.setVisibility(View.GONE);
                    setAsIcon.setVisibility(View.VISIBLE);
                    downloadTextView.setText("Saved");
                } else {
                    setAsIcon.setVisibility(View.GONE);
                    downloadIcon.setVisibility(View.VISIBLE);
                    downloadTextView.setText("Download");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // Sends the current file to the single app fixed by setPackage, with the app name and a
        // store link built from getPackageName() as text.
        shareWhatsAppLayout.setOnClickListener(view -> {

            int currentApiVersion = Build.VERSION.SDK_INT;
            try {
                // Below Android N a plain file URI is shared; newer versions need a FileProvider URI
                if (currentApiVersion < Build.VERSION_CODES.N) {

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.setPackage("com.whatsapp");
                    String shareIntro = "\n" + getString(R.string.app_name) + "\n";
                    intent.putExtra(Intent.EXTRA_TEXT, shareIntro + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(currentFile));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivity(intent);

                } else {

                    // The authority must name this app's FileProvider and currentFile must lie
                    // under one of its configured paths, or getUriForFile fails.
                    Uri uri = FileProvider.getUriForFile(this, "com.melletra.videodownloader.hdvideodownloader.provider", (currentFile));

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.setPackage("com.whatsapp");
                    String shareIntro = "\n" + getString(R.string.app_name) + "\n";
                    intent.putExtra(Intent.EXTRA_TEXT, shareIntro + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivity(intent);
                }
            } catch (ActivityNotFoundException e) {
                Toast.makeText(ViewImageStatusesActivity.this, "Please Install WhatsApp First", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        });


        // Saved state is checked again at click time, so a tap after a successful save only shows
        // a toast and does not copy again.
        downloadLayout.setOnClickListener(view -> {
            String statusId = Glob.mAllImageStatusesList.get(ViewImageStatusesActivity.this.position).getFileName();
            boolean isAlreadySaved = isFileInList(Glob.mAllSavedStatusesList, statusId);

            if (isAlreadySaved) {
                Toast.makeText(this, "Status Already Saved", Toast.LENGTH_SHORT).show();

            } else {

                // The destination folder is created when needed. The copy target is that folder
                // plus the current file name, so a.jpg is copied to appFolder/a.jpg.
                File sd = new File(Glob.appFolder);
                if (!sd.exists()) {
                    sd.mkdirs();
                }
                SaveStatusTask saveStatusTask = new SaveStatusTask(this,
                        currentPath,
                        currentFile.getName(),
                        new File(sd, currentFile.getName()).getAbsolutePath());
                saveStatusTask.execute();
            }

        });


        shareMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int currentApiVersion = Build.VERSION.SDK_INT;

                if (currentApiVersion < Build.VERSION_CODES.N) {
                    try {

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(currentFile));

                        String shareIntro = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareIntro + "Download Now :  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(Intent.createChooser(shareIntent, "Share Video using"));

                    } catch (ActivityNotFoundException e) {

                        // Here a missing handler is only logged; no toast is shown on this path.
                        e.printStackTrace();
                    }
                } else {

                    try {
                        Uri uri = FileProvider.getUriForFile(ViewImageStatusesActivity.this, "com.melletra.videodownloader.hdvideodownloader.provider", (currentFile));

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);

                        shareIntent.setType("image/*");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                        String shareIntro = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareIntro + "Download Now :  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(Intent.createChooser(shareIntent, "Share Video using"));

                    } catch (ActivityNotFoundException e) {

                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * Copies sourcePath to destPath off the UI thread. doInBackground returns null on success and
     * the exception text on failure, and onPostExecute branches on that result.
     */
    public class SaveStatusTask extends AsyncTask<String, String, String> {

        /**
         * The constructor sets these once and both background and UI phases read them; context is
         * also used for the toasts and the scan broadcast.
         */
        public String sourcePath, destPath;
        public Context context;

        public SaveStatusTask(Context context, String sourcePath, String filename, String destPath) {
            this.context = context;
            this.sourcePath = sourcePath;
            this.destPath = destPath;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... urls) {
            // A file already at destPath is overwritten, because FileOutputStream opens it without
            // append and truncates it.
            try {
                File file = new File(destPath);
                if (!file.exists()) {
                    file.createNewFile();
                }

                InputStream inputStream = new FileInputStream(sourcePath);
                OutputStream outputStream = new FileOutputStream(destPath);

                // Copies in 1024-byte chunks and writes only the count read each time; read
                // returns -1 at end of stream. A 2500-byte file goes over as writes of 1024, 1024
                // and 452.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }

                inputStream.close();
                outputStream.flush();
                outputStream.close();

            } catch (Exception e) {
                return String.valueOf(e); // the copy failed
            }

            return null;
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            // A non-null result means doInBackground caught an exception; the icons stay unchanged
            // and nothing further runs.
            if (str != null) {
                Toast.makeText(context, "Status Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }

            Toast.makeText(context, "Status Saved Successfully", Toast.LENGTH_SHORT).show();
            // These are the outer activity's views, so they switch to the saved look for whichever
            // page is on screen when the copy finishes.
            downloadIcon.setVisibility(View.GONE);
            setAsIcon.setVisibility(View.VISIBLE);
            downloadTextView.setText("Saved");

            // Posts a message with what = 1 to the static handler declared in WhatsAppActivity.
            Message message = new Message();
            message.what = 1;
            WhatsAppActivity.handler.sendMessage(message);

            // A failure while reloading saved statuses is only logged, so the media scan below
            // still runs.
            try {
                Glob.mLoadSavedStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                File file = new File(destPath);
                // Asks the media scanner to index the new copy at destPath through a file URI
                // broadcast.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Linear scan with exact, case-sensitive String.equals on file names; it stops at the first
     * match and returns false for an empty list.
     */
    public boolean isFileInList(ArrayList<fileInfo> arrayList, String statusId) {
        for (fileInfo statusInfo : arrayList) {
            if (statusInfo.getFileName().equals(statusId)) {
                return true;
            }
        }
        return false;
    }

}
