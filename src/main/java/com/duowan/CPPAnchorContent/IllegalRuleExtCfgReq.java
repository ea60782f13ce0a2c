/*
 * Request struct holding one detect-type string under tag 0, with conversion to and from the Jce
 * tagged form and Android parcels.
 */
package com.duowan.CPPAnchorContent;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class IllegalRuleExtCfgReq extends JceStruct implements Cloneable, Parcelable {
    public String sDetectType;

    public IllegalRuleExtCfgReq() {
        // Defaults to an empty string, so a default request still writes tag 0.
        this.sDetectType = "";
    }

    public IllegalRuleExtCfgReq(String sDetectType) {
        this.sDetectType = sDetectType;
    }

    public Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return copy;
    }

    public String className() {
        return "CPPAnchorContent.IllegalRuleExtCfgReq";
    }

    public String fullClassName() {
        return "com.duowan.CPPAnchorContent.IllegalRuleExtCfgReq";
    }

    public void writeTo(JceOutputStream stream) {
        // A null sDetectType, which the second constructor allows, is skipped and leaves tag 0
        // absent.
        if (null != this.sDetectType) {
            stream.write(this.sDetectType, 0);
        }

    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sDetectType, "sDetectType");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && this.getClass() == o.getClass()) {
            IllegalRuleExtCfgReq other = (IllegalRuleExtCfgReq)o;
            // The ternary reduces to the JceUtil.equals result for the single field.
            return !JceUtil.equals(this.sDetectType, other.sDetectType) ? false : true;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Equals 31 + h for the one field hash h, in line with equals on sDetectType.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sDetectType)});
    }

    public void readFrom(JceInputStream stream) {
        // Tag 0 is read as not required, which matches writeTo, since writeTo may omit it.
        this.sDetectType = stream.readString(0, false);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel holds only the Jce bytes, and flags has no effect.
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public static final Creator<IllegalRuleExtCfgReq> CREATOR = new Creator<IllegalRuleExtCfgReq>() {
        public IllegalRuleExtCfgReq createFromParcel(Parcel parcel) {
            // createByteArray reads back the single array written by writeToParcel. warp hands
            // that array to the stream before readFrom decodes it into a fresh instance.
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            IllegalRuleExtCfgReq req = new IllegalRuleExtCfgReq();
            req.readFrom(stream);
            return req;
        }

        public IllegalRuleExtCfgReq[] newArray(int size) {
            return new IllegalRuleExtCfgReq[size];
        }
    };
}
