/*
 * Holds one bubble record of seventeen fields and converts it between a tagged JCE byte encoding
 * and Android Parcels. writeTo emits each field under a fixed tag from 0 to 16, and readFrom reads
 * the same tags back in the same order, so the two must be changed together. Parceling does not
 * copy fields one by one: writeToParcel runs writeTo into a byte array, and CREATOR rebuilds an
 * object from that array through readFrom. equals and hashCode cover the same seventeen fields,
 * and display prints them by name in tag order.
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

public class ContentBubbleInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from a Parcel written by writeToParcel, so the parcel must hold exactly
     * one byte array at the current read position.
     */
    public static final Creator<ContentBubbleInfo> CREATOR = new Creator<ContentBubbleInfo>() {
        public ContentBubbleInfo createFromParcel(Parcel parcel) {
            // The whole struct arrives as one JCE-encoded byte array, which is wrapped in a fresh
            // input stream and decoded into a new default instance.
            byte[] wupData = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(wupData);
            ContentBubbleInfo c = new ContentBubbleInfo();
            c.readFrom(jis);
            return c;
        }

        // Standard Parcelable array factory; the returned array holds only nulls.
        public ContentBubbleInfo[] newArray(int i) {
            return new ContentBubbleInfo[i];
        }
    };
    /**
     * The Adr URL strings travel under tags 12 to 16 and the Ios URL strings under tags 7 to 11,
     * in the order upper left, upper right, lower left, lower right, base middle.
     */
    public String sAdrBaseMiddleUrl;
    public String sAdrLowerLeftUrl;
    public String sAdrLowerRightUrl;
    public String sAdrUpperLeftUrl;
    public String sAdrUpperRightUrl;
    public String sCotentColor;
    public String sIosBaseMiddleUrl;
    public String sIosLowerLeftUrl;
    public String sIosLowerRightUrl;
    public String sIosUpperLeftUrl;
    public String sIosUpperRightUrl;
    public String sName;
    /**
     * The four int and long fields start at zero and, unlike the strings, are always written by
     * writeTo, so a zero value still produces its tag.
     */
    public int iStatu = 0;
    public int iWeight = 0;
    public long lBeginTs = 0;
    public long lBubbleId = 0;
    public long lEndTs = 0;

    public int describeContents() {
        return 0;
    }

    /**
     * Serializes through writeTo, so a field or tag change there also changes what survives a
     * Parcel round trip; the flags argument is ignored.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    /**
     * Sets every string field to the empty string instead of leaving it null, so a default
     * instance has all twelve string tags present when written.
     */
    public ContentBubbleInfo() {
        String str = "";
        this.sName = str;
        this.sCotentColor = str;
        this.sIosUpperLeftUrl = str;
        this.sIosUpperRightUrl = str;
        this.sIosLowerLeftUrl = str;
        this.sIosLowerRightUrl = str;
        this.sIosBaseMiddleUrl = str;
        this.sAdrUpperLeftUrl = str;
        this.sAdrUpperRightUrl = str;
        this.sAdrLowerLeftUrl = str;
        this.sAdrLowerRightUrl = str;
        this.sAdrBaseMiddleUrl = str;
    }

    /**
     * Stores the arguments as given with no checks; any null string passed here is later left out
     * of the encoding by writeTo.
     */
    public ContentBubbleInfo(long lBubbleId, String sName, int iStatu, long lBeginTs, long lEndTs, int iWeight, String sCotentColor, String sIosUpperLeftUrl, String sIosUpperRightUrl, String sIosLowerLeftUrl, String sIosLowerRightUrl, String sIosBaseMiddleUrl, String sAdrUpperLeftUrl, String sAdrUpperRightUrl, String sAdrLowerLeftUrl, String sAdrLowerRightUrl, String sAdrBaseMiddleUrl) {
        this.lBubbleId = lBubbleId;
        this.sName = sName;
        this.iStatu = iStatu;
        this.lBeginTs = lBeginTs;
        this.lEndTs = lEndTs;
        this.iWeight = iWeight;
        this.sCotentColor = sCotentColor;
        this.sIosUpperLeftUrl = sIosUpperLeftUrl;
        this.sIosUpperRightUrl = sIosUpperRightUrl;
        this.sIosLowerLeftUrl = sIosLowerLeftUrl;
        this.sIosLowerRightUrl = sIosLowerRightUrl;
        this.sIosBaseMiddleUrl = sIosBaseMiddleUrl;
        this.sAdrUpperLeftUrl = sAdrUpperLeftUrl;
        this.sAdrUpperRightUrl = sAdrUpperRightUrl;
        this.sAdrLowerLeftUrl = sAdrLowerLeftUrl;
        this.sAdrLowerRightUrl = sAdrLowerRightUrl;
        this.sAdrBaseMiddleUrl = sAdrBaseMiddleUrl;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class check means an instance of a subclass is never equal to a
        // ContentBubbleInfo, even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ContentBubbleInfo contentBubbleInfo = (ContentBubbleInfo) o;
        // All seventeen fields must match; JceUtil.equals is used for both the primitive and the
        // String fields.
        if (JceUtil.equals(this.lBubbleId, contentBubbleInfo.lBubbleId) && JceUtil.equals(this.sName, contentBubbleInfo.sName) && JceUtil.equals(this.iStatu, contentBubbleInfo.iStatu) && JceUtil.equals(this.lBeginTs, contentBubbleInfo.lBeginTs) && JceUtil.equals(this.lEndTs, contentBubbleInfo.lEndTs) && JceUtil.equals(this.iWeight, contentBubbleInfo.iWeight) && JceUtil.equals(this.sCotentColor, contentBubbleInfo.sCotentColor) && JceUtil.equals(this.sIosUpperLeftUrl, contentBubbleInfo.sIosUpperLeftUrl) && JceUtil.equals(this.sIosUpperRightUrl, contentBubbleInfo.sIosUpperRightUrl) && JceUtil.equals(this.sIosLowerLeftUrl, contentBubbleInfo.sIosLowerLeftUrl) && JceUtil.equals(this.sIosLowerRightUrl, contentBubbleInfo.sIosLowerRightUrl) && JceUtil.equals(this.sIosBaseMiddleUrl, contentBubbleInfo.sIosBaseMiddleUrl) && JceUtil.equals(this.sAdrUpperLeftUrl, contentBubbleInfo.sAdrUpperLeftUrl) && JceUtil.equals(this.sAdrUpperRightUrl, contentBubbleInfo.sAdrUpperRightUrl) && JceUtil.equals(this.sAdrLowerLeftUrl, contentBubbleInfo.sAdrLowerLeftUrl) && JceUtil.equals(this.sAdrLowerRightUrl, contentBubbleInfo.sAdrLowerRightUrl) && JceUtil.equals(this.sAdrBaseMiddleUrl, contentBubbleInfo.sAdrBaseMiddleUrl)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Combines per-field hashes over the same seventeen fields that equals compares, keeping
        // the two consistent; reordering the array changes every hash value.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lBubbleId), JceUtil.hashCode(this.sName), JceUtil.hashCode(this.iStatu), JceUtil.hashCode(this.lBeginTs), JceUtil.hashCode(this.lEndTs), JceUtil.hashCode(this.iWeight), JceUtil.hashCode(this.sCotentColor), JceUtil.hashCode(this.sIosUpperLeftUrl), JceUtil.hashCode(this.sIosUpperRightUrl), JceUtil.hashCode(this.sIosLowerLeftUrl), JceUtil.hashCode(this.sIosLowerRightUrl), JceUtil.hashCode(this.sIosBaseMiddleUrl), JceUtil.hashCode(this.sAdrUpperLeftUrl), JceUtil.hashCode(this.sAdrUpperRightUrl), JceUtil.hashCode(this.sAdrLowerLeftUrl), JceUtil.hashCode(this.sAdrLowerRightUrl), JceUtil.hashCode(this.sAdrBaseMiddleUrl)});
    }

    /**
     * Fields are written in ascending tag order, lBubbleId first under tag 0.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lBubbleId, 0);
        String str = this.sName;
        // A null string is skipped rather than written, so its tag is simply absent from the
        // output; for example, a null sName yields tags 0, 2, 3 and onward with no tag 1.
        if (str != null) {
            jceOutputStream.write(str, 1);
        }
        jceOutputStream.write(this.iStatu, 2);
        jceOutputStream.write(this.lBeginTs, 3);
        jceOutputStream.write(this.lEndTs, 4);
        jceOutputStream.write(this.iWeight, 5);
        str = this.sCotentColor;
        if (str != null) {
            jceOutputStream.write(str, 6);
        }
        str = this.sIosUpperLeftUrl;
        if (str != null) {
            jceOutputStream.write(str, 7);
        }
        str = this.sIosUpperRightUrl;
        if (str != null) {
            jceOutputStream.write(str, 8);
        }
        str = this.sIosLowerLeftUrl;
        if (str != null) {
            jceOutputStream.write(str, 9);
        }
        str = this.sIosLowerRightUrl;
        if (str != null) {
            jceOutputStream.write(str, 10);
        }
        str = this.sIosBaseMiddleUrl;
        if (str != null) {
            jceOutputStream.write(str, 11);
        }
        str = this.sAdrUpperLeftUrl;
        if (str != null) {
            jceOutputStream.write(str, 12);
        }
        str = this.sAdrUpperRightUrl;
        if (str != null) {
            jceOutputStream.write(str, 13);
        }
        str = this.sAdrLowerLeftUrl;
        if (str != null) {
            jceOutputStream.write(str, 14);
        }
        str = this.sAdrLowerRightUrl;
        if (str != null) {
            jceOutputStream.write(str, 15);
        }
        str = this.sAdrBaseMiddleUrl;
        if (str != null) {
            jceOutputStream.write(str, 16);
        }
    }

    /**
     * Reads tags in the order writeTo wrote them; every read passes false for its last argument,
     * and that flag is the same for all seventeen fields.
     */
    public void readFrom(JceInputStream jceInputStream) {
        // For the numeric fields the current field value is passed as the default argument to
        // read.
        this.lBubbleId = jceInputStream.read(this.lBubbleId, 0, false);
        // String reads take no default argument, unlike the numeric reads above.
        this.sName = jceInputStream.readString(1, false);
        this.iStatu = jceInputStream.read(this.iStatu, 2, false);
        this.lBeginTs = jceInputStream.read(this.lBeginTs, 3, false);
        this.lEndTs = jceInputStream.read(this.lEndTs, 4, false);
        this.iWeight = jceInputStream.read(this.iWeight, 5, false);
        this.sCotentColor = jceInputStream.readString(6, false);
        this.sIosUpperLeftUrl = jceInputStream.readString(7, false);
        this.sIosUpperRightUrl = jceInputStream.readString(8, false);
        this.sIosLowerLeftUrl = jceInputStream.readString(9, false);
        this.sIosLowerRightUrl = jceInputStream.readString(10, false);
        this.sIosBaseMiddleUrl = jceInputStream.readString(11, false);
        this.sAdrUpperLeftUrl = jceInputStream.readString(12, false);
        this.sAdrUpperRightUrl = jceInputStream.readString(13, false);
        this.sAdrLowerLeftUrl = jceInputStream.readString(14, false);
        this.sAdrLowerRightUrl = jceInputStream.readString(15, false);
        this.sAdrBaseMiddleUrl = jceInputStream.readString(16, false);
    }

    /**
     * Appends each field with its name to sb via a JceDisplayer built with sb and i, in the same
     * order as the tags.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer jd = new JceDisplayer(sb, i);
        jd.display(this.lBubbleId, "lBubbleId");
        jd.display(this.sName, "sName");
        jd.display(this.iStatu, "iStatu");
        jd.display(this.lBeginTs, "lBeginTs");
        jd.display(this.lEndTs, "lEndTs");
        jd.display(this.iWeight, "iWeight");
        jd.display(this.sCotentColor, "sCotentColor");
        jd.display(this.sIosUpperLeftUrl, "sIosUpperLeftUrl");
        jd.display(this.sIosUpperRightUrl, "sIosUpperRightUrl");
        jd.display(this.sIosLowerLeftUrl, "sIosLowerLeftUrl");
        jd.display(this.sIosLowerRightUrl, "sIosLowerRightUrl");
        jd.display(this.sIosBaseMiddleUrl, "sIosBaseMiddleUrl");
        jd.display(this.sAdrUpperLeftUrl, "sAdrUpperLeftUrl");
        jd.display(this.sAdrUpperRightUrl, "sAdrUpperRightUrl");
        jd.display(this.sAdrLowerLeftUrl, "sAdrLowerLeftUrl");
        jd.display(this.sAdrLowerRightUrl, "sAdrLowerRightUrl");
        jd.display(this.sAdrBaseMiddleUrl, "sAdrBaseMiddleUrl");
    }

    /**
     * Delegates to super.clone and returns null if CloneNotSupportedException is thrown, so
     * callers must handle a null result.
     */
    public Object clone() {
        Object o = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return o;
        }
    }

    /**
     * Returns a fixed name string; fullClassName below adds the Java package prefix to the same
     * name.
     */
    public String className() {
        return "HUYA.ContentBubbleInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ContentBubbleInfo";
    }
}
