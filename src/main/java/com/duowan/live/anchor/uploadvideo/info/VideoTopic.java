/*
 * A parcelable value pairing a topic name with an integer topic id, so a chosen topic can be
 * carried between Android components inside an Intent or Bundle.
 */
package com.duowan.live.anchor.uploadvideo.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频话题的数据结构
 */
public class VideoTopic implements Parcelable {

    public String topicName;
    public int topicId;


    public VideoTopic() {

    }

    /**
     * Reads the name and then the id, in the same order that writeToParcel writes them; if either
     * side changes order, the stream is misread.
     */
    public VideoTopic(Parcel in) {
        topicName = in.readString();
        topicId = in.readInt();
    }

    @Override
    public String toString() {
        return "VideoTopic{" +
                "topicName='" + topicName + '\'' +
                ", topicId='" + topicId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicName);
        dest.writeInt(topicId);
    }

    public static final Parcelable.Creator<VideoTopic> CREATOR = new Parcelable.Creator<VideoTopic>() {
        public VideoTopic createFromParcel(Parcel in) {
            return new VideoTopic(in);
        }

        public VideoTopic[] newArray(int size) {
            return new VideoTopic[size];
        }
    };
}
