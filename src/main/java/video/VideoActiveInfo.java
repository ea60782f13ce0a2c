/*
 * Holds a video activity's text, type and id; toString prints them under the labels mText, mType
 * and mActiveId.
 */
package video;

/**
 * 视频活动信息
 */
public class VideoActiveInfo {
    public String text;
    public int type;
    public int activeId;

    @Override
    public String toString() {
        return "VideoActiveInfo{" +
            "mText='" + text + '\'' +
            ", mType=" + type +
            ", mActiveId=" + activeId +
            '}';
    }
}
