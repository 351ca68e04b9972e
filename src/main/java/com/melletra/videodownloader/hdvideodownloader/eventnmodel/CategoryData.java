/*
 * Gson target for the category list reply: a list of Datum entries plus a message and a total
 * count, each read from the JSON key in its annotation.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryData {

    /**
     * Stays null, not an empty list, when the reply has no Data key.
     */
    @SerializedName("Data")
    public List<Datum> data = null;
    @SerializedName("Message")
    public String message;
    /**
     * The key contains a space, so Gson can map it to this field only through the annotation.
     */
    @SerializedName("Total Category")
    public Integer totalCategory;

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getTotalCategory() {
        return totalCategory;
    }

    public void setTotalCategory(Integer totalCategory) {
        this.totalCategory = totalCategory;
    }

    /**
     * One category name and its index number, read from the "Category" and "Index Number" keys.
     */
    public class Datum {

        @SerializedName("Category")
        private String category;

        @SerializedName("Index Number")
        private Integer indexNumber;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public Integer getIndexNumber() {
            return indexNumber;
        }

        public void setIndexNumber(Integer indexNumber) {
            this.indexNumber = indexNumber;
        }
    }
}
