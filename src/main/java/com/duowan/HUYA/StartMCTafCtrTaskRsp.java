/*
 * Carries a single int result code, encoded in JCE as tag 0. writeTo and readFrom handle only that
 * tag. writeToParcel stores the encoded bytes in a parcel, and CREATOR decodes them back through
 * readFrom.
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

public class StartMCTafCtrTaskRsp extends JceStruct implements Cloneable, Parcelable {
    public int iResCode = 0;
    /**
     * Reverses writeToParcel: the parcel's byte array is wrapped in a JceInputStream and decoded
     * into a new instance.
     */
    public static final Parcelable.Creator<StartMCTafCtrTaskRsp> CREATOR = new Parcelable.Creator<StartMCTafCtrTaskRsp>() {

        @Override
        public StartMCTafCtrTaskRsp createFromParcel(Parcel _source) {
            byte[] _bytes = _source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bytes);
            StartMCTafCtrTaskRsp _msg = new StartMCTafCtrTaskRsp();
            _msg.readFrom(_is);
            return _msg;
        }

        @Override
        public StartMCTafCtrTaskRsp[] newArray(int size) {
            return new StartMCTafCtrTaskRsp[size];
        }
    };

    public StartMCTafCtrTaskRsp() {
    }

    public StartMCTafCtrTaskRsp(int iResCode) {
        this.iResCode = iResCode;
    }

    public String className() {
        return "HUYA.StartMCTafCtrTaskRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartMCTafCtrTaskRsp";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.iResCode, "iResCode");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The getClass check means subclass instances never compare equal.
        return JceUtil.equals(this.iResCode, ((StartMCTafCtrTaskRsp) o).iResCode);
    }

    @Override
    public int hashCode() {
        // The hash covers the same single field that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iResCode)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // The current value serves as the default, so on a fresh instance a missing tag 0 leaves
        // iResCode at 0.
        this.iResCode = _is.read(this.iResCode, 0, false);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // The parcel holds only the encoded bytes, which createFromParcel expects.
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iResCode, 0);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
