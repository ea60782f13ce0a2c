/*
 * Represents a play-mode entry made of a numeric type and four strings, and moves it between
 * objects, JCE tagged bytes and Android parcels. writeTo and readFrom share tags 0 to 4 in the
 * order iType, sLogoUrl, sTitle, sWebURL, sData, which differs from the order the fields are
 * declared in. The tags, not the declaration order, fix the encoded layout. writeToParcel stores
 * the JCE encoding as one byte array, CREATOR decodes it back through readFrom, and equals and
 * hashCode use all five fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class VideoSDKMaterialPlayModeItem extends JceStruct implements Cloneable, Parcelable {
    /**
     * sData is declared first but is encoded under tag 4. Reordering these declarations changes
     * nothing on the wire, but renumbering a tag in only one of writeTo or readFrom breaks
     * decoding.
     */
    public String sData = "";
    public String sLogoUrl = "";
    public String sTitle = "";
    public String sWebURL = "";
    public int iType = 0;

    /**
     * This constructor repeats the initializer defaults, zero and empty strings, so a new item
     * writes all five tags.
     */
    public VideoSDKMaterialPlayModeItem() {
        this.iType = 0;
        this.sLogoUrl = "";
        this.sTitle = "";
        this.sWebURL = "";
        this.sData = "";
    }

    /**
     * Arguments are stored as given; null strings are allowed and are simply omitted by writeTo.
     */
    public VideoSDKMaterialPlayModeItem(int iType, String sLogoUrl, String sTitle, String sWebURL, String sData) {
        this.iType = iType;
        this.sLogoUrl = sLogoUrl;
        this.sTitle = sTitle;
        this.sWebURL = sWebURL;
        this.sData = sData;
    }

    public String className() {
        return "HUYA.VideoSDKMaterialPlayModeItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VideoSDKMaterialPlayModeItem";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // iType is always emitted, while each string is emitted only when it is non-null, so a
        // null field leaves its tag absent from the output.
        jceOutputStream.write(this.iType, 0);
        String sLogoUrl = this.sLogoUrl;
        if (sLogoUrl != null) {
            jceOutputStream.write(sLogoUrl, 1);
        }
        String sTitle = this.sTitle;
        if (sTitle != null) {
            jceOutputStream.write(sTitle, 2);
        }
        String sWebURL = this.sWebURL;
        if (sWebURL != null) {
            jceOutputStream.write(sWebURL, 3);
        }
        String sData = this.sData;
        if (sData != null) {
            jceOutputStream.write(sData, 4);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iType, "iType");
        jceDisplayer.display(this.sLogoUrl, "sLogoUrl");
        jceDisplayer.display(this.sTitle, "sTitle");
        jceDisplayer.display(this.sWebURL, "sWebURL");
        jceDisplayer.display(this.sData, "sData");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VideoSDKMaterialPlayModeItem videoSDKMaterialPlayModeItem = (VideoSDKMaterialPlayModeItem) obj;
        // The runtime classes must match exactly; after that, the five fields are compared in tag
        // order and all of them must match.
        return JceUtil.equals(this.iType, videoSDKMaterialPlayModeItem.iType) && JceUtil.equals(this.sLogoUrl, videoSDKMaterialPlayModeItem.sLogoUrl) && JceUtil.equals(this.sTitle, videoSDKMaterialPlayModeItem.sTitle) && JceUtil.equals(this.sWebURL, videoSDKMaterialPlayModeItem.sWebURL) && JceUtil.equals(this.sData, videoSDKMaterialPlayModeItem.sData);
    }

    public int hashCode() {
        // The hash is built from the same five fields that equals compares, which keeps the two
        // methods consistent.
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.iType)), Integer.valueOf(JceUtil.hashCode(this.sLogoUrl)), Integer.valueOf(JceUtil.hashCode(this.sTitle)), Integer.valueOf(JceUtil.hashCode(this.sWebURL)), Integer.valueOf(JceUtil.hashCode(this.sData))});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Every tag is optional. iType keeps its current value when tag 0 is absent, and each
        // string takes whatever readString returns for its tag.
        this.iType = jceInputStream.read(this.iType, 0, false);
        this.sLogoUrl = jceInputStream.readString(1, false);
        this.sTitle = jceInputStream.readString(2, false);
        this.sWebURL = jceInputStream.readString(3, false);
        this.sData = jceInputStream.readString(4, false);
    }

    public Object clone() {
        try {
            // super.clone copies the field values; since the fields are one int and four immutable
            // strings, the copy shares no mutable state with the original.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is not used; the encoding goes into the parcel as one byte array so
        // that createFromParcel can read it back with createByteArray.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<VideoSDKMaterialPlayModeItem> CREATOR = new Creator<VideoSDKMaterialPlayModeItem>() {
        @Override // android.os.Parcelable.Creator
        public VideoSDKMaterialPlayModeItem createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            // The data must be read in the same form it was written, as one byte array, which warp
            // wraps before it is decoded into a fresh default instance.
            jceInputStream.warp(parcel.createByteArray());
            VideoSDKMaterialPlayModeItem videoSDKMaterialPlayModeItem = new VideoSDKMaterialPlayModeItem();
            videoSDKMaterialPlayModeItem.readFrom(jceInputStream);
            return videoSDKMaterialPlayModeItem;
        }

        @Override // android.os.Parcelable.Creator
        public VideoSDKMaterialPlayModeItem[] newArray(int i) {
            // Returns an array of the requested size with every slot null.
            return new VideoSDKMaterialPlayModeItem[i];
        }
    };
}
