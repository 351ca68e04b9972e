/*
 * Gson target for a paged response: page size, total records, total pages, current page, a message
 * and a list of VideosData. The JSON keys contain spaces and a slash, so the @SerializedName
 * values are the only link between them and the fields.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatusData {
    /**
     * The counts are boxed Integers: a key missing from the JSON leaves null, and unboxing it to
     * int would throw.
     */
    @SerializedName("Records/Page")
    private Integer recordsPage;
    @SerializedName("Total Records")
    private Integer totalRecords;
    @SerializedName("Total Pages")
    private Integer totalPages;
    @SerializedName("Current Page")
    private Integer currentPage;
    @SerializedName("Message")
    private String message;
    /**
     * null, not empty, when the JSON has no "Data" key.
     */
    @SerializedName("Data")
    private List<VideosData> data = null;

    public Integer getRecordsPage() {
        return recordsPage;
    }

    public void setRecordsPage(Integer recordsPage) {
        this.recordsPage = recordsPage;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<VideosData> getData() {
        return data;
    }

    public void setData(List<VideosData> data) {
        this.data = data;
    }
}
