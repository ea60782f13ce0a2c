/*
 * Holds a numeric result code and a message as a JCE struct under tags 0 and 1, and lets it pass
 * through an Android Parcel. writeTo and readFrom define the wire form. The Parcel path reuses
 * them by carrying the encoded bytes as one byte array, so both ends must agree on the tag
 * numbers.
 */
package com.duowan.AnchorGiftVote;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ReplyMatchRsp extends JceStruct implements Cloneable, Parcelable {

    public int ret = 0;
    public String msg = "";

    public String className() {
        return "AnchorGiftVote.ReplyMatchRsp";
    }

    public String fullClassName() {
        return "com.duowan.AnchorGiftVote.ReplyMatchRsp";
    }

    public ReplyMatchRsp() {
    }

    public ReplyMatchRsp(int ret, String msg) {
        this.ret = ret;
        this.msg = msg;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        ReplyMatchRsp o = (ReplyMatchRsp) obj;
        // Equality and hashCode use the same two fields, so equal responses hash alike.
        return (JceUtil.equals(ret, o.ret)) && (JceUtil.equals(msg, o.msg));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
            JceUtil.hashCode(ret),
            JceUtil.hashCode(msg)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies the two field values as they are; if it throws, the method
            // returns null.
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {

        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ret, "ret");
        _ds.display(msg, "msg");
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Both tags are read as optional, so data without them still decodes; ret passes its
        // current value as the fallback for a missing tag 0.
        this.ret = _is.read(this.ret, 0, false);
        this.msg = _is.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        // A null message is left out of the stream, so tag 1 is simply absent from the encoded
        // bytes.
        if (null != msg) {
            _os.write(this.msg, 1);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        // writeByteArray stores the length and then the bytes, which createByteArray on the
        // reading side needs in order to get the array back.
        dest.writeByteArray(jos.toByteArray());
    }

    public static final Parcelable.Creator<ReplyMatchRsp> CREATOR = new Parcelable.Creator<ReplyMatchRsp>() {
        @Override
        public ReplyMatchRsp createFromParcel(Parcel source) {
            // The bytes are decoded into a fresh default instance, so readFrom starts from the
            // declared defaults rather than any earlier state.
            byte[] data = source.createByteArray();

            JceInputStream jis = new JceInputStream();
            jis.warp(data);

            ReplyMatchRsp jceStruct = new ReplyMatchRsp();
            jceStruct.readFrom(jis);

            return jceStruct;
        }

        @Override
        public ReplyMatchRsp[] newArray(int size) {
            return new ReplyMatchRsp[size];
        }
    };
}
