/*
 * Registers itself with the default EventBus on construction, tracks from zoomEvent whether the
 * tab overview is showing, and turns a qualifying fling into a slideEvent.
 */
package com.melletra.videodownloader.hdvideodownloader.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.melletra.videodownloader.hdvideodownloader.eventnmodel.slideEvent;
import com.melletra.videodownloader.hdvideodownloader.eventnmodel.zoomEvent;

import de.greenrobot.event.EventBus;

/** in the tab overview, a sideways fling moves to the next or the previous tab */
public class mainActivitySimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {
    private int pageWidth;
    private boolean overview;

    public mainActivitySimpleOnGestureListener() {
        EventBus.getDefault().register(this);
    }

    public void setViewPagePosition(int width, int height) {
        pageWidth = width;
    }

    public void onEvent(zoomEvent event) {
        // A zoomEvent of false, the shrink into the overview, switches fling handling on.
        overview = !event.isZoom();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling counts only in the overview, when it moves at least a tenth of the page width
        // sideways and is faster horizontally than vertically; on a 1080-pixel page it needs 108
        // pixels.
        if (!overview || e1 == null || Math.abs(e2.getX() - e1.getX()) < pageWidth / 10f || Math.abs(velocityX) < Math.abs(velocityY)) {
            return false;
        }
        EventBus.getDefault().post(new slideEvent(0, velocityX < 0 ? "right" : "left"));
        return true;
    }
}
