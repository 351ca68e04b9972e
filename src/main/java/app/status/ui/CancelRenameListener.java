/*
 * Rename dialog's cancel handler: hides the soft keyboard, then cancels the dialog, leaving the
 * file and the list untouched.
 */
package app.status.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class CancelRenameListener implements View.OnClickListener {
    public final Context context;
    public final Dialog dialog;

    public CancelRenameListener(SavedStatusFragment2 fragment, Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The stored context must be an Activity, or this cast throws.
        SavedStatusFragment2.hideKeyboard((Activity) context);
        dialog.cancel();
    }
}
