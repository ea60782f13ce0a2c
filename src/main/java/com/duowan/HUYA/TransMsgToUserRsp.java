/*
 * Response to a forwarded message, holding only a result string under JCE tag 0. The same JCE
 * bytes serve both the network encoding and Android parcels: writeToParcel wraps them in a byte
 * array, and CREATOR turns that array back into an instance through readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class TransMsgToUserRsp extends JceStruct implements Parcelable, Cloneable {

    /**
     * createFromParcel expects the single byte array from writeToParcel; newArray only allocates a
     * typed array of the requested size for the platform.
     */
    public static final Creator<TransMsgToUserRsp> CREATOR = new Creator() {

        @Override
        public TransMsgToUserRsp[] newArray(int size) {
            return new TransMsgToUserRsp[size];
        }

        @Override
        public TransMsgToUserRsp createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream input = new JceInputStream();
            input.warp(bytes);
            TransMsgToUserRsp bean = new TransMsgToUserRsp();
            bean.readFrom(input);
            return bean;
        }
    };

    public String className() {
        return "HUYA.TransMsgToUserRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TransMsgToUserRsp";
    }

    /**
     * 返回信息
     */
    public String sMessage = "";

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    /**
     * Starts with an empty message rather than null, so a default instance still writes tag 0.
     */
    public TransMsgToUserRsp() {
        setSMessage(this.sMessage);
    }

    public TransMsgToUserRsp(String sMessage) {
        setSMessage(sMessage);
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        TransMsgToUserRsp t = (TransMsgToUserRsp) o;
        return (JceUtil.equals(this.sMessage, t.sMessage));
    }

    public int hashCode() {
        int result = 1;
        result = 31 * result + JceUtil.hashCode(this.sMessage);
        return result;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Only a null message is skipped, so tag 0 is missing from the output just in that case.
        if (this.sMessage != null) {
            _os.write(this.sMessage, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        setSMessage(_is.readString(0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
    }

    /**
     * Returns 0 because the parcel holds only plain bytes and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream out = new JceOutputStream();
        writeTo(out);
        dest.writeByteArray(out.toByteArray());
    }
}
