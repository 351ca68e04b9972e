/*
 * Runs a tabbed in-app browser beside a panel of videos that are ready to download. Each tab is a
 * mainFrag kept in the shared fragConst.fraglist and paged by a vertical view pager. When a tab
 * reports a media URL, showDownloadDialogBbbb probes it, adds a DownItem to readyDownList, and an
 * AsyncTask later fills in size and metadata. downloadSelected then saves the chosen items through
 * DBController and queues them on the app-wide DownManager. Tab URLs are saved to SharedPref in
 * onPause and restored in onCreate, and EventBus events from the tabs switch, add and remove tabs
 * and toggle zoomchange between full screen and the tab overview.
 */
package com.melletra.videodownloader.hdvideodownloader.mainactivity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdsInitializer;
import app.ads.AdState;
import app.adapter.DownloadAdapter;
import app.adapter.FragmentTabPagerAdapter;
import app.adapter.MoreAppsAdapter;
import app.ads.loader.NativeBannerAdHelper;
import app.video.callback2.BackpressCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdLayout;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.AddNewWindowEvent;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.ApiClient;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.ApiInterface;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.DownItem;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.GsonModel;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.MyMoreAppsData;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.ReportItem;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.baseEvent;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.delThisFrag;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.deleteFragEvent;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.fragEvent;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.showDelImg;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.slideEvent;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.windowEvent;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.zoomEvent;
import com.melletra.videodownloader.hdvideodownloader.mainfrag.mainFrag;
import com.melletra.videodownloader.hdvideodownloader.utils.BvdApp;
import com.melletra.videodownloader.hdvideodownloader.utils.Common;
import com.melletra.videodownloader.hdvideodownloader.utils.DBController;
import com.melletra.videodownloader.hdvideodownloader.utils.DownManager;
import com.melletra.videodownloader.hdvideodownloader.utils.ExpandLayout;
import com.melletra.videodownloader.hdvideodownloader.utils.FileUtil;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;
import com.melletra.videodownloader.hdvideodownloader.utils.ImageUtil;
import com.melletra.videodownloader.hdvideodownloader.utils.JNetworkMonitor;
import com.melletra.videodownloader.hdvideodownloader.utils.RateDialog;
import com.melletra.videodownloader.hdvideodownloader.utils.SPController;
import com.melletra.videodownloader.hdvideodownloader.utils.SharedPref;
import com.melletra.videodownloader.hdvideodownloader.utils.fragConst;
import com.melletra.videodownloader.hdvideodownloader.utils.mainActivitySimpleOnGestureListener;
import com.melletra.videodownloader.hdvideodownloader.utils.verticalViewPager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements mainFrag.FrontFragmentListener,
        JNetworkMonitor.OnChangeNetworkStatusListener {

    /**
     * Storage read and write permissions, requested together by askForPermission under
     * REQUEST_INITIAL_PERMISSION.
     */
    private static String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Request code that onRequestPermissionsResult checks. The other permission requests in this
     * class also pass 1, so their results go through the same handling.
     */
    private static final int REQUEST_INITIAL_PERMISSION = 1;

    /**
     * Resource display metrics, set in viewInit. zoomchange and the event handlers compare its
     * width with the pager's width to tell full screen from the tab overview.
     */
    public DisplayMetrics dm2;
    /**
     * Static, so the values outlive a single activity instance. permissionDenyCount counts denials
     * that still allow a rationale, and permistion is set to 1 once storage access is confirmed.
     */
    public static int permissionDenyCount, permistion;
    /**
     * Scratch bundle holding a tab's starting URL under the key "bundel_url". It is rebuilt each
     * time a tab is created.
     */
    public Bundle dataB = null;
    private boolean isReturn = false;
    /**
     * Scratch list that onPause fills with one GsonModel per tab and clears after saving.
     * listGsonUrl2 holds the tabs restored from preferences in onCreate.
     */
    private List<GsonModel> listGsonUrl = new ArrayList<>();
    private List<GsonModel> listGsonUrl2 = new ArrayList<>();
    public verticalViewPager mViewPager;
    private GestureDetectorCompat myDetector;
    /**
     * Last accepted media URL, with any "&bytestart=" suffix cut off. showDownloadDialogBbbb
     * ignores a URL that equals it, ignoring case.
     */
    public String checkUrl = "";
    /**
     * Every raw URL accepted by showDownloadDialogBbbb, so the same URL is not offered twice. Only
     * onReadyListClear empties it.
     */
    public ArrayList<String> videoNames = new ArrayList<>();
    /**
     * Items waiting in the ready panel. viewInit hands this list to readyDownAdapter, so each
     * change to it must be followed by a notify or refresh on the adapter.
     */
    public ArrayList<DownItem> readyDownList = new ArrayList<>();
    /**
     * Set when the user is sent to the app settings page from the permission alert. onResume then
     * checks storage access again and clears the flag.
     */
    public boolean returnedFromSettings = false;

    private BvdApp app;
    private SPController sp;
    private DBController db;
    public DownManager downManager;
    private JNetworkMonitor monitor;
    /**
     * Kept so that onDestroy can remove exactly this listener from the shared DownManager.
     */
    private DownManager.DownListener downListener;

    private LottieAnimationView downloadLottie;
    private ExpandLayout readyDownExpand;
    private LinearLayout readyDownLayout;
    private RecyclerView readyDownLv;
    private GridLayoutManager readyDownManager;
    DownloadAdapter readyDownAdapter;
    private Button clearReadyButton, downloadReadyButton;
    private LinearLayout llayoutviewpage, newPage, returnMain, delete_all, pagebarlt;
    public FragmentTabPagerAdapter fragPagerAdapter;
    private SharedPref pref;
    public AlertDialog dialog;
    private mainActivitySimpleOnGestureListener mainSimpleOnGestureListener;
    private mainFrag mainfrag;
    /**
     * Used only on devices below Android R, in onRequestPermissionsResult, to decide when to ask
     * for write access again.
     */
    public int denyCount = 0;
    /**
     * Index from the last onPageSelected call. showDownloadDialogBbbb uses it to look up the
     * visible tab's layout.
     */
    private int currentPage = 0;

    private Dialog exit_dialog, need_permission;
    private RecyclerView rec_view_more_apps;
    private GridLayoutManager gridLayoutManager;
    private LinearLayout linear_layout_no_data_found, linear_layout_rec_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        {
            try {
                // Makes the status bar transparent over a drawable window background. A missing
                // resource is only logged, and the layout still loads.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.status));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        setContentView(R.layout.activity_main);

        {
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);

                // Screen size and density are stored in static Glob fields for other classes to
                // read.
                Glob.width = displayMetrics.widthPixels;
                Glob.height = displayMetrics.heightPixels;
                Glob.density = displayMetrics.density;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Starts the more-apps request early. If the request has not finished when the exit dialog
        // opens, showExitDialog shows its "no data" layout instead of the list.
        getMoreAppsData();
        AdsInitializer.show(this);

        app = (BvdApp) getApplication();
        sp = app.getSPController();
        db = app.getDBController();

        downManager = app.getDownloadManager();
        // Registers a listener on the app-wide manager. A start shows a toast and may open the
        // rate dialog, and a success shows a toast. Progress and errors are ignored here.
        downManager.addListener(downListener = new DownManager.DownListener() {
            @Override
            public void onDownloadStart(DownItem data) {
                Toast.makeText(app, "Download Started", Toast.LENGTH_SHORT).show();
                try {
                    // A failure in the rate dialog is only logged, so it cannot affect the
                    // download that just started.
                    RateDialog.showDialog(MainActivity.this);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloadProgress(DownItem data, long progress, long size) {

            }

            @Override
            public void onDownloadSuccess(DownItem data) {
                Toast.makeText(app, "Download Completed Successfully", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadError(DownItem data, int error) {

            }
        });

        // Network changes from the shared monitor are delivered to onNetworkChanged.
        monitor = app.getNetworkMonitor();
        monitor.setListener(this);

        // Creates the video save directory on a background thread. Any failure is swallowed, and
        // the code does not wait for the thread to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File saveDir = new File(Common.getVideoDir(MainActivity.this));
                    if (!saveDir.exists()) saveDir.mkdirs();
                } catch (Exception e) { }
            }
        }).start();

        setUpFireBase();

        pref = new SharedPref(this);
        // Tabs are restored only when getVERSIONPref is true and a non-empty list was saved. For
        // example, 3 saved URLs make init_page_count 3, and each of those tabs opens its saved
        // URL.
        if (pref.getVERSIONPref()) {
            if (pref.getFragmentTabList() != null && pref.getFragmentTabList().size() > 0) {
                fragConst.init_page_count = pref.getFragmentTabList().size();
                listGsonUrl2.addAll(pref.getFragmentTabList());
            }
        }

        // Builds init_page_count tabs. A tab whose index is past the restored list gets no
        // arguments.
        for (int i = 0; i < fragConst.init_page_count; i++) {

            mainfrag = new mainFrag();
            mainfrag.setListener(this);
            if (i < listGsonUrl2.size()) {
                dataB = new Bundle();
                dataB.putString("bundel_url", listGsonUrl2.get(i).getWebUrl());
                mainfrag.setArguments(dataB);
            }
            Intent intent = getIntent();
            if (intent != null && i == 0) { // shared text opens in the first tab; the others keep their pages
                String data = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (!TextUtils.isEmpty(data)) {
                    Log.e(" jk ", " redirect 1 " + data);
                    if (!TextUtils.isEmpty(data)) {
                        if (data.matches("[0-9|a-z|A-Z|\u3131-\u314e|\u314f-\u3163|\uac00-\ud79d]*") || data.matches(".* .*")) {
                            data = "http://www.google.com/m?q=" + Uri.encode(data);
                        } else if (!data.matches("http.*")) {
                            if (data.matches(".*.com") || data.matches(".*.net") || data.matches(".*.kr") || data.matches(".*.co.kr") || data.matches(".*.co") || data.matches(".*.io") ||
                                    data.matches(".*.tech") || data.matches(".*.org") || data.matches(".*.or.kr") || data.matches(".*.cn") || data.matches(".*.in") ||
                                    data.matches(".*.us") || data.matches(".*.me") || data.matches(".*.jp") || data.matches(".*.fr") || data.matches(".*.id") ||
                                    data.matches(".*.biz") || data.matches(".*.tv") || data.matches(".*.eu") || data.matches(".*.in") || data.matches(".*.pk")) {
                                data = "http://" + data;
                            } else {
                                data = "http://www.google.com/m?q=" + Uri.encode(data);
                            }
                        }

                        // The resolved URL is also stored in Glob.SITE. It replaces any restored
                        // URL for tab 0 by overwriting that tab's arguments.
                        Glob.SITE = data;

                        Log.e(" jk ", " redirect Constant.BUNDEL_URL bundel_url");
                        dataB = new Bundle();
                        dataB.putString("bundel_url", Glob.SITE);
                        if (dataB != null)
                            mainfrag.setArguments(dataB);

                    }
                }
            }

            // The floating download animation opens the ready panel when tapped, but only while it
            // is visible.
            downloadLottie = findViewById(R.id.lottie_download);
            downloadLottie.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (downloadLottie.getVisibility() == View.VISIBLE) {
                        showReadyLayout(true);
                    }
                }

            });
            downloadLottie.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            // The hide is posted, so it runs after the current layout pass. showDownloadDialogBbbb
            // shows the animation again when a new video is found.
            downloadLottie.post(new Runnable() {
                @Override
                public final void run() {
                    downloadLottie.setVisibility(View.GONE);
                }
            });

            // fraglist and fraghashcode are parallel lists, so an index refers to the same tab in
            // both. removePage removes both entries at the same index.
            fragConst.fraglist.add(mainfrag);
            fragConst.fraghashcode.add(String.valueOf(mainfrag.hashCode()));
        }
        mViewPager = findViewById(R.id.main_view_page);

        fragPagerAdapter = new FragmentTabPagerAdapter(MainActivity.this, getSupportFragmentManager());
        mViewPager.setAdapter(fragPagerAdapter);
        // Keeps up to three pages on each side of the current page alive, so their web views are
        // not destroyed when the user swipes between nearby tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

                // While page 0 is scrolling, the tab count in the first tab's view is updated.
                // getView is null until that fragment's view exists, so the update is skipped
                // then.
                if(arg0 == 0) {

                    View v = fragConst.fraglist.get(0).getView();
                    if(v != null) {
                        TextView tv_count = v.findViewById(R.id.tv_tab_count);
                        tv_count.setText(String.valueOf(fragConst.fraglist.size()));
                    }
                }
            }

            @Override
            public void onPageSelected(int arg0) {
                Log.e(" jk ", "onPageSelected: " + arg0);
                currentPage = arg0;

                int pageSelected = arg0;

                // On page 0, tab 0's counter is updated and pageSelected becomes 1, so the next
                // block also updates tab 1. On any other page, the next block updates that page's
                // own counter. With a single tab, the size check skips the second block, so index
                // 1 is never read.
                if(pageSelected == 0) {

                    View v = fragConst.fraglist.get(0).getView();
                    if(v != null) {
                        TextView tv_count = v.findViewById(R.id.tv_tab_count);
                        tv_count.setText(String.valueOf(fragConst.fraglist.size()));
                        pageSelected = 1;
                    }
                }

                if(fragConst.fraglist.size() > 1) {

                    View v = fragConst.fraglist.get(pageSelected).getView();
                    if(v != null) {
                        TextView tv_count = v.findViewById(R.id.tv_tab_count);
                        tv_count.setText(String.valueOf(fragConst.fraglist.size()));
                    }
                }
            }
        });

        // Subscribes onEventMainThread to the default EventBus. onDestroy unsubscribes it.
        EventBus.getDefault().register(this);


        // The detector receives every touch from dispatchTouchEvent. zoomchange passes the pager's
        // size to this listener.
        mainSimpleOnGestureListener = new mainActivitySimpleOnGestureListener();
        myDetector = new GestureDetectorCompat(MainActivity.this, mainSimpleOnGestureListener);

        // viewInit creates readyDownAdapter and the panel views that later calls depend on.
        // loadExitDialog builds the exit dialog once for reuse.
        viewInit();
        loadExitDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        downManager.removeListener(downListener);

        // The tab list and counters are static and would outlive this activity. Resetting them
        // means the next instance builds its tabs from scratch instead of adding to old ones.
        fragConst.fraglist.clear();
        fragConst.new_mainfrag_count = 0;
        fragConst.init_page_count = 1;

    }

    @Override
    public void onReadyListClear() {
        // Each step runs in its own try block, so a failure in one step, such as an adapter that
        // is not yet created, does not skip the rest. Clearing videoNames lets the same URLs be
        // offered again.
        try {
            if (videoNames == null) {
                videoNames = new ArrayList<>();
            } else {
                videoNames.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (readyDownList == null) {
                readyDownList = new ArrayList<>();
            } else {
                readyDownList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            readyDownAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (readyDownLayout != null && readyDownLayout.getVisibility() == View.VISIBLE) {
                showReadyLayout(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the dynamically-controlled permissions and requests missing permissions from end user.
     */
    private boolean askForPermission() {
        // Returns true only when both permissions are granted, or on devices below Android M.
        // Otherwise it either opens the settings page or shows the system prompt and returns
        // false. onShowDownloadDialog then drops that URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Check permission
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionRead = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

            if ((permission == PackageManager.PERMISSION_GRANTED) && (permissionRead == PackageManager.PERMISSION_GRANTED)) {
                // We already have permission, so handle as normal
                return true;
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The permission was denied before, so send the user to the app's settings page
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else {
                    // Show permission request popup screen
                    ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_INITIAL_PERMISSION);
                }
            }
        } else return true;
        return false;
    }

    private void getMoreAppsData() {
        // Retrofit runs this request in the background, and its callbacks update the static
        // Glob.mAppsData for the exit dialog.
        Call<MyMoreAppsData> call = ApiClient.getAppClient().create(ApiInterface.class).getAppData("legend");
        call.enqueue(new Callback<MyMoreAppsData>() {
            @Override
            public void onResponse(Call<MyMoreAppsData> call, Response<MyMoreAppsData> response) {
                Log.e(" Ads ", "onResponse: " + response.body());
                // A null body or an empty DATA list leaves the previous Glob.mAppsData unchanged.
                // A successful response replaces the whole list.
                if (response.body() != null && !response.body().getDATA().isEmpty()) {
                    Glob.mAppsData = new ArrayList<MyMoreAppsData.AppsData>();
                    {
                        for (int i = 0; i < response.body().getDATA().size(); i++) {
                            MyMoreAppsData.AppsData data = new MyMoreAppsData.AppsData();
                            data.setID(response.body().getDATA().get(i).getID());
                            data.setName(response.body().getDATA().get(i).getName());
                            data.setPackageName(response.body().getDATA().get(i).getPackageName());
                            data.setIcon(response.body().getDATA().get(i).getIcon());
                            data.setIconNativ(response.body().getDATA().get(i).getIconNativ());
                            data.setIconInter(response.body().getDATA().get(i).getIconInter());
                            data.setDescription(response.body().getDATA().get(i).getDescription());

                            // An entry whose package equals this app's own package is left out of
                            // the list.
                            if (!data.getPackageName().equals(getPackageName())) {
                                Glob.mAppsData.add(data);
                            }
                        }
                        try {
                            // The order is randomized on each successful fetch, so the exit dialog
                            // grid order changes between launches.
                            Collections.shuffle(Glob.mAppsData);
                        }  catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyMoreAppsData> call, Throwable t) {
                Log.e(" Ads ", "onFailure: " + t.getMessage());
            }
        });
    }
    private void loadExitDialog() {

        // Full-screen dialog built once and reused. Because it is not cancelable, the back key
        // does not close it; only its buttons do.
        exit_dialog = new Dialog(this, R.style.AppTheme);
        LayoutInflater li = LayoutInflater.from(this);
        View convertView = li.inflate(R.layout.dialog_exit, null);
        exit_dialog.setContentView(convertView);
        exit_dialog.setCancelable(false);
        exit_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try
        {

            exit_dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            exit_dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        LinearLayout ll_my_apps = exit_dialog.findViewById(R.id.ll_my_apps);
        LinearLayout ll_ads = exit_dialog.findViewById(R.id.ll_ads);
        ll_my_apps.requestFocus();
        ll_ads.setFocusable(false);
        RelativeLayout tvDialogYes = exit_dialog.findViewById(R.id.tvDialogYes);
        tvDialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_dialog.cancel();
                // Sets the exit flag before finishAffinity, which finishes this activity and the
                // activities below it in the same task.
                AdState.exitRequested = true;
                MainActivity.this.finishAffinity();
            }
        });

        RelativeLayout tvDialogRate = exit_dialog.findViewById(R.id.tvDialogRate);
        tvDialogRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_dialog.cancel();
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(intent);
                }
            }
        });

        RelativeLayout tvDialogNo = exit_dialog.findViewById(R.id.tvDialogNo);
        tvDialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_dialog.cancel();
            }
        });

        final FrameLayout google_native_banner = exit_dialog.findViewById(R.id.google_native_banner);
        final NativeAdLayout fb_native_banner = exit_dialog.findViewById(R.id.fb_native_banner);
        final LinearLayout my_app_native_banner = exit_dialog.findViewById(R.id.my_app_native_banner);
        final CardView native_banner_lyt_hide_show = exit_dialog.findViewById(R.id.native_banner_lyt_hide_show);

        // Loads a native banner into the dialog's containers while the dialog is being built, so
        // the ad can be ready before the first back press.
        NativeBannerAdHelper.loadFacebookBannerAd(
                this,
                google_native_banner,
                fb_native_banner,
                my_app_native_banner,
                native_banner_lyt_hide_show
        );

        linear_layout_no_data_found = exit_dialog.findViewById(R.id.linear_layout_no_data_found);
        linear_layout_rec_view = exit_dialog.findViewById(R.id.linear_layout_rec_view);
        rec_view_more_apps = exit_dialog.findViewById(R.id.rec_view_more_apps);
        // The more-apps grid uses three columns. Its adapter is attached later, in showExitDialog.
        gridLayoutManager = new GridLayoutManager(this, 3);
        rec_view_more_apps.setLayoutManager(gridLayoutManager);
    }
    private void setUpFireBase() {
        // Only when the launch intent has SERVER_NOTIFICATION set to true and a non-null
        // "packagename" extra is that extra opened as a URI with ACTION_VIEW.
        boolean isFromFCMserver = getIntent().getBooleanExtra("SERVER_NOTIFICATION", false);
        if (isFromFCMserver && getIntent().getStringExtra("packagename") != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("packagename")));
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {
                // no app opens the link: the browser stays, as without it
                anfe.printStackTrace();
            }
        }
    }
    private void showExitDialog() {
        // Decides at show time whether to show the list or the "no data" layout from
        // Glob.mAppsData. A new adapter is built on each show, so it uses the latest fetched list.
        if (exit_dialog != null && !exit_dialog.isShowing()) {

            if (Glob.mAppsData == null || Glob.mAppsData.size() == 0) {

                linear_layout_rec_view.setVisibility(View.GONE);
                linear_layout_no_data_found.setVisibility(View.VISIBLE);
            } else {
                linear_layout_no_data_found.setVisibility(View.GONE);
                linear_layout_rec_view.setVisibility(View.VISIBLE);
                MoreAppsAdapter appGridAdapter = new MoreAppsAdapter(this, Glob.mAppsData, new MoreAppsAdapter.AppItemClickListener() {
                    @Override
                    public void onRecyclerItemClick(View view, int position) {
                        // The clicked position indexes Glob.mAppsData directly, the same list that
                        // was passed to the adapter.
                        String appPackageName = Glob.mAppsData.get(position).getPackageName();
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            anfe.printStackTrace();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            startActivity(intent);
                        }
                    }
                });
                rec_view_more_apps.setAdapter(appGridAdapter);
            }
            exit_dialog.show();
        }
    }

    private void downloadSelected(View v) {
        // An empty or null list does nothing. A single item is downloaded without any selection.
        // With more items, only the items selected in the adapter are downloaded.
        if (readyDownList == null || readyDownList.size() < 1) {
            return;
        }

        if (readyDownList.size() == 1) {
            DownItem data = readyDownList.get(0);
            if (data != null) {
                // The item is saved first, then read back by ID, and the stored record's ID is
                // queued on the manager.
                db.insertOrUpdateDownloadItem(data);

                DownItem rData = db.getDownloadItem(data.getDownloadId());
                downManager.addToRequestList(rData.getDownloadId());

                readyDownList.clear();
                readyDownAdapter.notifyDataSetChanged();
                showReadyLayout(false);

                if (downloadLottie != null && downloadLottie.getVisibility() == View.VISIBLE ) {
                    downloadLottie.post(new Runnable() {
                        @Override
                        public final void run() {
                            downloadLottie.setVisibility(View.GONE);
                        }
                    });
                }
            }
        } else {
            if (readyDownAdapter != null) {
                // Selected items are removed from readyDownList and queued. Items that were not
                // selected stay in the panel. With nothing selected, only a toast is shown.
                if (readyDownAdapter.selectedItems != null && readyDownAdapter.selectedItems.size() > 0) {
                    showReadyLayout(false);

                    for (DownItem data : readyDownAdapter.selectedItems) {
                        if (data != null) {
                            readyDownList.remove(data);

                            db.insertOrUpdateDownloadItem(data);

                            DownItem rData = db.getDownloadItem(data.getDownloadId());
                            downManager.addToRequestList(rData.getDownloadId());
                        }
                    }
                    readyDownAdapter.selectedItems.clear();
                    readyDownAdapter.notifyDataSetChanged();

                    // The animation is hidden only once the list is empty. If some items remain,
                    // it stays visible.
                    if (readyDownList.size() < 1) {
                        if (downloadLottie != null && downloadLottie.getVisibility() == View.VISIBLE) {
                            downloadLottie.post(new Runnable() {
                                @Override
                                public final void run() {
                                    downloadLottie.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                } else {
                    Toast.makeText(app, "Please select the videos to download.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void showReadyLayout(boolean show) {
        if (show) {
            // Selection mode is on only when more than one item waits, and any previous selection
            // is cleared each time the panel opens.
            readyDownAdapter.setSelectionMode(readyDownList.size() > 1);
            readyDownAdapter.clearSelection();
            readyDownExpand.expand(true);
        } else {
            readyDownExpand.collapse(true);
        }
        // The visibility change is delayed 0 ms when showing and 300 ms when hiding, so the
        // collapse animation can play before the layout becomes GONE.
        readyDownLayout.postDelayed(new Runnable() {
            @Override
            public final void run() {
                readyDownLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }, show ? 0L : 300L);
    }

    @Override
    public void onNetworkChanged(int networkType) {

        // Does nothing when no downloads are queued. Otherwise it cancels all downloads and calls
        // restateDownloadState in two cases: when the network is lost, or when it switches to
        // mobile data while cellular use is turned off. In every other case it returns early.
        if (downManager == null || downManager.isEmpty()) return;

        if (networkType == JNetworkMonitor.NETWORK_TYPE_NOT_CONNECTED) {
            if (downManager != null) {
                downManager.cancelAll(null);
            }
        } else if (networkType == JNetworkMonitor.NETWORK_TYPE_MOBILE) {
            if (!sp.isUseCellularData()) {
                if (downManager != null) {
                    downManager.cancelAll(null);
                }
            } else {
                return;
            }
        } else {
            return;
        }

        downManager.cancelAll(null);
        // Runs after every cancel path above, so each cancel is followed by this DBController
        // call.
        db.restateDownloadState();
    }

    private void viewInit() {

        clearReadyButton = findViewById(R.id.button_clear_ready_download);
        clearReadyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Empties the panel but leaves videoNames unchanged, so the URLs that were cleared
                // are not offered again.
                if (readyDownList != null) {

                    readyDownList.clear();
                }
                readyDownAdapter.notifyDataSetChanged();
                showReadyLayout(false);
                if (downloadLottie != null && downloadLottie.getVisibility() == View.VISIBLE) {
                    downloadLottie.post(new Runnable() {
                        @Override
                        public final void run() {
                            downloadLottie.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });


        downloadReadyButton = findViewById(R.id.button_ready_download);
        downloadReadyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadSelected(v);
            }

        });


        readyDownLayout = findViewById(R.id.layout_ready_download);
        readyDownLayout.setVisibility(View.GONE);

        readyDownExpand = findViewById(R.id.layout_expend_ready_download);
        readyDownExpand.collapse(false);

        readyDownLv = findViewById(R.id.lv_ready_download);
        {
            readyDownManager = new GridLayoutManager(this, 1);
            readyDownLv.setLayoutManager(readyDownManager);

            // A new list replaces any earlier readyDownList, and the adapter receives this same
            // list object. Items added later through readyDownList therefore reach the adapter.
            readyDownList = new ArrayList<>();
            readyDownAdapter = new DownloadAdapter(MainActivity.this, R.layout.item_ready_download, readyDownList, null, new ReadyDownloadListener(this));
            readyDownAdapter.itemLayout = 2;
            readyDownAdapter.setSelectionMode(true);
            readyDownLv.setAdapter(readyDownAdapter);
        }



        llayoutviewpage = findViewById(R.id.llayoutviewpage);
        pagebarlt = findViewById(R.id.pagebarlt);
        newPage = findViewById(R.id.add_new_page);
        returnMain = findViewById(R.id.return_main);
        delete_all = findViewById(R.id.delete_all);

        newPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewPage();
            }
        });
        // zoomchange toggles the view, so this button switches between full screen and the tab
        // overview.
        returnMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(app, "Open Tab Successfully", Toast.LENGTH_SHORT).show();
                zoomchange();

            }
        });


        delete_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only runs when more than one tab exists. Both parallel lists are emptied and
                // given one fresh tab, then zoomchange toggles the view and the adapter is
                // refreshed. The break means the loop body runs once.
                if (fragConst.fraglist.size() > 1) {

                    int i = 0;
                    while (i < fragConst.fraglist.size()) {
                        fragConst.fraglist.clear();
                        fragConst.fraghashcode.clear();
                        mainFrag newfrag = new mainFrag();
                        newfrag.setListener(MainActivity.this);

                        fragConst.fraglist.add(newfrag);
                        fragConst.fraghashcode.add(String.valueOf(newfrag.hashCode()));

                        zoomchange();
                        fragPagerAdapter.refresh();
                        Toast.makeText(app, "Close All Tab Successfully", Toast.LENGTH_SHORT).show();
                        break;

                    }
                }
            }
        });

        // Width and height from resources. zoomchange uses these to size the tab container.
        dm2 = this.getResources().getDisplayMetrics();
        Log.e(" jk ", "viewInit:  dm.widthPixels: " + dm2.widthPixels + " dm2.heightPixels: " + dm2.heightPixels);
    }
    public boolean isStoragePermissionGranted() {


        // On Android M and above, returns true and sets permistion to 1 when both permissions are
        // granted. Otherwise it requests both with code 1 and returns false, and the answer
        // arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                permistion = 1;

                return true;
            } else {
                Log.e("kk.....", "set to never ask againPermission is revoked");

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            permistion = 1;
            return true;
        }
    }
    public void createDoubleButtonAlert(final Context mContext, String title, String message, String btn1, String btn2) {

        // Returns early if the previous alert is still showing, so repeated permission results do
        // not stack dialogs.
        if (dialog != null) {
            if (dialog.isShowing()) {
                return;
            }
        }


        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (title != null && title.length() > 0) builder.setTitle(title);
        if (message != null) {
            builder.setMessage(message);
        }

        builder.setPositiveButton(btn1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                //close dialog
                try {
                    dialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set before opening settings, so onResume can check storage access again when the
                // user comes back.
                returnedFromSettings = true;
                openAppSettings(MainActivity.this);

            }
        });


        builder.setNegativeButton(btn2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Declining opens a second dialog that cannot be cancelled. Yes asks again: on
                // Android R and above through this same alert, below R through the system prompt.
                // No finishes the activity.
                AlertDialog.Builder alert_box = new AlertDialog.Builder(MainActivity.this);
                alert_box.setMessage("Give permission to access all video audio and image").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            createDoubleButtonAlert(MainActivity.this, null,
                                    "You must allow Video to access photos," +
                                            " media and files on your device from Settings",
                                    "Settings", "Cancel");
                        } else {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    }
                })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    dialog.cancel();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                finish();
                            }
                        });
                AlertDialog alert = alert_box.create();
                alert.show();

                alert.setCancelable(false);
            }
        });

        dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture detector first, before any view handles it.
        myDetector.onTouchEvent(event);
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isShouldHideInput(v, event)) {
                //收起键盘
                InputMethodManager imm = (InputMethodManager) getSystemService
                        (INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // A down event takes the normal dispatch path after the keyboard check. Other actions
            // go straight to the window, and onTouchEvent is used only when no view consumes them.
            return super.dispatchTouchEvent(event);
        }

        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Returns true only when an EditText has focus and the touch falls outside its box in window
     * coordinates. For example, a field at (0,100) that is 500x80 covers x 0–500 and y 100–180, so
     * a touch at y 200 returns true. The checks are strict, so a touch exactly on the border also
     * counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {
                    0, 0
            };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens this app's details page in system settings. The NO_HISTORY and EXCLUDE_FROM_RECENTS
     * flags keep that screen out of the back stack and the recents list.
     */
    public void openAppSettings(Context context) {
        Intent appSettingsIntent = new Intent();
        appSettingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
        appSettingsIntent.setData(Uri.parse("package:" + context.getPackageName()));
        appSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        appSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(appSettingsIntent);
    }
    @Override
    public void onBackPressed() {
        // super is never called, so back never finishes the activity directly. Leaving the app
        // goes through the exit dialog. The handling runs one second after the ad call.
        AdsInitializer.show(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                // With no back listener registered, the exit dialog opens. With a listener, an
                // open ready panel is closed first. Otherwise the exit dialog opens when the
                // current tab's grid is visible, and back is forwarded to the listener when it is
                // not. Any exception also forwards back to the listener.
                BackpressCallback listener = BvdApp.getInstance().getOnBackPressedListener();
                if (listener != null) {
                    if (readyDownLayout != null && readyDownLayout.getVisibility() == View.VISIBLE) {
                        showReadyLayout(false);
                    } else {
                        try {
                            if (fragConst.fraglist.get(mViewPager.getCurrentItem()).rv_grid_layout.getVisibility() == View.VISIBLE) {
                                showExitDialog();
                            }else {
                                BvdApp.getInstance().getOnBackPressedListener().onBackpressed();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            BvdApp.getInstance().getOnBackPressedListener().onBackpressed();
                        }
                    }
                } else {
                    showExitDialog();
                }

            }
        }, 1000);

    }

    /**
     * The listener is stored in the app-wide BvdApp instance, not in this activity. onBackPressed
     * reads it back from there.
     */
    public void setOnBackPressedListener(BackpressCallback listener) {
        BvdApp.getInstance().setOnBackPressedListener(listener);
    }

    @Override
    public void onPause() {
        super.onPause();

        // When getVERSIONPref is true, each tab's current URL is saved with its index. The old
        // entry is removed before the new list is written, and the scratch list is then cleared
        // for the next pause.
        if (pref.getVERSIONPref()) {
            for (int i = 0; i < fragConst.fraglist.size(); i++) {
                listGsonUrl.add(new GsonModel(i, fragConst.fraglist.get(i).getWebViewURL()));
            }
            pref.removePref();
            pref.setFragmentTabList(listGsonUrl);

            listGsonUrl.clear();
        }
    }
    @Override
    public void onReadyButtonClicked() {
        // Called by a tab when its ready button is pressed. It opens the same panel as the
        // download animation does.
        showReadyLayout(true);
    }
    @Override
    public void onHideLottieButton() {
        if (downloadLottie != null && downloadLottie.getVisibility() == View.VISIBLE) {
            downloadLottie.post(new Runnable() {
                @Override
                public final void run() {
                    downloadLottie.setVisibility(View.GONE);
                }
            });
        }
    }
    @Override
    public void setEditMode(boolean editMode) {

    }
    @Override
    public void onGiftAdsButtonClicked() {


    }
    @Override
    public void onOpenTab() {
        // Called by a tab to open the tab view. It toggles the zoom the same way the return button
        // does.
        zoomchange();

    }
    @Override
    public void onShowToastMessage(String msg) {



    }
    @Override
    public void onSendReportUrl(ReportItem data) {



    }
    /**
     * EventBus calls this on the main thread for each posted baseEvent. A fragEvent returns to
     * full screen only when the pager is at least 5 px narrower than the screen, which means the
     * overview is showing.
     */
    public void onEventMainThread(baseEvent e) {
        if (e instanceof fragEvent) {
            if (dm2.widthPixels - mViewPager.getWidth() >= 5) {
                zoomchange();
            }

        }

        if (e instanceof slideEvent) {
            int stype = ((slideEvent) e).getType();
            switch (stype) {
                case 0:
                    String dir = ((slideEvent) e).getDirection();
                    switch (dir) {
                        case "right":
                            int temp = mViewPager.getCurrentItem();
                            // Moves one page and stops at either end. For example, with 3 tabs at
                            // index 2, "right" stays at 2, and at index 0, "left" stays at 0.
                            mViewPager.setCurrentItem((temp < fragConst.fraglist.size() - 1) ? ++temp : temp);
                            break;
                        case "left":
                            int temp1 = mViewPager.getCurrentItem();
                            mViewPager.setCurrentItem((temp1 > 0) ? --temp1 : temp1);
                            break;
                    }
                    break;
                case 1:
                    break;
                case 2:
                    String dir2 = ((slideEvent) e).getDirection();
                    switch (dir2) {
                        case "right":
                            break;
                        case "left":
                            break;
                    }
                    break;
            }
        }

        if (e instanceof deleteFragEvent) {

            int i = 0;
            String tag = ((deleteFragEvent) e).getFragTag();
            for (mainFrag f : fragConst.fraglist) {
                // Every tab whose tag matches is removed, each at its own index. The removal is
                // posted 80 ms later, so the list is never changed while this loop is still
                // iterating over it.
                if (f.getFragTag().equals(tag)) {
                    int finalI = i;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removePage(finalI);
                        }
                    }, 80);
                }
                i++;
            }
        }

        if (e instanceof showDelImg) {
            boolean isShow = ((showDelImg) e).isShow();

        }
        if (e instanceof delThisFrag) {
            // Removes whichever tab is currently shown in the pager.
            removePage(mViewPager.getCurrentItem());
        }
        if (e instanceof windowEvent) {
            zoomchange();
            // A windowEvent toggles the zoom and sets isReturn.
            isReturn = true;
        }
        if (e instanceof AddNewWindowEvent) {
            addNewPage();
        }

    }


    public void addNewPage() {
        // The new tab starts at "about:blank" and is inserted right after the current tab. For
        // example, when on index 1 of 3 tabs, it becomes index 2 of 4, and the pager moves to it.
        mainFrag newfrag = new mainFrag();
        newfrag.setListener(MainActivity.this);
        dataB = new Bundle();
        dataB.putString("bundel_url", "about:blank");
        if (dataB != null)
            newfrag.setArguments(dataB);
        fragConst.fraghashcode.add(String.valueOf(newfrag.hashCode()));
        fragConst.fraglist.add(mViewPager.getCurrentItem() + 1, newfrag);
        fragConst.CurrentPositionViewPager = mViewPager.getCurrentItem() + 1;
        fragPagerAdapter.refresh();
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        // Right after creation the fragment usually has no view yet, so this counter update is
        // often skipped. onPageSelected updates the counters later.
        View v = newfrag.getView();
        if(v != null) {
            TextView tv_count = v.findViewById(R.id.tv_tab_count);
            tv_count.setText(String.valueOf(fragConst.fraglist.size()));
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, "New Tab Added Successfully", Toast.LENGTH_SHORT).show();
                // After 400 ms, a toast is shown, and the view returns to full screen if the pager
                // is at least 15 px narrower than the screen.
                if (dm2.widthPixels - mViewPager.getWidth() >= 15) {
                    zoomchange();
                }
            }
        }, 400);
    }

    public void removePage(int position) {
        // Out-of-range positions are ignored, and the last remaining tab is never removed. Both
        // parallel lists lose the entry at the same index.
        if (position < 0 || position >= fragConst.fraglist.size()) {
            return;
        }

        if (fragConst.fraglist.size() > 1) {
            fragConst.fraglist.remove(position);
            fragConst.fraghashcode.remove(position);
            fragPagerAdapter.refresh();
        }
    }

    public void zoomchange() {

        // A pager within 15 px of the screen width counts as full screen, so this branch switches
        // to the overview. Page margins are added, paging is enabled, the page bar is shown, and
        // zoomEvent(false) is posted. The else branch undoes this and posts zoomEvent(true).
        if (dm2.widthPixels - mViewPager.getWidth() < 15) {

            mViewPager.setPageMargin(10);
            mViewPager.setPageScrollEnabled(true);

            llayoutviewpage.setGravity(RelativeLayout.CENTER_IN_PARENT);
            // The scale animations run from 1 to 1, so the pager does not visibly scale. Only the
            // layout size changes.
            PropertyValuesHolder propertyValues = PropertyValuesHolder.ofFloat("scaleX", 1.00f, 1.00f);
            PropertyValuesHolder propertyValues2 = PropertyValuesHolder.ofFloat("scaleY", 1.00f, 1.00f);
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mViewPager, propertyValues, propertyValues2);
            objectAnimator.setDuration(100);
            objectAnimator.start();
            // The container becomes 80% of the screen in each direction and is centered. For
            // example, 1080x2340 becomes 864x1872.
            RelativeLayout.LayoutParams lytParams = new RelativeLayout.LayoutParams(dm2.widthPixels * 8 / 10, dm2.heightPixels*8/10);
            lytParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            llayoutviewpage.setLayoutParams(lytParams);
            // The gesture listener receives the pager's size as measured before the new layout
            // params take effect.
            mainSimpleOnGestureListener.setViewPagePosition(mViewPager.getWidth(), mViewPager.getHeight());
            pagebarlt.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new zoomEvent(false));
        } else {

            mViewPager.setPageScrollEnabled(false);
            llayoutviewpage.setGravity(RelativeLayout.CENTER_IN_PARENT);
            PropertyValuesHolder propertyValues = PropertyValuesHolder.ofFloat("scaleX", 1.00f, 1.00f);
            PropertyValuesHolder propertyValues2 = PropertyValuesHolder.ofFloat("scaleY", 1.00f, 1.00f);
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mViewPager, propertyValues, propertyValues2);
            objectAnimator.setDuration(100);
            objectAnimator.start();
            // Full screen: the container matches the resource display size, and the page bar
            // becomes invisible.
            RelativeLayout.LayoutParams lytParams2 = new RelativeLayout.LayoutParams(dm2.widthPixels, dm2.heightPixels);
            llayoutviewpage.setLayoutParams(lytParams2);
            pagebarlt.setVisibility(View.INVISIBLE);
            EventBus.getDefault().post(new zoomEvent(true));
        }

    }

    /**
     * Fills in size, duration and thumbnail for a ready item in the background. onPostExecute
     * copies the results onto the matching list entry on the main thread.
     */
    public class AddReadyDownloadItem extends AsyncTask<DownItem, Void, DownItem> {
        @Override
        public DownItem doInBackground(DownItem... params) {
            DownItem dData = params[0];

            if (!TextUtils.isEmpty(dData.getDownloadUrl())) {
                long totalSize = -1L;
                HttpURLConnection connection = null;
                try {
                    // Sends a HEAD request with 1-second timeouts to read only the declared
                    // length. Any failure leaves the size at -1.
                    connection = (HttpURLConnection) new URL(dData.getDownloadUrl()).openConnection();
                    connection.setConnectTimeout(1000);
                    connection.setReadTimeout(1000);
                    connection.setRequestMethod("HEAD");
                    // getContentLength returns -1 when the header is missing or does not fit in an
                    // int, and that -1 is stored.
                    totalSize = connection.getContentLength();
                    connection.disconnect();
                } catch (Exception e) {
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                dData.setDownloadFileTotalSize(totalSize);
            }


            // URLs containing "fbcdn.net" skip this probe, because showDownloadDialogBbbb already
            // stored their duration and thumbnail.
            if (!dData.getDownloadUrl().contains("fbcdn.net")) {
                try {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(dData.getDownloadUrl(), new HashMap<String, String>());
                    // The time is in microseconds, so 2 asks for the frame closest to the very
                    // start of the video.
                    Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(2, MediaMetadataRetriever.OPTION_CLOSEST);

                    String time = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (!TextUtils.isEmpty(time)) {
                        dData.setDownloadFileTime(Long.parseLong(time));
                        mediaMetadataRetriever.release();

                        if (bitmap != null) {
                            dData.setDownloadThumbnail(ImageUtil.getImageBytes(bitmap));
                        }
                        // A found duration returns the item with its duration and, if a frame was
                        // read, its thumbnail. No duration returns null, so nothing is refreshed.
                        // An exception returns the item with only the size filled in.
                        return dData;
                    }
                    mediaMetadataRetriever.release();
                    // no duration found: the ready list entry is not refreshed
                    return null;
                } catch (Exception e) {
                    return dData;
                }
            }

            return dData;
        }

        @Override
        public void onPostExecute(DownItem item) {
            Log.e(" jk ", " -- readyDownList.size -- " + readyDownList.size());
            // The item is matched by download ID, ignoring case, and only the first match is
            // updated. If the entry was removed or cleared in the meantime, nothing happens.
            if (item != null) {
                for (int i = 0; i < readyDownList.size(); i++) {
                    if (item.getDownloadId().equalsIgnoreCase(readyDownList.get(i).getDownloadId())) {
                        readyDownList.get(i).setDownloadThumbnail(item.getDownloadThumbnail());
                        readyDownList.get(i).setDownloadFileTime(item.getDownloadFileTime());
                        readyDownList.get(i).setDownloadFileTotalSize(item.getDownloadFileTotalSize());

                        Log.e(" jk ", " -- " + " readyDownList " + i + " -- " + readyDownList.get(i).getDownloadUrl());
                        readyDownAdapter.refreshItem(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only results for request code 1 with a non-empty grant array are handled. Each
        // permission is then checked on its own.
        if (requestCode == REQUEST_INITIAL_PERMISSION && grantResults.length > 0) {
            for (String permission : permissions) {
                // A denial that still allows a rationale increments permissionDenyCount. Below
                // Android R, denyCount decides whether to ask again. On Android R and above, the
                // code falls through to the settings alert.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    permissionDenyCount++;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        denyCount++;
                        if (denyCount != 2 && denyCount != 3) {
                            continue;
                        }
                        if (denyCount == 3) {
                            return;
                        }

                        // Tracing from 0: the first rationale denial makes denyCount 1 and skips.
                        // The next makes it 2, asks for write access again, and resets it to 1.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_INITIAL_PERMISSION);

                        denyCount = 1;

                        returnedFromSettings = false;

                        continue;
                    }

                } else if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    // A granted permission shows a toast unless the activity is finishing, then
                    // moves to the next permission.
                    if (!isFinishing()) {
                        Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
                    }
                    continue;
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                        // On Android R and above, if no rationale denial has been counted yet,
                        // write access is requested once more instead of showing the alert.
                        if (permissionDenyCount < 1) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_INITIAL_PERMISSION);
                            continue;
                        }

                        // grantResults is parallel to permissions, so the permission's index finds
                        // its result.
                        if (grantResults[java.util.Arrays.asList(permissions).indexOf(permission)] == PackageManager.PERMISSION_GRANTED) {
                            continue;
                        }
                        Toast.makeText(this, "Read and write storage is not allowed\uff01", Toast.LENGTH_SHORT).show();
                    }
                }
                // Reached by the paths above that do not continue or return. It offers the
                // settings page, and createDoubleButtonAlert does not stack a second alert.
                createDoubleButtonAlert(this, null,
                        "You must allow Video to access photos," +
                                " media and files on your device from Settings",
                        "Settings", "Cancel");
            }


        }
    }



    @Override
    public void onShowDownloadDialog(boolean isMain, String url, String filename) {
        // The second argument becomes the site and the third becomes the media URL. If permission
        // is missing, the URL is dropped rather than queued.
        if (askForPermission()) {
            showDownloadDialogBbbb(isMain, url, filename, false);
        }

    }

    public void showDownloadDialogBbbb(boolean isMain, String website, String url, boolean isOnline) {

        // Rejects null or empty URLs, URLs containing "youtube" in any case, a repeat of checkUrl,
        // URLs with no guessable file name, and URLs already seen. An accepted URL is recorded at
        // once, so it is never offered twice, even if later checks drop it.
        if (url == null || TextUtils.isEmpty(url) || url.matches("(?i).*youtube.*") || checkUrl.equalsIgnoreCase(url) ||
                TextUtils.isEmpty(URLUtil.guessFileName(url, "https", "/mp4")) || videoNames.contains(url)) {
            return;
        }
        videoNames.add(url);

        String newURLx = "";

        // Cuts the byte-range part. For example, "v.mp4?x=1&bytestart=0&byteend=9" becomes
        // "v.mp4?x=1".
        if(url.contains("&bytestart=")){
            int endIndex = url.indexOf("&bytestart=");

            newURLx = url.substring(0, endIndex);

        }else{
            newURLx = url;
        }

        checkUrl=newURLx;

        Log.e(" jk ", newURLx);

        // The file name is "VDP_", then the current time in milliseconds, then the extension that
        // Common picks from the URL.
        String downloadFileName = "VDP_" + System.currentTimeMillis() + Common.checkVideoExtension(newURLx);


        long videoTime = 0;
        Bitmap thumb = null;
        // The probe opens the URL on the calling thread to read a frame near the start and the
        // duration. If it throws, thumb stays null.
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(newURLx, new HashMap<String, String>());
            Bitmap frame = mediaMetadataRetriever.getFrameAtTime(2, MediaMetadataRetriever.OPTION_CLOSEST);
            String time = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(time)) {
                videoTime = Long.parseLong(time);
            }
            mediaMetadataRetriever.release();
            // the thumbnail only counts when the whole probe succeeded
            thumb = frame;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a thumbnail the URL is dropped, but it remains in videoNames.
        if (thumb == null) {
            return;
        }

        // A filter value above 0 sets a minimum duration of that value times 15 seconds. For
        // example, 2 requires at least 30000 ms, and shorter videos are dropped.
        if (sp.getTimeFiltering() > 0 && videoTime < sp.getTimeFiltering() * 15 * 1000) {
            return;
        }



        final DownItem data = new DownItem();
        // fbcdn.net URLs get their duration and thumbnail here, because the background task skips
        // the metadata probe for them.
        if(url.contains("fbcdn.net")){
            data.setDownloadFileTime(videoTime);
            data.setDownloadThumbnail(ImageUtil.getImageBytes(thumb));
        }



        // The ID is a random UUID with its dashes removed and letters uppercased, which gives 32
        // hex characters.
        data.setDownloadId(UUID.randomUUID().toString().replace("-", "").toUpperCase());
        data.setDownloadUrl(newURLx);

        data.setDownloadSite(website);

        data.setDownloadFileName(downloadFileName);
        data.setDownloadState(DownItem.DOWNLOAD_STATE_WAITING);
        data.setDownloadFileRemainSize(0L);
        // Both paths sit in the video directory. The video file gets a ".download" suffix, and the
        // thumbnail path starts with a dot and ends in ".thumbnail".
        data.setDownloadFilePath(Common.getVideoDir(app.getApplicationContext()) + data.getDownloadFileName() + ".download");
        data.setDownloadFileThumbnailPath(Common.getVideoDir(app.getApplicationContext()) + "." + FileUtil.getFileName(data.getDownloadFileName()) + ".thumbnail");

        readyDownList.add(data);

        // When the panel is open, the row is inserted and selection mode is updated 300 ms later.
        // When it is closed, selection mode is set at once: on for more than one item, off for
        // one.
        if (readyDownExpand.isExpanded()) {
            readyDownAdapter.insertItem(data);
            readyDownLv.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    readyDownAdapter.setSelectionMode(readyDownList.size() > 1);
                }
            }, 300);
        } else {
            if (readyDownList.size() > 1) {
                readyDownAdapter.setSelectionMode(true);
            } else {
                readyDownAdapter.setSelectionMode(false);
            }
        }


        try {
            // When the current tab's web layout is GONE or the overview page bar is showing, the
            // method returns here. The item stays in the list, but the animation and the
            // background task never run.
            if(fragConst.fraglist.get(currentPage).main_web_layout.getVisibility() == View.GONE) {
                return;
            }

            if(pagebarlt.getVisibility() == View.VISIBLE) {
                return;
            }

        }catch (Exception e){
            e.printStackTrace();
        }


        if (downloadLottie != null) {
            downloadLottie.post(new Runnable() {
                @Override
                public final void run() {
                    downloadLottie.setVisibility(View.VISIBLE);
                    // A repeat count of 2 plays the animation three times in total.
                    downloadLottie.setRepeatCount(2);
                    downloadLottie.playAnimation();
                }
            });
        }

        // Fills in size and metadata in the background. The item is already in the panel without
        // them.
        new AddReadyDownloadItem().execute(data);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refreshes the tab pages each time the activity returns to the foreground. A failure
            // is only logged.
            fragPagerAdapter.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Storage access is checked again only after a return from settings, and the flag is
        // cleared so later resumes skip the check.
        if (returnedFromSettings && !isStoragePermissionGranted()) {
            isStoragePermissionGranted();
            returnedFromSettings = false;
        }
    }
}
