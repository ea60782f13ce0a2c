/*
 * Carries a single text message, sMsg, as JCE tag 0 and moves it either through a JCE stream
 * (writeTo and readFrom) or through an Android Parcel. writeToParcel encodes the struct with
 * writeTo into a fresh JceOutputStream and stores the result as one byte array. CREATOR reverses
 * that by wrapping the array in a JceInputStream and calling readFrom on a new default instance,
 * so both transports share one wire format.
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

public class DeliverByUidsFromClientRsp extends JceStruct implements Cloneable, Parcelable {

    public String sMsg;

    public DeliverByUidsFromClientRsp() {
        this.sMsg = "";
        setSMsg(this.sMsg);
    }

    public DeliverByUidsFromClientRsp(String str) {
        this.sMsg = "";
        setSMsg(str);
    }

    public String className() {
        return "HUYA.DeliverByUidsFromClientRsp";
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same sMsg reference, which is
     * harmless because strings are immutable. The catch cannot fire here because the class
     * implements Cloneable.
     */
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
        // The runtime classes must match exactly, so a subclass instance never equals a base
        // instance even when the messages are the same.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.sMsg, ((DeliverByUidsFromClientRsp) obj).sMsg);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DeliverByUidsFromClientRsp";
    }

    public String getSMsg() {
        return this.sMsg;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMsg)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is read as optional (false), so a stream that lacks it does not throw, and the
        // value read replaces whatever sMsg held before.
        setSMsg(jceInputStream.readString(0, false));
    }

    public void setSMsg(String str) {
        this.sMsg = str;
    }

    /**
     * A null message is left out of the stream entirely, so tag 0 is absent, and the optional read
     * in readFrom on the other side accepts that.
     */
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
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<DeliverByUidsFromClientRsp> CREATOR = new Parcelable.Creator<DeliverByUidsFromClientRsp>() {
        public DeliverByUidsFromClientRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            DeliverByUidsFromClientRsp deliverByUidsFromClientRsp = new DeliverByUidsFromClientRsp();
            deliverByUidsFromClientRsp.readFrom(jceInputStream);
            return deliverByUidsFromClientRsp;
        }

        public DeliverByUidsFromClientRsp[] newArray(int i) {
            return new DeliverByUidsFromClientRsp[i];
        }
    };
}
