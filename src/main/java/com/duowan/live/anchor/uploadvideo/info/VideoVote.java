/*
 * A parcelable vote draft: a title plus a list of option strings, passed between components as one
 * unit.
 */
package com.duowan.live.anchor.uploadvideo.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 视频投票的数据结构
 */
public class VideoVote implements Parcelable {

    public String title;
    public List<String> options;

    public VideoVote() {

    }

    public VideoVote(String title, List<String> options) {
        this.title = title;
        this.options = options;
    }

    /**
     * createStringArrayList mirrors writeStringList. The options come back as a new ArrayList in
     * the same order, and a null list is read back as null.
     */
    public VideoVote(Parcel in) {
        title = in.readString();
        options = in.createStringArrayList();
    }

    public static final Creator<VideoVote> CREATOR = new Creator<VideoVote>() {
        @Override
        public VideoVote createFromParcel(Parcel in) {
            return new VideoVote(in);
        }

        @Override
        public VideoVote[] newArray(int size) {
            return new VideoVote[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "VoteDraft{" +
                "title='" + title + '\'' +
                ", options=" + options +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeStringList(options);
    }
}
