/*
 * Describes a horizontal activity entry, with a URL, a logo, a show time, a show flag and the
 * title field sTitile, as a JCE struct that is also Parcelable. The tags follow the constructor
 * order rather than the field declarations: sUrl 0, sLogo 1, iShowTime 2, iShowFlag 3 and sTitile
 * 4, and readFrom, writeTo, display, equals and hashCode all use that sequence. writeToParcel and
 * CREATOR carry the JCE encoding as a byte array.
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

public class H5ActivityHorizontalInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * Decodes the byte array produced by writeToParcel into a new instance through readFrom.
     */
    public static final Creator<H5ActivityHorizontalInfo> CREATOR = new Creator<H5ActivityHorizontalInfo>() {
        public H5ActivityHorizontalInfo createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            H5ActivityHorizontalInfo h5ActivityHorizontalInfo = new H5ActivityHorizontalInfo();
            h5ActivityHorizontalInfo.readFrom(jceInputStream);
            return h5ActivityHorizontalInfo;
        }

        public H5ActivityHorizontalInfo[] newArray(int i) {
            return new H5ActivityHorizontalInfo[i];
        }
    };
    /**
     * The fields are declared alphabetically, but their wire tags come from the constructor order,
     * so reordering these declarations changes nothing on the wire.
     */
    public int iShowFlag = 0;
    public int iShowTime = 0;
    public String sLogo = "";
    public String sTitile = "";
    public String sUrl = "";

    public H5ActivityHorizontalInfo() {
    }

    /**
     * The parameter order matches tag order, 0 through 4, which is easy to confuse with the
     * declaration order of the fields.
     */
    public H5ActivityHorizontalInfo(String sUrl, String sLogo, int iShowTime, int iShowFlag, String sTitile) {
        this.sUrl = sUrl;
        this.sLogo = sLogo;
        this.iShowTime = iShowTime;
        this.iShowFlag = iShowFlag;
        this.sTitile = sTitile;
    }

    public String className() {
        return "HUYA.H5ActivityHorizontalInfo";
    }

    /**
     * Object.clone copies two ints and three immutable string references, so the copy is
     * independent.
     */
    public Object clone() {
        try {
            return (H5ActivityHorizontalInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sUrl, "sUrl");
        jceDisplayer.display(this.sLogo, "sLogo");
        jceDisplayer.display(this.iShowTime, "iShowTime");
        jceDisplayer.display(this.iShowFlag, "iShowFlag");
        jceDisplayer.display(this.sTitile, "sTitile");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        H5ActivityHorizontalInfo h5ActivityHorizontalInfo = (H5ActivityHorizontalInfo) obj;
        // All five fields must match; hashCode combines the same five in the same order.
        return JceUtil.equals((Object) this.sUrl, (Object) h5ActivityHorizontalInfo.sUrl) && JceUtil.equals((Object) this.sLogo, (Object) h5ActivityHorizontalInfo.sLogo) && JceUtil.equals(this.iShowTime, h5ActivityHorizontalInfo.iShowTime) && JceUtil.equals(this.iShowFlag, h5ActivityHorizontalInfo.iShowFlag) && JceUtil.equals((Object) this.sTitile, (Object) h5ActivityHorizontalInfo.sTitile);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.H5ActivityHorizontalInfo";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode((Object) this.sUrl), JceUtil.hashCode((Object) this.sLogo), JceUtil.hashCode(this.iShowTime), JceUtil.hashCode(this.iShowFlag), JceUtil.hashCode((Object) this.sTitile)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The string tags 0, 1 and 4 are read without a fallback value, while the two int reads
        // pass the current value so that an absent tag keeps it.
        this.sUrl = jceInputStream.readString(0, false);
        this.sLogo = jceInputStream.readString(1, false);
        this.iShowTime = jceInputStream.read(this.iShowTime, 2, false);
        this.iShowFlag = jceInputStream.read(this.iShowFlag, 3, false);
        this.sTitile = jceInputStream.readString(4, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // The three strings are null-guarded and skipped when null, whereas iShowTime and
        // iShowFlag are always written.
        if (this.sUrl != null) {
            jceOutputStream.write(this.sUrl, 0);
        }
        if (this.sLogo != null) {
            jceOutputStream.write(this.sLogo, 1);
        }
        jceOutputStream.write(this.iShowTime, 2);
        jceOutputStream.write(this.iShowFlag, 3);
        if (this.sTitile != null) {
            jceOutputStream.write(this.sTitile, 4);
        }
    }

    /**
     * Stores the full JCE encoding in the parcel as one byte array, the format CREATOR reads back.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
