/*
 * Saves the video status at the bound position into the app folder by starting the hosting
 * VideoStatusFragment's SaveStatusTask; the adapter's download listener must be that fragment for
 * the cast to succeed.
 */
package app.adapter;

import android.view.View;

import app.status.ui.VideoStatusFragment;

import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.io.File;

public class VideoDownloadClickListener implements View.OnClickListener {
    public final int position;
    public final StatusVideoAdapter adapter;

    public VideoDownloadClickListener(StatusVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The download listener is the hosting fragment, which runs the copy task
        VideoStatusFragment fragment = (VideoStatusFragment) adapter.downloadListener;
        // Created on demand so the destination path built below has a parent folder.
        File folder = new File(Glob.appFolder);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The entry comes from the shared video list, not the adapter; the copy keeps the source's
        // file name, so a file named x.mp4 is written into the app folder as x.mp4.
        fragment.new SaveStatusTask(fragment.getActivity(), Glob.mAllVideoStatusesList.get(position).filePath,
                Glob.mAllVideoStatusesList.get(position).getFileName(),
                new File(folder, Glob.mAllVideoStatusesList.get(position).getFileName()).getAbsolutePath())
                .execute(new String[0]);
    }
}
