/*
 * Click handler that renames a saved file in the app folder. The file type comes from the old
 * name: names containing ".mp4" keep an .mp4 extension, all others .jpg. After a successful rename
 * it updates the global list entry at index with the new path and name, shows a toast and hides
 * the keyboard. Any early return skips all of that.
 */
package app.video.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melletra.videodownloader.hdvideodownloader.activities.CompleteActivity;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.io.File;

public class RenameClickListener implements View.OnClickListener {
    public final CompleteActivity activity;
    public final Dialog dialog;
    public final Context context;
    public final EditText nameInput;
    public final String oldName;
    public final int index;

    public RenameClickListener(CompleteActivity activity, Dialog dialog, Context context, EditText nameInput, String oldName, int index) {
        this.activity = activity;
        this.dialog = dialog;
        this.context = context;
        this.nameInput = nameInput;
        this.oldName = oldName;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The dialog is cancelled first, so it closes even when the rename is abandoned below.
        dialog.cancel();
        // Checks for the substring anywhere in the name, not only as a suffix.
        boolean isVideo = oldName.contains(".mp4");
        String newName = nameInput.getText().toString();
        if (isVideo) {
            // An unchanged name, ignoring case, ends without renaming; the comparison uses the
            // text before any extension is added.
            if (newName.equalsIgnoreCase(oldName)) {
                return;
            }
            String newPath = Glob.getPath_SavedVideo(newName);
            File newFile = new File(newPath);
            // append the extension when the new name does not end with it
            if (!newPath.contains(".")
                    || !newFile.getAbsolutePath().substring(newFile.getAbsolutePath().lastIndexOf("."))
                    .equalsIgnoreCase(".mp4")) {
                // For example, "clip" becomes "clip.mp4", "clip.MP4" is kept, and "a.b" becomes
                // "a.b.mp4" because its last extension is ".b".
                newName = newName + ".mp4";
            }
            File folder = new File(Glob.appFolder);
            // renameTo returns false if the move fails, for example when the source is missing;
            // then the list and toast are skipped.
            if (!new File(folder, oldName).renameTo(new File(folder, newName))) {
                return;
            }
        } else {
            if (newName.equalsIgnoreCase(oldName)) {
                return;
            }
            String newPath = Glob.getPath_SavedVideo(newName);
            File newFile = new File(newPath);
            // append the extension when the new name does not end with it
            if (!newPath.contains(".")
                    || !newFile.getAbsolutePath().substring(newFile.getAbsolutePath().lastIndexOf("."))
                    .equalsIgnoreCase(".jpg")) {
                // For example, "photo" becomes "photo.jpg" and "photo.JPG" is kept.
                newName = newName + ".jpg";
            }
            File folder = new File(Glob.appFolder);
            if (!new File(folder, oldName).renameTo(new File(folder, newName))) {
                return;
            }
        }
        Toast.makeText(context, "Renamed Successfully", Toast.LENGTH_SHORT).show();
        // The stored path is rebuilt from the final name, extension included; the adapter is not
        // notified here.
        String savedPath = Glob.getPath_SavedVideo(newName);
        Glob.mAllSavedStatusesList.get(index).setFilePath(savedPath);
        Glob.mAllSavedStatusesList.get(index).setFileName(newName);
        // The context must be an Activity for this cast.
        CompleteActivity.hideKeyboard((Activity) context);
    }
}
