/*
 * Response message with a result code, a text message and a display flag, encoded with JCE tags 0,
 * 1 and 2 in that order. writeTo and readFrom form the codec, and the Parcelable methods reuse it
 * by storing the encoded bytes as a single byte array. Both ints are always written, while the
 * string is written only when it is non-null.
 */
package com.duowan.AnchorSalarySigningGateServer;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class IsDisplaySalarySigningEntranceRsp extends JceStruct implements Cloneable, Parcelable {
    public int iRet = 0;
    public String sMsg = "";
    public int iDisplay = 0;

    public IsDisplaySalarySigningEntranceRsp() {
    }

    public IsDisplaySalarySigningEntranceRsp(int iRet, String sMsg, int iDisplay) {
        this.iRet = iRet;
        this.sMsg = sMsg;
        this.iDisplay = iDisplay;
    }

    /**
     * Yields null rather than throwing when the superclass clone fails, since the
     * CloneNotSupportedException is caught and dropped.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    public int describeContents() {
        return 0;
    }

    public String className() {
        return "AnchorSalarySigningGateServer.IsDisplaySalarySigningEntranceRsp";
    }

    public String fullClassName() {
        return "com.duowan.AnchorSalarySigningGateServer.IsDisplaySalarySigningEntranceRsp";
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iRet, "iRet");
        jceDisplayer.display(this.sMsg, "sMsg");
        jceDisplayer.display(this.iDisplay, "iDisplay");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        IsDisplaySalarySigningEntranceRsp isDisplaySalarySigningEntranceRsp = (IsDisplaySalarySigningEntranceRsp) obj;
        // Requires the exact same runtime class and compares all three fields, so a subclass
        // instance is not equal under this method even with matching values.
        return JceUtil.equals(this.iRet, isDisplaySalarySigningEntranceRsp.iRet) && JceUtil.equals(this.sMsg, isDisplaySalarySigningEntranceRsp.sMsg) && JceUtil.equals(this.iDisplay, isDisplaySalarySigningEntranceRsp.iDisplay);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRet), JceUtil.hashCode(this.sMsg), JceUtil.hashCode(this.iDisplay)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Each int read passes the field's current value as the fallback for an absent optional
        // tag, so an instance built by CREATOR keeps 0. readString takes no fallback, so sMsg is
        // replaced by whatever the stream returns even when tag 1 is absent.
        this.iRet = jceInputStream.read(this.iRet, 0, false);
        this.sMsg = jceInputStream.readString(1, false);
        this.iDisplay = jceInputStream.read(this.iDisplay, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iRet, 0);
        String sMsg = this.sMsg;
        // Tag 1 is skipped for a null sMsg, so encoded bytes may lack it; readFrom reads every tag
        // as optional, which lets it accept that.
        if (sMsg != null) {
            jceOutputStream.write(sMsg, 1);
        }
        jceOutputStream.write(this.iDisplay, 2);
    }

    public static final Creator<IsDisplaySalarySigningEntranceRsp> CREATOR = new Creator<IsDisplaySalarySigningEntranceRsp>() {
        public IsDisplaySalarySigningEntranceRsp createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            IsDisplaySalarySigningEntranceRsp isDisplaySalarySigningEntranceRsp = new IsDisplaySalarySigningEntranceRsp();
            isDisplaySalarySigningEntranceRsp.readFrom(jceInputStream);
            return isDisplaySalarySigningEntranceRsp;
        }

        public IsDisplaySalarySigningEntranceRsp[] newArray(int i) {
            return new IsDisplaySalarySigningEntranceRsp[i];
        }
    };

    /**
     * The flags argument is ignored. The whole struct travels as one byte array that CREATOR reads
     * back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
