/*
 * Holds a user's identity fields and converts them to and from the Jce tagged binary form using
 * tags 0 to 6. writeTo and readFrom share that tag order, and equals, hashCode and display cover
 * the same seven fields. Parceling carries the writeTo bytes, so decoding a parcel reuses
 * readFrom.
 */
package com.duowan.HUYAVIDEO;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class UserId extends JceStruct implements Cloneable, Parcelable {

    //用户ID
    public long lUid = 0;
    //机器ID
    public String sGuid = "";
    //动态口令
    public String sToken = "";

    public String sHuYaUA ="";

    public String sCookie = "";

    public int iTokenType = 0;

    public String sUserIp = "";

    /**
     * Repeats the field initialiser defaults: a zero number and empty strings.
     */
    public UserId() {
        lUid = 0;
        sGuid = "";
        sToken = "";
        sHuYaUA = "";
        sCookie = "";
        iTokenType = 0;
        sUserIp = "";
    }

    /**
     * Stores arguments unchanged; null strings are kept and are dropped only when encoding.
     */
    public UserId(long lUid, String sGuid, String sToken, String sHuYaUA, String sCookie, int iTokenType, String sUserIp) {
        this.lUid = lUid;
        this.sGuid = sGuid;
        this.sToken = sToken;
        this.sHuYaUA = sHuYaUA;
        this.sCookie = sCookie;
        this.iTokenType = iTokenType;
        this.sUserIp = sUserIp;
    }

    /**
     * Only an object of exactly this class can be equal, and only when all seven fields match
     * under JceUtil.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (null == obj)
            return false;
        if (getClass() != obj.getClass())
            return false;
        UserId other = (UserId) obj;
        return (
                JceUtil.equals(this.lUid, other.lUid) &&
                        JceUtil.equals(this.sGuid, other.sGuid) &&
                        JceUtil.equals(this.sToken, other.sToken) &&
                        JceUtil.equals(this.sHuYaUA, other.sHuYaUA) &&
                        JceUtil.equals(this.sCookie, other.sCookie) &&
                        JceUtil.equals(this.iTokenType, other.iTokenType) &&
                        JceUtil.equals(this.sUserIp, other.sUserIp)
        );
    }

    /**
     * Hashes the same fields as equals in declaration order, so two equal ids give the same value.
     */
    @Override
    public int hashCode() {
        int[] __h = {JceUtil.hashCode(lUid),
                JceUtil.hashCode(sGuid),
                JceUtil.hashCode(sToken),
                JceUtil.hashCode(sHuYaUA),
                JceUtil.hashCode(sCookie),
                JceUtil.hashCode(iTokenType),
                JceUtil.hashCode(sUserIp)};
        return Arrays.hashCode(__h);
    }

    /**
     * Returns null if super.clone throws CloneNotSupportedException.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e1) {
            // Should never happen
        }
        return o;
    }

    /**
     * lUid at tag 0 and iTokenType at tag 5 are always written, while the five strings are written
     * only when non-null; for example, a null sToken gives an encoding with no tag 2.
     */
    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.lUid, 0);
        if (null != this.sGuid) {
            os.write(this.sGuid, 1);
        }
        if (null != this.sToken) {
            os.write(this.sToken, 2);
        }
        if (null != this.sHuYaUA) {
            os.write(this.sHuYaUA, 3);
        }

        if (null != this.sCookie) {
            os.write(this.sCookie, 4);
        }

        os.write(this.iTokenType, 5);
        if (null != this.sUserIp) {
            os.write(this.sUserIp, 6);
        }
    }

    /**
     * 解码
     */
    @Override
    public void readFrom(JceInputStream is) {
        // Each tag is read as optional; the reads of lUid and iTokenType pass the current value
        // along with the tag, while the string reads take only the tag.
        this.lUid = is.read(this.lUid, 0, false);
        this.sGuid = is.readString(1, false);
        this.sToken = is.readString(2, false);
        this.sHuYaUA = is.readString(3, false);
        this.sCookie = is.readString(4, false);
        this.iTokenType = is.read(this.iTokenType, 5, false);
        this.sUserIp = is.readString(6, false);
    }


    /**
     * Writes every field with its name into sb through JceDisplayer at the given indent level,
     * including sToken and sCookie.
     */
    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.lUid, "lUid");
        _os.display(this.sGuid, "sGuid");
        _os.display(this.sToken, "sToken");
        _os.display(this.sHuYaUA, "sHuYaUA");
        _os.display(this.sCookie, "sCookie");
        _os.display(this.iTokenType, "iTokenType");
        _os.display(this.sUserIp, "sUserIp");
    }

    /**
     * Short name without the com.duowan prefix, while fullClassName gives the Java-qualified name.
     */
    public String className() {
        return "HUYAVIDEO.UserId";
    }

    public String fullClassName() {

        return "com.duowan.HUYAVIDEO.UserId";
    }

    /**
     * Zero because the parcel holds only a byte array and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes with writeTo and writes the result as one byte array; flag is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream tos = new JceOutputStream();
        writeTo(tos);
        parcel.writeByteArray(tos.toByteArray());
    }

    /**
     * Reads back the byte array from writeToParcel, wraps it in a JceInputStream and decodes it
     * into a fresh default UserId.
     */
    public static final Creator<UserId> CREATOR = new Creator<UserId>() {

        @Override
        public UserId createFromParcel(Parcel source) {
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            UserId result = new UserId();
            result.readFrom(jis);
            return result;
        }

        @Override
        public UserId[] newArray(int size) {
            return new UserId[size];
        }

    };
}
