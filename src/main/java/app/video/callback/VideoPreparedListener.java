/*
 * When the video is ready, sizes the seek bar to its duration and posts the activity's
 * progressUpdater 100 ms later to begin updates.
 */
package app.video.callback;

import android.media.MediaPlayer;

import com.melletra.videodownloader.hdvideodownloader.activities.VideoPlayActivity;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayActivity activity;

    public VideoPreparedListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.seekBar.setMax(activity.videoView.getDuration());
        activity.seekBar.postDelayed(activity.progressUpdater, 100);
    }
}
