package com.brisaria.social.share;

import android.graphics.Bitmap;

import java.util.List;

/**
 * What one share carries to a platform strategy: where it goes (type), what kind of content it is,
 * and the texts, links and images of that content.
 */
public class ShareParams {

    /** Share target; each value string maps back to its constant in the app's share code. */
    public enum Type {
        Unknown("unknown"),
        WeiXin("weixin"),
        WXCollect("wxcollect"),
        Circle("circle"),
        QQ("qq"),
        QZone("qzone"),
        SinaWeibo("sinaweibo"),
        DouYin("douyin");

        public final String value;

        Type(String value) {
            this.value = value;
        }
    }

    public enum ContentType {
        LINK, PIC, VIDEO, MIN
    }

    public Type type;
    public ContentType contentType = ContentType.LINK;
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    /** Backup image url, tried when imageUrl cannot be downloaded. */
    public String imageDownloadOption;
    public List<String> imageUrls;
    public String videoPath;
    public Bitmap bitmap;
    /** Thumbnail of a picture or mini program share. */
    public Bitmap thumb;
    public String miniProgramId;
    public String miniProgramPath;

    public ShareParams(Type type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ShareParams{type=" + type + ", contentType=" + contentType + ", title=" + title
                + ", url=" + url + ", imageUrl=" + imageUrl + "}";
    }
}
