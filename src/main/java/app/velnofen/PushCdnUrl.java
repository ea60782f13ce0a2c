/*
 * Holds one CDN push target, its upstream URL and params, which pushCdnUrlsToJson turns into JSON.
 */
package app.velnofen;

public class PushCdnUrl {
    public String url;
    public String params;

    public PushCdnUrl(String url, String params) {
        this.url = url;
        this.params = params;
    }

    public String getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }
}
