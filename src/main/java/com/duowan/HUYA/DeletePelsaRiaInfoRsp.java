/*
 * Carries one int result code and moves it through two encodings: JCE tagged binary via writeTo
 * and readFrom, and an Android Parcel that holds those same JCE bytes as one byte array.
 * writeToParcel encodes into a fresh JceOutputStream and stores the bytes. CREATOR reads the array
 * back, wraps it in a JceInputStream and runs readFrom on a new default instance, so both paths
 * depend on iCode staying at tag 0. equals and hashCode look only at iCode, so they agree with
 * each other.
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

public class DeletePelsaRiaInfoRsp extends JceStruct implements Parcelable, Cloneable {
    /**
     * Result code at JCE tag 0. readFrom passes its current value as the fallback for this
     * optional tag, so a freshly built instance keeps 0 if the stream lacks it.
     */
    public int iCode = 0;

    public DeletePelsaRiaInfoRsp() {
        this.setICode(this.iCode);
    }

    public String className() {
        return "HUYA.DeletePelsaRiaInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DeletePelsaRiaInfoRsp";
    }

    public int getICode() {
        return this.iCode;
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    public DeletePelsaRiaInfoRsp(int iCode) {
        this.setICode(iCode);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            DeletePelsaRiaInfoRsp other = (DeletePelsaRiaInfoRsp)obj;
            return JceUtil.equals(this.iCode, other.iCode);
        } else {
            return false;
        }
    }

    public int hashCode() {
        int[] hashes = new int[]{JceUtil.hashCode(this.iCode)};
        return Arrays.hashCode(hashes);
    }

    public Object clone() {
        Object obj = null;

        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return obj;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.iCode, 0);
    }

    public void readFrom(JceInputStream stream) {
        this.setICode(stream.read(this.iCode, 0, false));
    }

    public void display(StringBuilder builder, int indent) {
        (new JceDisplayer(builder, indent)).display(this.iCode, "iCode");
    }

    public static final Creator<DeletePelsaRiaInfoRsp> CREATOR = new Creator<DeletePelsaRiaInfoRsp>() {
        public DeletePelsaRiaInfoRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            DeletePelsaRiaInfoRsp rsp = new DeletePelsaRiaInfoRsp();
            rsp.readFrom(stream);
            return rsp;
        }

        public DeletePelsaRiaInfoRsp[] newArray(int size) {
            return new DeletePelsaRiaInfoRsp[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; the parcel holds only the JCE byte array that CREATOR expects to read
     * back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
