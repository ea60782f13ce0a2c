/*
 * Response struct carrying one message string, sMsg, under JCE tag 0, which writeTo encodes and
 * readFrom decodes. Parceling reuses that encoding: writeToParcel stores the JCE bytes as one byte
 * array, and CREATOR wraps them in a JceInputStream and calls readFrom on a new default instance.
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

public class DeliverSytaToDataRsp extends JceStruct implements Cloneable, Parcelable {
    public String sMsg;

    public DeliverSytaToDataRsp() {
        this.sMsg = "";
    }

    /**
     * The argument is assigned directly, so passing null leaves sMsg null, and writeTo then omits
     * it.
     */
    public DeliverSytaToDataRsp(String str) {
        this.sMsg = "";
        this.sMsg = str;
    }

    public String className() {
        return "HUYA.DeliverSytaToDataRsp";
    }

    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException unused) {
        }
        return obj;
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.sMsg, "sMsg");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The classes must match exactly, so a subclass never compares equal to this type.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.sMsg, ((DeliverSytaToDataRsp) obj).sMsg);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DeliverSytaToDataRsp";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMsg)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is optional, and the value read overwrites the empty default set by the
        // constructor.
        this.sMsg = jceInputStream.readString(0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        String str = this.sMsg;
        if (str != null) {
            jceOutputStream.write(str, 0);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The flags argument is not consulted. The parcel holds only the length-prefixed JCE
        // bytes, which createFromParcel reads back with createByteArray.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<DeliverSytaToDataRsp> CREATOR = new Parcelable.Creator<DeliverSytaToDataRsp>() {
        public DeliverSytaToDataRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // warp loads the byte array as the stream's source before readFrom decodes tag 0.
            jceInputStream.warp(createByteArray);
            DeliverSytaToDataRsp deliverSytaToDataRsp = new DeliverSytaToDataRsp();
            deliverSytaToDataRsp.readFrom(jceInputStream);
            return deliverSytaToDataRsp;
        }

        public DeliverSytaToDataRsp[] newArray(int i) {
            return new DeliverSytaToDataRsp[i];
        }
    };
}
