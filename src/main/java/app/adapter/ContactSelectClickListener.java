/*
 * On a row tap, takes the model at the bound position in ModelListAdapter's filtered list, so the
 * index matches the list on screen, and hands it to onContactSelected.
 */
package app.adapter;

import android.view.View;

public class ContactSelectClickListener implements View.OnClickListener {
    public final int position;
    public final ModelListAdapter adapter;

    public ContactSelectClickListener(ModelListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onContactSelected(adapter.filteredModels.get(position));
    }
}
