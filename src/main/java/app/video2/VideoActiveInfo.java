/*
 * Plain holder for an activity's text, type and activity id; toString prints all three fields.
 */
package app.video2;

public class VideoActiveInfo {
    public String mText;
    public int mType;
    public int mActiveId;  // 活动id


    @Override
    public String toString() {
        return "VideoActiveInfo{" +
            "mText='" + mText + '\'' +
            ", mType=" + mType +
            ", mActiveId=" + mActiveId +
            '}';
    }
}
