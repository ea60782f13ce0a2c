/*
 * Holds one material record made of six numeric fields (iType, lId, lVideoLength, lTravelId,
 * iWidth, iHeight) and seven strings, and converts it to and from the JCE tagged binary format.
 * writeTo emits each field under a fixed numeric tag from 0 to 12, and readFrom reads the same
 * tags back, so the two methods must keep matching tag numbers. Android parceling reuses this
 * pair: writeToParcel stores the JCE bytes as a single byte array, and CREATOR rebuilds an
 * instance by decoding that array with readFrom. equals and hashCode both cover all thirteen
 * fields, and display appends them as labeled text.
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

public class VideoSDKMaterial extends JceStruct implements Cloneable, Parcelable {
    /**
     * The field initializers and the no-arg constructor set the same defaults, zero for numbers
     * and empty strings for text, so a fresh instance writes all thirteen tags.
     */
    public int iType = 0;
    public long lId = 0;
    public String sName = "";
    public String sLogoUrl = "";
    public String sFileUrl = "";
    public String sMd5 = "";
    public long lVideoLength = 0;
    public long lTravelId = 0;
    public String sTravelUrl = "";
    public int iWidth = 0;
    public int iHeight = 0;
    public String sFirstClassName = "";
    public String sSecondClassName = "";

    public VideoSDKMaterial() {
        this.iType = 0;
        this.lId = 0;
        this.sName = "";
        this.sLogoUrl = "";
        this.sFileUrl = "";
        this.sMd5 = "";
        this.lVideoLength = 0;
        this.lTravelId = 0;
        this.sTravelUrl = "";
        this.iWidth = 0;
        this.iHeight = 0;
        this.sFirstClassName = "";
        this.sSecondClassName = "";
    }

    /**
     * Arguments are stored as given, so a null string is accepted here; writeTo later leaves that
     * field's tag out of the output rather than failing.
     */
    public VideoSDKMaterial(int iType, long lId, String sName, String sLogoUrl, String sFileUrl, String sMd5, long lVideoLength, long lTravelId, String sTravelUrl, int iWidth, int iHeight, String sFirstClassName, String sSecondClassName) {
        this.iType = iType;
        this.lId = lId;
        this.sName = sName;
        this.sLogoUrl = sLogoUrl;
        this.sFileUrl = sFileUrl;
        this.sMd5 = sMd5;
        this.lVideoLength = lVideoLength;
        this.lTravelId = lTravelId;
        this.sTravelUrl = sTravelUrl;
        this.iWidth = iWidth;
        this.iHeight = iHeight;
        this.sFirstClassName = sFirstClassName;
        this.sSecondClassName = sSecondClassName;
    }

    public String className() {
        return "HUYA.VideoSDKMaterial";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VideoSDKMaterial";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // The tag numbers are the wire contract: readFrom uses the same number for each field, and
        // changing a tag here without changing it in readFrom makes that field be dropped or read
        // into the wrong place on decode.
        jceOutputStream.write(this.iType, 0);
        jceOutputStream.write(this.lId, 1);
        // A null string is skipped, so its tag is absent from the output, while numeric fields are
        // always written and a zero value still appears in the encoded bytes.
        String sName = this.sName;
        if (sName != null) {
            jceOutputStream.write(sName, 2);
        }
        String sLogoUrl = this.sLogoUrl;
        if (sLogoUrl != null) {
            jceOutputStream.write(sLogoUrl, 3);
        }
        String sFileUrl = this.sFileUrl;
        if (sFileUrl != null) {
            jceOutputStream.write(sFileUrl, 4);
        }
        String sMd5 = this.sMd5;
        if (sMd5 != null) {
            jceOutputStream.write(sMd5, 5);
        }
        jceOutputStream.write(this.lVideoLength, 6);
        jceOutputStream.write(this.lTravelId, 7);
        String sTravelUrl = this.sTravelUrl;
        if (sTravelUrl != null) {
            jceOutputStream.write(sTravelUrl, 8);
        }
        jceOutputStream.write(this.iWidth, 9);
        jceOutputStream.write(this.iHeight, 10);
        String sFirstClassName = this.sFirstClassName;
        if (sFirstClassName != null) {
            jceOutputStream.write(sFirstClassName, 11);
        }
        String sSecondClassName = this.sSecondClassName;
        if (sSecondClassName != null) {
            jceOutputStream.write(sSecondClassName, 12);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        // Each field is handed to the displayer together with its name, in tag order; the value i
        // is passed through to the displayer unchanged.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iType, "iType");
        jceDisplayer.display(this.lId, "lId");
        jceDisplayer.display(this.sName, "sName");
        jceDisplayer.display(this.sLogoUrl, "sLogoUrl");
        jceDisplayer.display(this.sFileUrl, "sFileUrl");
        jceDisplayer.display(this.sMd5, "sMd5");
        jceDisplayer.display(this.lVideoLength, "lVideoLength");
        jceDisplayer.display(this.lTravelId, "lTravelId");
        jceDisplayer.display(this.sTravelUrl, "sTravelUrl");
        jceDisplayer.display(this.iWidth, "iWidth");
        jceDisplayer.display(this.iHeight, "iHeight");
        jceDisplayer.display(this.sFirstClassName, "sFirstClassName");
        jceDisplayer.display(this.sSecondClassName, "sSecondClassName");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The runtime classes must match exactly, so an instance never equals an object of a
        // subclass, even when every field is the same.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VideoSDKMaterial videoSDKMaterial = (VideoSDKMaterial) obj;
        // All thirteen fields must match for equality; strings are compared through JceUtil.equals
        // rather than with ==.
        return JceUtil.equals(this.iType, videoSDKMaterial.iType) && JceUtil.equals(this.lId, videoSDKMaterial.lId) && JceUtil.equals(this.sName, videoSDKMaterial.sName) && JceUtil.equals(this.sLogoUrl, videoSDKMaterial.sLogoUrl) && JceUtil.equals(this.sFileUrl, videoSDKMaterial.sFileUrl) && JceUtil.equals(this.sMd5, videoSDKMaterial.sMd5) && JceUtil.equals(this.lVideoLength, videoSDKMaterial.lVideoLength) && JceUtil.equals(this.lTravelId, videoSDKMaterial.lTravelId) && JceUtil.equals(this.sTravelUrl, videoSDKMaterial.sTravelUrl) && JceUtil.equals(this.iWidth, videoSDKMaterial.iWidth) && JceUtil.equals(this.iHeight, videoSDKMaterial.iHeight) && JceUtil.equals(this.sFirstClassName, videoSDKMaterial.sFirstClassName) && JceUtil.equals(this.sSecondClassName, videoSDKMaterial.sSecondClassName);
    }

    public int hashCode() {
        // Each field's JceUtil hash is boxed and fed to Arrays.hashCode, covering the same fields
        // that equals compares, so equal objects get equal hashes.
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.iType)), Integer.valueOf(JceUtil.hashCode(this.lId)), Integer.valueOf(JceUtil.hashCode(this.sName)), Integer.valueOf(JceUtil.hashCode(this.sLogoUrl)), Integer.valueOf(JceUtil.hashCode(this.sFileUrl)), Integer.valueOf(JceUtil.hashCode(this.sMd5)), Integer.valueOf(JceUtil.hashCode(this.lVideoLength)), Integer.valueOf(JceUtil.hashCode(this.lTravelId)), Integer.valueOf(JceUtil.hashCode(this.sTravelUrl)), Integer.valueOf(JceUtil.hashCode(this.iWidth)), Integer.valueOf(JceUtil.hashCode(this.iHeight)), Integer.valueOf(JceUtil.hashCode(this.sFirstClassName)), Integer.valueOf(JceUtil.hashCode(this.sSecondClassName))});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Every read passes false, so a missing tag is not an error. For numeric fields the
        // current value is passed in and is kept when the tag is absent, which for a freshly
        // constructed instance means zero.
        this.iType = jceInputStream.read(this.iType, 0, false);
        this.lId = jceInputStream.read(this.lId, 1, false);
        // String fields are always replaced by what readString returns for their tag; the current
        // value is not offered as a fallback the way it is for the numeric reads.
        this.sName = jceInputStream.readString(2, false);
        this.sLogoUrl = jceInputStream.readString(3, false);
        this.sFileUrl = jceInputStream.readString(4, false);
        this.sMd5 = jceInputStream.readString(5, false);
        this.lVideoLength = jceInputStream.read(this.lVideoLength, 6, false);
        this.lTravelId = jceInputStream.read(this.lTravelId, 7, false);
        this.sTravelUrl = jceInputStream.readString(8, false);
        this.iWidth = jceInputStream.read(this.iWidth, 9, false);
        this.iHeight = jceInputStream.read(this.iHeight, 10, false);
        this.sFirstClassName = jceInputStream.readString(11, false);
        this.sSecondClassName = jceInputStream.readString(12, false);
    }

    public Object clone() {
        try {
            // The copy comes from super.clone, which copies each field reference; null is returned
            // only if that call refuses to clone.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    /**
     * Zero declares that the parcel holds no file descriptors, which fits because only a byte
     * array is written.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // The whole struct is encoded with writeTo into a fresh buffer, and the result is written
        // as one length-prefixed byte array; the flags argument i is not used.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<VideoSDKMaterial> CREATOR = new Creator<VideoSDKMaterial>() {
        @Override // android.os.Parcelable.Creator
        public VideoSDKMaterial createFromParcel(Parcel parcel) {
            // This reverses writeToParcel: createByteArray reads back the array written by
            // writeByteArray, warp points the stream at it, and readFrom fills a
            // default-constructed instance, so any numeric tag missing from the data keeps its
            // constructor default.
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            VideoSDKMaterial videoSDKMaterial = new VideoSDKMaterial();
            videoSDKMaterial.readFrom(jceInputStream);
            return videoSDKMaterial;
        }

        @Override // android.os.Parcelable.Creator
        public VideoSDKMaterial[] newArray(int i) {
            // Returns an array of the requested size with every slot null, as the
            // Parcelable.Creator contract expects.
            return new VideoSDKMaterial[i];
        }
    };
}
