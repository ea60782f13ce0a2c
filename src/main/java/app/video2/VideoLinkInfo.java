/*
 * Plain holder for a link's title, description and URL, with no behaviour.
 */
package app.video2;

public class VideoLinkInfo {
    public String linkTitle;
    public String linkDesc;
    public String linkUrl;
}
