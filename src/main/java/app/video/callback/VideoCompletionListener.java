/*
 * When playback ends, clears the activity's saved position to 0 and shows the play icon, header
 * and seek controls again.
 */
package app.video.callback;

import android.media.MediaPlayer;
import android.view.View;

import com.melletra.videodownloader.hdvideodownloader.activities.VideoPlayActivity;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoPlayActivity activity;

    public VideoCompletionListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.savedPosition = 0;
        activity.playIcon.setVisibility(View.VISIBLE);
        activity.headerLayout.setVisibility(View.VISIBLE);
        activity.seekLayout.setVisibility(View.VISIBLE);
    }
}
