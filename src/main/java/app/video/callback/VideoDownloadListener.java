/*
 * A download callback for VideoActivity that shows progress as a percentage of
 * MediaInfo.current.contentLength when that is nonzero, or else of the size the download reports.
 * On both success and failure it clears the static downloadInProgress flag, dismisses the progress
 * dialog and calls player.startPlayer(). Success also marks the download icon as done, asks the
 * media scanner to index the title-named .mp4 under Glob.appFolder and shows the rating dialog.
 */
package app.video.callback;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.activities.VideoActivity;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;
import com.melletra.videodownloader.hdvideodownloader.utils.RateDialog;

import java.io.File;

import app.download.info.MediaInfo;
import com.coolerfall.download.DownloadCallback;

public class VideoDownloadListener implements DownloadCallback {
    public final VideoActivity activity;

    public VideoDownloadListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(int id, long totalBytes) {
        Log.e("onStart: ", "");
    }

    @Override
    public void onProgress(int id, long downloadedBytes, long totalBytes) {
        // A known content length takes precedence over the size reported by the download
        long total = MediaInfo.current.contentLength;
        if (total != 0 || totalBytes != 0) {
            long total1 = (total != 0 ? total : totalBytes);
            // Integer percent, so 5,000,000 of 20,000,000 bytes shows "25%".
            final long progress = downloadedBytes * 100 / total1;
            Log.i("zzz111", "DOWNLOAD_PROGRESS-" + " " + progress);
            activity.progressText.setText((int)progress+"%");
        }
    }

    @Override
    public void onSuccess(int id, String path) {
        Log.e("h_JP", "===onSuccess===" + path);
        VideoActivity.downloadInProgress=false;
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Download Succesfully", Toast.LENGTH_SHORT).show();
        if (VideoActivity.downloadIcon!=null)
        VideoActivity.downloadIcon.setImageResource(R.drawable.ic_download_done);
        activity.fileName = activity.video.getTitle() + ".mp4";
        File downloadedFile = new File(Glob.appFolder, activity.fileName);
        if (downloadedFile.exists()) {
            Uri uri = Uri.fromFile(downloadedFile);
            Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            activity.sendBroadcast(mediaScannerIntent);
        }

        // A failure to start the player is only logged, so the rating dialog is still shown.
        try {
            activity.player.startPlayer();
        } catch (Exception e) {
            Log.e(" jk ", "startPlayer:e " + e.getMessage());
            e.printStackTrace();
        }

        try {
            RateDialog.showDialog(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRetry(int downloadId) {
        Log.e("onRetry: ", "");
    }

    @Override
    public void onFailure(int downloadId, int errorCode, String errorMessage) {
        Log.e("Failed Download: ", errorMessage);
        VideoActivity.downloadInProgress=false;
        activity.progressDialog.dismiss();

        // Failure also starts the player.
        try {
            activity.player.startPlayer();
        } catch (Exception e) {
            Log.e(" jk ", "startPlayer:e " + e.getMessage());
            e.printStackTrace();
        }
    }

}
