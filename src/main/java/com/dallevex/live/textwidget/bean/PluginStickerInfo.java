/*
 * Describes a plugin sticker's layout, colours, images and gift-count entries; Gson reads it from
 * JSON by field name, and on top of PluginInfo it is passed as a Parcelable. Body text colours
 * come in two sets, and the version string decides which set the accessors use, so callers should
 * go through them rather than the fields. equals compares the sticker fields and checks the
 * gift-count lists element by element. The parcel carries the ids, sizes, title fields, gift-count
 * list and notStretchable, written and read in the same order.
 */
package com.dallevex.live.textwidget.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dallevex.live.bean.PluginInfo;
import com.dallevex.live.giftcount.model.GiftCountInfo;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class PluginStickerInfo extends PluginInfo {
    @SerializedName("id")
    public int id;
    @SerializedName("stickerName")
    public String stickerName;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals a PluginStickerInfo,
        // even with the same fields.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        PluginStickerInfo that = (PluginStickerInfo) o;
        // Text colours are compared through the pre-V2 fields textColor, textStrokeColor and
        // textFlashColor, not their V2 counterparts.
        if (!(id == that.id &&
                backGroundId == that.backGroundId &&
                first == that.first &&
                width == that.width &&
                height == that.height &&
                Float.compare(that.titleTextSize, titleTextSize) == 0 &&
                topMargin == that.topMargin &&
                leftMargin == that.leftMargin &&
                leftMarginCoefficient == that.leftMarginCoefficient &&
                textPadding == that.textPadding &&
                Objects.equals(title, that.title) &&
                Objects.equals(titleTextStrokeColor, that.titleTextStrokeColor) &&
                Objects.equals(titleTextFlashColor, that.titleTextFlashColor) &&
                Objects.equals(titleTextColor, that.titleTextColor) &&
                Objects.equals(textColor, that.textColor) &&
                Objects.equals(textStrokeColor, that.textStrokeColor) &&
                Objects.equals(textFlashColor, that.textFlashColor) &&
                Objects.equals(stickerImagename, that.stickerImagename) &&
                Objects.equals(imageFilePath, that.imageFilePath) &&
                Objects.equals(finishImagename, that.finishImagename) &&
                Objects.equals(finishImageFilePath, that.finishImageFilePath) &&
                Objects.equals(progressBgColor, that.progressBgColor) &&
                notStretchable == that.notStretchable)) {
            return false;
        }
        // gift count lists must both exist and match element by element
        if (giftCountInfos == null || that.giftCountInfos == null
                || giftCountInfos.size() != that.giftCountInfos.size()) {
            // A null list on either side makes the objects unequal, even when both are null.
            return false;
        }
        ListIterator<GiftCountInfo> iterator = giftCountInfos.listIterator();
        ListIterator<GiftCountInfo> otherIterator = that.giftCountInfos.listIterator();
        // The sizes already match, so both iterators end together and every pair is compared.
        while (iterator.hasNext() && otherIterator.hasNext()) {
            if (!Objects.equals(iterator.next(), otherIterator.next())) {
                return false;
            }
        }
        return true;
    }

    //区分版本
    public String getTextColor() {
        // Returns the V2 field when version starts with "2.", otherwise the original field.
        return isVersionV2() ? textColorV2 : textColor;
    }

    public String getTextFlashColor() {
        return isVersionV2() ? textFlashColorV2 : textFlashColor;
    }

    public String getTextStrokeColor() {
        return isVersionV2() ? textStrokeColorV2 : textStrokeColor;
    }

    /**
     * Examples: "2.0" and "2.15" are V2; "1.9", "12.0", null and "" are not.
     */
    public boolean isVersionV2() {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        if (version.startsWith("2.")) {
            return true;
        }
        return false;
    }

    /**
     * Setters write the same set the getters read, so a value set before version changes is looked
     * for in the other set afterwards.
     */
    public void setTextColor(String textColor) {
        if (isVersionV2()) {
            this.textColorV2 = textColor;
        } else {
            this.textColor = textColor;
        }
    }
    public void setTextFlashColor(String textFlashColor) {
        if (isVersionV2()) {
            this.textFlashColorV2 = textFlashColor;
        } else {
            this.textFlashColor = textFlashColor;
        }
    }
    public void setTextStrokeColor(String textStrokeColor) {
        if (isVersionV2()) {
            this.textStrokeColorV2 = textStrokeColor;
        } else {
            this.textStrokeColor = textStrokeColor;
        }
    }
    //区分版本 end


    @Override
    public String toString() {
        // Only the pre-V2 colour fields are listed, followed by the superclass string.
        return "PluginStickerInfo{" +
                "id=" + id +
                ", stickerName='" + stickerName + '\'' +
                ", secondCategory='" + secondCategory + '\'' +
                ", backGroundId=" + backGroundId +
                ", first=" + first +
                ", width=" + width +
                ", height=" + height +
                ", titleTextSize=" + titleTextSize +
                ", title='" + title + '\'' +
                ", titleTextStrokeColor='" + titleTextStrokeColor + '\'' +
                ", titleTextFlashColor='" + titleTextFlashColor + '\'' +
                ", titleTextColor='" + titleTextColor + '\'' +
                ", textColor='" + textColor + '\'' +
                ", textStrokeColor='" + textStrokeColor + '\'' +
                ", textFlashColor='" + textFlashColor + '\'' +
                ", stickerImagename='" + stickerImagename + '\'' +
                ", topMargin=" + topMargin +
                ", leftMargin=" + leftMargin +
                ", rightMargin=" + rightMargin +
                ", bottomMargin=" + bottomMargin +
                ", leftMarginCoefficient=" + leftMarginCoefficient +
                ", textPadding=" + textPadding +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                ", imageFilePath='" + imageFilePath + '\'' +
                ", giftCountInfos=" + giftCountInfos +
                ", finishImagename='" + finishImagename + '\'' +
                ", finishImageFilePath='" + finishImageFilePath + '\'' +
                ", progressBgColor='" + progressBgColor + '\'' +
                ", notStretchable='" + notStretchable + '\'' +
                "} " + super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first so that the Parcel constructor can read it through super(in)
        // before its own fields.
        super.writeToParcel(dest, flags);
        // The order here must match the Parcel constructor exactly; any change on one side must be
        // made on the other.
        dest.writeInt(this.id);
        dest.writeInt(this.backGroundId);
        dest.writeInt(this.first);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeFloat(this.titleTextSize);
        dest.writeString(this.title);
        dest.writeString(this.titleTextStrokeColor);
        dest.writeString(this.titleTextFlashColor);
        dest.writeString(this.titleTextColor);
        // Written as a list (null allowed) and read back as an ArrayList in the constructor.
        dest.writeList(this.giftCountInfos);
        dest.writeInt(this.notStretchable);
    }

    public PluginStickerInfo(Parcel in) {
        super(in);
        this.id = in.readInt();
        this.backGroundId = in.readInt();
        this.first = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.titleTextSize = in.readFloat();
        this.title = in.readString();
        this.titleTextStrokeColor = in.readString();
        this.titleTextFlashColor = in.readString();
        this.titleTextColor = in.readString();
        // The list is rebuilt with GiftCountInfo's class loader; a null list that was written
        // comes back as null.
        this.giftCountInfos = in.readArrayList(GiftCountInfo.class.getClassLoader());
        this.notStretchable = in.readInt();
    }

    /**
     * Android rebuilds instances through this creator, and StickerBean reads its nested
     * PluginStickerInfo this way.
     */
    public static final Parcelable.Creator<PluginStickerInfo> CREATOR = new Parcelable.Creator<PluginStickerInfo>() {
        @Override
        public PluginStickerInfo createFromParcel(Parcel source) {
            return new PluginStickerInfo(source);
        }

        @Override
        public PluginStickerInfo[] newArray(int size) {
            return new PluginStickerInfo[size];
        }
    };

    @SerializedName("topMargin")
    public int topMargin;
    @SerializedName("leftMargin")
    public int leftMargin;
    @SerializedName("rightMargin")
    public int rightMargin;
    @SerializedName("bottomMargin")
    public int bottomMargin;
    @SerializedName("leftMarginCoefficient")
    public int leftMarginCoefficient;
    @SerializedName("textPadding")
    public int textPadding;
    /**
     * Private; getTextColor and setTextColor use it only when the version is not V2.
     */
    @SerializedName("textColor")
    private String textColor;
    /**
     * Holds the JSON key contentTextColor and takes the place of textColor when isVersionV2 is
     * true.
     */
    @SerializedName("contentTextColor")// v2
    public String textColorV2;
    @SerializedName("textStrokeColor")
    private String textStrokeColor;
    @SerializedName("contentTextStrokeColor")// v2
    public String textStrokeColorV2;
    @SerializedName("textFlashColor")
    private String textFlashColor;
    @SerializedName("contentTextFlashColor")// v2
    public String textFlashColorV2;
    @SerializedName("stickerImageName")
    public String stickerImagename;
    @SerializedName("imageWidth")
    public int imageWidth;
    @SerializedName("imageHeight")
    public int imageHeight;
    @SerializedName("imageFilePath")
    public String imageFilePath;
    /**
     * Starts as an empty list, but the Parcel constructor sets it to null when a null list was
     * written.
     */
    @SerializedName("giftCountInfos")
    public ArrayList<GiftCountInfo> giftCountInfos = new ArrayList<>();
    @SerializedName("secondCategory")
    public String secondCategory;
    @SerializedName("finishImageName")
    public String finishImagename;
    @SerializedName("finishImageFilePath")
    public String finishImageFilePath;
    @SerializedName("progressBgColor")
    public String progressBgColor;
    @SerializedName("backGroundId")
    public int backGroundId;
    @SerializedName("first")
    public int first;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("titleTextSize")
    public float titleTextSize;
    @SerializedName("title")
    public String title;
    @SerializedName("titleTextStrokeColor")
    public String titleTextStrokeColor;
    @SerializedName("titleTextFlashColor")
    public String titleTextFlashColor;
    @SerializedName("titleTextColor")
    public String titleTextColor;
    /**
     * Only a value starting with "2." turns on the V2 colour fields.
     */
    @SerializedName("version")
    public String version; // 区分版本

    @SerializedName("notStretchable")
    public int notStretchable;//不支持拉伸的类型

    /**
     * Leaves every field at its default, apart from the empty giftCountInfos list.
     */
    public PluginStickerInfo() {
    }

}
