/*
 * Handles a click by dismissing the held dialog and then finishing the held ExpandablePanel's host
 * activity, which onAttach must already have set.
 */
package app.status.ui;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final ExpandablePanel fragment;
    public final Dialog dialog;

    public DismissClickListener(ExpandablePanel fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {

        dialog.dismiss();
        fragment.activity.finish();

    }
}
