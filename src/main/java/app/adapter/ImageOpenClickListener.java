/*
 * Opens ViewImageStatusesActivity for the tapped image status from the hosting fragment, which is
 * the adapter's open listener and must be an ImageStatusFragment for the cast to succeed.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.status.ui.ImageStatusFragment;

import com.melletra.videodownloader.hdvideodownloader.activities.ViewImageStatusesActivity;

public class ImageOpenClickListener implements View.OnClickListener {
    public final int position;
    public final ImageStatusAdapter adapter;

    public ImageOpenClickListener(ImageStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = (ImageStatusFragment) adapter.openListener;
        Intent intent = new Intent(fragment.getActivity(), ViewImageStatusesActivity.class);
        // The index travels as a String extra, so position 3 arrives as "3" and the receiving
        // activity has to read it as a string and parse it.
        intent.putExtra("position", String.valueOf(position));
        fragment.startActivity(intent);
    }
}
