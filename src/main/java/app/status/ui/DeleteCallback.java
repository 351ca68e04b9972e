/*
 * Handles messages for one saved-status position. On what 1 it deletes the file or folder behind
 * that entry, removes the entry from the shared saved list, refreshes the owner's grid and closes
 * the owner's dialog. On what 2 it only closes that dialog.
 */
package app.status.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.io.File;

public class DeleteCallback implements Handler.Callback {
    public final SavedStatusFragment2 owner;
    public final int position;
    public final Context context;

    public DeleteCallback(SavedStatusFragment2 fragment, int position,Context context) {
        this.owner = fragment;
        this.position = position;
        this.context = context;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Clearing what marks the message handled; returning false still lets the Handler
                // run its own handleMessage.
                msg.what = 0;

                owner.selectedFile = new File(Glob.mAllSavedStatusesList.get(position).filePath);
                if (owner.selectedFile.exists()) {
                    owner.deleteRecursively(owner.selectedFile);
                } else {
                    // A missing file ends here, leaving the entry listed and the dialog open.
                    return false;
                }

                try {
                    // Removal shifts later entries down, so position must still point at the entry
                    // whose file was just deleted.
                    Glob.mAllSavedStatusesList.remove(position);
                    owner.adapter.notifyDataSetChanged();
                    owner.updateEmptyView();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Toast.makeText(context, "File Delete Successfully", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (owner.dialog.isShowing()) {
                    owner.dialog.dismiss();
                }
                return false;

            case 2:
                msg.what = 0;

                if (owner.dialog.isShowing()) {
                    owner.dialog.dismiss();
                }
                return false;

        }
        return false;
    }
}
