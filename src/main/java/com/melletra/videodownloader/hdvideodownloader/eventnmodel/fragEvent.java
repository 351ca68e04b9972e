/*
 * An event type with no fields; its class alone is the message.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

public class fragEvent extends baseEvent {
}
