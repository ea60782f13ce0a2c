/*
 * Extends the text widget sticker data with a gift counter layout: whether it is dynamic or
 * static, the list of GiftCountInfo entries, a center point and a preview scale. Gson fills these
 * through the serialized names. The Parcel constructor and writeToParcel put the subclass fields
 * after the StickerBean fields.
 */
package com.dallevex.live.giftcount.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.live.textwidget.bean.StickerBean;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class GiftCountStickerBean extends StickerBean {

    /**
     * Values for giftCountType; new beans start as static (0).
     */
    public static int TYPE_DYNAMIC = 1;
    public static int TYPE_STATIC  = 0;

    @SerializedName("giftCountType")
    public int giftCountType = TYPE_STATIC;

    @SerializedName("giftCountInfos")
    public ArrayList<GiftCountInfo> giftCountInfos = new ArrayList<>();

    @SerializedName("centerX")
    public float centerX = 0;

    @SerializedName("centerY")
    public float centerY = 0;

    @SerializedName("gamePreviewScale")
    public float gamePreviewScale = 0.64f;

    public GiftCountStickerBean() {
    }

    public static final Parcelable.Creator<GiftCountStickerBean> CREATOR = new Parcelable.Creator<GiftCountStickerBean>() {
        @Override
        public GiftCountStickerBean createFromParcel(Parcel in) {
            return new GiftCountStickerBean(in);
        }

        @Override
        public GiftCountStickerBean[] newArray(int size) {
            return new GiftCountStickerBean[size];
        }
    };


    /**
     * super(in) must run first because writeToParcel writes the StickerBean fields before
     * giftCountType, the list and the center point.
     */
    public GiftCountStickerBean(Parcel in) {
        super(in);
        giftCountType = in.readInt();
        giftCountInfos = in.readArrayList(GiftCountInfo.class.getClassLoader());
        centerX = in.readFloat();
        centerY = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(giftCountType);
        // Written as a list (null allowed) and read back by readArrayList as an ArrayList.
        dest.writeList(giftCountInfos);
        dest.writeFloat(centerX);
        dest.writeFloat(centerY);
    }


}
