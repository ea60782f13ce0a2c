/*
 * Groups the four string parts of a signature (time stamp, sign type, sign string and nonce) and
 * encodes them as JCE tags 0 to 3. The constructor, writeTo, readFrom, equals, hashCode and
 * display all take the fields in that tag order, which differs from the field declaration order.
 * The parcel methods reuse the JCE bytes.
 */
package com.duowan.MidExtOpenCoinPay;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class Signature extends JceStruct implements Cloneable, Parcelable {

    public String nonce = "";

    public String signStr = "";
    public String signType = "";
    public String timeStamp = "";

    /**
     * Parameters follow tag order, not field declaration order, so callers pass the time stamp
     * first and the nonce last.
     */
    public Signature(String timeStamp, String signType, String signStr, String nonce) {
        this.timeStamp = timeStamp;
        this.signType = signType;
        this.signStr = signStr;
        this.nonce = nonce;
    }

    public Signature() {
    }

    /**
     * Flags are unused; the parcel carries only the JCE bytes from writeTo.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<Signature> CREATOR = new Creator<Signature>() {
        // Reads back the byte array written by writeToParcel and decodes it into a new Signature.
        public Signature createFromParcel(Parcel parcel) {
            Signature signature = new Signature();
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            signature.readFrom(jceInputStream);
            return signature;
        }

        public Signature[] newArray(int i) {
            return new Signature[i];
        }
    };

    public String className() {
        return "MidExtOpenCoinPay.Signature";
    }

    public String fullClassName() {
        return "com.duowan.MidExtOpenCoinPay.Signature";
    }

    /**
     * Hands back the superclass clone, or null when cloning is refused.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Signature signature = (Signature) obj;
        // Two signatures are equal only when all four strings match under JceUtil.equals.
        if (!JceUtil.equals(this.timeStamp, signature.timeStamp) || !JceUtil.equals(this.signType, signature.signType) || !JceUtil.equals(this.signStr, signature.signStr) || !JceUtil.equals(this.nonce, signature.nonce)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Hashes the four fields in tag order; reordering them would change the hash values but
        // not their agreement with equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.timeStamp), JceUtil.hashCode(this.signType),
                JceUtil.hashCode(this.signStr), JceUtil.hashCode(this.nonce)});
    }

    /**
     * Each string is skipped when null, so a Signature with a null nonce writes only tags 0 to 2.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.timeStamp != null) {
            jceOutputStream.write(this.timeStamp, 0);
        }
        if (this.signType != null) {
            jceOutputStream.write(this.signType, 1);
        }
        if (this.signStr != null) {
            jceOutputStream.write(this.signStr, 2);
        }
        if (this.nonce != null) {
            jceOutputStream.write(this.nonce, 3);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // There are no nested structs here, so no static prototype is needed. All four reads pass
        // false as the required flag, and their tags must stay aligned with writeTo.
        this.timeStamp = jceInputStream.readString(0, false);
        this.signType = jceInputStream.readString(1, false);
        this.signStr = jceInputStream.readString(2, false);
        this.nonce = jceInputStream.readString(3, false);
    }

    /**
     * Prints the fields in tag order under their field names.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.timeStamp, "timeStamp");
        jceDisplayer.display(this.signType, "signType");
        jceDisplayer.display(this.signStr, "signStr");
        jceDisplayer.display(this.nonce, "nonce");
    }
}
