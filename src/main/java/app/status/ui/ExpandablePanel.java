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
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.video.callback.VideoStartRunnable;

import c.e.b.b.h1.c0;
import c.e.b.b.l1.q;
import c.e.b.b.m1.a0;
import c.e.b.b.p0;
import c.e.b.b.r0;
import c.e.b.b.t0;
import c.e.b.b.w0;

import com.google.android.exoplayer2.ui.PlayerView;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.activities.VideoActivity;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.VideosData;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.io.File;

public class ExpandablePanel extends Fragment {

    public PlayerView playerView;
    public RelativeLayout rootLayout;
    public c.e.b.b.e1.f_2 bandwidthMeter;
    public q dataSourceFactory;
    public c.e.b.b.j1.a_2.d_2 cacheSource;
    public boolean autoPlay = true;
    public c.e.b.b.l1.o loadControl;
    public c.e.b.b.h1.p mediaSource;
    public VideosData videoData;
    public int position;
    public ImageView playButton, handUpView;
    public Activity activity;

    public c.e.b.b.j1.c_2 cacheFactory;
    public w0 player;
    public File videoFile;
    public String fileName;


    @SuppressLint("ValidFragment")
    public ExpandablePanel(VideosData videoData, int position) {
        this.videoData = videoData;
        this.position = position;
    }


    public void startPlayer() {
        Log.e(" jk ", "startPlayer: ");
        if (player != null) {
            if (!player.a0()){
                player.Q(true);
            }
        }
    }


    public void stopPlayer() {
        Log.e(" jk ", "stopPlayer: ");
        if (player != null) {
            if (player.a0()) {
                player.Q(false);
            }
        }
    }


    @Override
    public void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        playButton.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

        if (Glob.isInternetConnection(activity)) {
            Log.e(" jk ", "  Frag_checker init: ");
            playerView.setVisibility(View.VISIBLE);
            rootLayout.setOnClickListener(new ExpandToggleListener(this));

        } else {
            final Dialog dialog = new Dialog(activity, R.style.AppTheme);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.internet_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            RelativeLayout okButton = dialog.findViewById(R.id.okk);
            okButton.setOnClickListener(new DismissClickListener(this, dialog));
        }

        // Download/Share Button work here
        File folder = new File(Glob.appFolder);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try {
            fileName = videoData.getTitle() + ".mp4";
            videoFile = new File(Glob.appFolder, fileName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (VideoActivity.F != null && videoFile.exists()) {
                VideoActivity.F.setImageResource(R.drawable.ic_download_done);
            } else {
                VideoActivity.F.setImageResource(R.drawable.ic_download_share);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private class PlayerListener extends p0.a_2 {

        @Override
        public void B(c0 trackGroups, c.e.b.b.j1.h_2 trackSelections) {

        }

        @Override
        public void f(boolean playWhenReady, int playbackState) {

            Log.e("  jk ", "onPlayerStateChanged: " + playbackState);

            switch (playbackState) {
                case 3: // ready
                    VideoActivity.A = true;
                    break;
                case 4: // ended
                    VideoActivity.A = false;

                    int newSize = Glob.videoList.size() - 1;
                    VideosData lastItemData = Glob.videoList.get(newSize);

                    if (!(ExpandablePanel.this.videoData.equals(lastItemData))) {
                        if (VideoActivity.B < 2) {
                            VideoActivity.B++;
                            handUpView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_up));
                            handUpView.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    handUpView.setVisibility(View.GONE);
                                }
                            }, 1000);
                        }
                    }

                    VideoActivity.x = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!(VideoActivity.x)) {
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
            player.e();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(" jk ", "  Frag_checker onPause: ");
        try {
            player.e();
        } catch (Exception ignored) {
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            player.e();
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e(" jk ", "  Frag_checker onResume: ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (playerView != null && !(VideoActivity.z)) {
                        playerView.setVisibility(View.VISIBLE);

                        bandwidthMeter = new c.e.b.b.e1.f_2();
                        dataSourceFactory = new q(activity, a0.o(activity, activity.getString(R.string.app_name)));
                        loadControl = new c.e.b.b.l1.o(null, new SparseArray<Long>(), 2000, c.e.b.b.m1.e_2.a, false);
                        if (player != null) {
                            if (player.a0()) {
                                player.Q(false);
                                player.e();
                                player = null;
                            }
                        }
                        mediaSource = new c.e.b.b.h1.p(Uri.parse(videoData.getVideo()), dataSourceFactory, bandwidthMeter, null, null);

                        cacheSource = new c.e.b.b.j1.a_2.d_2(loadControl);

                        cacheFactory = new c.e.b.b.j1.c_2(cacheSource);

                        player = c.d.a.a.g_2.k(activity, cacheFactory);
                        playerView.setPlayer(player);
                        player.d(mediaSource);
                        w0 player = ExpandablePanel.this.player;
                        player.m();
                        // send a configuration message to every renderer of type 2
                        for (t0 renderer : player.b) {
                            if (renderer.u() == 2) {
                                r0 trackMessage = player.c_4.a(renderer);
                                trackMessage.e(4);
                                trackMessage.d(2);
                                trackMessage.c();
                            }
                        }
                        player.Q(true);
                        w0 player1 = ExpandablePanel.this.player;
                        final PlayerListener listener = new PlayerListener();
                        player1.m();
                        // register the playback state listener
                        player1.c_4.h.addIfAbsent(new c.e.b.b.s.a_2(listener));

                        playButton.setVisibility(View.GONE);
                        handUpView.setVisibility(View.GONE);
                        if (VideoActivity.C != null) {
                            VideoActivity.C.setText(videoData.getTitle());
                            VideoActivity.C.setSelected(true);
                            VideoActivity.C.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            VideoActivity.C.setSingleLine(true);
                        }


                    }
                } catch (Exception ignored) {
                }
            }
        });
    }


}
