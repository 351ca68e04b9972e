/*
 * Handler callback for a delete dialog. Message 1 deletes the saved file at the given position,
 * removes it from the global list, refreshes the adapter and empty view, shows a toast and closes
 * the dialog. Message 2 only closes the dialog. Returning false lets the Handler's own
 * handleMessage run as well.
 */
package app.video.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melletra.videodownloader.hdvideodownloader.activities.CompleteActivity;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.io.File;

public class FileDeleteCallback implements Handler.Callback {
    public final CompleteActivity activity;
    public final int position;
    public final Context context;

    public FileDeleteCallback(CompleteActivity activity, int position, Context context) {
        this.activity = activity;
        this.position = position;
        this.context = context;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Each case resets what to 0 on the received message before acting on it.
                msg.what = 0;
                // The position must still index the same entry in the global list; an index out of
                // range throws here, outside any try.
                activity.file = new File(Glob.mAllSavedStatusesList.get(position).filePath);

                // If the file is already gone, nothing is removed and the dialog stays open.
                if (activity.file.exists()) {

                    activity.deleteRecursive(activity.file);

                    try {
                        // List and view updates sit in a try block, so a failure here is logged
                        // and the toast and dismiss still run.
                        Glob.mAllSavedStatusesList.remove(position);
                        activity.adapter.notifyDataSetChanged();
                        activity.updateEmptyView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Toast.makeText(context, "File Delete Successfully", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    if (activity.deleteDialog.isShowing()) {
                        activity.deleteDialog.dismiss();
                    }
                    break;
                } else {
                    break;
                }
            case 2:
                msg.what = 0;
                if (activity.deleteDialog.isShowing()) {
                    activity.deleteDialog.dismiss();
                    break;
                } else {
                    break;
                }
        }
        return false;
    }
}
