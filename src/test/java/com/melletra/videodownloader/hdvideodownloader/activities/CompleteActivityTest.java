/*
 * Works the saved-files screen over one 10-byte clip.mp4 written into Glob.appFolder after
 * StartApp.storage has emptied the storage. Each test opens the row's options popup through
 * choose, calls the chosen item's listener, and then checks the file on disk,
 * Glob.mAllSavedStatusesList or the share Intent that was started. Glob's list is static, so after
 * a rename its first entry must point at the new file.
 */
package com.melletra.videodownloader.hdvideodownloader.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.StartApp;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the grid of saved files and its options menu: share, rename, delete */
@RunWith(RobolectricTestRunner.class)
public class CompleteActivityTest {
    private File folder;
    private CompleteActivity activity;

    @Before
    public void open() throws IOException {
        StartApp.storage();
        folder = new File(Glob.appFolder);
        // The storage was just emptied, so the app folder has to be made again before the clip is
        // written.
        folder.mkdirs();
        Files.write(new File(folder, "clip.mp4").toPath(), new byte[10]);
        activity = Robolectric.buildActivity(CompleteActivity.class).setup().get();
        // The folder is read in the background; waitFor idles the main looper until the single
        // clip is listed.
        StartApp.waitFor(() -> activity.adapter.getItemCount() == 1);
    }

    private void choose(int item) {
        // This row button opens the options popup, whatever its id says.
        StartApp.row(activity.recyclerView, 0).findViewById(R.id.image_view_delete).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's listener is called with the item from the popup's own menu, as a tap on that
        // item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void renameKeepsTheExtensionAndTheListPointsAtTheRenamedFile() {
        choose(R.id.mnu_rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_name)).setText("holiday");
        dialog.findViewById(R.id.tvDialogSubmit).performClick();

        File renamed = new File(folder, "holiday.mp4");
        assertTrue(renamed.exists());
        assertFalse(new File(folder, "clip.mp4").exists());
        // The shared list now holds the renamed path, not the old one.
        assertEquals(renamed.getPath(), Glob.mAllSavedStatusesList.get(0).getFilePath());
    }

    @Test
    public void deleteRemovesTheFileAfterConfirmation() {
        choose(R.id.mnu_delete);
        // The positive button of the confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_pos).performClick();
        StartApp.waitFor(() -> Glob.mAllSavedStatusesList.isEmpty());
        assertFalse(new File(folder, "clip.mp4").exists());
    }

    @Test
    public void shareHandsOutAContentUriOfTheFileProvider() {
        choose(R.id.mnu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The authority is the app's package name followed by .provider.
        assertEquals("com.melletra.videodownloader.hdvideodownloader.provider", stream.getAuthority());
        assertEquals("video/*", share.getType());
    }
}
