/*
 * Gson model that holds the string read from the VideoStatusAPI JSON key, and it can be serialized
 * as a whole.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class APIlink implements Serializable {

    @SerializedName("VideoStatusAPI")
    public String videoStatusAPI;
}
