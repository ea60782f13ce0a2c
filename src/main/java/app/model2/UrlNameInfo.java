package app.model2;

/**
 * A downloadable AI model resource: its name, file md5 (path), file url (tag) and resource name (url).
 */
public class UrlNameInfo {
    private String name;
    private String path;
    private String tag;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
