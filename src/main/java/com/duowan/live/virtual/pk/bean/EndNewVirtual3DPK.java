/*
 * Holds two int values as a JCE struct and moves them across Android parcels as JCE bytes. writeTo
 * puts iGameID under tag 0 and iPlayModeType under tag 1, and readFrom reads the same tags back.
 * writeToParcel and CREATOR wrap those two calls around one byte array, so the tag numbers in
 * writeTo and readFrom must stay in step.
 */
package com.duowan.live.virtual.pk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class EndNewVirtual3DPK extends JceStruct implements Cloneable, Parcelable {
    public int iGameID = 0;
    public int iPlayModeType = 0;

    /**
     * Returns the struct name without the leading segment that fullClassName adds.
     */
    public String className() {
        return "HuyaVirtualActor.EndNewVirtual3DPK";
    }

    public int describeContents() {
        return 0;
    }

    public EndNewVirtual3DPK() {
        this.setIGameID(this.iGameID);
        this.setIPlayModeType(this.iPlayModeType);
    }

    public EndNewVirtual3DPK(int iGameID, int iPlayModeType) {
        this.setIGameID(iGameID);
        this.setIPlayModeType(iPlayModeType);
    }

    /**
     * Object.clone copies the two ints field by field; if cloning fails, the empty catch leaves o
     * null and the method returns null instead of throwing.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return (EndNewVirtual3DPK)o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _d = new JceDisplayer(sb, level);
        _d.display(this.iGameID, "iGameID");
        _d.display(this.iPlayModeType, "iPlayModeType");
    }

    /**
     * The exact class check means a subclass instance is never equal to a plain instance, even
     * with the same two ints.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (null != obj && this.getClass() == obj.getClass()) {
            EndNewVirtual3DPK other = (EndNewVirtual3DPK)obj;
            return JceUtil.equals(this.iGameID, other.iGameID) && JceUtil.equals(this.iPlayModeType, other.iPlayModeType);
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.EndNewVirtual3DPK";
    }

    public int getIGameID() {
        return this.iGameID;
    }

    public int getIPlayModeType() {
        return this.iPlayModeType;
    }

    /**
     * Combines the same two fields that equals compares, so equal instances get equal hashes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iGameID), JceUtil.hashCode(this.iPlayModeType)});
    }

    /**
     * Both tags are read with required set to false, and the current field value is passed as the
     * fallback. On a fresh object, a missing tag leaves 0; for example, bytes written from (7, 2)
     * restore iGameID 7 and iPlayModeType 2.
     */
    public void readFrom(JceInputStream _is) {
        this.setIGameID(_is.read(this.iGameID, 0, false));
        this.setIPlayModeType(_is.read(this.iPlayModeType, 1, false));
    }

    public void setIGameID(int iGameID) {
        this.iGameID = iGameID;
    }

    public void setIPlayModeType(int iPlayModeType) {
        this.iPlayModeType = iPlayModeType;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.iGameID, 0);
        _os.write(this.iPlayModeType, 1);
    }

    /**
     * The parcel carries one byte array holding the whole JCE encoding, not the fields one by one,
     * so createFromParcel must read back exactly one array.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    public static final Creator<EndNewVirtual3DPK> CREATOR = new Creator<EndNewVirtual3DPK>() {
        // Decoding starts from a default instance, so any tag absent from the bytes leaves that
        // field at 0.
        public EndNewVirtual3DPK createFromParcel(Parcel source) {
            byte[] buffer = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(buffer);
            EndNewVirtual3DPK _jce = new EndNewVirtual3DPK();
            _jce.readFrom(_is);
            return _jce;
        }

        public EndNewVirtual3DPK[] newArray(int size) {
            return new EndNewVirtual3DPK[size];
        }
    };
}
