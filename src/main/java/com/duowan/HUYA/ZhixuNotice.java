/*
 * Holds an int type and a message string and converts them to and from tagged JCE bytes, with
 * iType under tag 0 and sMessage under tag 1. writeTo and readFrom must keep these tags in step.
 * The Parcelable methods wrap the writeTo output in a single byte array that CREATOR decodes with
 * readFrom.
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

public class ZhixuNotice extends JceStruct implements Cloneable, Parcelable {
    public int iType = 0;
    public String sMessage = "";

    public ZhixuNotice() {
    }

    public ZhixuNotice(int iType, String sMessage) {
        this.iType = iType;
        this.sMessage = sMessage;
    }

    public String className() {
        return "HUYA.ZhixuNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ZhixuNotice";
    }

    /**
     * iType is always written while a null sMessage is left out; for example, iType 3 with a null
     * message produces only tag 0.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iType, 0);
        String sMessage = this.sMessage;
        if (sMessage != null) {
            jceOutputStream.write(sMessage, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Passing the current iType lets the stream fall back to it when tag 0 is missing, so a
        // new notice keeps 0.
        this.iType = jceInputStream.read(this.iType, 0, false);
        this.sMessage = jceInputStream.readString(1, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iType, "iType");
        jceDisplayer.display(this.sMessage, "sMessage");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ZhixuNotice zhixuNotice = (ZhixuNotice) obj;
        // Equal only when the classes match exactly and both fields match through JceUtil.equals.
        if (JceUtil.equals(this.iType, zhixuNotice.iType) && JceUtil.equals(this.sMessage, zhixuNotice.sMessage)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iType), JceUtil.hashCode(this.sMessage)});
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<ZhixuNotice> CREATOR = new Creator<ZhixuNotice>() {
        // Decodes into a new notice, so any field the bytes lack starts from its initializer and
        // not from an earlier object.
        public ZhixuNotice createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            ZhixuNotice zhixuNotice = new ZhixuNotice();
            zhixuNotice.readFrom(jceInputStream);
            return zhixuNotice;
        }

        public ZhixuNotice[] newArray(int i) {
            return new ZhixuNotice[i];
        }
    };
}
