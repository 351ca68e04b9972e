/*
 * Serializable holder for one list item: an id, a name, a date string, a URL and image bytes, plus
 * two public flags, isSelected and showCheckbox. isSelected can be reached both as a field and
 * through isSelected() and setSelected().
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

import java.io.Serializable;

public class Model implements Serializable {
    private int itemID;
    private String itemName;
    private String itemDate;
    private String itemUrl;
    private byte[] itemImage;
    public boolean isSelected;
    public boolean showCheckbox = false;

    public Model(){}

    /**
     * Full constructor; showCheckbox is not set here and stays false.
     */
    public Model(int itemID, String itemName, String itemDate,String itemUrl,byte[] itemImage,boolean isSelected) {
        this.itemID = itemID;
        this.itemName = itemName;
        this.itemDate = itemDate;
        this.itemUrl = itemUrl;
        this.itemImage = itemImage;
        this.isSelected = isSelected;
    }

    /**
     * Name-only constructor: id stays 0, and date, URL and image stay null.
     */
    public Model(String itemName, boolean isSelected) {

        this.itemName = itemName;
        this.isSelected = isSelected;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getItemID() {
        return itemID;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    public String getItemDate() {
        return itemDate;
    }

    public void setItemDate(String itemDate) {
        this.itemDate = itemDate;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public byte[] getItemImage() {
        return itemImage;
    }

    public void setItemImage(byte[] itemImage) {
        this.itemImage = itemImage;
    }
}
