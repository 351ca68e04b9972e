/*
 * Holds one video entry. Gson fills its ID, category, title, index number, thumbnail and video
 * fields from the capitalised JSON keys named in the annotations, including "Index Number" with
 * its space. The fav, date and size fields have no annotation, so Gson matches them by field name,
 * or the setters fill them. String getters never return null: a missing value comes back as the
 * text "Video". The Integer getters can return null.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

import com.google.gson.annotations.SerializedName;

public class VideosData {

    @SerializedName("ID")
    private Integer iD;
    @SerializedName("Category")
    private String category;
    @SerializedName("Title")
    private String title;
    @SerializedName("Index Number")
    private Integer indexNumber;
    @SerializedName("Thumb")
    private String thumb;
    @SerializedName("Video")
    private String video;

    /**
     * Integer rather than int, so an absent value stays null.
     */
    private Integer fav;

    private String date;
    private String size;

    public String getCategory() {
        return category == null ? "Video" :category;
    }

    public String getDate() {
        // Date and size also fall back to "Video", not to an empty string.
        return date == null ? "Video" :date;
    }

    public Integer getFav() {
        return fav;
    }

    public Integer getID() {
        return iD;
    }

    public Integer getIndexNumber() {
        return indexNumber;
    }

    public String getSize() {
        return size == null ? "Video" :size;
    }

    public String getThumb() {
        return thumb == null ? "Video" :thumb;
    }

    public String getTitle() {
        return title == null ? "Video" :title;
    }

    public String getVideo() {
        return video == null ? "Video" :video;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFav(Integer fav) {
        this.fav = fav;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public void setIndexNumber(Integer indexNumber) {
        this.indexNumber = indexNumber;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
