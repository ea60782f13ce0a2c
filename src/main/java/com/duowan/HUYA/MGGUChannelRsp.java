/*
 * Wraps one MGGURetInfo result under JCE tag 0 and carries it across Parcel boundaries by storing
 * its JCE bytes as a single byte array. writeTo and readFrom must agree on that tag, and CREATOR
 * rebuilds an instance by running readFrom over the parceled bytes.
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

public class MGGUChannelRsp extends JceStruct implements Cloneable, Parcelable {
    public MGGURetInfo tRet = null;

    /**
     * Shallow copy through Object.clone: the copy shares the same tRet object.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public MGGUChannelRsp() {
    }

    public MGGUChannelRsp(MGGURetInfo tRet) {
        this.tRet = tRet;
    }

    public String className() {
        return "HUYA.MGGUChannelRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUChannelRsp";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream outputStream = new JceOutputStream();
        this.writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * When tRet is null nothing is written, so the encoding is empty and a later read finds no tag
     * 0.
     */
    public void writeTo(JceOutputStream stream) {
        if (null != this.tRet) {
            stream.write(this.tRet, 0);
        }

    }

    /**
     * Type template for decoding tag 0, created on the first readFrom and shared across all
     * instances.
     */
    static MGGURetInfo cache_tRet;

    public void display(StringBuilder builder, int indent) {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.display(this.tRet, "tRet");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (this.getClass() != o.getClass()) {
            return false;
        } else {
            MGGUChannelRsp other = (MGGUChannelRsp)o;
            return JceUtil.equals(this.tRet, other.tRet);
        }
    }

    /**
     * Hashes only tRet, the one field that equals compares.
     */
    public int hashCode() {
        int[] hashes = new int[]{JceUtil.hashCode(this.tRet)};
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream) {
        if (cache_tRet == null) {
            cache_tRet = new MGGURetInfo();
        }

        this.tRet = (MGGURetInfo)stream.read(cache_tRet, 0, false);
    }

    /**
     * Reads the array with createByteArray because writeToParcel wrote it with writeByteArray; the
     * two calls must stay paired.
     */
    public static final Creator<MGGUChannelRsp> CREATOR = new Creator<MGGUChannelRsp>() {
        public MGGUChannelRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            MGGUChannelRsp rsp = new MGGUChannelRsp();
            rsp.readFrom(inputStream);
            return rsp;
        }

        public MGGUChannelRsp[] newArray(int size) {
            return new MGGUChannelRsp[size];
        }
    };
}
