/*
 * Serializable data holder for one download's source, file location, display details and finished
 * flag.
 */
package app.model;

import java.io.Serializable;

public class DownloadRecord implements Serializable {
    public String url;
    public String title;
    public String fileName;
    public String filePath;
    public String thumbUrl;
    public String mimeType;
    public boolean finished;
}
