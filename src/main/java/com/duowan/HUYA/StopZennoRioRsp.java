/*
 * Wraps a single string message for JCE serialization and Android Parcelable transport. writeTo
 * stores the message under tag 0 when it is non-null, and readFrom reads tag 0 back. The
 * Parcelable support does not write the field directly: writeToParcel encodes the whole struct to
 * a JCE byte array and writes that array, and CREATOR reads the array and decodes it into a new
 * instance. equals and hashCode depend only on sMessage.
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

/**
 * 关闭云游戏响应
 */
public class StopZennoRioRsp extends JceStruct implements Parcelable, Cloneable {

    /**
     * 消息
     */
    public String sMessage = "";

    public String className() {
        return "HUYA.StopZennoRioRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopZennoRioRsp";
    }

    public StopZennoRioRsp() {
        setSMessage(sMessage);
    }

    public StopZennoRioRsp(String sMessage) {
        setSMessage(sMessage);
    }

    public String getSMessage() {
        return sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }


    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StopZennoRioRsp that = (StopZennoRioRsp) obj;
        return JceUtil.equals(sMessage, that.sMessage);
    }

    public int hashCode() {
        int[] hashCodes = new int[]{
                JceUtil.hashCode(sMessage)
        };
        return Arrays.hashCode(hashCodes);
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * A null message is skipped, so the encoded output is then empty of fields.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != sMessage) {
            _os.write(sMessage, 0);
        }
    }

    /**
     * The false flag marks tag 0 as optional, so a stream without it does not make this read fail.
     */
    public void readFrom(JceInputStream _is) {
        setSMessage(_is.readString(0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMessage, "sMessage");

    }

    /**
     * createFromParcel and newArray delegate to the typed helpers below, because the raw Creator
     * forces Object return types.
     */
    public static final Creator<StopZennoRioRsp> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return parseFromParcel(source);
        }

        // Returns a typed StopZennoRioRsp array of the requested size with all slots null.
        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        // Expects exactly the byte array written by writeToParcel; the bytes go into a new
        // JceInputStream through warp, and readFrom then fills a newly built instance.
        public StopZennoRioRsp parseFromParcel(Parcel parcel) {
            byte[] content = parcel.createByteArray();
            JceInputStream jceIS = new JceInputStream();
            jceIS.warp(content);
            StopZennoRioRsp msg = new StopZennoRioRsp();
            msg.readFrom(jceIS);
            return msg;
        }

        public StopZennoRioRsp[] createArray(int size) {
            return new StopZennoRioRsp[size];
        }
    };

    /**
     * Nothing is written to the parcel besides a byte array, so no special content flags are
     * reported.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The flag argument is not used; the output is the same JCE encoding that writeTo produces.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream jceOS = new JceOutputStream();
        writeTo(jceOS);
        byte[] content = jceOS.toByteArray();
        parcel.writeByteArray(content);
    }
}
