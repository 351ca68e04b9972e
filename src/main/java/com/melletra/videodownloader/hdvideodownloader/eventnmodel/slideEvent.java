/*
 * An event carrying an integer type and a direction string; mainActivitySimpleOnGestureListener
 * posts it with type 0 and "left" or "right" after a sideways fling.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

public class slideEvent extends baseEvent {
    private final int type;
    private final String direction;

    public slideEvent(int type, String direction) {
        this.type = type;
        this.direction = direction;
    }

    public int getType() {
        return type;
    }

    public String getDirection() {
        return direction;
    }
}
