/*
 * Carries a response that holds one string, sMsg, and converts it to and from the Jce tagged
 * binary format under tag 0. writeToParcel stores the writeTo bytes in the parcel as one byte
 * array, and CREATOR decodes them into a new instance through readFrom.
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

public class DeliverByGroupFromClientRsp extends JceStruct implements Cloneable, Parcelable {
    public String sMsg = "";

    /**
     * Passes sMsg's initializer back through the setter, so a new response starts with an empty
     * string.
     */
    public DeliverByGroupFromClientRsp() {
        setSMsg(this.sMsg);
    }

    public String className() {
        return "HUYA.DeliverByGroupFromClientRsp";
    }

    public String getSMsg() {
        return this.sMsg;
    }

    public void setSMsg(String str) {
        this.sMsg = str;
    }

    public DeliverByGroupFromClientRsp(String str) {
        setSMsg(str);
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
        return JceUtil.equals(this.sMsg, ((DeliverByGroupFromClientRsp) obj).sMsg);
    }

    @Override
    public int hashCode() {
        // Hashes the one field that equals compares, so equal responses hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMsg)});
    }

    @Override
    public Object clone() {
        // Shallow Object.clone copy. Because the class implements Cloneable, the null return is
        // not reached.
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        setSMsg(jceInputStream.readString(0, false));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DeliverByGroupFromClientRsp";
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

    public static final Parcelable.Creator<DeliverByGroupFromClientRsp> CREATOR = new Parcelable.Creator<DeliverByGroupFromClientRsp>() {

        @Override // android.os.Parcelable.Creator
        public DeliverByGroupFromClientRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            DeliverByGroupFromClientRsp deliverByGroupFromClientRsp = new DeliverByGroupFromClientRsp();
            deliverByGroupFromClientRsp.readFrom(jceInputStream);
            return deliverByGroupFromClientRsp;
        }

        @Override // android.os.Parcelable.Creator
        public DeliverByGroupFromClientRsp[] newArray(int i) {
            return new DeliverByGroupFromClientRsp[i];
        }
    };
}
