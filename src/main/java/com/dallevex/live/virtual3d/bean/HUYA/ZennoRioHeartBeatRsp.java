/*
 * Holds one message string as a Jce struct under tag 0 and passes it through Android parcels as
 * the Jce-encoded byte array. writeTo and readFrom must keep the same tag. equals and hashCode
 * both depend only on the message.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ZennoRioHeartBeatRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Builds an instance from a parcel by wrapping the stored byte array in a Jce stream and
     * running readFrom.
     */
    public static final Parcelable.Creator<ZennoRioHeartBeatRsp> CREATOR = new Parcelable.Creator<ZennoRioHeartBeatRsp>() {

        @Override
        public ZennoRioHeartBeatRsp createFromParcel(Parcel p) {
            byte[] r = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(r);
            ZennoRioHeartBeatRsp _ret = new ZennoRioHeartBeatRsp();
            _ret.readFrom(_is);
            return _ret;
        }

        @Override
        public ZennoRioHeartBeatRsp[] newArray(int size) {
            return new ZennoRioHeartBeatRsp[size];
        }
    };
    public String sMessage = "";

    /**
     * A default instance holds an empty message rather than null, so writeTo will emit tag 0 for
     * it.
     */
    public ZennoRioHeartBeatRsp() {
        this.setSMessage(sMessage);
    }

    public ZennoRioHeartBeatRsp(String sMessage) {
        this.setSMessage(sMessage);
    }

    public String className() {
        return "HUYA.ZennoRioHeartBeatRsp";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Only a null message is left out; an empty one is still written.
        if (null != sMessage) {
            _os.write(sMessage, 0);
        }
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMessage, "sMessage");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ZennoRioHeartBeatRsp t = (ZennoRioHeartBeatRsp) o;
        return (JceUtil.equals(sMessage, t.sMessage));
    }

    @Override
    public int hashCode() {
        // For a message hash h, the result is 31 + h.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sMessage)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Whatever the reader returns for tag 0 replaces the current message.
        this.setSMessage(_is.readString(0, false));
    }

    @Override
    public Object clone() {
        // Returns null if super.clone throws CloneNotSupportedException, since the exception is
        // swallowed.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String getSMessage() {
        return sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public String fullClassName() {
        return "com.dallevex.live.virtual3d.bean.HUYA.ZennoRioHeartBeatRsp";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int arg1) {
        // The flags argument is ignored, and the parcel holds only this byte array.
        // describeContents returns 0 to match.
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        p.writeByteArray(os.toByteArray());
    }

}
