/*
 * Passes a tap on a saved status card to SavedStatusAdapter's click listener with the view and the
 * position captured when the card was bound.
 */
package app.adapter;

import android.view.View;

public class ImageClickListener implements View.OnClickListener {
    public final int position;
    public final SavedStatusAdapter adapter;

    public ImageClickListener(SavedStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onItemClick(v, position);
    }
}
