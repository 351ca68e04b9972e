/*
 * Plain holder of a position, a web URL and an optional fragment tag, all changeable through
 * setters.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

public class GsonModel {

    private String webUrl,fragTag;
    private int position;

    /**
     * With this constructor fragTag stays null until setFragTag is called.
     */
    public GsonModel(int position, String webUrl) {
        this.position = position;
        this.webUrl = webUrl;
    }
    public String getFragTag() {
        return fragTag;
    }

    public void setFragTag(String fragTag) {
        this.fragTag = fragTag;
    }

    public GsonModel(int position, String webUrl ,String fragTag) {
        this.position = position;
        this.webUrl = webUrl;
        this.fragTag = fragTag;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
