/*
 * Carries no fields; it is told apart from other baseEvent subclasses by type alone.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

public class windowEvent extends baseEvent {
}
