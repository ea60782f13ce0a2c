/*
 * Carries a response with one string field, sMsg, which writeTo encodes under Jce tag 0 and
 * readFrom decodes. writeToParcel puts that encoding into the parcel as one byte array, and
 * CREATOR decodes it into a new instance.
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

public class DeliverByGuidsFromClientRsp extends JceStruct implements Cloneable, Parcelable {
    public String sMsg = "";

    /**
     * Leaves sMsg at its empty-string initializer.
     */
    public DeliverByGuidsFromClientRsp() {
    }

    public String className() {
        return "HUYA.DeliverByGuidsFromClientRsp";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String str = this.sMsg;
        if (str != null) {
            jceOutputStream.write(str, 0);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.sMsg, "sMsg");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.sMsg, ((DeliverByGuidsFromClientRsp) obj).sMsg);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMsg)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.sMsg = jceInputStream.readString(0, false);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DeliverByGuidsFromClientRsp";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<DeliverByGuidsFromClientRsp> CREATOR = new Parcelable.Creator<DeliverByGuidsFromClientRsp>() {

        @Override // android.os.Parcelable.Creator
        public DeliverByGuidsFromClientRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            DeliverByGuidsFromClientRsp deliverByGuidsFromClientRsp = new DeliverByGuidsFromClientRsp();
            deliverByGuidsFromClientRsp.readFrom(jceInputStream);
            return deliverByGuidsFromClientRsp;
        }

        @Override // android.os.Parcelable.Creator
        public DeliverByGuidsFromClientRsp[] newArray(int i) {
            return new DeliverByGuidsFromClientRsp[i];
        }
    };

    /**
     * Stores str as given; if it is null, writeTo later leaves tag 0 out.
     */
    public DeliverByGuidsFromClientRsp(String str) {
        this.sMsg = str;
    }
}
