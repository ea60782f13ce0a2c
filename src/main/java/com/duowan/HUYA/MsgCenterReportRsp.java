/*
 * Response holding a single message string under JCE tag 0, with equality, hashing, text display
 * and Parcelable transport all built on that one field.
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

public class MsgCenterReportRsp extends JceStruct implements Cloneable, Parcelable {

    public String sMsg="";

    public MsgCenterReportRsp() {
        this.sMsg = "";
    }

    public MsgCenterReportRsp(String sMsg) {
        this.sMsg = sMsg;
    }

    /**
     * Shallow copy of the one string field; returns null if cloning is refused.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }


    public String className() {
        return "HUYA.MsgCenterReportRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MsgCenterReportRsp";
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.sMsg, "sMsg");
    }


    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        // The classes must match exactly, and then the single field decides equality.
        return JceUtil.equals(this.sMsg, ((MsgCenterReportRsp) o).sMsg);
    }

    @Override
    public int hashCode() {
        // Wrapping one hash in an array gives 31 + h. For example, a field hash of 5 yields 36.
        // This matches equals, since both look only at sMsg.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMsg)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // No fallback is passed, so an absent tag replaces the "" default with whatever readString
        // returns.
        this.sMsg = _is.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        String sMsg = this.sMsg;
        // A null sMsg skips tag 0 entirely, producing an empty encoding.
        if (sMsg != null) {
            _os.write(sMsg, 0);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The JCE bytes go into the parcel as one byte array, which createFromParcel reads back
        // and decodes through readFrom.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    public static final Creator<MsgCenterReportRsp> CREATOR = new Creator<MsgCenterReportRsp>() {
        @Override
        public MsgCenterReportRsp createFromParcel(Parcel source) {
            byte[] _data = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            MsgCenterReportRsp ret = new MsgCenterReportRsp();
            ret.readFrom(_is);
            return ret;
        }

        @Override
        public MsgCenterReportRsp[] newArray(int size) {
            return new MsgCenterReportRsp[size];
        }
    };
}
