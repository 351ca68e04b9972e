/*
 * Plays one video from the shared status list in Glob, chosen by an index passed as a string
 * extra, and lets the user step to neighbouring entries, share the file, or copy it into the app
 * folder. onCreate binds the views and click handlers, then loadVideo reads the entry at position,
 * updates the header and saved indicator, and calls playVideo. playVideo restarts the VideoView
 * and, once the player is prepared, starts progressRunnable, which refreshes the time labels and
 * seek bar every 100 ms while playing and hides the controls after a countdown. Each pause path
 * shows the controls again and resets hideCounter. Saving runs SaveStatusTask off the main thread,
 * and its result drives the toasts, the saved indicator, a reload of Glob's saved list and a media
 * scan.
 */
package com.melletra.videodownloader.hdvideodownloader.activities;

import android.annotation.SuppressLint;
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
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import app.video.callback.StatusesPreparedListener;
import app.ads.loader.NativeBannerAdHelper;

import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.fileInfo;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class VideoPlayStatusesActivity extends AppCompatActivity {

    public ImageView downloadIcon, playIcon, setAsIcon;
    public VideoView videoView;
    public RelativeLayout videoLayout, seekLayout, headerLayout, downloadLayout, whatsAppLayout, shareMoreLayout,previousLayout,nextLayout;
    public TextView headerText, pathText, downloadText, totalTimeText, currentTimeText;

    public SeekBar seekBar;
    /**
     * Millisecond offset captured at each pause. The play icon resumes from it only when it is
     * non-zero.
     */
    public int savedPosition;
    public LinearLayout mediaControlLayout;

    public String videoPath;
    /**
     * File for videoPath, reassigned by each loadVideo call. The share and save handlers read its
     * name, so they always act on whichever entry is currently loaded.
     */
    public File videoFile;

    /**
     * Counts progressRunnable ticks since the controls were last shown. Every pause path resets it
     * to 0, which restarts the auto-hide countdown.
     */
    public int hideCounter = 0;
    /**
     * Index into Glob.mAllVideoStatusesList. The previous and next handlers keep it within
     * 0..size-1 before calling loadVideo, so it must start as a valid index.
     */
    public int position;


    /**
     * Linear scan comparing names with equals, so a match is exact and case-sensitive. Returns
     * true at the first match and false for an empty list. It runs on every loadVideo and every
     * download tap.
     */
    public boolean isSaved(ArrayList<fileInfo> arrayList, String fileName) {
        Iterator<fileInfo> it = arrayList.iterator();

        while (it.hasNext()) {
            if (it.next().getFileName().equals(fileName)) {
                return true;
            }
        }

        return false;
    }

     @SuppressLint("WrongConstant")
     @Override
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         // Only Resources.NotFoundException is caught here, so a missing drawable leaves the
         // default window background and the screen still opens.
         try {
             getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
             getWindow().setStatusBarColor(Color.TRANSPARENT);
             getWindow().setBackgroundDrawable(getDrawable(R.drawable.status));
         } catch (Resources.NotFoundException e) {
             e.printStackTrace();
         }
         getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
         setContentView(R.layout.activity_video_play_statuses);

         NativeBannerAdHelper.loadFacebookBannerAd(
                 this,
                 findViewById(R.id.google_native_banner),
                 findViewById(R.id.fb_native_banner),
                 findViewById(R.id.my_app_native_banner),
                 findViewById(R.id.native_banner_lyt_hide_show)
         );


         headerLayout = findViewById(R.id.my_hdr_lay);
         headerText = findViewById(R.id.txt_hdr);
         pathText = findViewById(R.id.txt_path);

         findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 onBackPressed();
             }
         });
         previousLayout = findViewById(R.id.relative_layout_previous);
         nextLayout = findViewById(R.id.relative_layout_next);
         mediaControlLayout = findViewById(R.id.linear_layout_bg_media_control);
         videoView = findViewById(R.id.mVideoView);
         videoLayout = findViewById(R.id.rl_video);
         seekLayout = findViewById(R.id.my_seek_lay);
         seekBar = findViewById(R.id.video_seek_bar);
         playIcon = findViewById(R.id.ic_play);
         totalTimeText = findViewById(R.id.video_tot_txt);
         currentTimeText = findViewById(R.id.video_cur_txt);
         whatsAppLayout = findViewById(R.id.rl_share_whatsapp);
         shareMoreLayout = findViewById(R.id.rl_share_more);
         downloadLayout = findViewById(R.id.rl_down_icon_lay);
         downloadIcon = findViewById(R.id.image_view_download);
         setAsIcon = findViewById(R.id.image_view_set_as);
         downloadText = findViewById(R.id.txt_down);

         // Tapping the video area only pauses. Resuming is left to the play icon, so a tap while
         // paused does nothing.
         videoLayout.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if (videoView.isPlaying()) {
                     savedPosition = videoView.getCurrentPosition();
                     videoView.pause();
                     mediaControlLayout.setVisibility(View.VISIBLE);
                     playIcon.setVisibility(View.VISIBLE);
                     playIcon.setImageResource(R.drawable.ic_video_play);
                     // Show header
                     headerLayout.setVisibility(View.VISIBLE);
                     seekLayout.setVisibility(View.VISIBLE);
                     previousLayout.setVisibility(View.VISIBLE);
                     nextLayout.setVisibility(View.VISIBLE);
                     hideCounter = 0;
                 }
             }
         });

         playIcon.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if (videoView.isPlaying()) {
                     savedPosition = videoView.getCurrentPosition();
                     videoView.pause();
                     mediaControlLayout.setVisibility(View.VISIBLE);
                     playIcon.setVisibility(View.VISIBLE);
                     playIcon.setImageResource(R.drawable.ic_video_play);
                     // Show header
                     headerLayout.setVisibility(View.VISIBLE);
                     seekLayout.setVisibility(View.VISIBLE);
                     previousLayout.setVisibility(View.VISIBLE);
                     nextLayout.setVisibility(View.VISIBLE);
                     hideCounter = 0;
                 } else {
                     // Resuming goes through playVideo, which reloads the URI and seeks to
                     // savedPosition. While savedPosition is 0, this branch does nothing.
                     if (savedPosition != 0 && videoPath != null) {
                         playVideo(videoPath, savedPosition);
                         playIcon.setImageResource(R.drawable.ic_video_pause);
                     }
                 }
             }
         });

         Bundle bundle = getIntent().getExtras();

         if (bundle != null) {
             // The index arrives as a string extra and is parsed. Without extras, position stays 0
             // and the first entry is shown.
             position = Integer.parseInt(bundle.getString("position"));
         }

         // Must run after every findViewById above, because loadVideo writes to headerText,
         // pathText, the icons and downloadText.
         loadVideo();

         whatsAppLayout.setOnClickListener(new View.OnClickListener() {
             @SuppressLint("WrongConstant")
             @Override
             public void onClick(View v) {

                 int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                 try {
                     if (currentapiVersion < Build.VERSION_CODES.N) {
                         if (videoFile.getName().contains(".mp4")) {
                             Intent intent = new Intent(Intent.ACTION_SEND);
                             intent.setType("video/*");
                             intent.setPackage("com.whatsapp");
                             String format = "\n" + getString(R.string.app_name) + "\n";
                             // The text extra carries the app name and a store link built from
                             // this package name.
                             intent.putExtra(Intent.EXTRA_TEXT, format + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");

                             intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
                             intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                             intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                             startActivity(intent);
                         }
                     } else if (videoFile.getName().contains(".mp4")) {
                         Uri uriForFile = FileProvider.getUriForFile(VideoPlayStatusesActivity.this, "com.melletra.videodownloader.hdvideodownloader.provider", videoFile);
                         Intent intent = new Intent(Intent.ACTION_SEND);
                         intent.setType("video/*");
                         intent.setPackage("com.whatsapp");
                         String format = "\n" + getString(R.string.app_name) + "\n";
                         intent.putExtra(Intent.EXTRA_TEXT, format + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");

                         intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                         intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                         intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                         intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                         startActivity(intent);
                     }
                 } catch (ActivityNotFoundException e) {

                     Toast.makeText(VideoPlayStatusesActivity.this, "Please Install WhatsApp First", Toast.LENGTH_SHORT).show();
                     e.printStackTrace();
                 }
             }
         });

         downloadLayout.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 // The duplicate check is by file name only, so a saved file with the same name
                 // blocks the copy even if its content differs.
                 if (isSaved(Glob.mAllSavedStatusesList, Glob.mAllVideoStatusesList.get(position).getFileName())) {
                     Toast.makeText(VideoPlayStatusesActivity.this, "Status Already Saved", Toast.LENGTH_SHORT).show();
                 } else {
                     File appDirectory = new File(Glob.appFolder);
                     if (!appDirectory.exists()) {
                         appDirectory.mkdirs();
                     }
                     // The destination keeps the source file name inside Glob.appFolder. The empty
                     // array is passed because doInBackground reads only the constructor fields.
                     new SaveStatusTask(VideoPlayStatusesActivity.this, videoPath, videoFile.getName(), new File(appDirectory, videoFile.getName()).getAbsolutePath()).execute(new String[0]);
                 }
             }
         });


         shareMoreLayout.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 int currentapiVersion = Build.VERSION.SDK_INT;
                 // Uses the same API split as the direct-share handler, but wraps the intent in a
                 // chooser so the user picks the target app, and also sets the subject to the app
                 // name.
                 if (currentapiVersion < Build.VERSION_CODES.N) {
                     if (videoFile.getName().contains(".mp4")) {
                         try {
                             Intent share = new Intent(Intent.ACTION_SEND);
                             share.setType("video/*");
                             share.putExtra(Intent.EXTRA_STREAM,
                                     Uri.fromFile(videoFile));
                             String pic = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                             pic = pic + "Download Now :  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                             share.putExtra(Intent.EXTRA_TEXT, pic);
                             share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                             share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                             share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                             startActivity(Intent.createChooser(share, "Share Video using"));
                         } catch (ActivityNotFoundException e) {
                             e.printStackTrace();
                         }
                     }
                 } else if (videoFile.getName().contains(".mp4")) {
                     try {
                         Uri fileUri = FileProvider.getUriForFile(VideoPlayStatusesActivity.this, "com.melletra.videodownloader.hdvideodownloader.provider", videoFile);
                         Intent sendIntent = new Intent(Intent.ACTION_SEND);
                         sendIntent.setType("video/*");
                         sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                         sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                         String pic = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                         pic = pic + "Download Now :  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                         sendIntent.putExtra(Intent.EXTRA_TEXT, pic);
                         sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                         sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                         sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                         startActivity(Intent.createChooser(sendIntent, "Share Video using"));
                     } catch (ActivityNotFoundException e) {
                         e.printStackTrace();
                     }
                 }
             }
         });

        previousLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lower bound: at position 0 the toast shows and loadVideo is not called.
                if (position < 1) {
                    Toast.makeText(VideoPlayStatusesActivity.this, "No Previous Video Found", Toast.LENGTH_SHORT).show();
                    return;
                }
                position--;
                loadVideo();
            }
        });



        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upper bound: with 5 entries and position 4, 4 + 1 == 5, so the toast shows and
                // the index stays put.
                if ((position + 1) == Glob.mAllVideoStatusesList.size()) {
                    Toast.makeText(VideoPlayStatusesActivity.this, "No Next Video Found", Toast.LENGTH_SHORT).show();
                    return;
                }
                position++;
                loadVideo();
            }
        });

    }


     /**
      * Whenever a clip is loaded, this reloads its URI and starts playback, replacing the prepared
      * listener set in playVideo with a StatusesPreparedListener. On first launch this repeats the
      * start already done by loadVideo in onCreate.
      */
     @Override
     public void onResume() {
         super.onResume();
         try {
             // videoPath is null only if loadVideo never ran, so this guard skips playback in that
             // case.
             if (videoPath != null) {

                 try {
                     playIcon.setImageResource(R.drawable.ic_video_pause);
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
                 videoView.setVideoURI(Uri.parse(videoPath));
                 videoView.start();
                 videoView.setOnPreparedListener(new StatusesPreparedListener(VideoPlayStatusesActivity.this));
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
     }

    @Override
    public void onPause() {
        super.onPause();
        // Captures the position and shows the controls the same way the tap handlers do, so the
        // screen looks manually paused when the user returns.
        if (videoView.isPlaying()) {
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
            mediaControlLayout.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setImageResource(R.drawable.ic_video_play);
            // Show header
            headerLayout.setVisibility(View.VISIBLE);
            seekLayout.setVisibility(View.VISIBLE);
            previousLayout.setVisibility(View.VISIBLE);
            nextLayout.setVisibility(View.VISIBLE);
            hideCounter = 0;
        }
    }
    public void loadVideo() {

        // Reads the entry at position; position must be a valid index into the shared list.
        videoPath = Glob.mAllVideoStatusesList.get(position).getFilePath();
        videoFile = new File(videoPath);

        try {

            headerText.setText(new File(videoPath).getName());
            pathText.setText(videoPath);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A newly loaded entry always starts from offset 0.
        playVideo(videoPath, 0);

        // A saved entry shows the set-as icon and "Saved"; an unsaved one shows the download icon
        // and "Download".
        if (isSaved(Glob.mAllSavedStatusesList, Glob.mAllVideoStatusesList.get(position).getFileName())) {
            downloadIcon.setVisibility(View.GONE);
            setAsIcon.setVisibility(View.VISIBLE);
            downloadText.setText("Saved");
        } else {
            setAsIcon.setVisibility(View.GONE);
            downloadIcon.setVisibility(View.VISIBLE);
            downloadText.setText("Download");
        }
    }
    public void playVideo(final String videoPathTmp, final int savedPositionTmp) {
        // Initialize video player
        try {
            // Stops the previous clip before a new URI is set when switching entries. Exceptions
            // are swallowed so that a failed stop does not prevent the new clip from loading.
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            playIcon.setImageResource(R.drawable.ic_video_pause);
        } catch (Exception e) {
            e.printStackTrace();
        }

        videoView.setVideoURI(Uri.parse(videoPathTmp));
        // The offset is in milliseconds and is requested before start, so the clip begins at
        // savedPositionTmp rather than at 0.
        videoView.seekTo(savedPositionTmp);
        videoView.start();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping keeps isPlaying true through the end of the clip, so progressRunnable
                // keeps rescheduling itself. The seek bar maximum is the duration in ms, so
                // progress maps one to one onto playback milliseconds.
                mediaPlayer.setLooping(true);
                seekBar.setMax(videoView.getDuration());
                seekBar.postDelayed(progressRunnable, 100);
            }
        });
    }
    /**
     * Updates the labels and seek bar, then reposts itself every 100 ms only while the video is
     * playing. After a pause the chain stops, and the next onPrepared in playVideo starts a new
     * one.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {

            if (seekBar != null) {
                try {
                    // Formats as mm:ss. For example, 125000 ms gives 2 minutes, and 125 − 120 = 5
                    // seconds, so the label reads "02:05". Minutes are not capped, so 3725000 ms
                    // reads "62:05".
                    String minutes = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()),
                            TimeUnit.MILLISECONDS.toSeconds(videoView.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration())));
                    totalTimeText.setText(minutes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String minutes = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()),
                            TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition())));
                    currentTimeText.setText(minutes);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    seekBar.setProgress(videoView.getCurrentPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The hide check uses ==, so the controls are hidden once per countdown. Later
                // ticks keep counting past 30 without hiding again until a pause resets the
                // counter.
                hideCounter++;

                // Hide the controls after about 3 seconds (30 ticks of 100 ms)
                if (hideCounter == 30) {
                    headerLayout.setVisibility(View.INVISIBLE);
                    seekLayout.setVisibility(View.INVISIBLE);
                    previousLayout.setVisibility(View.INVISIBLE);
                    nextLayout.setVisibility(View.INVISIBLE);
                    playIcon.setVisibility(View.INVISIBLE);
                    mediaControlLayout.setVisibility(View.INVISIBLE);
                }

            }

            if (videoView.isPlaying()) {
                seekBar.postDelayed(progressRunnable, 100);
            }

        }
    };

    @SuppressWarnings ("rawtypes")
    public class SaveStatusTask extends AsyncTask {
        public Context context;
        public String destPath;
        public String sourcePath;

        public SaveStatusTask(Context context, String sourcePath, String fileName, String destPath) {
            this.context = context;
            this.sourcePath = sourcePath;
            this.destPath = destPath;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] strArr) {
            try {
                File file = new File(this.destPath);
                if (!file.exists()) {
                    file.createNewFile();
                }

                FileInputStream fileInputStream = new FileInputStream(this.sourcePath);
                FileOutputStream fileOutputStream = new FileOutputStream(this.destPath);
                byte[] buffer = new byte[1024];

                while (true) {
                    int read = fileInputStream.read(buffer);
                    // read returns -1 at end of stream; only then are the streams flushed and
                    // closed and the copy reported as done.
                    if (read != -1) {
                        fileOutputStream.write(buffer, 0, read);
                    } else {
                        fileInputStream.close();
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        return null;
                    }
                }
            } catch (Exception e) {
                return String.valueOf(e); // the copy failed
            }
        }

        @Override
        public void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            // Any non-null result means the copy threw, so the success steps below are skipped.
            if (obj != null) {
                Toast.makeText(context, "Status Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }

            // toast of Status Using Toast Class
            Toast.makeText(context, "Status Saved Successfully", Toast.LENGTH_SHORT).show();

            // Posts a message with what = 1 to the static handler on WhatsAppActivity, so that
            // screen is told a status was saved.
            Message msg = new Message();
            msg.what = 1;
            WhatsAppActivity.handler.sendMessage(msg);

            try{
                // Switches the indicator to its saved state, the same one loadVideo shows for an
                // already saved entry.
                downloadIcon.setVisibility(View.GONE);
                setAsIcon.setVisibility(View.VISIBLE);
                downloadText.setText("Saved");
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            try {
                // Reloads Glob's shared saved list, which isSaved reads on the next download tap
                // and in loadVideo.
                Glob.mLoadSavedStatus();

            }catch (Exception e)
            {
                e.printStackTrace();
            }

            try {
                // Tell the media scanner about the new file so that it is
                // immediately available to the user.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(destPath))));
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
