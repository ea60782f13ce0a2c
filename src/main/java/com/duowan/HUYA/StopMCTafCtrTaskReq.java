/*
 * Request message with six optional fields, encoded in the JCE tagged binary format and passed
 * across Android processes as a Parcelable. readFrom and writeTo give each field a fixed numeric
 * tag. The Parcel methods reuse them by wrapping the encoded bytes in one byte array, so a tag
 * change must be made on both the read and write sides. equals, hashCode and display all walk the
 * same six fields.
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

public class StopMCTafCtrTaskReq extends JceStruct implements Cloneable, Parcelable {
    public int iAppId = 0;
    public int iType = 0;
    public long lUid = 0;
    public String sStreamName = "";
    public long uStmpc = 0;
    public long uVersion = 0;

    public String className() {
        return "HUYA.StopMCTafCtrTaskReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopMCTafCtrTaskReq";
    }

    public void readFrom(JceInputStream _ios) {
        // Tags follow wire order, not the order the fields are declared: 0 iAppId, 1 sStreamName,
        // 2 uVersion, 3 uStmpc, 4 lUid, 5 iType. Every read passes false for required. The numeric
        // reads pass the field's current value as the fallback for an absent tag.
        this.iAppId = _ios.read(this.iAppId, 0, false);
        // Unlike the numeric reads, readString gets no current value, so what an absent tag 1
        // yields is left to the stream.
        this.sStreamName = _ios.readString(1, false);
        this.uVersion = _ios.read(this.uVersion, 2, false);
        this.uStmpc = _ios.read(this.uStmpc, 3, false);
        this.lUid = _ios.read(this.lUid, 4, false);
        this.iType = _ios.read(this.iType, 5, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.iAppId, 0);
        // A null stream name is left out of the output rather than written, so tag 1 is simply
        // absent; the other five tags are always written.
        if (this.sStreamName != null) {
            _os.write(this.sStreamName, 1);
        }
        _os.write(this.uVersion, 2);
        _os.write(this.uStmpc, 3);
        _os.write(this.lUid, 4);
        _os.write(this.iType, 5);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iAppId, "iAppId");
        _ds.display(this.sStreamName, "sStreamName");
        _ds.display(this.uVersion, "uVersion");
        _ds.display(this.uStmpc, "uStmpc");
        _ds.display(this.lUid, "lUid");
        _ds.display(this.iType, "iType");
    }

    /**
     * Only another object of exactly this class can be equal, and all six fields must match.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        StopMCTafCtrTaskReq t = (StopMCTafCtrTaskReq) other;
        if (!JceUtil.equals(this.iAppId, t.iAppId) || !JceUtil.equals(this.sStreamName, t.sStreamName) || !JceUtil.equals(this.uVersion, t.uVersion) || !JceUtil.equals(this.uStmpc, t.uStmpc) || !JceUtil.equals(this.lUid, t.lUid) || !JceUtil.equals(this.iType, t.iType)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal requests hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iAppId), JceUtil.hashCode(this.sStreamName), JceUtil.hashCode(this.uVersion), JceUtil.hashCode(this.uStmpc), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.iType)});
    }

    public Object clone() {
        // Delegates to super.clone(); a CloneNotSupportedException gives null instead of
        // propagating.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public StopMCTafCtrTaskReq() {
    }

    public StopMCTafCtrTaskReq(int iAppId, String sStreamName, long uVersion, long uStmpc, long lUid, int iType) {
        this.iAppId = iAppId;
        this.sStreamName = sStreamName;
        this.uVersion = uVersion;
        this.uStmpc = uStmpc;
        this.lUid = lUid;
        this.iType = iType;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the whole struct travels as one JCE-encoded byte array that CREATOR
     * decodes.
     */
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<StopMCTafCtrTaskReq> CREATOR = new Parcelable.Creator<StopMCTafCtrTaskReq>() {
        public StopMCTafCtrTaskReq createFromParcel(Parcel source) {
            JceInputStream _is = new JceInputStream();
            _is.warp(source.createByteArray());
            StopMCTafCtrTaskReq result = new StopMCTafCtrTaskReq();
            result.readFrom(_is);
            return result;
        }

        public StopMCTafCtrTaskReq[] newArray(int size) {
            return new StopMCTafCtrTaskReq[size];
        }
    };
}
