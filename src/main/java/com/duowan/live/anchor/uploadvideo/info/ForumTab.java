/*
 * One forum topic tab with a name, a numeric id and a selected flag, made parcelable so it can sit
 * in ForumInfo's typed list; the only constructor builds it from a Parcel.
 */
package com.duowan.live.anchor.uploadvideo.info;

import android.os.Parcel;
import android.os.Parcelable;

public class ForumTab implements Parcelable {
    public String name;
    public int id = 0;
    public boolean isSelected = false;

    public ForumTab(Parcel in) {
        this.name = in.readString();
        this.id = in.readInt();
        this.isSelected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ForumTab> CREATOR = new Creator<ForumTab>() {
        @Override
        public ForumTab createFromParcel(Parcel source) {
            return new ForumTab(source);
        }

        @Override
        public ForumTab[] newArray(int size) {
            return new ForumTab[size];
        }
    };

    @Override
    public String toString() {
        return "ForumTab{" +
                "name='" + name + '\'' +
                ", id=" + id +
                ", isSelected=" + isSelected +
                '}';
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.id);
        // The flag is written as one byte, 1 for true and 0 for false, and the Parcel constructor
        // reads any non-zero byte back as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

}
