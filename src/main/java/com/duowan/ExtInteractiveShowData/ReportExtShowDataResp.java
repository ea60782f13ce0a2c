/*
 * Holds an int status and a String message and converts them to and from the JCE tagged format at
 * tags 0 and 1. Parcel support is built on the same encoding: writeToParcel stores the writeTo
 * bytes as one byte array, and CREATOR decodes them with readFrom.
 */
package com.duowan.ExtInteractiveShowData;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ReportExtShowDataResp extends JceStruct implements Cloneable, Parcelable {
    public int status = 0;
    public String msg = "";

    public ReportExtShowDataResp() {
    }

    public String className() {
        return "ExtInteractiveShowData.ReportExtShowDataResp";
    }

    @Override
    public Object clone() {
        Object oReq = null;
        try {
            oReq = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return oReq;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(status, "status");
        _ds.display(msg, "msg");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReportExtShowDataResp that = (ReportExtShowDataResp) o;
        return JceUtil.equals(status, that.status) && JceUtil.equals(msg, that.msg);
    }

    public String fullClassName() {
        return "com.duowan.ExtInteractiveShowData.ReportExtShowDataResp";
    }

    /**
     * Arrays.hashCode yields (31 + h(status)) * 31 + h(msg), where h is JceUtil.hashCode, so the
     * result depends on both fields in that order.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(status), JceUtil.hashCode(msg)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The tag is optional, so an input lacking tag 0 leaves status at its current value, which
        // is 0 for a freshly built object.
        this.status = _is.read(this.status, 0, false);
        this.msg = _is.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.status, 0);
        // A null msg writes no tag 1, while status is always written.
        String msg = this.msg;
        if (msg != null) {
            _os.write(msg, 1);
        }
    }

    public static final Creator<ReportExtShowDataResp> CREATOR = new Creator<ReportExtShowDataResp>() {
        // Reads back the byte array written by writeToParcel and decodes it into a new object.
        public ReportExtShowDataResp createFromParcel(Parcel _oIn) {
            byte[] _data = _oIn.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            ReportExtShowDataResp _s = new ReportExtShowDataResp();
            _s.readFrom(_is);
            return _s;
        }

        public ReportExtShowDataResp[] newArray(int size) {
            return new ReportExtShowDataResp[size];
        }
    };

    @Override
    public void writeToParcel(Parcel _oParcel, int _iFlag) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        _oParcel.writeByteArray(_os.toByteArray());
    }

    /**
     * Stores both arguments as given; a null mmsg is kept and then omitted on write.
     */
    public ReportExtShowDataResp(int mstatus, String mmsg) {
        this.status = mstatus;
        this.msg = mmsg;
    }
}
