/*
 * Sends taps on a row's action button to the adapter's listener as onDownloadButtonClick, ignoring
 * positions outside the current list.
 */
package app.adapter;

public class DownloadButtonHandler implements BaseViewHolder.ItemEventListener {
    public final DownloadAdapter adapter;

    public DownloadButtonHandler(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onItemLongClick(int position, BaseViewHolder holder) {
        return false;
    }

    @Override
    public void onItemClick(int position, BaseViewHolder holder) {
        // The cast relies on the constructor, which only accepts a DownloadButtonListener.
        if (adapter.listener != null && adapter.items.size() > position && position >= 0) {
            ((DownloadAdapter.DownloadButtonListener) adapter.listener).onDownloadButtonClick(position, adapter.items.get(position));
        }
    }
}
