/*
 * Shows the unfinished downloads in a one-column list and keeps that list in step with the
 * download manager and the network monitor. onCreateView pulls the shared controllers from the
 * application object, builds the adapter over downItems, and registers this fragment as a download
 * and network listener. onResume then refills downItems from the database. Download callbacks
 * insert, update or remove single rows, while a tap on an item's button switches it between
 * downloading and paused and writes the new state to the database. A network change can cancel all
 * downloads, after which the stored states are reset and the list is rebuilt.
 */
package app.status.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DownloadAdapter;

import com.melletra.videodownloader.hdvideodownloader.R;
import com.melletra.videodownloader.hdvideodownloader.activities.DownloadedActivity;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.DownItem;
import com.melletra.videodownloader.hdvideodownloader.utils.BvdApp;
import com.melletra.videodownloader.hdvideodownloader.utils.DBController;
import com.melletra.videodownloader.hdvideodownloader.utils.DownManager;
import com.melletra.videodownloader.hdvideodownloader.utils.JNetworkMonitor;
import com.melletra.videodownloader.hdvideodownloader.utils.SPController;
import com.melletra.videodownloader.hdvideodownloader.utils.Function;

import java.util.ArrayList;

public class DownloadingFragment extends Fragment implements JNetworkMonitor.OnChangeNetworkStatusListener, DownManager.DownListener {
    /**
     * Set by onAttach before onCreateView, which casts it to Activity to reach the application
     * object.
     */
    public Context context;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    /**
     * Backing list handed to the adapter; refreshItems clears and refills this same instance
     * rather than replacing it.
     */
    public ArrayList<DownItem> downItems;

    public SPController spController;
    public DBController dbController;
    public DownManager downManager;
    public JNetworkMonitor networkMonitor;
    public DownloadAdapter adapter;
    public BvdApp app;

    public DownloadingFragment() {
    }

    public DownloadingFragment(Context context) {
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
        View view = inflater.inflate(R.layout.fragment_progress, container, false);
        // Needs context to be the host activity, and the application must be a BvdApp, or the cast
        // throws.
        app = (BvdApp) ((Activity) context).getApplication();
        spController = app.getSPController();
        dbController = app.getDBController();
        downManager = app.getDownloadManager();
        networkMonitor = app.getNetworkMonitor();

        recyclerView = view.findViewById(R.id.lv);
        downItems = new ArrayList<>();

        // A span count of 1 makes the grid a plain vertical list.
        layoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.getItemAnimator().setRemoveDuration(500);
        recyclerView.getItemAnimator().setAddDuration(300);
        // A zero change duration lets frequent progress rebinds show at once instead of animating
        // each one.
        recyclerView.getItemAnimator().setChangeDuration(0);


        adapter = new DownloadAdapter(context, R.layout.item_downlaod, downItems,
                view.findViewById(R.id.layout_empty), new DownloadAdapter.DownloadButtonListener() {
            @Override
            public void onDownloadButtonClick(int position, DownItem downItem) {
                // With no connection the tap does nothing: no state change, no redraw and no
                // database write.
                if (Function.isNetworkConnected(context)) {
                    Log.e(" jk ", " jk  DownloadingFragment-------------- " + downItem.getDownloadState());
                    // A running item is paused by cancelling its request; an item in any other
                    // state is queued again by its download id and marked downloading.
                    if (downItem.getDownloadState() == DownItem.DOWNLOAD_STATE_DOWNLOADING) {
                        Log.e(" jk ", " jk  DownloadingFragment000 ");
                        downManager.cancelDownload(downItem.getDownloadId(), downItem);
                        downItem.setDownloadState(DownItem.DOWNLOAD_STATE_PAUSE);

                    } else {
                        Log.e(" jk ", " jk  DownloadingFragment111 " + downItem.getDownloadState());
                        downManager.addToRequestList(downItem.getDownloadId());
                        downItem.setDownloadState(DownItem.DOWNLOAD_STATE_DOWNLOADING);
                    }
                    Log.e(" jk ", " jk  DownloadingFragment position" + position);
                    // Redraw the row and persist the state, so that a later refreshItems, which
                    // reads the database, shows the same state.
                    adapter.notifyItemChanged(position);
                    dbController.updateDownloadState(downItem);
                }
            }

            @Override
            public void OnItemClick(int position, DownItem data) {
            }

            @Override
            public void OnItemLongClick(int position, DownItem data) {
            }


        });
        recyclerView.setAdapter(adapter);
        // Paired with removeListener in onDestroyView, so download callbacks stop once the view is
        // gone.
        downManager.addListener(this);
        networkMonitor.setListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload on each return to the screen, since downloads may have progressed or finished
        // while it was hidden.
        refreshItems();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        downManager.removeListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try{
            // The static delete-all button may not exist yet; any exception from this call is
            // ignored.
            DownloadedActivity.deleteAllButton.setVisibility(View.INVISIBLE);
        }
        catch (Exception e)
        {

        }

    }

    public void refreshItems() {
        // Returns early until onCreateView has built the list, the adapter and the view.
        if (downItems == null || adapter == null || recyclerView == null)
            return;

        downItems.clear();
        ArrayList<DownItem> datas = new ArrayList<>();
        datas.addAll(dbController.getAllRDownloadItems());
        for (DownItem downItem : datas) {
            // Keeps every item that is not done; for example, three stored items with one done
            // leave two rows.
            if (downItem.getDownloadState() != DownItem.DOWNLOAD_STATE_DONE) {
                downItems.add(downItem);
            }
        }
        adapter.setShowCount(spController.isJoinedTrends());
        adapter.notifyDataSetChanged();
        boolean isVisibleEmptyLayout = downItems.size() <= 0;
        // An empty result hides the list view.
        recyclerView.setVisibility(isVisibleEmptyLayout ? View.GONE : View.VISIBLE);
        updateEmptyView();
    }

    public void updateEmptyView() {
        if (adapter == null || adapter.items == null)
            return;

        boolean isVisibleEmptyLayout = adapter.items.size() <= 0;

    }
    @Override
    public void onDownloadStart(DownItem downItem) {
        // The null checks let download callbacks arrive before onCreateView has run without
        // failing.
        if (adapter != null)
            adapter.insertItem(downItem);

        if (recyclerView != null)
            recyclerView.setVisibility(View.VISIBLE);
        updateEmptyView();
    }

    @Override
    public void onDownloadSuccess(DownItem downItem) {
        if (downItem != null) {
            String downVideoId = downItem.getDownloadId();
            // Rows are matched by download id; refreshItems also drops done items, so a finished
            // download stays out of this list.
            if (adapter != null)
                adapter.removeItemById(downVideoId);
            if (recyclerView != null && adapter.items.size() <= 0)
                recyclerView.setVisibility(View.GONE);
            updateEmptyView();
        }

    }

    /**
     * Update-or-insert shared by the error and progress callbacks: an item already in the adapter
     * is redrawn in place, and an unknown one is added.
     */
    public void updateItem(DownItem downItem) {
        if (adapter != null) {
            if (adapter.containsItem(downItem)) {
                adapter.updateItem(downItem);
            } else {
                adapter.insertItem(downItem);
            }
        }
        if (recyclerView != null)
            recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDownloadError(DownItem downItem, int i) {
        updateItem(downItem);
    }

    @Override
    public void onDownloadProgress(DownItem downItem, long current, long total) {


        updateItem(downItem);


    }


    @Override
    public void onNetworkChanged(int state) {
        // Acts only while the manager holds downloads. With no connection, all downloads are
        // cancelled. On a mobile connection they are cancelled unless cellular use is allowed, and
        // any other connection type returns with no change. For example, switching to mobile with
        // cellular use off cancels everything, while with it on the method returns early.
        if (downManager != null && !downManager.isEmpty()) {
            if (state == JNetworkMonitor.NETWORK_TYPE_NOT_CONNECTED) {
                if (downManager != null)
                    downManager.cancelAll(null);
            } else {
                if (state != JNetworkMonitor.NETWORK_TYPE_MOBILE || spController.isUseCellularData())
                    return;
                if (downManager != null)
                    downManager.cancelAll(null);
            }
            // After cancelling, the database states are reset and the list is reloaded from them,
            // so the rows match what is stored.
            dbController.restateDownloadState();
            refreshItems();
        }
    }
}
