/*
 * Sends a tap on the app name to the adapter's listener with the bound position; the listener
 * field is read at tap time, so it must be set by then.
 */
package app.adapter;

import android.view.View;

public class AppNameClickListener implements View.OnClickListener {
    public final int position;
    public final MoreAppsAdapter adapter;

    public AppNameClickListener(MoreAppsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onRecyclerItemClick(v, position);
    }
}
