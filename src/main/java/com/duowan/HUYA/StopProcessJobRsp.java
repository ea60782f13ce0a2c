/*
 * Carries a response with an int code and a message string, serialized as JCE tags 0 and 1.
 * writeToParcel places those JCE bytes in a Parcel, and CREATOR rebuilds an instance from them by
 * calling readFrom on a fresh object. equals and hashCode use both fields, so two responses match
 * only when both the code and the message match.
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

public class StopProcessJobRsp extends JceStruct implements Cloneable, Parcelable {

    public int ret = 0;
    /**
     * Defaults to "succ", so a default instance writes and displays that message rather than an
     * empty one.
     */
    public String msg = "succ";//返回消息

    public StopProcessJobRsp() {
    }

    public StopProcessJobRsp(int ret, String msg) {
        this.ret = ret;
        this.msg = msg;
    }

    public String className() {
        return "HUYA.StopProcessJobRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopProcessJobRsp";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.ret, "ret");
        displayer.display(this.msg, "msg");
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(null != o && this.getClass() == o.getClass()) {
            StopProcessJobRsp other = (StopProcessJobRsp)o;
            // Short-circuits on ret: msg is compared only when the codes match, and its
            // JceUtil.equals result is returned as is.
            return !JceUtil.equals(this.ret, other.ret)?false:JceUtil.equals(this.msg, other.msg);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // With ret hash h0 and msg hash h1, the result is 961 + 31*h0 + h1.
        int[] hashes = new int[]{JceUtil.hashCode(this.ret), JceUtil.hashCode(this.msg)};
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, false);
        // The message is read from tag 1 after ret at tag 0, mirroring the order that writeTo
        // uses.
        this.msg = stream.readString(1, false);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        // A null msg leaves tag 1 out of the stream, while ret is written on every call.
        if(null != this.msg) {
            stream.write(this.msg, 1);
        }

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream oos = new JceOutputStream();
        this.writeTo(oos);
        parcel.writeByteArray(oos.toByteArray());
    }

    public static final Parcelable.Creator<StopProcessJobRsp> CREATOR = new Parcelable.Creator<StopProcessJobRsp>() {
            @Override
            public StopProcessJobRsp createFromParcel(Parcel parcel) {
                byte[] buffer = parcel.createByteArray();
                JceInputStream ois = new JceInputStream();
                ois.warp(buffer);
                // The new instance starts with ret 0 and msg "succ" before readFrom replaces them
                // with values from the decoded bytes.
                StopProcessJobRsp result = new StopProcessJobRsp();
                result.readFrom(ois);
                return result;
            }

            @Override
            public StopProcessJobRsp[] newArray(int size) {
                return new StopProcessJobRsp[size];
            }
    };
}
