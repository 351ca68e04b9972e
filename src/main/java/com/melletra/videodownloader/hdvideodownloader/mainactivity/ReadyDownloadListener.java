/*
 * Keeps the adapter's selectedItems in step with each item's selected flag on taps, and on a
 * download button moves that item out of the list, stores it through the app's DB controller and
 * queues its id with the activity's download manager.
 */
package com.melletra.videodownloader.hdvideodownloader.mainactivity;

import app.adapter.DownloadAdapter;

import com.melletra.videodownloader.hdvideodownloader.eventnmodel.DownItem;
import com.melletra.videodownloader.hdvideodownloader.utils.BvdApp;

/** the ready-to-download list: a tap selects a video, its button downloads that one */
public class ReadyDownloadListener implements DownloadAdapter.DownloadButtonListener {
    private final MainActivity activity;

    public ReadyDownloadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnItemClick(int pos, DownItem item) {
        item.toggle();
        if (item.isSelected()) {
            activity.readyDownAdapter.selectedItems.add(item);
        } else {
            activity.readyDownAdapter.selectedItems.remove(item);
        }
        activity.readyDownAdapter.notifyItemChanged(pos);
    }

    @Override
    public void OnItemLongClick(int pos, DownItem item) {
        // A long press acts exactly like a tap, toggling the selection.
        OnItemClick(pos, item);
    }

    @Override
    public void onDownloadButtonClick(int index, DownItem item) {
        activity.readyDownList.remove(item);
        // The item is also dropped from selectedItems, so the selection holds only rows still in
        // the list.
        activity.readyDownAdapter.selectedItems.remove(item);
        activity.readyDownAdapter.notifyItemRemoved(index);
        BvdApp.getInstance().getDBController().insertOrUpdateDownloadItem(item);
        activity.downManager.addToRequestList(item.getDownloadId());
    }
}
