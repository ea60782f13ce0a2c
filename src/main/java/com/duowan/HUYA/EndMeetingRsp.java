/*
 * Carries a single message string and converts it through the Jce binary encoding under tag 0,
 * through an Android Parcel as a byte array holding that encoding, and into a text dump. equals
 * and hashCode compare only that string through JceUtil.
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

public class EndMeetingRsp extends JceStruct implements Cloneable, Parcelable {

    // 消息描述
    public String sMessage = "";

    public EndMeetingRsp() {
    }

    /**
     * The argument is stored as is, including null, which writeTo then skips.
     */
    public EndMeetingRsp(String sMessage) {
        this.sMessage = sMessage;
    }

    public String className() {
        return "HUYA.EndMeetingRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.EndMeetingRsp";
    }

    /**
     * A null message writes nothing, so the encoding is empty; the default "" is still written
     * under tag 0 as an empty string.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.sMessage) {
            _os.write(this.sMessage, 0);
        }
    }

    /**
     * Tag 0 is not required, and unlike readFrom in the other structs, no current value is passed
     * as a fallback, so the result for a missing tag depends on readString alone.
     */
    public void readFrom(JceInputStream _is) {
        this.sMessage = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        EndMeetingRsp t = (EndMeetingRsp) o;
        return (JceUtil.equals(this.sMessage, t.sMessage));
    }

    public int hashCode() {
        int[] _hc = {JceUtil.hashCode(this.sMessage)};
        return Arrays.hashCode(_hc);
    }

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
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] bs = _os.toByteArray();
        parcel.writeByteArray(bs);
    }


    public static final Parcelable.Creator<EndMeetingRsp> CREATOR = new Parcelable.Creator<EndMeetingRsp>() {

        // Reads the byte array back and decodes it into a new instance, mirroring writeToParcel.
        public EndMeetingRsp createFromParcel(Parcel parcel) {
            byte[] bs = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bs);
            EndMeetingRsp _t = new EndMeetingRsp();
            _t.readFrom(_is);
            return _t;
        }

        public EndMeetingRsp[] newArray(int size) {
            return new EndMeetingRsp[size];
        }
    };


}
