/*
 * A plain holder for one file's path, name and size, each kept as text; LoadStatusesTask fills one
 * per status file.
 */
package com.melletra.videodownloader.hdvideodownloader.eventnmodel;

public class fileInfo {
    public String filePath;
    public String fileName;
    public String fileSize;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
