/*
 * Plain holder for a stream's format, URL, MD5, local path and duration.
 */
package live.stream;

/**
 * Stream info
 */
public class StreamInfo {
    public String format;
    public String url;
    public String md5;
    public String path;
    public long duration;
}
