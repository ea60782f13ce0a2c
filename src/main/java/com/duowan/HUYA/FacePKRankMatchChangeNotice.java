/*
 * Carries three numbers for a rank and match change: lPid, a match season and a rank level. It
 * encodes them under JCE tags 0, 1 and 2 and decodes them from the same tags, either directly or
 * through an Android Parcel that carries the encoded bytes as one byte array. equals and hashCode
 * compare all three fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

@SuppressWarnings("rawtypes")
public class FacePKRankMatchChangeNotice extends JceStruct implements Cloneable, Parcelable {

    public long lPid = 0;
    public int iMatchSeason = 0;
    public int iRankLevel = 0;

    public FacePKRankMatchChangeNotice() {
    }

    public FacePKRankMatchChangeNotice(long lPid, int iMatchSeason, int iRankLevel) {
        this.lPid = lPid;
        this.iMatchSeason = iMatchSeason;
        this.iRankLevel = iRankLevel;
    }

    public String className() {
        return "HUYA.FacePKRankMatchChangeNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.FacePKRankMatchChangeNotice";
    }

    /**
     * All three fields are primitives, so every encoding contains all three tags, zeros included.
     */
    public void writeTo(JceOutputStream os) {
        os.write(lPid, 0);
        os.write(iMatchSeason, 1);
        os.write(iRankLevel, 2);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(lPid, "lPid");
        _os.display(iMatchSeason, "iMatchSeason");
        _os.display(iRankLevel, "iRankLevel");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        FacePKRankMatchChangeNotice other = (FacePKRankMatchChangeNotice) o;

        return (
                JceUtil.equals(this.lPid, other.lPid)
                        && JceUtil.equals(this.iMatchSeason, other.iMatchSeason)
                        && JceUtil.equals(this.iRankLevel, other.iRankLevel)
        );
    }

    /**
     * With field hashes h0, h1 and h2, the result is 29791 + 961·h0 + 31·h1 + h2, since 31^3 =
     * 29791 and 31^2 = 961.
     */
    public int hashCode() {
        int result = 1;
        result = (result * 31) + JceUtil.hashCode(lPid);
        result = (result * 31) + JceUtil.hashCode(iMatchSeason);
        result = (result * 31) + JceUtil.hashCode(iRankLevel);
        return result;
    }

    /**
     * All fields are primitives, so the shallow copy from Object.clone is fully independent of the
     * original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * A missing tag leaves that field at its current value, because the current value is passed as
     * the fallback.
     */
    public void readFrom(JceInputStream is) {
        this.lPid = is.read(this.lPid, 0, false);

        this.iMatchSeason = is.read(this.iMatchSeason, 1, false);

        this.iRankLevel = is.read(this.iRankLevel, 2, false);

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        byte[] bytes = os.toByteArray();
        parcel.writeByteArray(bytes);
    }

    public static final Creator<FacePKRankMatchChangeNotice> CREATOR = new Creator<FacePKRankMatchChangeNotice>() {
        // Rebuilds the notice by unwrapping the parcel's byte array and decoding it with readFrom
        // into a new instance.
        public FacePKRankMatchChangeNotice createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            FacePKRankMatchChangeNotice jceStruct = new FacePKRankMatchChangeNotice();
            jceStruct.readFrom(is);
            return jceStruct;
        }

        public FacePKRankMatchChangeNotice[] newArray(int size) {
            return new FacePKRankMatchChangeNotice[size];
        }
    };
}
