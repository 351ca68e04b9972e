package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

/** posted when the tabs go back to full screen (true) or shrink into the tab overview (false) */
public class zoomEvent extends baseEvent {
    private final boolean zoom;

    public zoomEvent(boolean zoom) {
        this.zoom = zoom;
    }

    public boolean isZoom() {
        return zoom;
    }
}
