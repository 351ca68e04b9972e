package app.download.info;

/** what is known of the media being downloaded: its length, 0 while unknown */
public class MediaInfo {
    public static MediaInfo current = new MediaInfo();

    public long contentLength;
}
