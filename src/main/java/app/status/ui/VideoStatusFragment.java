/*
 * Shows the shared video-status list, Glob.mAllVideoStatusesList, as a two-column grid. The grid
 * refreshes when the page becomes visible and when a message with what 1 reaches the static
 * handler installed on resume. The inner SaveStatusTask copies one file from a source path to a
 * destination path on a background thread. Back on the main thread it reports the outcome,
 * refreshes this grid, reloads the saved list through Glob.mLoadSavedStatus and asks the media
 * scanner to index the copy.
 */
package app.status.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StatusVideoAdapter;

import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.activities.WhatsAppActivity;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoStatusFragment extends Fragment implements StatusVideoAdapter.ShareListener, StatusVideoAdapter.DownloadListener {

    public RecyclerView recyclerView;
    public StatusVideoAdapter adapter;
    public LinearLayout noDataLayout;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Exceptions, for example from a call made before onCreateView has set adapter, are
            // printed and ignored.
            try {
                adapter.notifyDataSetChanged();
                updateEmptyView();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The placeholder shows only when the list is empty; call this after any change to the list.
     */
    public void updateEmptyView() {
        if (Glob.mAllVideoStatusesList.size() < 1) {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public VideoStatusFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status_video, container, false);

        noDataLayout = view.findViewById(R.id.linear_layout_no_data_found);


        recyclerView = view.findViewById(R.id.video_recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter wraps the shared list itself, with this fragment as both the share and the
        // download listener.
        adapter = new StatusVideoAdapter(getActivity(), Glob.mAllVideoStatusesList, this, this);
        recyclerView.setAdapter(adapter);

        updateEmptyView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume replaces the static handler, so messages reach only the most recently
        // resumed instance.
        WhatsAppActivity.handler = new Handler(new Handler.Callback() {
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

    /**
     * Non-static inner class, because it uses the fragment's adapter and updateEmptyView after the
     * copy.
     */
    public class SaveStatusTask extends AsyncTask {

        public Context context;
        public String sourcePath;
        public String destPath;
        public SaveStatusTask(Context ctx,String sourcePath,String fileName, String destPath) {
            context = ctx;
            this.sourcePath=sourcePath;
            this.destPath=destPath;
        }

        @Override
        public void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {

                File destFile = new File(destPath);
                // Creating the destination here is not strictly needed, since FileOutputStream
                // also creates it; it also truncates any existing file.
                if (!destFile.exists())
                    destFile.createNewFile();

                InputStream in = new FileInputStream(sourcePath);
                OutputStream out = new FileOutputStream(destPath);
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.flush();
                out.close();
            } catch (Exception ex) {
                // Any non-null result means failure; onPostExecute checks only for null.
                return String.valueOf(ex); // the copy failed
            }


            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // onPostExecute runs on the main thread, which the Toast and adapter calls need.
            if (o != null) {
                Toast.makeText(context, "Status Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }

            Toast.makeText(context, "Status Saved Successfully", Toast.LENGTH_SHORT).show();
            adapter.notifyDataSetChanged();
            updateEmptyView();


            try {
                // Guarded separately so a failure reloading the saved list does not stop the media
                // scan below.
                Glob.mLoadSavedStatus();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // to make it visible in gallery
            try {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(destPath))));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
