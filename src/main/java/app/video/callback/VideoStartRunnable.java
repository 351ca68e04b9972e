/*
 * Runnable that scrolls the static pagerView on VideoActivity to a position stored when it was
 * built; that field must be set before run.
 */
package app.video.callback;

import com.melletra.videodownloader.hdvideodownloader.activities.VideoActivity;

public final class VideoStartRunnable implements Runnable {
    public final int position;

    public VideoStartRunnable(int position) {
        this.position = position;
    }

    @Override
    public void run() {
        VideoActivity.pagerView.scrollToPosition(position);
    }
}
