/*
 * Shows a vertical, swipeable pager of videos held in the shared Glob.videoList, and lets the user
 * download or share the current video. As the user scrolls near the end, it fetches more pages
 * from the video API. Paging state arrives through the launching Intent and lives in instance
 * fields. loadVideos raises currentPage and sets the loading flag, and its callback either appends
 * a shuffled page to the shared list or rolls the page back. When the server answers without a
 * record total, FetchTokenTask posts for a new token and calls loadVideos again. Download and
 * share clicks pass the static downloadAllowed check, then a background task hands the video URL
 * to a download manager with a listener that receives the download's events.
 */
package com.melletra.videodownloader.hdvideodownloader.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;
import app.video.callback.ShareDownloadListener;
import app.video.callback.VideoDownloadListener;
import com.features.app.video.download.queue.DownloadQueue;
import app.status.ui.ExpandablePanel;
import com.widgets.pager.adapter.VideoPagerAdapter;

import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.ApiClient;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.ApiInterface;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.StatusData;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.VideosData;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;
import com.melletra.videodownloader.hdvideodownloader.utils.RecyclerViewDisabler;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public static views and flags belong to the class rather than one instance, so they keep
 * their last values after this activity closes until a new instance reassigns them in onCreate.
 */
public class VideoActivity extends androidx.appcompat.app.AppCompatActivity {
    public static ImageView downloadIcon;
    public static TextView titleView;
    public static LinearLayout downloadButton, shareButton;
    /**
     * downloadAllowed gates both buttons: a click starts a task only while it is true, and
     * onResume clears it.
     */
    public static boolean downloadAllowed, backPressed, downloadInProgress;
    public static RecyclerViewPager pagerView;
    public ExpandablePanel player;
    public DownloadManager downloadManager;
    /**
     * Read from each page response; a null value makes the callback fetch a new token instead of
     * using the page.
     */
    public Integer totalRecords;
    public Integer totalPages;
    /**
     * Number of the page last asked for; starts from the Intent's currentPage extra, and
     * loadVideos raises it before each request while every failing path lowers it again, so the
     * next attempt asks for the same page.
     */
    public int currentPage = 0;
    /**
     * Set once an empty page arrives or the page number equals totalPages; stops further
     * scroll-driven loads.
     */
    public boolean lastPageReached = false;
    /**
     * True while a page request or token refresh is in flight; the scroll listener asks for
     * nothing more while it is set.
     */
    public boolean loading = false;
    /**
     * Set on every call to loadVideos and not cleared anywhere in this class.
     */
    public boolean loadRequested = false;
    /**
     * Page size reported by the server; the scroll listener loads more only once the list holds at
     * least this many items, and at 0 that check always passes.
     */
    public int recordsPerPage = 0;
    public String token = null;
    /**
     * Read from the mNum extra, 0 when absent.
     */
    public int category;
    public ImageView backButton;
    public VideoPagerAdapter adapter;
    public String fileName;
    public VideosData video;
    /**
     * Holds only the page last returned by the server; the pager itself reads Glob.videoList.
     */
    public List<VideosData> videos = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public File downloadFile;
    public Uri shareUri;
    public Dialog progressDialog;
    public int position;

    public static int pageCount;
    public TextView progressText;

    //--------------------------- Load Videos ------------------------------------
    public void loadVideos(final boolean firstLoad, String token) {
        // Marks a request as made and in flight before enqueueing, so the scroll listener cannot
        // fire a second request while this one runs.
        loadRequested = true;
        loading = true;
        // Advances the page up front: after page 2 has loaded this asks for page 3, and a failure
        // brings currentPage back to 2.
        currentPage++;
        ApiInterface apiService;
        Call<StatusData> videoList;
        final String bearerAuth = "Bearer " + token;

        // Category 1 is sent to the API as "0"; every other value is sent as its own number.
        if (category == 1) {
            apiService = ApiClient.getVideoStatusClient();
            videoList = apiService.getVideoList(Glob.main_video_url, bearerAuth, String.valueOf(currentPage), "0");
        } else {
            apiService = ApiClient.getVideoStatusClient();
            videoList = apiService.getVideoList(Glob.main_video_url, bearerAuth, String.valueOf(currentPage), String.valueOf(category));
        }
        // Retrofit runs the call off the main thread and delivers onResponse or onFailure on the
        // main thread, so the callbacks can touch the adapter directly.
        videoList.enqueue(new Callback<StatusData>() {

            @Override
            public void onResponse(Call<StatusData> call, Response<StatusData> response) {
                StatusData result = response.body();
                // A null body, as Retrofit gives for a non-2xx reply, rolls the page back and
                // clears loading, leaving the next scroll to retry.
                if (result != null) {
                    totalRecords = result.getTotalRecords();

                    // A missing total is taken as a refused token: the page is rolled back and
                    // loading stays true until FetchTokenTask finishes and calls loadVideos with a
                    // fresh token.
                    if (totalRecords == null) {
                        // Token Reset ////////////////////
                        currentPage--;
                        new FetchTokenTask().execute();

                        // Token Reset ////////////////////
                    } else {
                        totalPages = result.getTotalPages();
                        videos = result.getData();

                        recordsPerPage = result.getRecordsPage();
                        // An empty page ends paging without touching the shared list or the
                        // adapter.
                        if (videos.isEmpty()) {
                            loading = false;
                            lastPageReached = true;
                            return;
                        }
                        // Only this page is shuffled before being appended, so earlier pages keep
                        // their order and positions already shown do not move.
                        Collections.shuffle(videos);
                        Glob.videoList.addAll(videos);
                        adapter.notifyDataSetChanged();
                        loading = false;
                        // With totalPages 5, arriving at page 5 sets lastPageReached and the
                        // scroll listener stops loading.
                        if (currentPage == totalPages)
                            lastPageReached = true;
                    }
                } else {
                    currentPage--;
                    loading = false;
                }

            }


            @Override
            public void onFailure(Call<StatusData> call, Throwable t) {

                // Network errors roll the page back and clear loading without telling the user;
                // the next qualifying scroll asks for the same page again.
                call.cancel();
                currentPage--;
                loading = false;


            }
        });


    }

    //--------------------------- On Back Pressed-------------------------------------------
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after the activity starts finishing; being static, it stays true for any later
        // reader until something clears it.
        backPressed = true;

    }

    //--------------------------- On Create-------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on and hides the status bar while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.video_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            // Stores screen size and density in Glob for other code; a failure is only logged and
            // leaves the earlier values.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            Glob.width = outMetrics.widthPixels;
            Glob.height = outMetrics.heightPixels;
            Glob.density = outMetrics.density;
        } catch (Exception e) {
            e.printStackTrace();
        }

        titleView = findViewById(R.id.title);
        downloadButton = findViewById(R.id.download);
        shareButton = findViewById(R.id.share);
        downloadIcon = findViewById(R.id.downloadicon);
        pagerView = findViewById(R.id.pagerView);
        backButton = findViewById(R.id.back);
        // Paging state is handed over from the launching list so this pager continues where it
        // stopped; missing int extras default to 0.
        position = getIntent().getIntExtra("position", 0);
        currentPage = getIntent().getIntExtra("currentPage", 0);
        totalPages = getIntent().getIntExtra("totalpage111", 0);
        category = getIntent().getIntExtra("mNum", 0);
        token = getIntent().getStringExtra("token_api_get");

        loading = getIntent().getExtras().getBoolean("valueLoading");
        lastPageReached = getIntent().getExtras().getBoolean("valueLastPage");


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        RecyclerViewDisabler viewDisabler = new RecyclerViewDisabler();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // Tunes how far a drag and how strong a fling must be before the pager moves to another
        // page.
        pagerView.setTriggerOffset(0.15f);
        pagerView.setFlingFactor(0.25f);
        pagerView.setLayoutManager(layoutManager);
        // The item count comes straight from Glob.videoList, so appending to it and calling
        // notifyDataSetChanged grows the pager; any exception while reading it shows an empty
        // pager.
        adapter = new VideoPagerAdapter(this.getSupportFragmentManager()) {

            @Override
            public int getCount() {
                try {
                    return Glob.videoList.size();
                } catch (Exception e) {
                    return 0;
                }
            }
        };


        pagerView.setAdapter(adapter);
        // Opens on the video at the position passed in the Intent.
        pagerView.scrollToPosition(position);
        pagerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                Log.e("h_JP", "----------onScrolled-----------");
                int childCount = pagerView.getChildCount();

                int width = pagerView.getChildAt(0).getWidth();
                // padding is half the space the first child leaves across the pager's width; it
                // serves below as the edge against which each page's top is measured.
                int padding = (pagerView.getWidth() - width) / 2;

                // Shrink each page by up to 10% as it moves away from the center
                for (int j = 0; j < childCount; j++) {
                    View v = recyclerView.getChildAt(j);
                    boolean bounds;

                    // With padding 0 and pages 2000 px tall, a page whose top is at -500 gets rate
                    // (0 + 500) / 2000 = 0.25 and scale 1 - 0.025 = 0.975; a page wholly above the
                    // edge stays at 0.9.
                    if (v.getTop() <= padding) {
                        bounds = false;
                        float rate = 0;
                        if (v.getTop() >= padding - v.getHeight()) {
                            rate = (padding - v.getTop()) * 1f / v.getHeight();
                        } else {
                            bounds = true;
                        }
                        if (!bounds) {
                            v.setScaleY(1 - rate * 0.1f);
                            v.setScaleX(1 - rate * 0.1f);
                        } else {
                            v.setScaleY(0.9f);
                            v.setScaleX(0.9f);
                        }
                    } else {
                        bounds = false;

                        float rate = 0;
                        // Pages below the edge grow as they rise: in a pager 2000 px tall, a page
                        // whose top is at 1500 gets rate (2000 - 1500) / 2000 = 0.25 and scale
                        // 0.925, and one starting past the bottom stays at 0.9.
                        if (v.getTop() <= recyclerView.getHeight() - padding) {
                            rate = (recyclerView.getHeight() - padding - v.getTop()) * 1f / v.getHeight();
                        } else {
                            bounds = true;
                        }
                        if (!bounds) {

                            v.setScaleY(0.9f + rate * 0.1f);
                            v.setScaleX(0.9f + rate * 0.1f);
                        } else {
                            v.setScaleY(0.9f);
                            v.setScaleX(0.9f);

                        }

                    }
                }


                // Scroll-driven paging runs only while Glob.serchvalue1 is false.
                if (!Glob.serchvalue1) {
                    int pastVisiblesItems, visibleItemCount, totalItemCount;

                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    boolean load = !loading && !lastPageReached;

                    // A page is asked for only when no load runs, the last page is not reached,
                    // some item is visible, the last item is on screen and the list holds at least
                    // a server page; e.g. 10 items with item 9 first and one visible gives 9 + 1
                    // >= 10, so with recordsPerPage 10 a request fires.
                    boolean isReachedEnd = (visibleItemCount + pastVisiblesItems) >= totalItemCount;
                    boolean isVisibleItemCountZero = pastVisiblesItems >= 0;
                    boolean isReachedPageSize = totalItemCount >= recordsPerPage;

                    boolean canAllowRequest = isVisibleItemCountZero && isReachedEnd && isReachedPageSize && load;


                    if (canAllowRequest) {
                        // Compares the total from the Intent or the last response with the page
                        // last asked for.
                        if (totalPages >= currentPage) {
                            loadVideos(false, token);
                        }
                    }


                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Log.e("h_JP", "----------onScrollStateChanged-----------");
            }
        });


        // Creates the app folder, with any missing parents, before any download writes into it.
        File video = new File(Glob.appFolder);
        if (!video.exists())
            video.mkdirs();

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target path is rebuilt on each click from fileName, and an existing file
                // there counts as already downloaded.
                downloadFile = new File(Glob.appFolder, fileName);
                if (downloadFile.exists()) {
                    Toast.makeText(VideoActivity.this, "Alarady Downloaded...", Toast.LENGTH_SHORT).show();
                } else {
                    if (downloadAllowed) {
                        downloadAllowed = false;
                        // downloadAllowed is cleared before the task starts, so a second quick tap
                        // gets the wait message instead of starting another download.
                        new DownloadVideoTask().execute("");
                    } else {
                        Toast.makeText(VideoActivity.this, "Please Wait Video Is Loading", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadFile = new File(Glob.appFolder, fileName);
                if (downloadFile.exists()) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            shareUri = FileProvider.getUriForFile(VideoActivity.this, "com.melletra.videodownloader.hdvideodownloader.provider", downloadFile);

                        } else {
                            shareUri = Uri.fromFile(downloadFile.getAbsoluteFile());
                        }
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        // Grants the receiving app read access to the content URI for this share
                        // only.
                        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setDataAndType(shareUri, "video/*");
                        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        String shareMessage = "Best app for " + getResources().getString(R.string.app_name) + " \n\n";
                        shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName();
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                        // Opens the chooser only when some app can handle the intent, so no
                        // ActivityNotFoundException is thrown.
                        if (shareIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(Intent.createChooser(shareIntent, "Choose from the list to continue.."));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if (downloadAllowed) {
                        downloadAllowed = false;
                        // Without a local copy the video is first downloaded by ShareVideoTask,
                        // whose listener is given the target path.
                        new ShareVideoTask().execute("");
                    } else {
                        Toast.makeText(VideoActivity.this, "Please Wait Video Is Loading", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so download and share clicks get the wait
        // message until downloadAllowed is set true again.
        downloadAllowed = false;
        // downloadInProgress is cleared only once a dialog exists and is no longer showing; before
        // any task has run it keeps its value.
        if (progressDialog != null && !progressDialog.isShowing())
            downloadInProgress = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    //--------------------------- Download Video Task -------------------------------------------------
    public class DownloadVideoTask extends AsyncTask<String, Void, String> {
        /**
         * Runs on the main thread before the background step: marks a download in progress and
         * shows a transparent dialog that back presses and outside touches cannot dismiss.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            downloadInProgress = true;
            progressDialog = new Dialog(VideoActivity.this, R.style.AppTheme);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.downloading);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            progressText = progressDialog.findViewById(R.id.textprogress);
            // A failure to start the player is only logged and does not stop the download.
            try {
                player.startPlayer();
            } catch (Exception e) {
                Log.e(" jk ", "startPlayer:e " + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public String doInBackground(String... carray) {
            // Without a video URL no request is queued.
            if (video.getVideo() != null) {
                String videoUrl = video.getVideo();
                String absolutePath = downloadFile.getAbsolutePath();
                // A new download manager with an OkHttp downloader and three worker threads is
                // built on each run and replaces the field.
                DownloadManager.Builder managerBuilder = new DownloadManager.Builder();
                managerBuilder.context = VideoActivity.this;
                OkHttpClient client = new OkHttpClient();
                managerBuilder.downloader = new OkHttpDownloader(client);
                managerBuilder.threadPoolSize = 3;
                downloadManager = managerBuilder.build();
                // DownloadQueue.instance is static and created on first use; the URL is recorded
                // there before the request is queued.
                if (DownloadQueue.instance == null) {
                    DownloadQueue.instance = new DownloadQueue(VideoActivity.this);
                }
                DownloadQueue.instance.add(videoUrl, null);
                // The request retries once after 2 seconds, reports progress every second at high
                // priority and writes to downloadFile's path, with VideoDownloadListener receiving
                // its events.
                DownloadRequest.Builder requestBuilder = new DownloadRequest.Builder();
                requestBuilder.url(videoUrl);
                requestBuilder.retryTime = 1;
                TimeUnit unit = TimeUnit.SECONDS;
                requestBuilder.retryInterval(2L, unit);
                requestBuilder.progressInterval(1L, unit);
                requestBuilder.priority = Priority.HIGH;
                requestBuilder.allowedNetworkTypes = 3;
                requestBuilder.destinationFilePath(absolutePath);
                requestBuilder.downloadCallback = new VideoDownloadListener(VideoActivity.this);
                downloadManager.add(new DownloadRequest(requestBuilder, null));
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // Does nothing; the task itself never dismisses the dialog.
            super.onPostExecute(result);

        }
    }

    //--------------------------- Share Video Task -------------------------------------------------
    public class ShareVideoTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            downloadInProgress = true;
            progressDialog = new Dialog(VideoActivity.this, R.style.AppTheme);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.downloading);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            progressText = progressDialog.findViewById(R.id.textprogress);
            try {
                player.startPlayer();
            } catch (Exception e) {
                Log.e(" jk ", "startPlayer:e " + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public String doInBackground(String... carray) {
            // Builds the same request as DownloadVideoTask but reports to a ShareDownloadListener
            // that is given the destination path.
            String videoUrl = video.getVideo();
            String absolutePath = downloadFile.getAbsolutePath();
            DownloadManager.Builder managerBuilder = new DownloadManager.Builder();
            managerBuilder.context = VideoActivity.this;
            OkHttpClient client = new OkHttpClient();
            managerBuilder.downloader = new OkHttpDownloader(client);
            managerBuilder.threadPoolSize = 3;
            downloadManager = managerBuilder.build();
            if (DownloadQueue.instance == null) {
                DownloadQueue.instance = new DownloadQueue(VideoActivity.this);
            }
            DownloadQueue.instance.add(videoUrl, null);
            DownloadRequest.Builder requestBuilder = new DownloadRequest.Builder();
            requestBuilder.url(videoUrl);
            requestBuilder.retryTime = 1;
            TimeUnit unit = TimeUnit.SECONDS;
            requestBuilder.retryInterval(2L, unit);
            requestBuilder.progressInterval(1L, unit);
            requestBuilder.priority = Priority.HIGH;
            requestBuilder.allowedNetworkTypes = 3;
            requestBuilder.destinationFilePath(absolutePath);
            requestBuilder.downloadCallback = new ShareDownloadListener(VideoActivity.this, absolutePath);
            downloadManager.add(new DownloadRequest(requestBuilder, null));

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }

    // Requests a fresh API token and reloads the video list with it
    public class FetchTokenTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread, so the blocking execute() is allowed; returns the response body
         * text, or null after a network error or a non-2xx status.
         */
        @Override
        public String doInBackground(String... strings) {
            String result = null;
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(Glob.token_url);
                // Sends an empty form body as a POST.
                requestBuilder.post(new FormBody.Builder().build());


                Request request = requestBuilder.build();
                okhttp3.Response response = client.newCall(request).execute();
                Log.e("h_JP", "doInBackground: " + response);
                Log.e("h_JP", "doInBackground: " + response.body());

                // A non-2xx reply is closed and turned into an IOException so it ends in the same
                // null result as a network error.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }
                // string() reads the whole body and closes it.
                result = response.body().string();


            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the main thread, so it can update the paging fields and start the next
            // Retrofit call.
            super.onPostExecute(result);
            Log.e("TAG", "doInBackground ::: " + result);
            loading = false; // the page the old token was refused for is asked for again below, or at the next scroll

            if (result != null) {

                try {
                    Log.e("h_JP", "try ::::  ");

                    JSONObject jsonobject = new JSONObject(result);

                    // getString throws JSONException when the reply has no token field; that case
                    // is only logged and no page is asked for.
                    token = jsonobject.getString("token");
                    Log.e("h_JP", "token_api ::::  " + token);

                    // Only the loadVideos callback starts this task, so loadRequested is already
                    // true and firstLoad is false; loadVideos raises currentPage again to the page
                    // that was rolled back.
                    loadVideos(!loadRequested, token);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
