/*
 * Gson target for a JSON object whose "DATA" array holds app entries and whose "MESSAGE" is a
 * string. Mapping goes only through the @SerializedName keys, which must match the JSON exactly,
 * including case; the Java field names play no part.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyMoreAppsData {

    /**
     * Stays null when the JSON has no DATA key, so callers must check it before iterating.
     */
    @SerializedName("DATA")
    private List<AppsData> dATA = null;
    @SerializedName("MESSAGE")
    private String mESSAGE;

    public List<AppsData> getDATA() {
        return dATA;
    }

    public void setDATA(List<AppsData> dATA) {
        this.dATA = dATA;
    }

    public String getMESSAGE() {
        return mESSAGE;
    }

    public void setMESSAGE(String mESSAGE) {
        this.mESSAGE = mESSAGE;
    }

    /**
     * One app entry: name, package name, description, an integer ID and three icon strings, each
     * filled from the JSON key named in its annotation.
     */
    public static class AppsData {
        @SerializedName("Description")
        private String description;
        @SerializedName("Icon")
        private String icon;
        @SerializedName("IconInter")
        private String iconInter;
        @SerializedName("IconNativ")
        private String iconNativ;
        /**
         * A boxed Integer, so a missing or null ID reads as null rather than 0.
         */
        @SerializedName("ID")
        private Integer iD;
        @SerializedName("Name")
        private String name;
        @SerializedName("PackageName")
        private String packageName;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIconInter() {
            return iconInter;
        }

        public void setIconInter(String iconInter) {
            this.iconInter = iconInter;
        }

        public String getIconNativ() {
            return iconNativ;
        }

        public void setIconNativ(String iconNativ) {
            this.iconNativ = iconNativ;
        }

        public Integer getID() {
            return iD;
        }

        public void setID(Integer iD) {
            this.iD = iD;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

    }

}
