/*
 * Holds what a share action sends: text, link, image link, room and live ids, and mini-program
 * data. The constructor is private, so instances come from ShareContentBuilder.build. The builder
 * starts from empty strings, zero ids and false flags, so text fields left unset arrive as empty
 * strings. The mini-program fields and contentType have no default and stay null. Title, the two
 * flags, the mini-program fields and contentType are not final and can still change after build.
 */
package com.duowan.live.common.widget.sharecore;

import com.duowan.auk.NoProguard;
import com.brisaria.social.share.ShareParams;

public class ShareContent implements NoProguard {
    /**
     * Unlike content and url, this field is not final, so it can be changed after build.
     */
    public String title;//分享的标题
    public final String content;//分享的内容
    public final String url;//分享的链接
    public final String image_url;//分享的图片链接
    public final long roomId;//房间ID
    public final long liveId;//直播ID
    public boolean onlyData; //only share the data
    public boolean updateTitle;//update share image title
    public String miniProgramPath; //小程序路径
    public String miniProgramId; //小程序原始ID
    public ShareParams.ContentType contentType;//分享内容类型

    private ShareContent(String title, String content, String url, String image_url, long rid, long liveId, boolean onlyData, boolean updateTitle, String miniPath, String mProgramId, ShareParams.ContentType contentType) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.image_url = image_url;
        this.roomId = rid;
        this.liveId = liveId;
        this.onlyData = onlyData;
        this.updateTitle = updateTitle;
        this.miniProgramPath = miniPath;
        this.miniProgramId = mProgramId;
        this.contentType = contentType;
    }

    /**
     * Each setter stores its argument and returns the same builder, so calls chain and a later
     * call to the same setter wins.
     */
    public static class ShareContentBuilder {
        public String title = "";
        public String content = "";
        public String url = "";
        public String imageUrl = "";
        public long roomId = 0;
        public long liveId = 0;
        public boolean onlyData = false;
        /**
         * There is no setter for this field, so build passes false unless the public field is
         * assigned directly.
         */
        public boolean updateTitle = false;
        public String miniProgramPath;
        public String miniProgramId;
        /**
         * Left null unless set; LiveSocialShareAction keeps the ShareParams default in that case.
         */
        public ShareParams.ContentType contentType;

        public ShareContentBuilder title(String title) {
            this.title = title;
            return this;
        }

        public ShareContentBuilder content(String content) {
            this.content = content;
            return this;
        }

        public ShareContentBuilder contentType(ShareParams.ContentType type){
            this.contentType = type;
            return this;
        }

        public ShareContentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public ShareContentBuilder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareContentBuilder roomId(long roomId) {
            this.roomId = roomId;
            return this;
        }

        public ShareContentBuilder miniProgramId(String id){
            this.miniProgramId = id;
            return this;
        }

        public ShareContentBuilder miniProgramPath(String p) {
            this.miniProgramPath = p;
            return this;
        }

        public ShareContentBuilder onlyData(boolean onlyData) {
            this.onlyData = onlyData;
            return this;
        }

        public ShareContentBuilder liveId(long liveId) {
            this.liveId = liveId;
            return this;
        }

        // The setter names of the older callers.

        public ShareContentBuilder setTitle(String title) {
            // Each set* method here forwards to the short-named setter, so both styles write the
            // same field.
            return title(title);
        }

        public ShareContentBuilder setContent(String content) {
            return content(content);
        }

        public ShareContentBuilder setUrl(String url) {
            return url(url);
        }

        public ShareContentBuilder setImage_url(String imageUrl) {
            return imageUrl(imageUrl);
        }

        public ShareContentBuilder setLiveId(long liveId) {
            return liveId(liveId);
        }

        /**
         * Each call makes a new ShareContent from the builder's current values, so the builder can
         * be changed and built again.
         */
        public ShareContent build() {
            return new ShareContent(title, content, url, imageUrl, roomId, liveId, onlyData, updateTitle, miniProgramPath, miniProgramId, contentType);
        }
    }

    @Override
    public String toString() {
        // The mini-program fields and contentType are not included.
        return "ShareContent{" +
            "title='" + title + '\'' +
            ", content='" + content + '\'' +
            ", url='" + url + '\'' +
            ", image_url='" + image_url + '\'' +
            ", roomId=" + roomId +
            ", liveId=" + liveId +
            ", onlyData=" + onlyData +
            ", updateTitle=" + updateTitle +
            '}';
    }
}
