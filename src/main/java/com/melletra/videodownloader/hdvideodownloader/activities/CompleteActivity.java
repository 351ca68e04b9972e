/*
 * Lists the saved files in the shared Glob.mAllSavedStatusesList in a two-column grid, opens a
 * tapped item in a video player or image viewer, and offers share, delete and rename from a popup
 * menu. onResume reloads the list with Glob.mLoadSavedStatus, rebuilds the adapter and installs
 * Glob.mSavedHandler, so other code can post a message with what == 1 to refresh this grid on the
 * main thread. Delete and rename are handed to FileDeleteCallback and RenameClickListener together
 * with the item position and this activity. For delete, the confirmation dialog comes from
 * Glob.deleteDialog, and Glob.deleteHandler is replaced with a handler bound to the chosen
 * position.
 */
package com.melletra.videodownloader.hdvideodownloader.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdsInitializer;
import app.adapter.SavedStatusAdapter;
import app.ads.loader.NativeBannerAdHelper;
import app.video.callback.FileDeleteCallback;
import app.video.callback.DialogCancelListener;
import app.video.callback.RenameClickListener;

import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.io.File;

public class CompleteActivity extends AppCompatActivity implements SavedStatusAdapter.OnItemClickListener, SavedStatusAdapter.OnDeleteClickListener {
    public RecyclerView recyclerView;
    public LinearLayout noDataLayout;
    public SavedStatusAdapter adapter;
    /**
     * Set by the popup listener each time delete is chosen, replacing any earlier dialog.
     */
    public Dialog deleteDialog;
    public File file;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.status));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // The layout is set after window styling, and views are looked up only after this call.
        setContentView(R.layout.activity_complete);
        AdsInitializer.show(CompleteActivity.this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both views must be assigned before updateEmptyView, which dereferences them.
        this.noDataLayout = findViewById(R.id.linear_layout_no_data_found);
        this.recyclerView = findViewById(R.id.saved_status_recycler_view);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // This first adapter shows whatever the shared list holds at creation; onResume, which
        // follows, reloads the list and replaces the adapter.
        this.adapter = new SavedStatusAdapter(this, Glob.mAllSavedStatusesList, this, this);
        this.recyclerView.setAdapter(this.adapter);
        updateEmptyView();
        NativeBannerAdHelper.loadFacebookBannerAd(this, findViewById(R.id.google_native_banner), findViewById(R.id.fb_native_banner), findViewById(R.id.my_app_native_banner), findViewById(R.id.native_banner_lyt_hide_show));
    }

    /**
     * When nothing has focus, a new unattached View stands in, so getWindowToken is never called
     * on null.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Depth first: children are removed before their directory, since File.delete fails on a
     * non-empty directory. The boolean results of delete are ignored.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    @Override
    public void onItemClick(View v, int pos) {
        Intent fullScreenIntent;
        // The type is chosen by whether ".mp4" occurs anywhere in the name: "clip.mp4" opens the
        // player, "photo.jpg" opens the image viewer.
        if (Glob.mAllSavedStatusesList.get(pos).getFileName().contains(".mp4")) {
            fullScreenIntent = new Intent(this, VideoPlayActivity.class);
        } else {
            fullScreenIntent = new Intent(this, ViewImageActivity.class);
            // Only the image viewer receives the list position; both screens get the file path.
            fullScreenIntent.putExtra("pos", pos);
        }
        fullScreenIntent.putExtra("filepath", Glob.mAllSavedStatusesList.get(pos).filePath);
        startActivity(fullScreenIntent);
    }

    public void updateEmptyView() {
        // Empty list shows the no-data layout; one or more items show the grid.
        if (Glob.mAllSavedStatusesList.size() < 1) {
            this.recyclerView.setVisibility(View.GONE);
            this.noDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.noDataLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeleteClick(View v, final int position) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.inflate(R.menu.mnu_video_option);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                CompleteActivity activity = CompleteActivity.this;
                int itemId = item.getItemId();
                if (itemId == R.id.mnu_share) {
                    // The file is resolved from the shared list at menu time, so the position must
                    // still be valid then.
                    File shareFile = new File(Glob.mAllSavedStatusesList.get(position).filePath);
                    try {
                        // Below Android N a plain file Uri is shared. From N on, passing a file
                        // Uri to another app throws FileUriExposedException, so the later branches
                        // use FileProvider instead.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            if (shareFile.getName().contains(".mp4")) {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("video/*");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
                                StringBuilder builder = new StringBuilder();
                                builder.append("\n");
                                builder.append(activity.getString(R.string.app_name));
                                builder.append(",\nPresent your creativity\n\n");
                                // The text is a newline, the app name and a tagline, followed by a
                                // store link built from this app's package name.
                                shareIntent.putExtra(Intent.EXTRA_TEXT, builder.toString() + "Download Now :  https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n");
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                activity.startActivity(Intent.createChooser(shareIntent, "Share Video using"));
                            } else {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("image/*");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
                                StringBuilder builder = new StringBuilder();
                                builder.append("\n");
                                builder.append(activity.getString(R.string.app_name));
                                builder.append(",\nPresent your creativity\n\n");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, builder.toString() + "Download Now :  https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n");
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                activity.startActivity(Intent.createChooser(shareIntent, "Share Video using"));
                            }
                        } else if (shareFile.getName().contains(".mp4")) {
                            // The authority string must match a FileProvider registered by this
                            // app, and the file must lie under one of that provider's configured
                            // paths, or getUriForFile throws IllegalArgumentException.
                            Uri fileUri = FileProvider.getUriForFile(activity, "com.melletra.videodownloader.hdvideodownloader.provider", shareFile);
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("video/*");
                            // The read grant lets the receiving app open the content Uri.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                            StringBuilder builder = new StringBuilder();
                            builder.append("\n");
                            builder.append(activity.getString(R.string.app_name));
                            builder.append(",\nPresent your creativity\n\n");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, builder.toString() + "Download Now :  https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            activity.startActivity(Intent.createChooser(shareIntent, "Share Video using"));
                        } else {
                            Uri fileUri = FileProvider.getUriForFile(activity, "com.melletra.videodownloader.hdvideodownloader.provider", shareFile);
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                            StringBuilder builder = new StringBuilder();
                            builder.append("\n");
                            builder.append(activity.getString(R.string.app_name));
                            builder.append(",\nPresent your creativity\n\n");
                            String app_url = builder.toString();
                            String packageName = activity.getPackageName();
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, app_url + "Download Now :  https://play.google.com/store/apps/details?id=" + packageName + "\n\n");
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            activity.startActivity(Intent.createChooser(shareIntent, "Share Video using"));
                        }
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (itemId == R.id.mnu_delete) {
                    activity.deleteDialog = Glob.deleteDialog(activity, "Are you sure you want to delete?");
                    // The shared handler is replaced on every delete request, so only the most
                    // recently chosen position is bound to FileDeleteCallback.
                    Glob.deleteHandler = new Handler(new FileDeleteCallback(activity, position, activity));
                    // Showing a dialog for a finishing activity can throw BadTokenException, so
                    // that case is skipped, and the exception is also caught and logged.
                    if (!activity.isFinishing()) {
                        try {
                            activity.deleteDialog.show();
                        } catch (WindowManager.BadTokenException e) {
                            Log.e("WindowManagerBad ", e.toString());
                        }
                    }
                } else if (itemId != R.id.mnu_rename) {
                    return false;
                } else {
                    String name = Glob.mAllSavedStatusesList.get(position).getFileName();
                    // A full-screen themed dialog whose window background is made transparent so
                    // only the inflated layout shows.
                    Dialog dialog = new Dialog(activity, R.style.AppTheme);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_rename_video, null);
                    dialog.setContentView(view);
                    // Not cancelable, so back and outside taps do nothing; only the cancel and
                    // submit buttons close it.
                    dialog.setCancelable(false);
                    EditText tvDialogRename = view.findViewById(R.id.edt_name);
                    tvDialogRename.requestFocus();
                    tvDialogRename.setText(name);
                    // Puts the cursor after the last character, so "clip.mp4" places it at offset
                    // 8.
                    tvDialogRename.setSelection(tvDialogRename.getText().length());
                    dialog.findViewById(R.id.tvDialogCancel).setOnClickListener(new DialogCancelListener(activity, activity, dialog));
                    // The listener receives the edit field, the old name and the position, so it
                    // can compare and apply the new name.
                    dialog.findViewById(R.id.tvDialogSubmit).setOnClickListener(new RenameClickListener(activity, dialog, activity, tvDialogRename, name, position));
                    if (!activity.isFinishing()) {
                        try {
                            dialog.show();
                        } catch (WindowManager.BadTokenException e) {
                            Log.e("WindowManagerBad ", e.toString());
                        }
                    }
                }
                return true;
            }
        });
        popup.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the shared list before the new adapter is built, so the grid reflects files
        // changed while this screen was hidden.
        Glob.mLoadSavedStatus();
        try {
            // Failures while rebuilding the adapter or empty view are only logged.
            this.adapter = new SavedStatusAdapter(this, Glob.mAllSavedStatusesList, this, this);
            this.recyclerView.setAdapter(this.adapter);
            updateEmptyView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Created on the main thread during onResume, so messages sent from a background thread
        // are handled here on the main thread, where notifyDataSetChanged must run.
        Glob.mSavedHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    // what is reset to 0 before refreshing; returning false lets the Handler's own
                    // handleMessage run as well.
                    msg.what = 0;
                    CompleteActivity.this.adapter.notifyDataSetChanged();
                    CompleteActivity.this.updateEmptyView();
                }
                return false;
            }
        });
    }
}
