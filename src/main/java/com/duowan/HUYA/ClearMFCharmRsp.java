/*
 * Response message with a single string, sMessage, encoded as JCE tag 0. The Parcelable methods
 * wrap the JCE bytes: writeToParcel writes the encoding as one byte array, and CREATOR decodes
 * that array with readFrom into a fresh instance.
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

public class ClearMFCharmRsp extends JceStruct implements Cloneable, Parcelable {
    public String sMessage;
    public static final Parcelable.Creator<ClearMFCharmRsp> CREATOR = new Parcelable.Creator<ClearMFCharmRsp>() {
        @Override
        public ClearMFCharmRsp createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            ClearMFCharmRsp clearMFCharmRsp = new ClearMFCharmRsp();
            clearMFCharmRsp.readFrom(jceInputStream);
            return clearMFCharmRsp;
        }

        @Override
        public ClearMFCharmRsp[] newArray(int i) {
            return new ClearMFCharmRsp[i];
        }
    };

    public ClearMFCharmRsp() {
        this.sMessage = "";
    }

    /**
     * The argument replaces the empty-string default even when it is null.
     */
    public ClearMFCharmRsp(String sMessage) {
        this.sMessage = "";
        this.sMessage = sMessage;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null message writes no tag at all, so the encoding for that case holds no bytes.
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Uses tag 0 to match writeTo; the false flag lets a stream without that tag still be
        // read.
        this.sMessage = jceInputStream.readString(0, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.sMessage, "sMessage");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Compares only sMessage, the sole field, after the class check above.
        return JceUtil.equals(this.sMessage, ((ClearMFCharmRsp) obj).sMessage);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.ClearMFCharmRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ClearMFCharmRsp";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }
}
