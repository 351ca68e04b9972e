/*
 * An event type with no fields of its own; its constructor only calls the baseEvent constructor.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

public class AddNewWindowEvent extends baseEvent {

    public AddNewWindowEvent() {
        super();
    }

}
