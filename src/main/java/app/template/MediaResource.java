/*
 * JSON-mapped pair of a media URL and its thumbnail, each with a getter and setter.
 */
package app.template;

import json.JsonKey;

public class MediaResource {
    @JsonKey("url")
    public String url;

    @JsonKey("thumb")
    public String thumb;

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
