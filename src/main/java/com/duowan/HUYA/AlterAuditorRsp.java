/*
 * Holds a result code and a message, writes and reads them as Jce tags 0 and 1, and carries them
 * through Android parcels as one Jce byte array built by writeTo and read back by readFrom in
 * CREATOR.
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

public class AlterAuditorRsp extends JceStruct implements Cloneable,Parcelable {
    public int iRetCode = 0;
    /**
     * Starts as an empty string, so writeTo includes tag 1 unless a caller sets sMsg to null.
     */
    public String sMsg = "";

    public AlterAuditorRsp() {
    }

    public AlterAuditorRsp(int iRetCode, String sMsg) {
        this.iRetCode = iRetCode;
        this.sMsg = sMsg;
    }

    public String className() {
        return "HUYA.AlterAuditorRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AlterAuditorRsp";
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRetCode, "iRetCode");
        _ds.display(sMsg, "sMsg");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AlterAuditorRsp t = (AlterAuditorRsp) o;
        // Both fields must match; because of the getClass check above, a subclass instance never
        // equals this class.
        return JceUtil.equals(iRetCode, t.iRetCode)
                && JceUtil.equals(sMsg, t.sMsg);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal responses hash alike.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iRetCode),
                JceUtil.hashCode(sMsg)});
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // A refused clone yields null rather than an exception.
            return null;
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // A missing tag 0 leaves iRetCode at its current value, which is 0 on a new instance.
        this.iRetCode = _is.read(iRetCode, 0, false);
        this.sMsg = _is.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iRetCode, 0);
        // A null sMsg is omitted, so new AlterAuditorRsp(3, null) encodes only tag 0 with the
        // value 3.
        if (sMsg != null) {
            _os.write(sMsg, 1);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // The encoded struct travels as one byte array; flags are ignored.
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<AlterAuditorRsp> CREATOR = new Creator<AlterAuditorRsp>() {
        @Override
        public AlterAuditorRsp createFromParcel(Parcel parcel) {
            // Reads the byte array written by writeToParcel, and readFrom then decodes it into a
            // fresh default instance.
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            AlterAuditorRsp jceStruct = new AlterAuditorRsp();
            jceStruct.readFrom(inputStream);
            return jceStruct;
        }

        @Override
        public AlterAuditorRsp[] newArray(int size) {
            return new AlterAuditorRsp[size];
        }
    };
}
