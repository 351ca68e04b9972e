/*
 * Treats a message whose what is 1 as a signal to build the activity's tabs, resetting what to 0.
 * Returning false lets the Handler's own handleMessage run as well.
 */
package app.video.callback;

import android.os.Handler;
import android.os.Message;

import com.melletra.videodownloader.hdvideodownloader.activities.WhatsAppActivity;

public class WhatsAppHandler implements Handler.Callback {
    public final WhatsAppActivity activity;

    public WhatsAppHandler(WhatsAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            message.what = 0;
            activity.setupTabs();
        }
        return false;
    }
}
