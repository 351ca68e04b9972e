/*
 * A download callback that updates VideoActivity's progress text and dialog, and on success offers
 * the file to other apps through a share chooser. Success and failure both clear the static
 * downloadInProgress flag and dismiss the progress dialog. Success also marks the download icon as
 * done and asks the media scanner to index the title-named file under Glob.appFolder.
 */
package app.video.callback;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.activities.VideoActivity;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.io.File;

import app.download.info.MediaInfo;
import com.coolerfall.download.DownloadCallback;

public class ShareDownloadListener implements DownloadCallback {
    public final VideoActivity activity;
    /**
     * The file put into the share intent, kept separate from the title-based name that is scanned
     * on success.
     */
    public final String filePath;

    public ShareDownloadListener(VideoActivity activity, String filePath) {
        this.activity = activity;
        this.filePath=filePath;
    }

    @Override
    public void onStart(int id, long totalBytes) {
        Log.e("onStart: ", "");
    }

    @Override
    public void onProgress(int id, long downloadedBytes, long totalBytes) {
        // A known content length takes precedence over the size reported by the download
        long total = MediaInfo.current.contentLength;
        // When both sizes are zero no percentage can be computed, so the text is left unchanged.
        // For example, 2,599,999 of 10,000,000 bytes gives 25 through integer division and shows
        // "25%".
        if (total != 0 || totalBytes != 0) {
            long total1 = (total != 0 ? total : totalBytes);
            final long progress = downloadedBytes * 100 / total1;
            Log.i("zzz111", "DOWNLOAD_PROGRESS-" + " " + progress);
            activity.progressText.setText((int)progress+"%");
        }
    }

    @Override
    public void onSuccess(int id, String path) {
        Log.e("h_JP", "===onSuccess===" + path);
        if (VideoActivity.downloadIcon!=null)
        VideoActivity.downloadIcon.setImageResource(R.drawable.ic_download_done);
        VideoActivity.downloadInProgress=false;

        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Download Succesfully", Toast.LENGTH_SHORT).show();
        // A title of "clip" gives Glob.appFolder/clip.mp4, which is scanned only if it exists.
        activity.fileName = activity.video.getTitle() + ".mp4";

        File downloadedFile = new File(Glob.appFolder, activity.fileName);
        if (downloadedFile.exists()) {
            Uri uri = Uri.fromFile(downloadedFile);
            Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            activity.sendBroadcast(mediaScannerIntent);
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // Lets the receiving app read the content URI.
        sharingIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // FileProvider throws IllegalArgumentException for a file outside its configured
            // paths, and the catch below drops that, in which case no chooser appears.
            Uri screenshotUri = FileProvider.getUriForFile(activity,"com.melletra.videodownloader.hdvideodownloader.provider", new File(filePath));
            sharingIntent.setDataAndType(screenshotUri, "video/*");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Best app for " + activity.getResources().getString(R.string.app_name) + " \n\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            // The chooser opens only when at least one app can handle the intent.
            if (sharingIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(Intent.createChooser(sharingIntent, "Choose from the list to continue.."));
            }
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
    }

}
