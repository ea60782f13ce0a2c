/*
 * Holds a response made of a message string and an ExpressionEmoticonNotice result, and converts
 * it to and from JCE tagged bytes under tags 0 and 1. readFrom decodes the notice using a static
 * prototype created on first use, and writeTo skips either field when it is null. writeToParcel
 * and CREATOR carry that encoding across an Android Parcel. equals and hashCode both use the two
 * fields.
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

public class SendExpressionEmoticonRsp extends JceStruct implements Cloneable, Parcelable {
    public String sMessage = "";
    /**
     * Null until it is set by the constructor or by readFrom, and writeTo leaves tag 1 out while
     * it is null.
     */
    public ExpressionEmoticonNotice tResult = null;

    @Override
    public int describeContents() {
        return 0;
    }

    public SendExpressionEmoticonRsp() {
    }

    public String className() {
        return "HUYA.SendExpressionEmoticonRsp";
    }

    public static final Creator<SendExpressionEmoticonRsp> CREATOR = new Creator<SendExpressionEmoticonRsp>() {
        @Override
        public SendExpressionEmoticonRsp createFromParcel(Parcel p) {
            byte[] pk = p.createByteArray();
            JceInputStream bis = new JceInputStream();
            bis.warp(pk);
            SendExpressionEmoticonRsp result = new SendExpressionEmoticonRsp();
            result.readFrom(bis);
            return result;
        }

        @Override
        public SendExpressionEmoticonRsp[] newArray(int size) {
            return new SendExpressionEmoticonRsp[size];
        }
    };

    public SendExpressionEmoticonRsp(String sMessage, ExpressionEmoticonNotice tResult) {
        this.sMessage = sMessage;
        this.tResult = tResult;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        JceOutputStream bos = new JceOutputStream();
        writeTo(bos);
        p.writeByteArray(bos.toByteArray());
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMessage, "sMessage");
        _ds.display(tResult, "tResult");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SendExpressionEmoticonRsp other = (SendExpressionEmoticonRsp) o;
        return
                JceUtil.equals(sMessage, other.sMessage) &&
                        JceUtil.equals(tResult, other.tResult);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SendExpressionEmoticonRsp";
    }

    public int hashCode() {
        // Two-element hash: for the per-field hashes a and b, the result is 31 * (31 + a) + b.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sMessage),
                JceUtil.hashCode(tResult)
        });
    }

    /**
     * Static and shared by every instance; it only tells the stream to decode an
     * ExpressionEmoticonNotice at tag 1.
     */
    static ExpressionEmoticonNotice cache_tResult;

    public void readFrom(JceInputStream _ds) {
        // The message is read before the notice, following tag order 0 then 1, the same order
        // writeTo emits them in.
        sMessage = _ds.readString(0, false);
        if (cache_tResult == null) {
            cache_tResult = new ExpressionEmoticonNotice();
        }
        tResult = (ExpressionEmoticonNotice) _ds.read(cache_tResult, 1, false);
    }

    public void writeTo(JceOutputStream _os) {
        if (null != sMessage) {
            _os.write(sMessage, 0);
        }
        if (null != tResult) {
            _os.write(tResult, 1);
        }
    }

    public Object clone() {
        try {
            // Shallow copy: the clone shares the same tResult object with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
