/*
 * Holds a list of download records that is saved to and loaded from one file, downloads.dat, in
 * the app's private files directory by Java serialization. It also picks names for new downloads
 * that clash neither with files in the public Downloads folder nor with names held in the list.
 * load falls back to an empty store when the file is absent or cannot be read, and save overwrites
 * the whole file.
 */
package app.model.store;

import android.content.Context;
import android.os.Environment;

import app.model.DownloadRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadStore implements Serializable {
    public List<DownloadRecord> records = new ArrayList<>();

    public final String uniqueFileName(String title, String extension) {
        // Drops every character except word characters, spaces, parentheses, apostrophes,
        // exclamation marks, square brackets and hyphens, then trims, so "My: Video?" becomes "My
        // Video".
        String name = title.replaceAll("[^\\w ()'!\\[\\]\\-]", "").trim();
        // Names longer than 127 characters are cut, and an empty result becomes "video".
        if(name.length() > 127) name = name.substring(0, 127);
        else if(name.equals("")) name = "video";

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name + "." + extension);
        StringBuilder newName = new StringBuilder(name);
        int i = 0;

        // Skip names already taken in the Downloads folder
        while(file.exists()) {
            newName = new StringBuilder(name);
            newName.append(" ").append(++i);
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), newName + "." + extension);
        }

        // Skip names already used by a stored record, or taken in the Downloads folder
        while(true) {
            String finalName = newName.toString();

            // Record names are compared without the extension, and the folder is checked again
            // because a suffix picked here may itself be taken on disk; for example, a record
            // named "clip" with "clip 1.mp4" on disk gives "clip 2".
            if(records.stream().noneMatch(dr -> dr.fileName.equals(finalName))
                    && !new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), finalName + "." + extension).exists()) {
                break;
            } else {
                newName = new StringBuilder(name);
                newName.append(" ").append(++i);
            }
        }

        return newName.toString();
    }

    public static DownloadStore load(Context context) {
        File file = new File(context.getFilesDir(), "downloads.dat");
        DownloadStore store = new DownloadStore();
        // A missing file just means nothing has been saved yet.
        if(!file.exists()) return store;

        try (FileInputStream fis = new FileInputStream(file);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            DownloadStore data = (DownloadStore) ois.readObject();
            try {
                ois.close();
                fis.close();
            } catch(IOException ignored) {}
            return data;
        } catch(IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return store;
    }

    public DownloadRecord getFirstRecord() {
        return records.size() > 0 ? records.get(0) : null;
    }

    public void save(Context context) {
        try (FileOutputStream fos = new FileOutputStream(new File(context.getFilesDir(), "downloads.dat"));
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(this);
            oos.close();
            fos.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
    }
}
