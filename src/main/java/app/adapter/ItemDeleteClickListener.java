/*
 * Deletes one history entry when its delete button is tapped: the model leaves the adapter's full
 * and filtered lists, its stored record is removed through FavAndHisManager by item id, a toast
 * confirms it, and every row is rebound.
 */
package app.adapter;

import android.view.View;
import android.widget.Toast;

import com.melletra.videodownloader.hdvideodownloader.eventnmodel.Model;
import com.melletra.videodownloader.hdvideodownloader.utils.FavAndHisManager;

public class ItemDeleteClickListener implements View.OnClickListener {
    public final int position;
    public final Model model;
    public final ModelListAdapter adapter;

    public ItemDeleteClickListener(ModelListAdapter adapter, Model model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Removal is by object rather than index, so it still hits the right entry after the lists
        // change; when both fields point to the same list, as right after construction, the second
        // remove finds nothing.
        adapter.models.remove(model);
        adapter.filteredModels.remove(model);
        new FavAndHisManager(adapter.context).deleteHistory(String.valueOf(model.getItemID()));
        Toast.makeText(adapter.context, "Item Deleted!", Toast.LENGTH_SHORT).show();
        adapter.notifyDataSetChanged();
    }
}
