/*
 * A fragment page that plays one VideosData item with ExoPlayer and reports its state to the host
 * VideoActivity through that activity's instance and static fields. onCreateView inflates the page
 * and checks connectivity. When offline, it shows a blocking dialog whose button closes the host.
 * It also derives the local file for the video and sets the shared download icon to match. Each
 * onResume registers this page, its data and its file name with VideoActivity, then builds a fresh
 * player that streams the video and starts at once. PlayerListener turns playback-state changes
 * into the shared download flag, a brief swipe hint and a delayed VideoStartRunnable for the next
 * position. The player is released in onPause, onStop and onDestroy, so only a resumed page holds
 * one.
 */
package app.status.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.video.callback.VideoStartRunnable;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

import com.google.android.exoplayer2.ui.PlayerView;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.activities.VideoActivity;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.VideosData;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.io.File;

public class ExpandablePanel extends Fragment {

    public PlayerView playerView;
    public RelativeLayout rootLayout;
    public com.google.android.exoplayer2.extractor.DefaultExtractorsFactory extractorsFactory;
    public DefaultDataSourceFactory dataSourceFactory;
    public com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory trackSelectionFactory;
    public boolean autoPlay = true;
    public com.google.android.exoplayer2.upstream.DefaultBandwidthMeter bandwidthMeter;
    public com.google.android.exoplayer2.source.MediaSource mediaSource;
    public VideosData videoData;
    /**
     * Index of this page. When playback ends, position + 1 is handed to VideoStartRunnable.
     */
    public int position;
    public ImageView playButton, handUpView;
    /**
     * Set in onAttach and cast to VideoActivity in onResume, so the host must be a VideoActivity.
     */
    public Activity activity;

    public com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector;
    /**
     * Null until the first onResume builds it. A new instance is created on every resume.
     */
    public SimpleExoPlayer player;
    /**
     * Points to Glob.appFolder plus the title with ".mp4" appended. fileName is passed to
     * VideoActivity on resume.
     */
    public File videoFile;
    public String fileName;


    @SuppressLint("ValidFragment")
    public ExpandablePanel(VideosData videoData, int position) {
        this.videoData = videoData;
        this.position = position;
    }


    /**
     * Does nothing when no player has been built. Otherwise it only flips playWhenReady when
     * playback is paused.
     */
    public void startPlayer() {
        Log.e(" jk ", "startPlayer: ");
        if (player != null) {
            if (!player.getPlayWhenReady()){
                player.setPlayWhenReady(true);
            }
        }
    }


    /**
     * Mirrors startPlayer: it only clears playWhenReady when a player exists and is currently set
     * to play.
     */
    public void stopPlayer() {
        Log.e(" jk ", "stopPlayer: ");
        if (player != null) {
            if (player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);
            }
        }
    }


    @Override
    public void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        // The play button is hidden whatever the request or result code.
        playButton.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the context is not an Activity. Later code also relies on
        // this field being set.
        this.activity = (Activity) context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(" jk ", "  Frag_checker onCreate: ");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Log.e(" jk ", "  Frag_checker onCreateView: ");
        View view = inflater.inflate(R.layout.video_item1, viewGroup, false);
        playerView = view.findViewById(R.id.videoview);
        handUpView = view.findViewById(R.id.image_view_hand_up);
        rootLayout = view.findViewById(R.id.layout);
        playButton = view.findViewById(R.id.exo_play);

        // Online, the player view is shown and taps on the root layout go to ExpandToggleListener.
        // Offline, the player is not made visible here and a dialog is shown instead.
        if (Glob.isInternetConnection(activity)) {
            Log.e(" jk ", "  Frag_checker init: ");
            playerView.setVisibility(View.VISIBLE);
            rootLayout.setOnClickListener(new ExpandToggleListener(this));

        } else {
            final Dialog dialog = new Dialog(activity, R.style.AppTheme);
            // The transparent window background leaves only the internet_dialog layout visible
            // over the page.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.internet_dialog);
            // With both cancel paths disabled, neither back nor an outside touch closes the
            // dialog. The OK button, which also finishes the activity, is the only way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            RelativeLayout okButton = dialog.findViewById(R.id.okk);
            okButton.setOnClickListener(new DismissClickListener(this, dialog));
        }

        // Download/Share Button work here
        File folder = new File(Glob.appFolder);
        // Creates the app folder so the file check below runs against an existing directory. The
        // mkdirs result is not checked.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try {
            // For example, a title of "Clip" gives Glob.appFolder/Clip.mp4. An exception here is
            // logged and leaves videoFile unset.
            fileName = videoData.getTitle() + ".mp4";
            videoFile = new File(Glob.appFolder, fileName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Shows the done icon when the file is already saved locally and the share icon
            // otherwise. Any exception here is only logged.
            if (VideoActivity.downloadIcon != null && videoFile.exists()) {
                VideoActivity.downloadIcon.setImageResource(R.drawable.ic_download_done);
            } else {
                VideoActivity.downloadIcon.setImageResource(R.drawable.ic_download_share);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Attached to each new player in onResume. It reacts only to playback-state changes.
     */
    private class PlayerListener implements Player.EventListener {

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            Log.e("  jk ", "onPlayerStateChanged: " + playbackState);

            switch (playbackState) {
                case Player.STATE_READY:
                    // A ready player allows downloading in VideoActivity. The ENDED case below
                    // withdraws that permission again.
                    VideoActivity.downloadAllowed = true;
                    break;
                case Player.STATE_ENDED:
                    VideoActivity.downloadAllowed = false;

                    // Compares against the last entry of the shared Glob.videoList. The swipe hint
                    // appears only when another video follows this one.
                    int newSize = Glob.videoList.size() - 1;
                    VideosData lastItemData = Glob.videoList.get(newSize);

                    if (!(ExpandablePanel.this.videoData.equals(lastItemData))) {
                        // pageCount is static and shared by all pages, so the hint shows on at
                        // most two endings: 0 becomes 1, then 1 becomes 2, then no more.
                        if (VideoActivity.pageCount < 2) {
                            VideoActivity.pageCount++;
                            handUpView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_up));
                            handUpView.setVisibility(View.VISIBLE);
                            // The hint slides up and is hidden again 1000 ms later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    handUpView.setVisibility(View.GONE);
                                }
                            }, 1000);
                        }
                    }

                    // Clearing the flag first lets a back press during the 3500 ms wait cancel the
                    // advance. If none happens, VideoStartRunnable(position + 1) runs 150 ms after
                    // that, about 3650 ms after the end.
                    VideoActivity.backPressed = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!(VideoActivity.backPressed)) {
                                new Handler().postDelayed(new VideoStartRunnable(position + 1), 150);
                            }
                        }
                    }, 3500);

                    break;
            }
        }


    }


    @Override
    public void onStop() {
        super.onStop();
        Log.e(" jk ", "  Frag_checker onStop: ");
        try {
            // Wrapped because player is null if this page never resumed. Any failure from
            // releasing is ignored.
            player.release();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(" jk ", "  Frag_checker onPause: ");
        try {
            player.release();
        } catch (Exception ignored) {
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            player.release();
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registering this page, its data and its file name makes the host's actions act on the
        // currently visible video.
        Log.e(" jk ", "  Frag_checker onResume: ");
        ((VideoActivity) activity).player = this;
        ((VideoActivity) activity).video = videoData;
        ((VideoActivity) activity).fileName = fileName;
        // Player setup runs on the UI thread through the host. Any exception inside is swallowed,
        // which leaves the page without a new player.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // No player is built while VideoActivity reports a download in progress.
                    if (playerView != null && !(VideoActivity.downloadInProgress)) {
                        playerView.setVisibility(View.VISIBLE);

                        extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
                        dataSourceFactory = new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, activity.getString(R.string.app_name)));
                        bandwidthMeter = new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter.Builder(activity).build();
                        // An older player is released and dropped here only if it was set to play.
                        // The field is then overwritten by the new player below.
                        if (player != null) {
                            if (player.getPlayWhenReady()) {
                                player.setPlayWhenReady(false);
                                player.release();
                                player = null;
                            }
                        }
                        // The video is streamed progressively from the URI string returned by
                        // getVideo().
                        mediaSource = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(videoData.getVideo())));

                        trackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();

                        trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(activity, trackSelectionFactory);

                        player = new SimpleExoPlayer.Builder(activity).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build();
                        playerView.setPlayer(player);
                        player.prepare(mediaSource);
                        // Fills the view while keeping the aspect ratio, cropping the overflowing
                        // edges.
                        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                        player.setPlayWhenReady(true);
                        // register the playback state listener
                        player.addListener(new PlayerListener());

                        // With autoplay on, the play button and any leftover swipe hint are
                        // hidden.
                        playButton.setVisibility(View.GONE);
                        handUpView.setVisibility(View.GONE);
                        // A marquee scrolls only when the view is selected, single-line and set to
                        // MARQUEE ellipsizing, so all three are applied together.
                        if (VideoActivity.titleView != null) {
                            VideoActivity.titleView.setText(videoData.getTitle());
                            VideoActivity.titleView.setSelected(true);
                            VideoActivity.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            VideoActivity.titleView.setSingleLine(true);
                        }


                    }
                } catch (Exception ignored) {
                }
            }
        });
    }


}
