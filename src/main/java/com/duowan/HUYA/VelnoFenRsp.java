/*
 * Holds a response made of a result code, a stream name, a sequence number and an optional session
 * key, and encodes it in JCE tags 0 to 3. readFrom decodes the tags in the same order that writeTo
 * emits them. For tag 3 it uses the static cache_tSessionKey instance as the template, building it
 * on the first decode. writeToParcel stores the writeTo output as one byte array, and CREATOR
 * decodes it back through readFrom into a new instance. This class keeps its own
 * cache_tSessionKey, separate from the one in VelnoFenReq.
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

public class VelnoFenRsp extends JceStruct implements Cloneable, Parcelable {
    public int iRspCode;
    public String sStreamName;
    public long lSeqNum;
    public VelnoFenSessionKey tSessionKey;

    /**
     * tSessionKey starts null, so a default response carries no tag 3 when encoded.
     */
    public VelnoFenRsp() {
        iRspCode = 0;
        sStreamName = "";
        lSeqNum = 0L;
        tSessionKey = null;
    }


    public String className() {
        return "HUYA.VelnoFenRsp";
    }


    /**
     * If super.clone throws CloneNotSupportedException, the exception is dropped and null is
     * returned.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iRspCode, "iRspCode");
        displayer.display(this.sStreamName, "sStreamName");
        displayer.display(this.lSeqNum, "lSeqNum");
        displayer.display(this.tSessionKey, "tSessionKey");
    }


    /**
     * All four fields must match for equality. The exact class check rules out subclass instances.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            VelnoFenRsp other = (VelnoFenRsp) o;
            return JceUtil.equals(this.iRspCode, other.iRspCode) && JceUtil.equals(this.sStreamName, other.sStreamName) && JceUtil.equals(this.lSeqNum, other.lSeqNum) && JceUtil.equals(this.tSessionKey, other.tSessionKey);
        } else {
            return false;
        }
    }


    public String fullClassName() {
        return "com.duowan.HUYA.VelnoFenRsp";
    }


    /**
     * Hashes the same four fields that equals compares, in the same order.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRspCode), JceUtil.hashCode(this.sStreamName), JceUtil.hashCode(this.lSeqNum), JceUtil.hashCode(this.tSessionKey)});
    }


    /**
     * The defaults passed for the int and long reads are the current field values. Decoding onto a
     * fresh instance therefore yields 0 for either of those tags when it is missing.
     */
    @Override
    public void readFrom(JceInputStream stream) {
        this.iRspCode = stream.read(this.iRspCode, 0, false);
        this.sStreamName = stream.readString(1, false);
        this.lSeqNum = stream.read(this.lSeqNum, 2, false);
        // Built once and reused by every later decode as the type template for tag 3.
        if (cache_tSessionKey == null) {
            cache_tSessionKey = new VelnoFenSessionKey();
        }

        this.tSessionKey = (VelnoFenSessionKey) stream.read(cache_tSessionKey, 3, false);
    }


    /**
     * Tags 1 and 3 are skipped when their values are null. Tags 0 and 2 hold primitives and are
     * always written.
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.iRspCode, 0);
        if (this.sStreamName != null) {
            stream.write(this.sStreamName, 1);
        }

        stream.write(this.lSeqNum, 2);
        if (this.tSessionKey != null) {
            stream.write(this.tSessionKey, 3);
        }

    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public static final Creator<VelnoFenRsp> CREATOR = new Creator() {

        // The bytes must come from writeToParcel, since they are decoded as raw JCE data through
        // readFrom.
        public VelnoFenRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            VelnoFenRsp rsp = new VelnoFenRsp();
            rsp.readFrom(stream);
            return rsp;
        }


        public VelnoFenRsp[] newArray(int size) {
            return new VelnoFenRsp[size];
        }
    };

    public VelnoFenRsp(int iRspCode, String sStreamName, long lSeqNum, VelnoFenSessionKey tSessionKey) {
        this.iRspCode = iRspCode;
        this.sStreamName = sStreamName;
        this.lSeqNum = lSeqNum;
        this.tSessionKey = tSessionKey;
    }

    static VelnoFenSessionKey cache_tSessionKey;

}
