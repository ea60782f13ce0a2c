/*
 * Wraps a single reply message string and converts it to and from JCE bytes at tag 0. Parcel
 * transfer writes those bytes as one byte array, and CREATOR rebuilds an instance by wrapping the
 * array and calling readFrom.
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

public class HyActionReportRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Defaults to an empty string so that a fresh response still writes tag 0.
     */
    public String sMessage = "";

    public HyActionReportRsp() {}

    public HyActionReportRsp(String sMessage) {
        this.sMessage = sMessage;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        // A null argument or any other class, subclasses included, compares unequal.
        if (o == null || getClass() != o.getClass()) return false;

        HyActionReportRsp temp = (HyActionReportRsp) o;
        return (JceUtil.equals(sMessage, temp.sMessage));
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sMessage)
        });
    }

    @Override
    public void readFrom(JceInputStream _os) {
        // Replaces sMessage with whatever the stream yields for tag 0; false marks the tag as
        // optional.
        sMessage = _os.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // When sMessage is null nothing is written, so the encoded struct is empty.
        if (null != sMessage) {
            _os.write(sMessage, 0);
        }
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMessage, "sMessage");
    }

    public String fullClassName() {
        return "com.duowan.HUYA.HyActionReportRsp";
    }

    public String className() {
        return "HUYA.HyActionReportRsp";
    }


    /**
     * Delegates to super.clone and yields null instead of throwing if cloning is refused.
     */
    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return object;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; the JCE bytes from writeTo travel as a single byte array.
     */
    public void writeToParcel(Parcel scr, int _cf) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte _bb[] = _os.toByteArray();
        scr.writeByteArray(_bb);
    }

    public static final Creator<HyActionReportRsp> CREATOR = new Creator<HyActionReportRsp>() {

        public HyActionReportRsp createFromParcel(Parcel scr) {
            byte _bb[] = scr.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bb);
            HyActionReportRsp _o = new HyActionReportRsp();
            _o.readFrom(_is);
            return _o;
        }

        public HyActionReportRsp[] newArray(int size) {
            return new HyActionReportRsp[size];
        }
    };
}
