/*
 * Encodes a two-field JCE struct, an int under tag 0 and a string under tag 1, that MsgSendRsp
 * nests under its tag 4. writeTo and readFrom must keep these tags aligned, and the Parcel methods
 * carry the same JCE bytes as one array. It has no composite fields, so it needs no static
 * template caches.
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

public class MsgSendSafetyCert extends JceStruct implements Cloneable, Parcelable {
    public int iAuthType = 0;
    public String sData = "";

    public MsgSendSafetyCert() {
    }

    public String className() {
        return "HUYA.MsgSendSafetyCert";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iAuthType, "iAuthType");
        jceDisplayer.display(this.sData, "sData");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so subclass instances are never equal to this one.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MsgSendSafetyCert msgSendSafetyCert = (MsgSendSafetyCert) obj;
        // For example, two certs that both hold iAuthType 1 and sData "a" compare equal and,
        // through hashCode, hash the same.
        if (JceUtil.equals(this.iAuthType, msgSendSafetyCert.iAuthType) && JceUtil.equals(this.sData, msgSendSafetyCert.sData)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MsgSendSafetyCert";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iAuthType), JceUtil.hashCode(this.sData)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The optional flag lets a missing tag pass silently, and the int falls back to its
        // current value, which is 0 on a fresh object.
        this.iAuthType = jceInputStream.read(this.iAuthType, 0, false);
        this.sData = jceInputStream.readString(1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // iAuthType is always written, while sData is skipped when null, so a cert with a null
        // sData encodes only tag 0.
        jceOutputStream.write(this.iAuthType, 0);
        if (this.sData != null) {
            jceOutputStream.write(this.sData, 1);
        }
    }

    /**
     * Keeps the string reference as given.
     */
    public MsgSendSafetyCert(int iAuthType, String sData) {
        this.iAuthType = iAuthType;
        this.sData = sData;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        // The flags argument i is unused, and the parcel receives one JCE byte array.
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<MsgSendSafetyCert> CREATOR = new Creator<MsgSendSafetyCert>() {
        public MsgSendSafetyCert createFromParcel(Parcel parcel) {
            // This reads back the single array from writeToParcel, so the two sides depend on the
            // same layout.
            byte[] bArr = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bArr);
            MsgSendSafetyCert msgSendSafetyCert = new MsgSendSafetyCert();
            msgSendSafetyCert.readFrom(jceInputStream);
            return msgSendSafetyCert;
        }

        public MsgSendSafetyCert[] newArray(int i) {
            return new MsgSendSafetyCert[i];
        }
    };
}
