/*
 * Serializable Gson target; aPIlinks is filled from the "APIlinks" JSON key and otherwise stays an
 * empty list.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SongUrlResponse implements Serializable {

    @SerializedName("APIlinks")
    public List<APIlink> aPIlinks = new ArrayList<>();
}
