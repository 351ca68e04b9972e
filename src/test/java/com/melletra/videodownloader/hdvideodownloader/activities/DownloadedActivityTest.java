/*
 * Covers the downloads screen and its two tabs: a progress list read from the app's database and a
 * saved list read from Glob.appFolder. The setup empties the storage and writes old.mp4 and
 * new.jpg with last-modified times of 1,000,000,000,000 and 1,600,000,000,000 ms, so newest first
 * puts new.jpg at row 0 and old.mp4 at row 1. Tests pause and resume a queued download through its
 * row button, check which viewer a tap opens and how the play screen pauses and resumes, check
 * that both tabs come back after the screen is made again, and delete all saved files.
 */
package com.melletra.videodownloader.hdvideodownloader.activities;

import android.content.Intent;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.status.ui.DownloadingFragment;
import app.status.ui.SavedStatusFragment;
import appserver.AppServer;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.StartApp;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.DownItem;
import com.melletra.videodownloader.hdvideodownloader.utils.BvdApp;
import com.melletra.videodownloader.hdvideodownloader.utils.Common;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadedActivityTest {
    private File folder;

    @Before
    public void savedFiles() throws IOException {
        StartApp.storage();
        folder = new File(Glob.appFolder);
        folder.mkdirs();
        Files.write(new File(folder, "old.mp4").toPath(), new byte[10]);
        Files.write(new File(folder, "new.jpg").toPath(), new byte[10]);
        new File(folder, "old.mp4").setLastModified(1_000_000_000_000L);
        new File(folder, "new.jpg").setLastModified(1_600_000_000_000L);
    }

    /**
     * Position 0 picks the progress tab and any other number the saved tab; get() throws if that
     * fragment is not attached.
     */
    private Fragment tab(DownloadedActivity activity, int position) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> position == 0 ? f instanceof DownloadingFragment : f instanceof SavedStatusFragment).findFirst().get();
    }

    @Test
    public void aQueuedDownloadIsListedUnderProgressAndItsButtonPausesAndResumesIt() {
        AppServer server = StartApp.serve();
        BvdApp app = BvdApp.getInstance();
        // A paused item with id Q1 that would fetch the server's icon.png into the video folder
        // under a .download name.
        app.getDBController().insertOrUpdateDownloadItem(new DownItem().setDownloadId("Q1").setDownloadUrl(server.url() + "files/icon.png")
                .setDownloadFileName("icon.png").setDownloadState(DownItem.DOWNLOAD_STATE_PAUSE)
                .setDownloadFilePath(Common.getVideoDir(app) + "icon.png.download"));
        DownloadedActivity activity = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        RecyclerView progress = ((DownloadingFragment) tab(activity, 0)).recyclerView;
        // Listed as soon as setup returns, with no wait.
        assertEquals(1, progress.getAdapter().getItemCount());

        // A paused item's button reads Start; a tap sets the item to downloading in the database
        // and hands it to the download manager, and the next tap pauses it and empties the manager
        // again.
        assertEquals("Start", StartApp.row(progress, 0).findViewById(R.id.item_btn).getContentDescription());
        StartApp.row(progress, 0).findViewById(R.id.item_btn).performClick();
        assertEquals(DownItem.DOWNLOAD_STATE_DOWNLOADING, app.getDBController().getDownloadItem("Q1").getDownloadState());
        assertFalse(app.getDownloadManager().isEmpty());
        assertEquals("Pause", StartApp.row(progress, 0).findViewById(R.id.item_btn).getContentDescription()); // the button's word follows its state

        StartApp.row(progress, 0).findViewById(R.id.item_btn).performClick();
        assertEquals(DownItem.DOWNLOAD_STATE_PAUSE, app.getDBController().getDownloadItem("Q1").getDownloadState());
        assertTrue(app.getDownloadManager().isEmpty());
        // This test started the server itself, so it stops it here.
        server.stop();
    }

    @Test
    public void savedListsTheFolderNewestFirstAndATapOpensTheRightViewer() {
        DownloadedActivity activity = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        RecyclerView saved = ((SavedStatusFragment) tab(activity, 1)).recyclerView;
        // Both files are read in the background; the wait ends when the two rows are there.
        StartApp.waitFor(() -> saved.getAdapter().getItemCount() == 2);

        // Row 0 is new.jpg, newest first, so the image viewer opens with its path in the filepath
        // extra.
        StartApp.row(saved, 0).findViewById(R.id.card_view_main).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(new File(folder, "new.jpg").getPath(), image.getStringExtra("filepath"));

        // Row 1 is old.mp4, which opens the video play screen.
        StartApp.row(saved, 1).findViewById(R.id.card_view_main).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());

        // the play screen starts the video, a tap on it pauses it
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, video).setup();
        VideoPlayActivity player = controller.get();
        VideoView videoView = player.findViewById(R.id.mVideoView);
        // Playing right after setup, without a tap.
        assertTrue(videoView.isPlaying());
        player.findViewById(R.id.rl_video).performClick();
        assertFalse(videoView.isPlaying());

        // left while playing and back: it waits at the same place until play is tapped
        player.findViewById(R.id.ic_play).performClick();
        // 5000 ms in, then the screen goes to the background and back; it must come back paused
        // and, once play is tapped, go on from 5000.
        videoView.seekTo(5000);
        controller.pause().resume();
        assertFalse(videoView.isPlaying());
        player.findViewById(R.id.ic_play).performClick();
        assertTrue(videoView.isPlaying());
        assertEquals(5000, videoView.getCurrentPosition());
    }

    @Test
    public void theTabsComeBackWhenTheScreenIsMadeAgain() {
        ActivityController<DownloadedActivity> controller = Robolectric.buildActivity(DownloadedActivity.class).setup();
        controller.recreate(); // as on a rotation
        RecyclerView saved = ((SavedStatusFragment) tab(controller.get(), 1)).recyclerView;
        // The saved tab made again reads the folder again and lists both files.
        StartApp.waitFor(() -> saved.getAdapter().getItemCount() == 2);
        // The progress tab's list is attached to the new window as well.
        assertTrue(((DownloadingFragment) tab(controller.get(), 0)).recyclerView.isAttachedToWindow());
    }

    @Test
    public void deleteAllEmptiesTheFolderAfterConfirmation() {
        DownloadedActivity activity = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        RecyclerView saved = ((SavedStatusFragment) tab(activity, 1)).recyclerView;
        StartApp.waitFor(() -> saved.getAdapter().getItemCount() == 2);

        // The delete-all button, then the positive button of its confirmation dialog.
        activity.findViewById(R.id.image_view_delete_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_pos).performClick();
        // Files are removed in the background; the wait ends when the folder is empty, and the
        // shared saved list must then be empty too.
        StartApp.waitFor(() -> folder.listFiles().length == 0);
        assertEquals(0, Glob.mAllSavedStatusesList.size());
    }
}
