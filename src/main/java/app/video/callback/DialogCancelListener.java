/*
 * Click handler for a dialog's cancel button that hides the soft keyboard and then cancels the
 * dialog.
 */
package app.video.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.melletra.videodownloader.hdvideodownloader.activities.CompleteActivity;

public class DialogCancelListener implements View.OnClickListener {

    public final Context context;
    public final Dialog dialog;

    public DialogCancelListener(@SuppressWarnings("unused") CompleteActivity activity, Context context, Dialog dialog) {

        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The context must be an Activity, because the cast fails otherwise.
        CompleteActivity.hideKeyboard((Activity) context);
        dialog.cancel();
    }
}
