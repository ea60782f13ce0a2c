/*
 * Holds a compile path and a topic id and carries them across Android components as a Parcel, with
 * CREATOR rebuilding instances through the Parcel constructor.
 */
package com.dallevex.live.videoeditsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发布参数
 */
public class HYVideoReleaseParam implements Parcelable {

    /**
     * 合成后生成的文件位置
     */
    private String compilePath;
    /**
     * 所属话题id
     */
    int topicId;


    public HYVideoReleaseParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.compilePath);
        dest.writeInt(this.topicId);
    }

    /**
     * Fields are read in the order writeToParcel writes them, path first and then topic id, so
     * changing one side alone misreads the other.
     */
    public HYVideoReleaseParam(Parcel in) {
        compilePath = in.readString();
        this.topicId = in.readInt();
    }

    public static final Creator<HYVideoReleaseParam> CREATOR = new Creator<HYVideoReleaseParam>() {
        @Override
        public HYVideoReleaseParam createFromParcel(Parcel source) {
            return new HYVideoReleaseParam(source);
        }

        @Override
        public HYVideoReleaseParam[] newArray(int size) {
            return new HYVideoReleaseParam[size];
        }
    };
}
