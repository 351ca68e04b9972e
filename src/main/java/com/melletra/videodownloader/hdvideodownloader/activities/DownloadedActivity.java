/*
 * Hosts two tabs, Progress and Saved, backed by DownloadingFragment and SavedStatusFragment, plus
 * a button that deletes every saved file. The button shows a confirmation from Glob.deleteDialog
 * and installs a Glob.deleteHandler: a message with what 1 dismisses the dialog and starts
 * DeleteAllTask, and what 2 only dismisses it. DeleteAllTask deletes each path in
 * Glob.mAllSavedStatusesList off the main thread, clears the list and sends what 1 to
 * Glob.mSavedHandler, so whichever screen installed that handler refreshes. It then hides the
 * progress dialog and shows a toast.
 */
package com.melletra.videodownloader.hdvideodownloader.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ads.AdsInitializer;
import app.ads.loader.NativeBannerAdHelper;
import app.status.ui.DownloadingFragment;
import app.status.ui.SavedStatusFragment;

import com.google.android.material.tabs.TabLayout;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.io.File;

public class DownloadedActivity extends AppCompatActivity {
    public Dialog deleteDialog;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Static, so it can be reached without an instance and points at the view of the most recently
     * created instance.
     */
    public static ImageView deleteAllButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.status));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_download_pager);

        AdsInitializer.show(DownloadedActivity.this);
        NativeBannerAdHelper.loadFacebookBannerAd(this, findViewById(R.id.google_native_banner), findViewById(R.id.fb_native_banner), findViewById(R.id.my_app_native_banner), findViewById(R.id.native_banner_lyt_hide_show));


        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        deleteAllButton = findViewById(R.id.image_view_delete_all);
        deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog = Glob.deleteDialog(DownloadedActivity.this, "Are you sure you want to delete all file?");
                // The handler is created inside the click on the main thread, so its callback runs
                // there; AsyncTask.execute must be called from the main thread.
                Glob.deleteHandler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (msg.what == 1) {
                            msg.what = 0;
                            if (deleteDialog.isShowing()) {
                                deleteDialog.dismiss();
                            }
                            // No parameters are used, so an empty array is passed.
                            new DeleteAllTask().execute(new String[0]);
                            return false;
                        } else if (msg.what != 2) {
                            return false;
                        } else {
                            // What 2 only closes the dialog; any other value is ignored.
                            msg.what = 0;
                            if (deleteDialog.isShowing()) {
                                deleteDialog.dismiss();
                                return false;
                            }
                            return false;
                        }
                    }
                });

                // Avoids showing a dialog for a finishing activity; BadTokenException is still
                // caught and logged.
                if (!isFinishing()) {
                    try {
                        deleteDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.e("WindowManagerBad ", e.toString());
                    }
                }
            }
        });
        this.viewPager = findViewById(R.id.download_view_pager);
        this.tabLayout = findViewById(R.id.mainTabLayout);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
        this.viewPager.setAdapter(pagerAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        try {
            // Each tab gets a custom view whose title comes from titles[i]. The tab count follows
            // getCount, which is 2, matching the two titles; a mismatch would throw, and that
            // exception is only logged.
            for (int i = 0; i < this.tabLayout.getTabCount(); i++) {
                TabLayout.Tab tabCon = this.tabLayout.getTabAt(i);
                View tabView = LayoutInflater.from(pagerAdapter.context).inflate(R.layout.custom_tab, null);

                TextView textView = tabView.findViewById(R.id.text_view_tab_title);
                textView.setText(pagerAdapter.titles[i]);
                tabCon.setCustomView(tabView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same depth-first delete as in CompleteActivity: children are removed before their directory,
     * and delete results are ignored.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * onPreExecute and onPostExecute run on the main thread around doInBackground, which runs on a
     * worker thread.
     */
    public class DeleteAllTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Glob.ShowProgressDialog(DownloadedActivity.this);
        }

        @Override
        public String doInBackground(String... strings) {
            int i = 0;
            // Paths that no longer exist are skipped; existing files or directories are removed
            // recursively.
            while (i < Glob.mAllSavedStatusesList.size()) {
                File myDirToDelete = new File(Glob.mAllSavedStatusesList.get(i).filePath);
                if (myDirToDelete.exists()) {
                    DownloadedActivity.this.deleteRecursive(myDirToDelete);
                }
                i++;
            }
            // The list is cleared after the loop whether or not each delete succeeded.
            Glob.mAllSavedStatusesList.clear();
            Message msg = new Message();
            msg.what = 1;
            // Handler.sendMessage is thread-safe, so the refresh is queued from this worker thread
            // onto the thread that created Glob.mSavedHandler.
            Glob.mSavedHandler.sendMessage(msg);
            return null;
        }


        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            // The progress dialog opened in onPreExecute is closed before the toast appears.
            Glob.HideProgressDialog();
            try {
                Toast.makeText(DownloadedActivity.this, "All File Deleted Successfully", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inner rather than static, so it can pass this activity to each fragment it creates.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public Context context;
        /**
         * These titles feed the custom tab views built in onCreate.
         */
        public String[] titles = {"Progress", "Saved"};

        public TabPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles for positions outside 0 and 1 are null, but with a count of 2 those positions
            // are never requested.
            if (position == 0) {
                return "Progress";
            }
            if (position == 1) {
                return "Saved";
            }
            return null;
        }

        @Override
        public Fragment getItem(int i) {
            // Each call builds a new fragment; FragmentPagerAdapter calls getItem only when no
            // fragment exists yet for that position.
            if (i == 0) {
                return new DownloadingFragment(DownloadedActivity.this);
            }
            if (i == 1) {
                return new SavedStatusFragment(DownloadedActivity.this);
            }
            return null;
        }
    }
}
