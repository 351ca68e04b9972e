/*
 * Opens VideoPlayStatusesActivity for the tapped video status from the hosting fragment, reached
 * through the adapter's shareListener, which must be a VideoStatusFragment for the cast to work.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.status.ui.VideoStatusFragment;

import com.melletra.videodownloader.hdvideodownloader.activities.VideoPlayStatusesActivity;

public class VideoOpenClickListener implements View.OnClickListener {
    public final int position;
    public final StatusVideoAdapter adapter;

    public VideoOpenClickListener(StatusVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = (VideoStatusFragment) adapter.shareListener;
        Intent intent = new Intent(fragment.getActivity(), VideoPlayStatusesActivity.class);
        // The position travels as a String extra, so position 2 arrives as "2" and has to be read
        // as a string.
        intent.putExtra("position", String.valueOf(position));
        fragment.startActivity(intent);
    }
}
