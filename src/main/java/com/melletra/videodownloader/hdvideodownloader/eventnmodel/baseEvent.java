/*
 * Empty common supertype; its subclasses differ only by their class.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

public class baseEvent {
}
