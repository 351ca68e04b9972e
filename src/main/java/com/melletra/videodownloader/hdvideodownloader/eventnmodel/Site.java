/*
 * Public mutable holder of two ints, mId and mDrawable, plus a title and URL, filled by its only
 * constructor.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

public class Site {

    public int mId;
    public int mDrawable;
    public String mTitle;
    public String mUrl;

    public Site(int mId, int mDrawable, String mTitle, String mUrl) {
        this.mId = mId;
        this.mDrawable = mDrawable;
        this.mTitle = mTitle;
        this.mUrl = mUrl;
    }


}
