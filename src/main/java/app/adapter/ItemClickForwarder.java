/*
 * Forwards row taps and long taps to the adapter's listener together with the tapped item,
 * ignoring positions outside the current list.
 */
package app.adapter;

public class ItemClickForwarder implements BaseViewHolder.ItemEventListener {
    public final DownloadAdapter adapter;

    public ItemClickForwarder(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onItemLongClick(int position, BaseViewHolder holder) {
        if (adapter.listener != null && adapter.items.size() > position && position >= 0) {
            adapter.listener.OnItemLongClick(position, adapter.items.get(position));
        }
        // Returns true even when nothing was forwarded because of a missing listener or a bad
        // position.
        return true;
    }

    @Override
    public void onItemClick(int position, BaseViewHolder holder) {
        if (adapter.listener != null && adapter.items.size() > position && position >= 0) {
            adapter.listener.OnItemClick(position, adapter.items.get(position));
        }
    }
}
