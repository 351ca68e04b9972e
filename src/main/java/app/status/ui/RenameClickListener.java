/*
 * Submit handler for the rename dialog: closes the dialog and renames the file in Glob.appFolder
 * to the entered name, forcing .mp4 or .jpg based on the original name. On success it updates the
 * matching shared list entry's path and name.
 */
package app.status.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.io.File;

public class RenameClickListener implements View.OnClickListener {
    public final SavedStatusFragment2 owner;
    public final Dialog dialog;
    public final Context context;
    public final EditText nameInput;
    public final String originalName;
    public final int position;

    public RenameClickListener(SavedStatusFragment2 fragment, Dialog dialog, Context context, EditText nameInput, String name, int position) {
        this.owner = fragment;
        this.dialog = dialog;
        this.context = context;
        this.nameInput = nameInput;
        this.originalName = name;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Cancelling first closes the dialog on every path, including the early returns below.
        dialog.cancel();
        // Any original name containing .mp4 is treated as video; everything else follows the .jpg
        // rules.
        boolean isVideo = originalName.contains(".mp4");
        String newName = nameInput.getText().toString();
        if (isVideo) {
            // This comparison runs before the extension is added, so retyping the same name in any
            // letter case skips the rename.
            if (newName.equalsIgnoreCase(originalName)) {
                return;
            }
            String newPath = Glob.getPath_SavedVideo(newName);
            File newFile = new File(newPath);
            // append the extension when the entered name lacks it
            if (!newPath.contains(".")
                    || !newFile.getAbsolutePath().substring(newFile.getAbsolutePath().lastIndexOf(".")).equalsIgnoreCase(".mp4")) {
                // The test reads the text after the last dot of the built path, so a path ending
                // in holiday or holiday.txt gets .mp4 appended, while holiday.MP4 is kept.
                newName = newName + ".mp4";
            }
            File folder = new File(Glob.appFolder);
            // A failed rename returns with no toast and leaves the list entry unchanged.
            if (!new File(folder, originalName).renameTo(new File(folder, newName))) {
                return;
            }
        } else {
            if (newName.equalsIgnoreCase(originalName)) {
                return;
            }
            String newPath = Glob.getPath_SavedVideo(newName);
            File newFile = new File(newPath);
            // append the extension when the entered name lacks it
            if (!newPath.contains(".")
                    || !newFile.getAbsolutePath().substring(newFile.getAbsolutePath().lastIndexOf(".")).equalsIgnoreCase(".jpg")) {
                newName = newName + ".jpg";
            }
            File folder = new File(Glob.appFolder);
            if (!new File(folder, originalName).renameTo(new File(folder, newName))) {
                return;
            }
        }
        Toast.makeText(context, "Renamed Successfully", Toast.LENGTH_SHORT).show();
        String renamedPath = Glob.getPath_SavedVideo(newName);
        // Only the entry object is updated here; its path is rebuilt from the final name,
        // extension included.
        Glob.mAllSavedStatusesList.get(position).setFilePath(renamedPath);
        Glob.mAllSavedStatusesList.get(position).setFileName(newName);
        SavedStatusFragment2.hideKeyboard((Activity) context);
    }
}
