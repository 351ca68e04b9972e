/*
 * Callbacks for a Model being chosen and for a long click.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

public interface ModelAdapterListener {
    void onContactSelected(Model contact);
    void onLongClick();
}
