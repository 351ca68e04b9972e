/*
 * Saves the image status at the bound position into the app folder by starting the hosting
 * fragment's SaveStatusTask; the adapter's download listener must be an ImageStatusFragment or the
 * cast throws.
 */
package app.adapter;

import android.view.View;

import app.status.ui.ImageStatusFragment;

import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.io.File;

public class ImageDownloadClickListener implements View.OnClickListener {
    public final int position;
    public final ImageStatusAdapter adapter;

    public ImageDownloadClickListener(ImageStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The download listener is the hosting fragment, which runs the copy task
        ImageStatusFragment fragment = (ImageStatusFragment) adapter.downloadListener;
        // The app folder is created on demand so the destination path built below has a parent
        // folder.
        File folder = new File(Glob.appFolder);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The entry comes from the shared image list, not the adapter's own list; the task gets
        // the activity, source path, file name and a destination that keeps the same file name
        // inside the app folder.
        fragment.new SaveStatusTask(fragment.getActivity(), Glob.mAllImageStatusesList.get(position).filePath,
                Glob.mAllImageStatusesList.get(position).getFileName(),
                new File(folder, Glob.mAllImageStatusesList.get(position).getFileName()).getAbsolutePath())
                .execute(new String[0]);
    }
}
