/*
 * Robolectric tests for the status browser. Before each test, StartApp.storage() is called and the
 * two fields are pointed at Glob's status folder and the app folder. Helpers write status files
 * with chosen modification times, open WhatsAppActivity, and fetch a tab's fragment from the
 * fragment manager. The tests check several behaviours: image and video lists sorted newest first,
 * saving a status into the app folder, the "Status Not Saved" toast when the source file has gone,
 * paging in the viewer and player, rename and delete under Saved, and the empty state with no
 * statuses. The shared Glob lists are read directly as well as through the adapters.
 */
package com.melletra.videodownloader.hdvideodownloader.activities;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.status.ui.ImageStatusFragment;
import app.status.ui.SavedStatusFragment2;
import app.status.ui.VideoStatusFragment;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppActivityTest {
    /**
     * The folder scanned for statuses, taken from Glob.allStatusPath.
     */
    private File statuses;
    /**
     * The folder that saved statuses are copied to and that the Saved tab lists, taken from
     * Glob.appFolder.
     */
    private File saved;

    @Before
    public void folders() {
        // Called before the Glob paths are read into the fields below.
        StartApp.storage();
        statuses = new File(Glob.allStatusPath);
        saved = new File(Glob.appFolder);
    }

    /**
     * Writes a status whose content is its own name, so a saved copy can be checked by reading it
     * back. Its modified time decides where it sits in the lists.
     */
    private void status(String name, long modified) throws IOException {
        statuses.mkdirs();
        File file = new File(statuses, name);
        Files.write(file.toPath(), name.getBytes());
        file.setLastModified(modified);
    }

    /**
     * Writes two images and two videos. By modified time, new.jpg (1.6e12) comes before old.jpg
     * (1.0e12), and second.mp4 (1.2e12) comes before first.mp4 (1.1e12).
     */
    private WhatsAppActivity openWithStatuses() throws IOException {
        status("old.jpg", 1_000_000_000_000L);
        status("new.jpg", 1_600_000_000_000L);
        status("first.mp4", 1_100_000_000_000L);
        status("second.mp4", 1_200_000_000_000L);
        WhatsAppActivity activity = Robolectric.buildActivity(WhatsAppActivity.class).setup().get();
        // The activity is returned only once the shared video list holds both videos.
        StartApp.waitFor(() -> Glob.mAllVideoStatusesList.size() == 2);
        return activity;
    }

    /**
     * Returns the live fragment of the given class. ViewPager by default keeps only pages next to
     * the current one, so the Saved tab at index 2 is selected first to get it created.
     */
    private <T extends Fragment> T tab(WhatsAppActivity activity, Class<T> type) {
        if (type == SavedStatusFragment2.class) activity.statusesPager.setCurrentItem(2);
        StartApp.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        // reduce((a, b) -> b) keeps the last matching fragment, so if the manager holds more than
        // one of the type, the most recently added is used.
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).reduce((a, b) -> b).get());
    }

    @Test
    public void statusesAreListedByTypeNewestFirst() throws IOException {
        WhatsAppActivity activity = openWithStatuses();
        // Index 0 is the newest of each type, following the times set in openWithStatuses.
        assertEquals("new.jpg", Glob.mAllImageStatusesList.get(0).getFileName());
        assertEquals("old.jpg", Glob.mAllImageStatusesList.get(1).getFileName());
        assertEquals("second.mp4", Glob.mAllVideoStatusesList.get(0).getFileName());
        // Each adapter must show the same two rows as its Glob list.
        assertEquals(2, tab(activity, ImageStatusFragment.class).recyclerView.getAdapter().getItemCount());
        assertEquals(2, tab(activity, VideoStatusFragment.class).recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void savingAStatusCopiesItToTheAppFolderAndListsItUnderSaved() throws IOException {
        WhatsAppActivity activity = openWithStatuses();
        // Row 0 of the image tab is new.jpg, the newest image, and its download icon saves it.
        StartApp.row(tab(activity, ImageStatusFragment.class).recyclerView, 0).findViewById(R.id.image_view_download).performClick();
        StartApp.waitFor(() -> Glob.mAllSavedStatusesList.size() == 1);
        // The copy's content must equal the name that status() wrote, so a real byte copy landed
        // in the app folder.
        assertEquals("new.jpg", new String(Files.readAllBytes(new File(saved, "new.jpg").toPath())));
        assertEquals(1, tab(activity, SavedStatusFragment2.class).recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aStatusGoneBeforeItIsSavedIsNotReportedSaved() throws IOException {
        WhatsAppActivity activity = openWithStatuses();
        // The files are removed after the lists were built, so the rows still show them while
        // their sources are gone at save time.
        new File(statuses, "new.jpg").delete();
        new File(statuses, "second.mp4").delete();
        StartApp.row(tab(activity, ImageStatusFragment.class).recyclerView, 0).findViewById(R.id.image_view_download).performClick();
        StartApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Status Not Saved", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toast so the next wait cannot pass on the image row's toast.
        ShadowToast.reset();
        StartApp.row(tab(activity, VideoStatusFragment.class).recyclerView, 0).findViewById(R.id.image_view_download).performClick();
        StartApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Status Not Saved", ShadowToast.getTextOfLatestToast());

        // the same from the image viewer and the video player
        StartApp.row(tab(activity, ImageStatusFragment.class).recyclerView, 0).findViewById(R.id.card_view_main).performClick();
        // Tapping the card starts the image viewer through an intent, which is captured and handed
        // to StartApp.open so the viewer's download icon can be clicked.
        StartApp.open(shadowOf(activity).getNextStartedActivity()).findViewById(R.id.rl_down_icon_lay).performClick();
        // The wait is on the toast count rather than the latest toast, because the latest already
        // reads "Status Not Saved". After the reset the count is 1 from the video row, then 2 here
        // and 3 for the player.
        StartApp.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Status Not Saved", ShadowToast.getTextOfLatestToast());
        StartApp.row(tab(activity, VideoStatusFragment.class).recyclerView, 0).findViewById(R.id.card_view_main).performClick();
        StartApp.open(shadowOf(activity).getNextStartedActivity()).findViewById(R.id.rl_down_icon_lay).performClick();
        StartApp.waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("Status Not Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theViewerPagesToTheNextImageAndThePlayerToTheNextVideo() throws IOException {
        WhatsAppActivity activity = openWithStatuses();
        StartApp.row(tab(activity, ImageStatusFragment.class).recyclerView, 0).findViewById(R.id.card_view_main).performClick();
        ViewImageStatusesActivity viewer = (ViewImageStatusesActivity) StartApp.open(shadowOf(activity).getNextStartedActivity());
        // The header shows the current file: page 0 is new.jpg and page 1 is old.jpg.
        assertEquals("new.jpg", ((TextView) viewer.findViewById(R.id.txt_hdr)).getText().toString());
        ((ViewPager) viewer.findViewById(R.id.image_view_pager)).setCurrentItem(1);
        assertEquals("old.jpg", ((TextView) viewer.findViewById(R.id.txt_hdr)).getText().toString());

        StartApp.row(tab(activity, VideoStatusFragment.class).recyclerView, 0).findViewById(R.id.card_view_main).performClick();
        VideoPlayStatusesActivity player = (VideoPlayStatusesActivity) StartApp.open(shadowOf(activity).getNextStartedActivity());
        assertEquals("second.mp4", ((TextView) player.findViewById(R.id.txt_hdr)).getText().toString());
        // Next moves from second.mp4 to first.mp4, which is index 1 of the video list, and the
        // player's video URI must follow to that file's path.
        player.findViewById(R.id.relative_layout_next).performClick();
        assertEquals("first.mp4", ((TextView) player.findViewById(R.id.txt_hdr)).getText().toString());
        assertEquals(Glob.mAllVideoStatusesList.get(1).getFilePath(), shadowOf(player.videoView).getVideoURIString());
        // first.mp4 is the last video, so next does not wrap around and a toast is shown instead.
        player.findViewById(R.id.relative_layout_next).performClick();
        assertEquals("No Next Video Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameAndDeleteUnderSaved() throws IOException {
        // A file already in the app folder is listed under Saved without any save step.
        saved.mkdirs();
        Files.write(new File(saved, "kept.jpg").toPath(), new byte[4]);
        WhatsAppActivity activity = Robolectric.buildActivity(WhatsAppActivity.class).setup().get();
        RecyclerView list = tab(activity, SavedStatusFragment2.class).recyclerView;
        StartApp.waitFor(() -> list.getAdapter().getItemCount() == 1);

        // The image_view_delete icon opens a PopupMenu, and its listener is called directly with
        // the rename item.
        StartApp.row(list, 0).findViewById(R.id.image_view_delete).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.mnu_rename));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edt_name)).setText("beach");
        rename.findViewById(R.id.tvDialogSubmit).performClick();
        assertTrue(new File(saved, "beach.jpg").exists());
        // The shared saved list must hold the new path after the rename, not the old one.
        assertEquals(new File(saved, "beach.jpg").getPath(), Glob.mAllSavedStatusesList.get(0).getFilePath());

        StartApp.row(list, 0).findViewById(R.id.image_view_delete).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.mnu_delete));
        // txt_pos on the confirmation dialog confirms the delete; the list then empties and the
        // file is removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_pos).performClick();
        StartApp.waitFor(() -> Glob.mAllSavedStatusesList.isEmpty());
        assertFalse(new File(saved, "beach.jpg").exists());
    }

    @Test
    public void withoutWhatsAppTheListsAreEmptyAndTheAppSaysSo() {
        // No status file is written in this test, and the activity's latest toast must report
        // WhatsApp as not detected.
        WhatsAppActivity activity = Robolectric.buildActivity(WhatsAppActivity.class).setup().get();
        assertEquals("WhatsApp Not Detected, Please Install It First.", ShadowToast.getTextOfLatestToast());
        // tab() is called inside the condition so the image fragment is looked up again on each
        // check until it exists and shows its empty view.
        StartApp.waitFor(() -> tab(activity, ImageStatusFragment.class).emptyView.isShown());
        assertTrue(Glob.mAllImageStatusesList.isEmpty());
        assertTrue(Glob.mAllVideoStatusesList.isEmpty());
    }
}
