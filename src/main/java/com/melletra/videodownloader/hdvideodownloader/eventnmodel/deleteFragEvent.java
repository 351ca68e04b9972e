/*
 * An event object carrying a fragment tag, set once at construction and read back through
 * getFragTag.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

public class deleteFragEvent extends baseEvent {
    private final String fragTag;

    public deleteFragEvent(String fragTag) {
        this.fragTag = fragTag;
    }

    public String getFragTag() {
        return fragTag;
    }
}
