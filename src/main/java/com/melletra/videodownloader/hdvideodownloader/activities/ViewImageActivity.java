/*
 * Shows one image file named by the "filepath" intent extra, with pinch zoom up to 4x, its file
 * name as header and its absolute path below, plus three actions: share to one fixed package,
 * share through a chooser, and a button that either copies the file into Glob.appFolder or deletes
 * it. Which of copy or delete is offered depends on whether the path contains Glob.FolderName, and
 * the click handler repeats that same test. Copying runs in CopyStatusTask off the main thread,
 * and its onPostExecute then notifies WhatsAppActivity.handler, reloads Glob's saved list and asks
 * the media scanner to index the copy. Deleting installs a callback in the shared
 * Glob.deleteHandler, then shows the dialog from Glob.deleteDialog; message 1 deletes and closes,
 * message 2 only closes the dialog.
 */
package com.melletra.videodownloader.hdvideodownloader.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.loader.NativeBannerAdHelper;

import com.bumptech.glide.Glide;
import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;
import com.melletra.videodownloader.hdvideodownloader.utils.TouchImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ViewImageActivity extends AppCompatActivity {
    public ImageView iv_delete, iv_download;
    public RelativeLayout rl_shareWhatsapp;
    public RelativeLayout rl_shareMore;
    public RelativeLayout rl_download;
    public TouchImageView mImageView;
    /**
     * Same path as file_Path, used for share URIs, the copy's file name and deletion; it stays
     * null when the intent carries no extras.
     */
    public File imageFile;
    public TextView txt_down;
    public TextView txt_Path;
    public TextView txt_hdr;
    /**
     * Absolute form of the "filepath" extra, or null without extras; the null checks below decide
     * whether an image loads and which action the button offers.
     */
    public String file_Path;
    /**
     * Created anew on each delete tap; the handler callback dismisses whichever dialog was created
     * last.
     */
    public Dialog deleteDialog;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // Only Resources.NotFoundException is caught, so a missing status drawable leaves the
            // default background while the bar flags and transparent color set before it stay in
            // effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setBackgroundDrawable(getDrawable(R.drawable.status));
        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_view_image);

        // The ad helper receives four views from this layout, so it must run after setContentView
        // or findViewById returns null.
        NativeBannerAdHelper.loadFacebookBannerAd(this, findViewById(R.id.google_native_banner), findViewById(R.id.fb_native_banner),findViewById(R.id.my_app_native_banner), findViewById(R.id.native_banner_lyt_hide_show));

        txt_Path = findViewById(R.id.txt_path);
        txt_hdr = findViewById(R.id.txt_hdr);


        ImageView btn_back = findViewById(R.id.iv_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewImageActivity.this.onBackPressed();
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            file_Path = extras.getString("filepath");
            // Normalizing to an absolute path keeps the text shown, the Glide source and the
            // Glob.FolderName test all working on the same string.
            file_Path = new File(file_Path).getAbsolutePath();
            imageFile = new File(file_Path);
            try {

                // Only the last path segment is used as the header, e.g. "/x/y/pic.jpg" shows
                // "pic.jpg", while the full path goes to txt_Path.
                txt_hdr.setText(new File(file_Path).getName());
                txt_Path.setText(file_Path);

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        mImageView = findViewById(R.id.mImageView);
        if (file_Path != null) {
            mImageView.setMaxZoom(4f);
            // Glide decodes the file as a bitmap off the main thread and delivers it to the
            // zoomable view, so the max zoom is set before the load.
            Glide.with(this).asBitmap().load(file_Path).into(mImageView);
        }
        rl_shareWhatsapp = findViewById(R.id.rl_share_whatsapp);
        rl_shareMore = findViewById(R.id.rl_share_more);
        rl_download = findViewById(R.id.rl_down_icon_lay);
        iv_delete = findViewById(R.id.image_view_delete);
        iv_download = findViewById(R.id.image_view_download);
        txt_down = findViewById(R.id.txt_down);

        // A substring match anywhere in the path counts the file as already saved:
        // ".../<Glob.FolderName>/a.jpg" shows the delete icon and "Delete", any other path shows
        // "Download".
        if (file_Path != null && file_Path.contains(Glob.FolderName)) {
            iv_download.setVisibility(View.GONE);
            iv_delete.setVisibility(View.VISIBLE);
            txt_down.setText("Delete");
        } else {
            iv_delete.setVisibility(View.GONE);
            iv_download.setVisibility(View.VISIBLE);
            txt_down.setText("Download");
        }

        rl_shareWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int sdk = Build.VERSION.SDK_INT;
                try {
                    if (sdk < Build.VERSION_CODES.N) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        // Restricting the intent to one package means startActivity throws
                        // ActivityNotFoundException when that app is absent, which the catch below
                        // turns into a toast.
                        share.setPackage("com.whatsapp");

                        // The text is the app name between newlines, followed by a store listing
                        // link built from this app's own package name.
                        String shareBody = "\n" + getString(R.string.app_name) + "\n";
                        share.putExtra(Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));

                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(share);
                    } else {
                        // The authority string must match the provider declared for this app, and
                        // the file must lie under one of that provider's configured paths.
                        Uri mImageUri = FileProvider.getUriForFile(ViewImageActivity.this, "com.melletra.videodownloader.hdvideodownloader.provider", imageFile);
                        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                        whatsappIntent.setType("image/*");
                        whatsappIntent.setPackage("com.whatsapp");
                        String shareBody = "\n" + getString(R.string.app_name) + "\n";
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
                        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, mImageUri);
                        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        whatsappIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(whatsappIntent);
                    }
                } catch (ActivityNotFoundException e1) {
                    Toast.makeText(ViewImageActivity.this, "Please Install WhatsApp First", Toast.LENGTH_SHORT).show();
                    e1.printStackTrace();
                }
            }
        });

        rl_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same test as the label choice above, so the action matches the label; a null
                // path falls into the copy branch.
                if (file_Path == null || !file_Path.contains(Glob.FolderName)) {
                    File dir = new File(Glob.appFolder);
                    if (!dir.exists())
                        dir.mkdirs();
                    // The destination keeps the source file name inside Glob.appFolder; an
                    // existing file of that name is overwritten, because FileOutputStream
                    // truncates it. The empty array is ignored by doInBackground.
                    new CopyStatusTask(ViewImageActivity.this, file_Path, imageFile.getName(), new File(dir, imageFile.getName()).getAbsolutePath()).execute(new String[0]);
                } else {
                    deleteDialog = Glob.deleteDialog(ViewImageActivity.this, "Are you sure you want to delete?");
                    // Assigning the shared static handler replaces any earlier one, so only the
                    // callback from the latest delete tap receives messages.
                    Glob.deleteHandler = new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message message) {
                            switch (message.what) {
                                case 1:
                                    message.what = 0;
                                    // If the file is already gone, nothing is deleted, the
                                    // activity stays open and the dialog is left showing.
                                    if (imageFile.exists()) {
                                        deleteRecursive(imageFile);
                                        // The activity is finished before the toast and the
                                        // dismiss; both still use this activity, whose context
                                        // stays valid while it finishes.
                                        finish();
                                        try {
                                            Toast.makeText(ViewImageActivity.this, "File Delete Successfully", Toast.LENGTH_SHORT).show();
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                        if (!deleteDialog.isShowing()) {
                                            return false;
                                        }
                                        deleteDialog.dismiss();
                                        return false;
                                    }
                                    return false;
                                // Message 2 closes the dialog without touching the file.
                                case 2:
                                    message.what = 0;
                                    if (!deleteDialog.isShowing()) {
                                        return false;
                                    }
                                    deleteDialog.dismiss();
                                    return false;
                                default:
                                    return false;
                            }
                        }

                    });

                    try {
                        // Showing a dialog for a finishing activity can fail with
                        // BadTokenException because its window token is no longer valid; the check
                        // avoids that, and the inner catch logs any case it misses.
                        if (!ViewImageActivity.this.isFinishing()) {
                            try {
                                deleteDialog.show();
                            } catch (WindowManager.BadTokenException e2) {
                                Log.e("WindowManagerBad ", e2.toString());
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }

        });

        rl_shareMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int sdk = Build.VERSION.SDK_INT;
                if (sdk < Build.VERSION_CODES.N) {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                        String shareBody = "\n" + ViewImageActivity.this.getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "Download Now :  https://play.google.com/store/apps/details?id=" + ViewImageActivity.this.getPackageName() + "\n\n");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        ViewImageActivity.this.startActivity(Intent.createChooser(shareIntent, "Share Video using"));
                    } catch (ActivityNotFoundException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    try {
                        Uri mImageUri = FileProvider.getUriForFile(ViewImageActivity.this, "com.melletra.videodownloader.hdvideodownloader.provider", imageFile);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, mImageUri);
                        String shareBody = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "Download Now :  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        ViewImageActivity.this.startActivity(Intent.createChooser(shareIntent, "Share Video using"));

                    } catch (ActivityNotFoundException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Depth-first: a directory's children are deleted before the directory itself, because
     * File.delete fails on a non-empty directory; for a plain image file only the final delete
     * runs.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
        return;
    }

    // Copies a status file into the app folder and notifies the media scanner.
    public class CopyStatusTask extends AsyncTask {

        /**
         * Read in doInBackground; destPath is also used afterwards for the media scan URI.
         */
        public String sourcePath;
        public String destPath;
        /**
         * Used on the main thread in onPostExecute for toasts and the scan broadcast.
         */
        public Context context;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        public CopyStatusTask(Context context, String sourcePath, String fileName, String destPath) {
            this.context = context;
            this.sourcePath = sourcePath;
            this.destPath = destPath;
        }

        @Override
        public Object doInBackground(Object[] voids) {
            try {
                File destFile = new File(this.destPath);
                // createNewFile throws IOException when the parent directory is missing; the click
                // handler creates Glob.appFolder beforehand, and any such error becomes the
                // failure string below.
                if (!destFile.exists()) {
                    destFile.createNewFile();
                }
                FileInputStream inputStream = new FileInputStream(this.sourcePath);
                FileOutputStream outputStream = new FileOutputStream(this.destPath);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        outputStream.write(buffer, 0, read);
                    } else {
                        inputStream.close();
                        outputStream.flush();
                        outputStream.close();
                        return null;
                    }
                }
            } catch (Exception e2) {
                return String.valueOf(e2); // the copy failed
            }
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Any non-null result means the copy failed, so none of the follow-up notifications
            // run.
            if (o != null) {
                Toast.makeText(this.context, "Status Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }

            Toast.makeText(this.context, "Status Saved Successfully", Toast.LENGTH_SHORT).show();

            // what=1 is posted to the static WhatsAppActivity.handler; the reload and the scan
            // that follow each have their own catch, so a failure in one does not skip the other.
            Message message = new Message();
            message.what = 1;
            WhatsAppActivity.handler.sendMessage(message);

            try {
                Glob.mLoadSavedStatus();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                // The scan request makes the copied file visible to gallery apps that read the
                // media store.
                this.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(this.destPath))));
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }
    }
}
