/*
 * Plain mutable holder for one cover's size, url, timestamp, title and type. The fields are
 * public, so the getters and setters add no checks and either route reads or changes the same
 * values.
 */
package cover;

public class CoverInfo {
    public String size;
    public String url;
    public long timestamp;
    public String title;
    public int type;

    public String getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

}
