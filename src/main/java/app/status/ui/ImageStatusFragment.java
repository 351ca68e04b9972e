/*
 * Shows image statuses from the shared static list Glob.mAllImageStatusesList in a two-column
 * grid, and swaps in an empty-state view when that list is empty. The fragment serves as the
 * adapter's listener for both opening and downloading statuses. On resume it installs a handler in
 * the host activity's static field, so that a message with what equal to 1, sent from elsewhere,
 * redraws the grid. SaveStatusTask copies a status file to a destination path in the background
 * and reports the outcome with a toast. On success it also refreshes the grid and reloads the
 * saved-status list.
 */
package app.status.ui;

import android.content.Context;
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

import app.adapter.ImageStatusAdapter;

import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.activities.WhatsAppActivity;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageStatusFragment extends Fragment implements ImageStatusAdapter.ImageStatusOpenListener, ImageStatusAdapter.ImageStatusDownloadListener {
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public ImageStatusAdapter adapter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Work happens only when the page becomes visible; the try blocks absorb failures such as
        // the view fields still being null before onCreateView.
        if (isVisibleToUser) {
            try {
                WhatsAppActivity.deleteAllIcon.setVisibility(View.INVISIBLE);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            try {
                adapter.notifyDataSetChanged();
                updateEmptyState();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    public void updateEmptyState() {
        // Reads the shared list directly, so the result reflects that list's current size, not a
        // count kept by this fragment.
        if (Glob.mAllImageStatusesList.size() < 1) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_status_image, container, false);
        emptyView = view.findViewById(R.id.linear_layout_no_data_found);
        recyclerView = view.findViewById(R.id.image_recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The same fragment is passed as both the open listener and the download listener.
        adapter = new ImageStatusAdapter(getActivity(), Glob.mAllImageStatusesList, this, this);
        recyclerView.setAdapter(adapter);
        updateEmptyState();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume replaces the previous handler, and only messages with what equal to 1
        // trigger a redraw. Returning false lets the Handler's own handleMessage run as well.
        WhatsAppActivity.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    msg.what = 0;
                    adapter.notifyDataSetChanged();
                    updateEmptyState();
                }
                return false;
            }
        });

    }

    /**
     * Uses raw AsyncTask types; the result is null on success or the exception text on failure.
     */
    public class SaveStatusTask extends AsyncTask {
        public Context context;
        public String sourcePath;
        public String destPath;

        public SaveStatusTask(Context context, String sourcePath, String fileName, String destinationPath) {
            this.context = context;
            this.sourcePath = sourcePath;
            this.destPath = destinationPath;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                File file = new File(destPath);
                if (!file.exists())
                    file.createNewFile();
                InputStream in = new FileInputStream(sourcePath);
                OutputStream out = new FileOutputStream(destPath);
                // Copies in 1 KB chunks. read returns -1 at end of file, and only the count
                // actually read is written, so a final partial chunk of, say, 300 bytes is not
                // padded.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                // write the output file
                out.flush();
                out.close();
            } catch (Exception e) {
                // Any failure, including a missing source file, becomes a non-null result that
                // onPostExecute reports as not saved.
                return String.valueOf(e); // the copy failed
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            // Runs on the main thread, so toasts and adapter calls are allowed here.
            if (o != null) {
                Toast.makeText(context, "Status Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context, "Status Saved Successfully", Toast.LENGTH_SHORT).show();
            adapter.notifyDataSetChanged();
            updateEmptyState();
            try {
                // Reloads the saved-status list so it includes the newly copied file; a failure
                // here is only logged.
                Glob.mLoadSavedStatus();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            super.onPostExecute(o);
        }
    }


}
