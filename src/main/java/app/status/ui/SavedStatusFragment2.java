/*
 * Shows the shared saved-status list, Glob.mAllSavedStatusesList, as a two-column grid and handles
 * item taps and per-item menus. A tap opens a video player for names containing .mp4 and an image
 * viewer otherwise. The menu shares, renames or deletes the file; rename and delete are handed to
 * the listener and callback classes in this package, which write back into this fragment's
 * adapter, dialog and selectedFile fields. The grid is rebuilt in onResume and when the page
 * becomes visible. Messages with what 1 on the handler installed in Glob.mSavedHandler also
 * refresh it.
 */
package app.status.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SavedStatusAdapter;

import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.activities.VideoPlayActivity;
import com.melletra.videodownloader.hdvideodownloader.activities.ViewImageActivity;
import com.melletra.videodownloader.hdvideodownloader.activities.WhatsAppActivity;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.io.File;

public class SavedStatusFragment2 extends Fragment implements SavedStatusAdapter.OnItemClickListener, SavedStatusAdapter.OnDeleteClickListener {

    /**
     * Placeholder shown instead of the grid while the list is empty; see updateEmptyView.
     */
    public LinearLayout noDataLayout;
    public RecyclerView recyclerView;
    /**
     * Replaced in onCreateView, onResume and setUserVisibleHint; DeleteCallback reads this field,
     * so it notifies whichever adapter is current at delete time.
     */
    public SavedStatusAdapter adapter;
    /**
     * Written by DeleteCallback with the file it is about to delete.
     */
    public File selectedFile;
    /**
     * Confirmation dialog from the latest delete menu action; DeleteCallback dismisses it through
     * this field.
     */
    public Dialog dialog;

    /**
     * Static so listener classes can call it with only an Activity; it hides the soft keyboard
     * using the focused view's window token.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onItemClick(View view, int pos) {

        Intent intent;

        // The .mp4 test matches anywhere in the entry's file name; only the image viewer also
        // receives the list position.
        if (Glob.mAllSavedStatusesList.get(pos).getFileName().contains(".mp4")) {
            intent = new Intent(getActivity(), VideoPlayActivity.class);
        } else {
            intent = new Intent(getActivity(), ViewImageActivity.class);
            intent.putExtra("pos", pos);
        }
        // Both viewers receive the entry's full path under the filepath key.
        intent.putExtra("filepath", Glob.mAllSavedStatusesList.get(pos).filePath);
        startActivity(intent);
    }

    @Override
    public void onDeleteClick(View view, final int pos) {
        PopupMenu popup = new PopupMenu(getActivity(), view);
        popup.inflate(R.menu.mnu_video_option);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.mnu_share:
                        Context context = getActivity();
                        File fileShare = new File(Glob.mAllSavedStatusesList.get(pos).filePath);
                        final int checksdk = Build.VERSION.SDK_INT;
                        // Below Android 7.0 a plain file URI is shared. From 7.0 on, handing file
                        // URIs to other apps raises FileUriExposedException for apps targeting
                        // that level, so the else branch uses FileProvider content URIs.
                        if (checksdk < Build.VERSION_CODES.N) {
                            // The video or image MIME type depends on whether the file name
                            // contains .mp4.
                            if (fileShare.getName().contains(".mp4")) {
                                try {
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("video/*");
                                    Uri uri = Uri.fromFile(fileShare);
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    // The shared text is the app name, a fixed tagline and a store
                                    // link built from this app's package name.
                                    String shareBody = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "Download Now :  https://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n\n");
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    // The chooser lets the user pick a target each time;
                                    // ActivityNotFoundException is caught and only logged.
                                    Intent chooser = Intent.createChooser(shareIntent, "Share Video using");
                                    startActivity(chooser);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("image/*");
                                    Uri uri = Uri.fromFile(fileShare);
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    String shareBody = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "Download Now :  https://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n\n");
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    Intent chooser = Intent.createChooser(shareIntent, "Share Video using");
                                    startActivity(chooser);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            if (fileShare.getName().contains(".mp4")) {
                                try {
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("video/*");
                                    // The authority must match a provider declared in the
                                    // manifest, and the file must lie under one of that provider's
                                    // configured paths, or getUriForFile throws
                                    // IllegalArgumentException.
                                    Uri uri = FileProvider.getUriForFile(context, "com.melletra.videodownloader.hdvideodownloader.provider", fileShare);
                                    // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app open the
                                    // content URI without holding its own storage permission.
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    String shareBody = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "Download Now :  https://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n\n");
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    Intent chooser = Intent.createChooser(shareIntent, "Share Video using");
                                    startActivity(chooser);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    Uri imageUri = FileProvider.getUriForFile(context, "com.melletra.videodownloader.hdvideodownloader.provider", fileShare);
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("image/*");
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                    String shareBody = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "Download Now :  https://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n\n");
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    Intent chooser = Intent.createChooser(shareIntent, "Share Video using");
                                    startActivity(chooser);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case R.id.mnu_rename:
                        Activity activity = getActivity();
                        // The current name is captured now and passed to RenameClickListener as
                        // the name to rename from.
                        final String fileName = Glob.mAllSavedStatusesList.get(pos).getFileName();
                        // Full app theme with a transparent window background; it is not
                        // cancelable, so only the cancel and submit buttons close it.
                        final Dialog renameDialog = new Dialog(activity, R.style.AppTheme);
                        renameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        LayoutInflater inflater = LayoutInflater.from(activity);
                        View dialogView = inflater.inflate(R.layout.dialog_rename_video, null);
                        renameDialog.setContentView(dialogView);
                        renameDialog.setCancelable(false);

                        final EditText nameInput = dialogView.findViewById(R.id.edt_name);
                        nameInput.requestFocus();

                        nameInput.setText(fileName);
                        nameInput.setSelection(nameInput.getText().length());

                        LinearLayout btnCancel = renameDialog.findViewById(R.id.tvDialogCancel);
                        // Cancel only hides the keyboard and closes the dialog; submit performs
                        // the rename for pos.
                        btnCancel.setOnClickListener(new CancelRenameListener(SavedStatusFragment2.this, activity, renameDialog));

                        LinearLayout btnRename = renameDialog.findViewById(R.id.tvDialogSubmit);
                        btnRename.setOnClickListener(new RenameClickListener(SavedStatusFragment2.this, renameDialog, activity, nameInput, fileName, pos));

                        // Showing a dialog for an activity that is finishing or whose window is
                        // gone throws BadTokenException; both the check and the catch simply skip
                        // showing it.
                        if (!activity.isFinishing()) {
                            try {
                                renameDialog.show();
                            } catch (WindowManager.BadTokenException e) {
                                Log.e("WindowManagerBad ", e.toString());
                            }
                        }
                        break;
                    case R.id.mnu_delete:
                        Activity activity2 = getActivity();

                        // Stored in the field so DeleteCallback can dismiss it later.
                        dialog = Glob.deleteDialog(activity2, "Are you sure you want to delete?");

                        // Each delete action replaces the shared handler, so a confirmation
                        // applies only to the position from the most recent delete menu.
                        Glob.deleteHandler = new Handler(new DeleteCallback(SavedStatusFragment2.this,pos,activity2));

                        if (!activity2.isFinishing()) {
                            try {
                                dialog.show();
                            } catch (WindowManager.BadTokenException e) {
                                Log.e("WindowManagerBad ", e.toString());
                            }
                        }
                        break;
                    default:
                        // Unknown items return false so the menu reports them as unhandled.
                        return false;
                }

                return true;
            }
        });
        popup.show();
    }

    /**
     * Deletes depth first: children go before their directory, because File.delete fails on a
     * non-empty directory; failures are ignored because the return value is dropped.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Switches between the grid and the placeholder based on the shared list's size, so call it
     * after any change to that list.
     */
    public void updateEmptyView() {
        if (Glob.mAllSavedStatusesList.size() < 1) {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public SavedStatusFragment2() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status_saved, container, false);

        noDataLayout = view.findViewById(R.id.linear_layout_no_data_found);

        recyclerView = view.findViewById(R.id.saved_status_recycler_view);
        // Two columns; the adapter wraps the shared list itself, with this fragment as both the
        // item-click and the menu listener.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new SavedStatusAdapter(getActivity(), Glob.mAllSavedStatusesList, this, this);
        recyclerView.setAdapter(adapter);

        updateEmptyView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();


        try {
            // A fresh adapter picks up changes made to the shared list while the fragment was
            // away, such as renames; exceptions here are printed and skipped.
            adapter = new SavedStatusAdapter(getActivity(), Glob.mAllSavedStatusesList, this, this);
            recyclerView.setAdapter(adapter);
            updateEmptyView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Installed on every resume, replacing any earlier handler; a message with what 1 redraws
        // the grid and clears what.
        Glob.mSavedHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    msg.what = 0;
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                }
                return false;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The static deleteAllIcon is hidden only when more than one saved entry exists; a
            // failure reaching it is printed and ignored.
            if (Glob.mAllSavedStatusesList.size() > 1) {
                try {
                    WhatsAppActivity.deleteAllIcon.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            try {
                // If this runs before onCreateView, recyclerView is null and the exception is
                // caught, so the grid is built in onCreateView instead.
                adapter = new SavedStatusAdapter(getActivity(), Glob.mAllSavedStatusesList, this, this);
                recyclerView.setAdapter(adapter);
                updateEmptyView();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
