/*
 * Holds one text item's styling and placement (text, colours, coordinates, size, font path and
 * offsets) and carries it through Gson JSON, Android Parcels and clones. writeToParcel and the
 * Parcel constructor must move the twelve fields in one identical order, since a Parcel stores no
 * field names. Equality and hashing use ten of the fields and leave out adjustX and adjustY, so
 * two instances that differ only in those offsets compare equal.
 */
package com.dallevex.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.auk.NoProguard;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class PluginInfo implements Parcelable, NoProguard, Cloneable {

    @SerializedName("text")
    public String text = "";

    @SerializedName("color")
    public int color;

    @SerializedName("strokeColor")
    public int strokeColor;

    @SerializedName("x")
    public int x;

    @SerializedName("y")
    public int y;

    @SerializedName("textSize")
    public float textSize;

    @SerializedName("flashColor")
    public int flashColor;

    @SerializedName("position")
    public int position;

    @SerializedName("typefacePath")
    public String typefacePath;

    /**
     * The Java name type differs from the JSON key, so JSON must spell this field stickerType.
     */
    @SerializedName("stickerType")
    public int type;

    @SerializedName("adjustX")
    public int adjustX = 0;

    @SerializedName("adjustY")
    public int adjustY = 0;


    /**
     * Reads the fields in exactly the order writeToParcel writes them; readString gives back null
     * wherever a null string was written.
     */
    public PluginInfo(Parcel in) {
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
    // Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, which matches the Float
    // boxing that Objects.hash uses in hashCode, so equal objects keep equal hashes.
    return color == that.color && strokeColor == that.strokeColor && x == that.x && y == that.y
        && Float.compare(that.textSize, textSize) == 0 && flashColor == that.flashColor
        && position == that.position && Objects.equals(text, that.text) && Objects.equals(typefacePath, that.typefacePath) && type == that.type;
  }

    @Override
    public int hashCode() {
        return Objects.hash(text, color, strokeColor, x, y, textSize, flashColor, position, typefacePath, type);
    }

    @Override
    public String toString() {
        // Omits position, adjustX and adjustY.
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
        // super.clone copies every field as it is, so the copy shares the two String references,
        // and those Strings cannot change.
        return (PluginInfo) super.clone();
    }
}
