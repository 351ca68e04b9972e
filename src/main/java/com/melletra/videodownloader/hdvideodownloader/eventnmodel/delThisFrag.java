/*
 * Holds no data; only its type, a baseEvent subclass, distinguishes it.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

public class delThisFrag extends baseEvent {
}
