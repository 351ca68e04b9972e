/*
 * Passes a tap on a saved status's delete area to SavedStatusAdapter's delete listener; removing
 * the file and updating the list happen in that listener, not here.
 */
package app.adapter;

import android.view.View;

public class ImageDeleteClickListener implements View.OnClickListener {
    public final int position;
    public final SavedStatusAdapter adapter;

    public ImageDeleteClickListener(SavedStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteListener.onDeleteClick(v, position);
    }
}
