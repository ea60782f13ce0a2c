/*
 * Holds a reply of a return code, a message and a rule-config string, and converts it between the
 * Jce tagged form under tags 0 to 2 and Android parcels through a single encoded byte array.
 * writeTo and readFrom share the tag numbers, so changing one without the other breaks both the
 * wire format and parcel round trips.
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

public class IllegalRuleExtCfgRsp extends JceStruct implements Cloneable, Parcelable {
    public int iRet;
    public String sMsg;
    public String sRuleExtCfg;

    /**
     * All strings start empty, so nothing is skipped when a default reply is written.
     */
    public IllegalRuleExtCfgRsp() {
        this.iRet = 0;
        this.sMsg = "";
        this.sRuleExtCfg = "";
    }

    public IllegalRuleExtCfgRsp(int iRet, String sMsg, String sRuleExtCfg) {
        this.iRet = iRet;
        this.sMsg = sMsg;
        this.sRuleExtCfg = sRuleExtCfg;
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
        return "CPPAnchorContent.IllegalRuleExtCfgRsp";
    }

    public String fullClassName() {
        return "com.duowan.CPPAnchorContent.IllegalRuleExtCfgRsp";
    }

    /**
     * iRet goes out unconditionally under tag 0, and the two strings are dropped when null.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.iRet, 0);
        if (null != this.sMsg) {
            stream.write(this.sMsg, 1);
        }

        if (null != this.sRuleExtCfg) {
            stream.write(this.sRuleExtCfg, 2);
        }

    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iRet, "iRet");
        displayer.display(this.sMsg, "sMsg");
        displayer.display(this.sRuleExtCfg, "sRuleExtCfg");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && this.getClass() == o.getClass()) {
            IllegalRuleExtCfgRsp other = (IllegalRuleExtCfgRsp)o;
            // Fields are compared in tag order, and the first mismatch ends the check.
            return !JceUtil.equals(this.iRet, other.iRet) ? false : (!JceUtil.equals(this.sMsg, other.sMsg) ? false : JceUtil.equals(this.sRuleExtCfg, other.sRuleExtCfg));
        } else {
            return false;
        }
    }

    public int hashCode() {
        // For example, field hashes 1, 2 and 3 give ((31 + 1) * 31 + 2) * 31 + 3 = 30817.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRet), JceUtil.hashCode(this.sMsg), JceUtil.hashCode(this.sRuleExtCfg)});
    }

    /**
     * Marks all three tags as not required, mirroring writeTo, which can omit the two strings.
     */
    public void readFrom(JceInputStream stream) {
        this.iRet = stream.read(this.iRet, 0, false);
        this.sMsg = stream.readString(1, false);
        this.sRuleExtCfg = stream.readString(2, false);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public static final Creator<IllegalRuleExtCfgRsp> CREATOR = new Creator<IllegalRuleExtCfgRsp>() {
        // Mirrors writeToParcel step by step: the byte array is wrapped in a new stream and
        // decoded into a default-constructed reply.
        public IllegalRuleExtCfgRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            IllegalRuleExtCfgRsp rsp = new IllegalRuleExtCfgRsp();
            rsp.readFrom(stream);
            return rsp;
        }

        public IllegalRuleExtCfgRsp[] newArray(int size) {
            return new IllegalRuleExtCfgRsp[size];
        }
    };
}
