/*
 * Routes a tap on the install button to the same MoreAppsAdapter listener as the icon and name
 * taps, so the receiver can tell them apart only by the view passed along.
 */
package app.adapter;

import android.view.View;

public class AppInstallClickListener implements View.OnClickListener {
    public final int position;
    public final MoreAppsAdapter adapter;

    public AppInstallClickListener(MoreAppsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onRecyclerItemClick(v, position);
    }
}
