/*
 * A parcelable value holding a type's display name, its string id and an optional intro text. Only
 * the two-argument constructor sets the name and id, while intro is assigned directly or restored
 * from a parcel.
 */
package com.duowan.live.anchor.uploadvideo.info;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoType implements Parcelable {

    public String typeName;
    public String typeId;
    public String intro;

    public VideoType(String typeName, String typeId) {
        this.typeName = typeName;
        this.typeId = typeId;
    }

    /**
     * The read order here must match writeToParcel: name, id, intro. Intro travels through the
     * parcel even though toString leaves it out.
     */
    public VideoType(Parcel in) {
        typeName = in.readString();
        typeId = in.readString();
        intro = in.readString();
    }

    @Override
    public String toString() {
        return "VideoGameInfo{" +
                "gameName='" + typeName + '\'' +
                ", channelId='" + typeId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeName);
        dest.writeString(typeId);
        dest.writeString(intro);
    }

    public static final Creator<VideoType> CREATOR = new Creator<VideoType>() {
        @Override
        public VideoType createFromParcel(Parcel in) {
            return new VideoType(in);
        }

        @Override
        public VideoType[] newArray(int size) {
            return new VideoType[size];
        }
    };

    public VideoType() {

    }
}
