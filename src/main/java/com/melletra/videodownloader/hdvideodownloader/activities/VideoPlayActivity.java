/*
 * Plays a local video file passed in by path. The screen has a seek bar, elapsed and total time
 * labels, and controls that hide themselves. The user can share the file, and can either delete it
 * or copy it into the app's save folder. onCreate reads the "filepath" extra, wires the views and
 * calls playVideo. The prepared listener in playVideo starts progressUpdater, which reposts itself
 * every 100 ms while the video plays. savedPosition and hideTicks are shared by the tap, pause,
 * resume and completion handlers. Whether the action button deletes or copies depends on whether
 * the path contains Glob.FolderName, and copying runs in SaveStatusTask off the main thread.
 */
package com.melletra.videodownloader.hdvideodownloader.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.loader.NativeBannerAdHelper;
import app.video.callback.VideoCompletionListener;
import app.video.callback.VideoPreparedListener;

import app.ads.AdsInitializer;

import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public class VideoPlayActivity extends AppCompatActivity {

    public Dialog deleteDialog;
    public VideoView videoView;
    public SeekBar seekBar;
    public ImageView downloadIcon;
    public ImageView deleteIcon;
    public File videoFile;
    public String filePath;
    /**
     * Playback position in milliseconds, taken when playback pauses. The play button seeks back to
     * it, and completion resets it to 0 so the next play starts from the beginning.
     */
    public int savedPosition;
    public RelativeLayout downIconLayout, headerLayout, seekLayout, shareWhatsappLayout,
            shareMoreLayout;
    public TextView downText;
    public TextView pathText,
            titleText;
    public TextView totalTimeText, currentTimeText;
    public ImageView playIcon;
    public RelativeLayout videoLayout;

    /**
     * Updates the time labels and seek bar from the VideoView, then reposts itself every 100 ms,
     * but only while the video is playing. The loop therefore stops on pause or completion, and
     * only playVideo's prepared listener starts it again.
     */
    public Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {
            if (seekBar != null) {
                try {
                    // Splits the duration into minutes and leftover seconds. For 125000 ms,
                    // toMinutes gives 2 and toSeconds gives 125, minus 120 leaves 5, so the label
                    // reads "02:05". Past 99 minutes the minutes field just grows wider.
                    String totalTime = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()),
                            TimeUnit.MILLISECONDS.toSeconds(videoView.getDuration()) - TimeUnit.MINUTES
                                    .toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration())));
                    totalTimeText.setText(totalTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String currentTime = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()),
                            TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition()) - TimeUnit.MINUTES
                                    .toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition())));
                    currentTimeText.setText(currentTime);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                try {
                    // The seek bar's max is set to the duration in milliseconds, so the current
                    // position maps onto it with no scaling.
                    seekBar.setProgress(videoView.getCurrentPosition());
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                // Hide the header and seek bar after about three seconds of playback
                hideTicks++;
                // Testing equality rather than >= hides the controls once per count. Pausing
                // resets the counter, so controls shown on pause hide again after another 30 ticks
                // of playback.
                if (hideTicks == 30) {
                    headerLayout.setVisibility(View.INVISIBLE);
                    seekLayout.setVisibility(View.INVISIBLE);
                }
            }
            // Posting through the seek bar view runs the next tick on the main thread, where the
            // VideoView and labels can be touched.
            if (videoView.isPlaying()) {
                seekBar.postDelayed(progressUpdater, 100L);
            }
        }
    };
    /**
     * Counts progressUpdater runs since the counter was last reset by a tap or by onPause.
     */
    public int hideTicks = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
            // With a transparent bar, the window background drawable shows behind it. Only a
            // missing resource is caught here.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setBackgroundDrawable(getDrawable(R.drawable.status));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Keeps the display awake while this window is shown, so long playback does not dim the
        // screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_play);
        AdsInitializer.show(this);

        /*Ad*/
        NativeBannerAdHelper.loadFacebookBannerAd(this, findViewById(R.id.google_native_banner), findViewById(R.id.fb_native_banner), findViewById(R.id.my_app_native_banner), findViewById(R.id.native_banner_lyt_hide_show));


        pathText = findViewById(R.id.txt_path);
        titleText = findViewById(R.id.txt_hdr);
        // The path arrives as the "filepath" extra. Without extras, filePath stays null, nothing
        // plays, and the action button is labeled Download.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String positionPath = extras.getString("filepath");
            filePath = new File(positionPath).getAbsolutePath();
            try {
                titleText.setText(new File(filePath).getName());
                pathText.setText(filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        headerLayout = findViewById(R.id.my_hdr_lay);
        videoView = findViewById(R.id.mVideoView);

        videoLayout = findViewById(R.id.rl_video);
        seekLayout = findViewById(R.id.my_seek_lay);
        seekBar = findViewById(R.id.video_seek_bar);
        playIcon = findViewById(R.id.ic_play);

        totalTimeText = findViewById(R.id.video_tot_txt);
        currentTimeText = findViewById(R.id.video_cur_txt);
        // Tapping the video only pauses it and does nothing when already paused, so the play
        // button is the only way to resume. Showing the controls and zeroing hideTicks lets them
        // hide again once playback resumes.
        videoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    savedPosition = videoView.getCurrentPosition();
                    videoView.pause();
                    playIcon.setVisibility(View.VISIBLE);
                    headerLayout.setVisibility(View.VISIBLE);
                    seekLayout.setVisibility(View.VISIBLE);
                    hideTicks = 0;
                }
            }
        });
        playIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Reloads the file instead of calling start() alone, then seeks to the saved
                // position. After completion savedPosition is 0, so a finished video restarts from
                // the beginning.
                if (savedPosition != -1 && filePath != null) {
                    videoView.setVideoURI(Uri.parse(filePath));
                    videoView.seekTo(savedPosition);
                    videoView.start();
                    videoView.setOnPreparedListener(new VideoPreparedListener(VideoPlayActivity.this));
                    videoView.setOnCompletionListener(new VideoCompletionListener(VideoPlayActivity.this));
                    playIcon.setVisibility(View.GONE);
                }
            }
        });

        // videoFile is assigned only here, so sharing and deleting depend on a path having been
        // passed in.
        if (filePath != null) {
            videoFile = new File(filePath);
            this.playVideo(this.filePath);
        }
        shareWhatsappLayout = findViewById(R.id.rl_share_whatsapp);
        shareMoreLayout = findViewById(R.id.rl_share_more);

        downIconLayout = findViewById(R.id.rl_down_icon_lay);
        deleteIcon = findViewById(R.id.image_view_delete);
        downloadIcon = findViewById(R.id.image_view_download);
        downText = findViewById(R.id.txt_down);
        // A path containing Glob.FolderName is treated as already saved, so the shared button
        // becomes Delete. Any other path is labeled Download and is copied instead.
        if (filePath != null && filePath.contains(Glob.FolderName)) {
            downloadIcon.setVisibility(View.GONE);
            deleteIcon.setVisibility(View.VISIBLE);
            downText.setText("Delete");

        } else {
            deleteIcon.setVisibility(View.GONE);
            downloadIcon.setVisibility(View.VISIBLE);
            downText.setText("Download");

        }

        /* Share Whatsapp Start*/
        shareWhatsappLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        Uri mUri;
                        // Only names containing ".mp4" are shared, and for any other file the tap
                        // does nothing. Since contains is used, a name like "clip.mp4.part" also
                        // matches.
                        if (videoFile.getName().contains(".mp4")) {
                            mUri = FileProvider.getUriForFile(VideoPlayActivity.this, "com.melletra.videodownloader.hdvideodownloader.provider", videoFile);
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("video/*");
                            // The intent targets one fixed package, so startActivity throws
                            // ActivityNotFoundException when that app is not installed. The catch
                            // turns that into an install prompt.
                            share.setPackage("com.whatsapp");
                            String appName = getString(R.string.app_name);
                            String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
                            // Adds the app name and a store link built from this package name as
                            // caption text beside the video.
                            share.putExtra(Intent.EXTRA_TEXT, "\n" + appName + "\n" + link + "\n");
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            share.putExtra(Intent.EXTRA_STREAM, mUri);
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivity(share);
                        }

                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(VideoPlayActivity.this, "Please Install WhatsApp First", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (videoFile.getName().contains(".mp4")) {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("video/*");

                            String appName = getString(R.string.app_name);
                            String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
                            share.setPackage("com.whatsapp");
                            share.putExtra(Intent.EXTRA_TEXT, "\n" + appName + "\n" + link + "\n");
                            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivity(share);
                        }

                    } catch (ActivityNotFoundException e) {

                        Toast.makeText(VideoPlayActivity.this, "Please Install WhatsApp First", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                }
            }
        });
        /*Download or Delete*/
        downIconLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Delete mode creates a fresh dialog and handler on each tap. The handler goes
                // into the static Glob.deleteHandler field, replacing any earlier one.
                if (filePath != null && filePath.contains(Glob.FolderName)) {
                    deleteDialog = Glob.deleteDialog(VideoPlayActivity.this, "Are you sure you want to delete?");
                    Glob.deleteHandler = new Handler(new Handler.Callback() {
                        public boolean handleMessage(Message msg) {
                            // A message with what 1 deletes the file if it still exists, closes
                            // this screen and dismisses the dialog. If the file is already gone,
                            // nothing happens and the dialog stays open. A message with what 2
                            // only dismisses the dialog. Returning false lets the Handler go on to
                            // its own handleMessage.
                            switch (msg.what) {
                                case 1:
                                    msg.what = 0;
                                    if (videoFile.exists()) {
                                        deleteRecursively(videoFile);
                                        finish();
                                        try {
                                            Toast.makeText(VideoPlayActivity.this, "File Delete Successfully", Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        if (deleteDialog.isShowing()) {
                                            deleteDialog.dismiss();
                                        }
                                        break;
                                    }
                                    break;
                                case 2:
                                    msg.what = 0;
                                    if (deleteDialog.isShowing()) {
                                        deleteDialog.dismiss();
                                        break;
                                    }
                                    break;
                            }
                            return false;
                        }
                    });
                    try {
                        // Showing a dialog for a finishing activity can throw BadTokenException.
                        // So the show is skipped while finishing, and any remaining failure is
                        // logged.
                        if (!isFinishing()) {
                            try {
                                deleteDialog.show();
                            } catch (WindowManager.BadTokenException e) {
                                Log.e("WindowManagerBad ", e.toString());
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else {
                    File saveFile;
                    // Copy mode creates the save folder if needed, then copies the file there
                    // under its own name in a background task. A file of the same name in that
                    // folder is overwritten, since FileOutputStream truncates it.
                    saveFile = new File(Glob.appFolder);
                    if (!saveFile.exists()) {
                        saveFile.mkdirs();
                    }
                    new SaveStatusTask(VideoPlayActivity.this, filePath, videoFile.getName(), new File(saveFile, videoFile.getName()).getAbsolutePath()).execute(new String[0]);
                }
            }
        });


        downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        /*Delete Dilaog*/
        deleteIcon.setOnClickListener(new View.OnClickListener() {

            // Runs the same confirm-and-delete flow as the action button's delete branch, sharing
            // the deleteDialog field and the static handler.
            public void onClick(View v) {

                deleteDialog = Glob.deleteDialog(VideoPlayActivity.this, "Are you sure you want to delete?");
                Glob.deleteHandler = new Handler(new Handler.Callback() {
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1:
                                msg.what = 0;
                                if (videoFile.exists()) {
                                    deleteRecursively(videoFile);
                                    finish();
                                    try {
                                        Toast.makeText(VideoPlayActivity.this, "File Delete Successfully", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (deleteDialog.isShowing()) {
                                        deleteDialog.dismiss();
                                    }
                                    break;
                                }
                                break;
                            case 2:
                                msg.what = 0;
                                if (deleteDialog.isShowing()) {
                                    deleteDialog.dismiss();
                                    break;
                                }
                                break;
                        }
                        return false;
                    }
                });
                try {
                    if (!isFinishing()) {
                        try {
                            deleteDialog.show();
                        } catch (WindowManager.BadTokenException e) {
                            Log.e("WindowManagerBad ", e.toString());
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
        /*Share More*/
        shareMoreLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (videoFile.getName().contains(".mp4")) {
                        try {
                            Uri mUri = FileProvider.getUriForFile(VideoPlayActivity.this, "com.melletra.videodownloader.hdvideodownloader.provider", videoFile);
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("video/*");
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            share.putExtra(Intent.EXTRA_STREAM, mUri);
                            // The caption is the app name and a tagline, then a download line with
                            // the store link, and the app name is also the subject.
                            String link = "\n" + getString(R.string.app_name) + ",\n" + "Present your creativity" + "\n\n";


                            share.putExtra(Intent.EXTRA_TEXT, link + "Download Now :  " + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                            share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivity(Intent.createChooser(share, "Share Video using"));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (videoFile.getName().contains(".mp4")) {
                        try {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("video/*");

                            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
                            String link = "\n" + getString(R.string.app_name) + ",\n" + "Present your creativity" + "\n\n";


                            share.putExtra(Intent.EXTRA_TEXT, link + "Download Now :  " + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                            share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivity(Intent.createChooser(share, "Share Video using"));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        });


        // Seeks only when the user lets go of the thumb, and only while playing. A drag made while
        // paused does not change savedPosition, so the play button resumes from where playback
        // stopped. onProgressChanged stays empty because progressUpdater sets the progress itself.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar skBar) {
                if (videoView != null && videoView.isPlaying()) {
                    videoView.seekTo(skBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar skBar) {

            }

            @Override
            public void onProgressChanged(SeekBar skBar, int progress, boolean formUserInput) {

            }
        });
    }

    /**
     * Deletes children before the directory itself because File.delete fails on a non-empty
     * directory. A plain file takes a single delete.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File s : file.listFiles()) {
                deleteRecursively(s);
            }
        }
        file.delete();
    }

    /**
     * Starts playback of the given path from the beginning and hides the play button. The
     * listeners are attached right after start(), but preparation callbacks arrive on the main
     * thread, so onPrepared still runs. It sizes the seek bar to the duration in milliseconds and
     * starts the progress loop.
     */
    public void playVideo(final String filepath) {
        try {
            playIcon.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        videoView.setVideoURI(Uri.parse(filepath));
        videoView.start();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                seekBar.setMax(videoView.getDuration());
                seekBar.postDelayed(progressUpdater, 100);
            }
        });
        // On completion, savedPosition goes back to 0 and the controls and play button are shown,
        // so tapping play replays the video from the start.
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                savedPosition = 0;
                playIcon.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.VISIBLE);
                seekLayout.setVisibility(View.VISIBLE);
            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the position and pauses, so the play button can resume from the same point. The
        // visible play button also tells onResume not to restart playback.
        if (videoView.isPlaying()) {
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
            playIcon.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.VISIBLE);
            seekLayout.setVisibility(View.VISIBLE);
            hideTicks = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // a video paused by the user, by onPause or at its end shows the play button: it goes on from there when tapped
            if (this.filePath != null && playIcon.getVisibility() != View.VISIBLE) {
                this.playVideo(this.filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Copies sourcePath to destPath on a background thread. doInBackground returns null on success
     * or the exception's text on failure, and onPostExecute reports the result on the main thread
     * based on that value.
     */
    public class SaveStatusTask extends AsyncTask<String, String, String> {


        public Context context;
        public String sourcePath, destPath;

        @Override
        public String doInBackground(String... arg0) {
            try {
                File destFile = new File(destPath);
                if (!destFile.exists())
                    destFile.createNewFile();

                InputStream in = new FileInputStream(sourcePath);
                OutputStream out = new FileOutputStream(destPath);

                // Streams the file in 1024-byte chunks until read returns -1. Only the len bytes
                // actually read are written, so the last partial chunk is not padded.
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.flush();
                out.close();


            } catch (Exception e) {
                return String.valueOf(e); // the copy failed
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // A non-null result means the copy threw, and the success steps below are skipped.
            if (result != null) {
                Toast.makeText(context, "Status Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context, "Status Saved Successfully", Toast.LENGTH_SHORT).show();


            // After a successful copy, sends a message with what 1 to the static
            // WhatsAppActivity.handler, then calls Glob.mLoadSavedStatus. If that call throws, the
            // error is only logged.
            Message msg = new Message();
            msg.what = 1;
            WhatsAppActivity.handler.sendMessage(msg);
            try {
                Glob.mLoadSavedStatus();
            } catch (Exception e) {

                e.printStackTrace();
            }
            try {
                // Asks the media scanner to index the new copy, so media apps can list it without
                // a full rescan.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(destPath))));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();


        }

        /**
         * Keeps the context for the toasts and the scan broadcast, and keeps both paths for the
         * copy.
         */
        public SaveStatusTask(Context context, String sourcePath, String filename, String destinationPath) {
            this.context = context;
            this.sourcePath = sourcePath;

            this.destPath = destinationPath;
        }
    }
}
