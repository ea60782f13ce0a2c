/*
 * Heartbeat reply carrying one message string under Jce tag 0. It can travel in a Parcel as the
 * Jce bytes of writeTo, which CREATOR turns back into a new instance through readFrom. equals and
 * hashCode both depend on the message only.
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

public class ZennoRioHeartBeatRsp extends JceStruct implements Parcelable, Cloneable {
    /**
     * Reverses writeToParcel by reading one byte array, wrapping it in a JceInputStream and
     * running readFrom on a new instance.
     */
    public static final Creator<ZennoRioHeartBeatRsp> CREATOR;
    public String sMessage;

    public String className() {
        return "HUYA.ZennoRioHeartBeatRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ZennoRioHeartBeatRsp";
    }

    static {
        CREATOR = new Creator() {

            @Override // android.os.Parcelable.Creator
            public Object createFromParcel(Parcel parcel) {
                return readFromParcel$HUYA$ZennoRioHeartBeatRsp(parcel);
            }

            public ZennoRioHeartBeatRsp readFromParcel$HUYA$ZennoRioHeartBeatRsp(Parcel parcel) {
                byte[] bytes = parcel.createByteArray();
                JceInputStream jceInputStream = new JceInputStream();
                jceInputStream.warp(bytes);
                ZennoRioHeartBeatRsp zennoRioHeartBeatRsp = new ZennoRioHeartBeatRsp();
                zennoRioHeartBeatRsp.readFrom(jceInputStream);
                return zennoRioHeartBeatRsp;
            }

            @Override // android.os.Parcelable.Creator
            public Object[] newArray(int size) {
                return createArray(size);
            }

            public ZennoRioHeartBeatRsp[] createArray(int size) {
                return new ZennoRioHeartBeatRsp[size];
            }
        };
    }

    public ZennoRioHeartBeatRsp() {
        // Starts from an empty string; a null passed to the other constructor is kept, and writeTo
        // then writes no tag at all.
        this.sMessage = "";
        setSMessage(this.sMessage);
    }

    public ZennoRioHeartBeatRsp(String sMessage) {
        this.sMessage = "";
        setSMessage(sMessage);
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ZennoRioHeartBeatRsp zennoRioHeartBeatRsp = (ZennoRioHeartBeatRsp) obj;
        if (!JceUtil.equals(this.sMessage, zennoRioHeartBeatRsp.sMessage)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A one-element Arrays.hashCode, so the result follows the message hash in a fixed way.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage)});
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        String str = this.sMessage;
        // With a null message nothing is written, so this struct contributes no bytes.
        if (str != null) {
            jceOutputStream.write(str, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Required is false, so a missing tag 0 does not fail the read.
        setSMessage(jceInputStream.readString(0, false));
    }

    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.sMessage, "sMessage");
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh output stream on each call, so the bytes contain only this struct.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
