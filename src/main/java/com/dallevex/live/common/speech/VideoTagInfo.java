/*
 * Carries one tag's text, selected state and type, and can be passed through a Parcel. The
 * settings panel uses type 0 for a shielded word and type 1 for the add tag.
 */
package com.dallevex.live.common.speech;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoTagInfo implements Parcelable {
    public String tag;
    public boolean selected;
    public int type;

    /**
     * Creates a word tag of type 0.
     */
    public VideoTagInfo(String tag, boolean selected) {
        this(tag, selected, 0);
    }

    public VideoTagInfo(String tag, boolean selected, int type) {
        this.tag = tag;
        this.selected = selected;
        this.type = type;
    }
    @Override
    public String toString() {
        return "VideoTagInfo{" +
                "tag='" + tag + '\'' +
                ", selected=" + selected +
                ", type=" + type +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written as string, byte, int, and the Parcel constructor must read them back in
     * that same order. selected is stored as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
    }

    public VideoTagInfo(Parcel in) {
        this.tag = in.readString();
        this.selected = in.readByte() != 0;
        this.type = in.readInt();
    }

    /**
     * Rebuilds instances from a Parcel through the Parcel constructor and creates typed arrays for
     * them.
     */
    public static final Creator<VideoTagInfo> CREATOR = new Creator<VideoTagInfo>() {
        @Override
        public VideoTagInfo createFromParcel(Parcel source) {
            return new VideoTagInfo(source);
        }

        @Override
        public VideoTagInfo[] newArray(int size) {
            return new VideoTagInfo[size];
        }
    };
}
