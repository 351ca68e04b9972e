/*
 * Adds a selection mode and a list of selected items to BaseListAdapter, for items that can mark
 * themselves selected.
 */
package app.adapter;

import android.content.Context;

import com.melletra.videodownloader.hdvideodownloader.eventnmodel.Selectable;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableListAdapter<T extends Selectable, VH extends BaseViewHolder> extends BaseListAdapter<T, VH> {


    public int itemLayout;
    public boolean selectionMode = false;
    public List<T> selectedItems = new ArrayList<>();

    public SelectableListAdapter(int layoutId, List<T> items, Context context) {
        super(layoutId, items, context);

    }

    /**
     * Switching the mode rebinds every row so subclasses can show or hide their selection
     * controls.
     */
    public void setSelectionMode(boolean mode) {
        this.selectionMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Unmarks each selected item and refreshes its row by its index in items, then empties the
     * list; the lock only keeps out other code that synchronizes on the same list.
     */
    public void clearSelection() {
        synchronized (selectedItems) {
            for (T item : selectedItems) {
                item.setSelected(false);
                notifyItemChanged(items.indexOf(item));
            }
            selectedItems.clear();
        }
    }
}
