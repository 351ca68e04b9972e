/*
 * Lists files from the shared static list Glob.mAllSavedStatusesList in a two-column grid, with an
 * empty-state view shown when the list is empty. onResume reloads that list, rebuilds the adapter
 * over it and installs Glob.mSavedHandler, so that a message with what equal to 1 redraws the
 * grid. A tap opens the video player for file names containing ".mp4" and the image viewer for
 * anything else.
 */
package app.status.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SavedStatusAdapter;

import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.activities.DownloadedActivity;
import com.melletra.videodownloader.hdvideodownloader.activities.VideoPlayActivity;
import com.melletra.videodownloader.hdvideodownloader.activities.ViewImageActivity;
import com.melletra.videodownloader.hdvideodownloader.utils.Glob;

public class SavedStatusFragment extends Fragment implements SavedStatusAdapter.OnItemClickListener, SavedStatusAdapter.OnDeleteClickListener {
    /**
     * Set by onAttach; the layout manager, the adapter and the click intents all use it.
     */
    public Context context;

    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public SavedStatusAdapter adapter;

    public SavedStatusFragment() {
    }

    public SavedStatusFragment(Context context) {
        this.context = context;
    }

    /** the host activity, also when the system makes this fragment again */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_complete, container, false);
        emptyView = view.findViewById(R.id.linear_layout_no_data_found);
        recyclerView = view.findViewById(R.id.saved_status_recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new SavedStatusAdapter(context, Glob.mAllSavedStatusesList, this, this);
        recyclerView.setAdapter(adapter);
        updateEmptyState();
        return view;
    }

    public void updateEmptyState()
    {
        // Exactly one of the list and the empty view is visible: an empty list shows only the
        // empty view.
        if(Glob.mAllSavedStatusesList.size()<1)
        {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reload first so the rebuilt adapter below sees the current files.
        Glob.mLoadSavedStatus();
        try {
            adapter = new SavedStatusAdapter(context, Glob.mAllSavedStatusesList, this, this);
            recyclerView.setAdapter(adapter);
            updateEmptyState();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // Replaces any handler from an earlier resume; only messages with what equal to 1 cause a
        // redraw.
        Glob.mSavedHandler = new Handler(new Handler.Callback() {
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The host's delete-all button is shown only when there are saved items and is hidden when
        // there are none.
        if (isVisibleToUser) {
           try {
               DownloadedActivity.deleteAllButton.setVisibility(Glob.mAllSavedStatusesList.size() > 0 ? View.VISIBLE : View.INVISIBLE);
           }
           catch (Exception e)
           {
               e.printStackTrace();
           }

        }
        // Runs on every hint change, visible or not. Before onCreateView, recyclerView is null and
        // the resulting exception is only logged.
        try {
            adapter = new SavedStatusAdapter(getActivity(), Glob.mAllSavedStatusesList, this, this);
            recyclerView.setAdapter(adapter);
            updateEmptyState();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick(View view, int pos) {
        Intent intent = null;
        // The type is chosen by file name: a name containing ".mp4", such as clip.mp4, plays as
        // video. Others, such as photo.jpg, go to the image viewer, which also receives the
        // position.
        if (Glob.mAllSavedStatusesList.get(pos).getFileName().contains(".mp4")) {
            intent = new Intent(context, VideoPlayActivity.class);
        } else {
            intent = new Intent(context, ViewImageActivity.class);
            intent.putExtra("pos", pos);
        }
        // Both targets receive the file path under the key filepath.
        intent.putExtra("filepath", Glob.mAllSavedStatusesList.get(pos).filePath);
        startActivity(intent);
    }

    @Override
    public void onDeleteClick(View view, int pos) {

    }
}
