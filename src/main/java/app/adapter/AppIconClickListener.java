/*
 * Forwards a tap on an app icon to the MoreAppsAdapter's item listener, passing the tapped view
 * and the row position captured when the row was bound.
 */
package app.adapter;

import android.view.View;

public class AppIconClickListener implements View.OnClickListener {
    public final int position;
    public final MoreAppsAdapter adapter;

    public AppIconClickListener(MoreAppsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onRecyclerItemClick(v, position);
    }
}
