/*
 * Holds the response to the multi-video start privilege request, with sMessage at JCE tag 0 and
 * iPrivilege at tag 1. readFrom and writeTo set the wire format. Parceling wraps the encoded bytes
 * as one byte array, and CREATOR decodes them back. equals and hashCode compare both fields
 * through JceUtil, with message first.
 */
package com.dallevex.live.channelsetting.multivideo;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class GetStartMultiVideoPrivilegeRsp extends JceStruct implements Cloneable, Parcelable {
    public String sMessage = "";
    public int iPrivilege = 0;

    public String className() {
        return "HUYA.GetStartMultiVideoPrivilegeRsp";
    }

    /**
     * A shallow copy; if cloning throws, null is returned.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException unused) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Folds both fields with multiplier 31: (31 + hash(sMessage)) * 31 + hash(iPrivilege).
        return (((1 * 31) + JceUtil.hashCode(this.sMessage)) * 31) + JceUtil.hashCode(this.iPrivilege);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.iPrivilege, "iPrivilege");
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // The exact class must match, so a subclass instance is never equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        GetStartMultiVideoPrivilegeRsp getStartMultiVideoPrivilegeRsp = (GetStartMultiVideoPrivilegeRsp) obj;
        return (JceUtil.equals(this.sMessage, getStartMultiVideoPrivilegeRsp.sMessage)) && (JceUtil.equals(this.iPrivilege, getStartMultiVideoPrivilegeRsp.iPrivilege));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetStartMultiVideoPrivilegeRsp";
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are read as optional, with iPrivilege's current value passed as the read
        // default.
        this.sMessage = jceInputStream.readString(0, false);
        this.iPrivilege = jceInputStream.read(this.iPrivilege, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        String str = this.sMessage;
        // A null message is left out, so tag 0 is absent, while iPrivilege is always written at
        // tag 1.
        if (str != null) {
            jceOutputStream.write(str, 0);
        }
        jceOutputStream.write(this.iPrivilege, 1);
    }

    public GetStartMultiVideoPrivilegeRsp() {
    }

    public GetStartMultiVideoPrivilegeRsp(String str, int i) {
        this.sMessage = str;
        this.iPrivilege = i;
    }

    public static final Parcelable.Creator<GetStartMultiVideoPrivilegeRsp> CREATOR = new Parcelable.Creator<GetStartMultiVideoPrivilegeRsp>() {
        @Override
        public GetStartMultiVideoPrivilegeRsp createFromParcel(Parcel parcel) {
            // This reverses writeToParcel by decoding the single byte array through readFrom into
            // a new instance.
            byte[] array = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(array);
            GetStartMultiVideoPrivilegeRsp resp = new GetStartMultiVideoPrivilegeRsp();
            resp.readFrom(jceInputStream);
            return resp;
        }

        @Override
        public GetStartMultiVideoPrivilegeRsp[] newArray(int size) {
            return new GetStartMultiVideoPrivilegeRsp[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
