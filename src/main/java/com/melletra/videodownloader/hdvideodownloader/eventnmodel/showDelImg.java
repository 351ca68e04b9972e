/*
 * An event carrying one flag, fixed at construction and read through isShow.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

public class showDelImg extends baseEvent {
    private final boolean show;

    public showDelImg(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
