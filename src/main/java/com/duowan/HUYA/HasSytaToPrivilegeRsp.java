/*
 * Holds a response made of an integer flag and a text message, and moves it between the JCE tagged
 * binary encoding and Android parcels. writeTo and readFrom are the single codec: writeToParcel
 * runs writeTo into a byte array and stores it as one parcel entry, and CREATOR reads that entry
 * back and hands it to readFrom on a fresh instance. Tags 0 and 1 must stay the same on both
 * sides, or decoded fields land in the wrong place.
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

public class HasSytaToPrivilegeRsp extends JceStruct implements Cloneable, Parcelable {
    public int iHasPrivilege = 0;
    public String sMessage = "";

    public HasSytaToPrivilegeRsp() {
    }

    public HasSytaToPrivilegeRsp(int iHasPrivilege, String sMessage) {
        this.iHasPrivilege = iHasPrivilege;
        this.sMessage = sMessage;
    }

    public String className() {
        return "HUYA.HasSytaToPrivilegeRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.HasSytaToPrivilegeRsp";
    }

    /**
     * If super.clone raises CloneNotSupportedException, the exception is swallowed and null is
     * returned, so callers must check the result.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        HasSytaToPrivilegeRsp t = (HasSytaToPrivilegeRsp) o;
        return (JceUtil.equals(this.iHasPrivilege, t.iHasPrivilege) && JceUtil.equals(this.sMessage, t.sMessage));
    }

    /**
     * Each field hash goes into an array that Arrays.hashCode folds with multiplier 31. With
     * hashes h0 and h1 the result is 961 + 31*h0 + h1, so objects that are equal by equals get
     * equal codes.
     */
    public int hashCode() {
        int[] val = new int[2];
        val[0] = JceUtil.hashCode(this.iHasPrivilege);
        val[1] = JceUtil.hashCode(this.sMessage);
        return Arrays.hashCode(val);
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.iHasPrivilege, 0);
        // A null message writes no tag 1 at all, so the stream carries the field as absent rather
        // than as an empty string.
        if (this.sMessage != null) {
            os.write(this.sMessage, 1);
        }
    }

    public void readFrom(JceInputStream is) {
        // The current value is passed as the fallback and false as the required flag, so a stream
        // without tag 0 leaves iHasPrivilege unchanged.
        this.iHasPrivilege = is.read(this.iHasPrivilege, 0, false);
        this.sMessage = is.readString(1, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.iHasPrivilege, "iHasPrivilege");
        _ds.display(this.sMessage, "sMessage");
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<HasSytaToPrivilegeRsp> CREATOR = new Creator<HasSytaToPrivilegeRsp>() {
        public HasSytaToPrivilegeRsp createFromParcel(Parcel source) {
            byte[] opaque = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(opaque);
            HasSytaToPrivilegeRsp result = new HasSytaToPrivilegeRsp();
            result.readFrom(jis);
            return result;
        }

        public HasSytaToPrivilegeRsp[] newArray(int size) {
            return new HasSytaToPrivilegeRsp[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _jos = new JceOutputStream();
        this.writeTo(_jos);
        byte[] _bs = _jos.toByteArray();
        dest.writeByteArray(_bs);
    }


}
