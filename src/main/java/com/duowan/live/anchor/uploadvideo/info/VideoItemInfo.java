/*
 * A list-row holder that can carry a server video, a list item, an upload record or a local file
 * path, along with display flags such as visible, selected and fromLive. The constructor used
 * decides which fields are set, and the rest stay null, false or 0.
 */
package com.duowan.live.anchor.uploadvideo.info;

import com.duowan.HUYA.VideoListItem;

public class VideoItemInfo {

    public Type type;
    public VideoData videoData;
    public VideoListItem videoListItem;
    public VideoUploadInfo videoUploadInfo;
    public boolean visible;
    public boolean fromLive;
    public String localPath;// 本地地址
    public int index;
    public boolean selected;
    public int count;
    public CharSequence title;
    public CharSequence subtitle;

    public VideoItemInfo() {
        this.visible = true;
    }

    @Override
    public String toString() {
        return "VideoItemInfo{" +
                "mType=" + type +
                ", mVideoData=" + videoData +
                ", mVideoUploadInfo=" + videoUploadInfo +
                ", mVideoListItem=" + videoListItem +
                '}';
    }

    /**
     * This constructor leaves type null and visible false; only the no-argument constructor sets
     * visible to true.
     */
    public VideoItemInfo(String path, int index, boolean selected) {
        this.index = index;
        this.localPath = path;
        this.selected = selected;
    }

    public VideoItemInfo(VideoData data, boolean isShowFlag) {
        this(data, isShowFlag, false);
    }

    public VideoItemInfo(VideoData videoData, boolean isShowFlag, boolean isShowFansFlag) {
        this.index = 0;
        // isShowFlag chooses TYPE_LIVE, otherwise TYPE_ALL; these constructors never set
        // TYPE_LOCAL.
        if (isShowFlag) {
            type = Type.TYPE_LIVE;
        } else {
            type = Type.TYPE_ALL;
        }
        this.videoData = videoData;
        fromLive = isShowFansFlag;
    }

    public enum Type {
        TYPE_ALL(0),
        TYPE_LOCAL(1),
        TYPE_LIVE(2);

        Type(int type) {
            mType = type;
        }

        public int mType;
    }


}
