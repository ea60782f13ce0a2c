/*
 * Carries an integer result code at tag 0 and a message string at tag 1, encoded in the Jce tagged
 * binary format. The same encoding moves through Android Parcels as a single byte array.
 * writeToParcel calls writeTo, and CREATOR wraps the bytes and calls readFrom on a new default
 * instance, so both paths depend on the two methods using the same tags.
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

public class VerifyLeafDataRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<VerifyLeafDataRsp> CREATOR = new Parcelable.Creator<VerifyLeafDataRsp>() {
        @Override
        public VerifyLeafDataRsp createFromParcel(Parcel source) {
            byte[] buff = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buff);
            VerifyLeafDataRsp result = new VerifyLeafDataRsp();
            result.readFrom(jis);
            return result;
        }

        @Override
        public VerifyLeafDataRsp[] newArray(int size) {
            return new VerifyLeafDataRsp[size];
        }
    };
    public int iCode;
    public String sMsg;

    /**
     * The default code is 0 and the message is empty, so a default response still encodes both
     * tags.
     */
    public VerifyLeafDataRsp() {
        this.iCode = 0;
        this.sMsg = "";
    }

    public VerifyLeafDataRsp(int iCode, String sMsg) {
        this.iCode = iCode;
        this.sMsg = sMsg;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        out.writeByteArray(jos.toByteArray());
    }

    @Override
    public void readFrom(JceInputStream _os) {
        // The current iCode is passed as the default value for tag 0; on an instance made by
        // CREATOR that value is 0.
        this.iCode = _os.read(this.iCode, 0, false);
        this.sMsg = _os.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // iCode is a primitive and is always written, even when 0; only sMsg is skipped, and only
        // when it is null.
        _os.write(this.iCode, 0);
        if (this.sMsg != null) {
            _os.write(this.sMsg, 1);
        }
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iCode, "iCode");
        _ds.display(this.sMsg, "sMsg");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VerifyLeafDataRsp that = (VerifyLeafDataRsp) o;
        // Compares the code and the message through JceUtil; hashCode below combines the same two
        // fields, so equal objects hash equally.
        if (!JceUtil.equals(this.iCode, that.iCode) || !JceUtil.equals(this.sMsg, that.sMsg)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iCode), JceUtil.hashCode(this.sMsg)});
    }

    public String className() {
        return "HUYA.VerifyLeafDataRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VerifyLeafDataRsp";
    }

    @Override
    public Object clone() {
        try {
            // Shallow field copy; an int and a String cannot be changed in place, so the copy and
            // the original share no mutable state. null is returned if cloning is refused.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
