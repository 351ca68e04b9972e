/*
 * When the video is ready, sets it to loop, sizes the seek bar to the video's duration and posts
 * the activity's progressRunnable to run 100 ms later, which starts the bar's updates.
 */
package app.video.callback;

import android.media.MediaPlayer;

import com.melletra.videodownloader.hdvideodownloader.activities.VideoPlayStatusesActivity;

public class StatusesPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayStatusesActivity activity;

    public StatusesPreparedListener(VideoPlayStatusesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        activity.seekBar.setMax(activity.videoView.getDuration());
        activity.seekBar.postDelayed(activity.progressRunnable, 100);
    }
}
