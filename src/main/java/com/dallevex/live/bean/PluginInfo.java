package com.dallevex.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.auk.NoProguard;

import java.util.Objects;

import zh.c_2;

/**
 * Holds the fields of one plugin overlay. It is both Parcelable and Cloneable, so any field added
 * must also be handled in the Parcel constructor, writeToParcel, equals and toString.
 */
public class PluginInfo implements Parcelable, NoProguard, Cloneable {

    @c_2("text")
    public String text = "";

    @c_2("color")
    public int color;

    @c_2("strokeColor")
    public int strokeColor;

    @c_2("x")
    public int x;

    @c_2("y")
    public int y;

    @c_2("textSize")
    public float textSize;

    @c_2("flashColor")
    public int flashColor;

    @c_2("position")
    public int position;

    @c_2("typefacePath")
    public String typefacePath;

    @c_2("stickerType")
    public int type;

    @c_2("adjustX")
    public int adjustX = 0;

    @c_2("adjustY")
    public int adjustY = 0;


    /**
     * Reads the twelve values in exactly the order writeToParcel writes them. Any reorder or
     * insertion here must be mirrored there, or every later field is read from the wrong slot.
     */
    public PluginInfo(Parcel in) {
        // readString can give back null, so text may be null after a round trip even though it
        // defaults to "".
        text = in.readString();
        color = in.readInt();
        strokeColor = in.readInt();
        x = in.readInt();
        y = in.readInt();
        textSize = in.readFloat();
        flashColor = in.readInt();
        position = in.readInt();
        typefacePath = in.readString();
        type = in.readInt();
        adjustX = in.readInt();
        adjustY = in.readInt();
    }

    public static final Creator<PluginInfo> CREATOR = new Creator<PluginInfo>() {
        @Override
        public PluginInfo createFromParcel(Parcel in) {
            return new PluginInfo(in);
        }

        @Override
        public PluginInfo[] newArray(int size) {
            return new PluginInfo[size];
        }
    };


    public PluginInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    PluginInfo that = (PluginInfo) o;
    // adjustX and adjustY are not compared, so two infos that differ only in adjustment are equal.
    // textSize goes through Float.compare, so NaN equals NaN and 0.0f differs from -0.0f.
    return color == that.color && strokeColor == that.strokeColor && x == that.x && y == that.y
        && Float.compare(that.textSize, textSize) == 0 && flashColor == that.flashColor
        && position == that.position && Objects.equals(text, that.text) && Objects.equals(typefacePath, that.typefacePath) && type == that.type;
  }

    @Override
    public String toString() {
        return "PluginInfo{" +
                "text='" + text + '\'' +
                ", color=" + color +
                ", strokeColor=" + strokeColor +
                ", x=" + x +
                ", y=" + y +
                ", textSize=" + textSize +
                ", flashColor=" + flashColor +
                ", typefacePath=" + typefacePath +
                ", type=" + type +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(color);
        dest.writeInt(strokeColor);
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeFloat(textSize);
        dest.writeInt(flashColor);
        dest.writeInt(position);
        dest.writeString(typefacePath);
        dest.writeInt(type);
        dest.writeInt(adjustX);
        dest.writeInt(adjustY);
    }

    @Override
    public PluginInfo clone() throws CloneNotSupportedException {
        return (PluginInfo) super.clone();
    }
}
