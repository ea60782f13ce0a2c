/*
 * Carries an int result code and a description string, and converts them to and from JCE bytes
 * with iRet under tag 0 and sDes under tag 1. ACCheckPrivilegeRsp nests an instance of it as tRet,
 * so its encoding becomes part of that response's bytes. The Parcel path wraps the same JCE bytes
 * in one byte array.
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

public class ACCommRsp extends JceStruct implements Cloneable, Parcelable {
    public int iRet = 0;
    /**
     * Starts as an empty string rather than null, so a new instance still writes tag 1.
     */
    public String sDes = "";
    public ACCommRsp() {
    }
    public ACCommRsp(int iRet, String sDes) {
        this.iRet = iRet;
        this.sDes = sDes;
    }
    public String className() {
        return "HUYA.ACCommRsp";
    }
    public String fullClassName() {
        return "com.duowan.HUYA.ACCommRsp";
    }
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.iRet, "iRet");
        displayer.display(this.sDes, "sDes");
    }
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        ACCommRsp obj = (ACCommRsp) o;
        // iRet is compared first. sDes is checked only when the codes match.
        return JceUtil.equals(this.iRet, obj.iRet) && JceUtil.equals(this.sDes, obj.sDes);
    }
    public int hashCode() {
        // With the two field hashes h0 and h1, Arrays.hashCode gives 31 * (31 + h0) + h1.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRet), JceUtil.hashCode(this.sDes)});
    }
    public void readFrom(JceInputStream inputStream) {
        this.iRet = inputStream.read(this.iRet, 0, false);
        this.sDes = inputStream.readString(1, false);
    }
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.iRet, 0);
        String str = this.sDes;
        // A null sDes skips tag 1, while iRet is always written. The encoded form can therefore
        // hold only the code.
        if (str != null) {
            outputStream.write(str, 1);
        }
    }

    public static final Creator<ACCommRsp> CREATOR = new Creator<ACCommRsp>() {
        public ACCommRsp createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            ACCommRsp _object = new ACCommRsp();
            _object.readFrom(jis);
            return _object;
        }

        public ACCommRsp[] newArray(int size) {
            return new ACCommRsp[size];
        }
        
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }
}
