/*
 * Wraps a single int result code as a Jce struct under tag 0. It can be read from and written to
 * an Android parcel through the Jce byte encoding. writeTo, readFrom, equals, hashCode and display
 * all cover only that one field.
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

/**
 * Description:虚拟偶像删除回复
 */
public class DeletePelsaRiaInfoRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Decodes the byte array written by writeToParcel into a fresh instance via readFrom.
     */
    public static final Parcelable.Creator<DeletePelsaRiaInfoRsp> CREATOR = new Parcelable
            .Creator<DeletePelsaRiaInfoRsp>() {

        @Override
        public DeletePelsaRiaInfoRsp createFromParcel(Parcel p) {
            byte[] r = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(r);
            DeletePelsaRiaInfoRsp _ret = new DeletePelsaRiaInfoRsp();
            _ret.readFrom(_is);
            return _ret;
        }

        @Override
        public DeletePelsaRiaInfoRsp[] newArray(int size) {
            return new DeletePelsaRiaInfoRsp[size];
        }
    };
    public int iCode = 0;

    public DeletePelsaRiaInfoRsp() {
        this.setICode(iCode);
    }

    public DeletePelsaRiaInfoRsp(int iCode) {
        this.setICode(iCode);
    }

    public String className() {
        return "HUYA.DeletePelsaRiaInfoRsp";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The code is always written, even when it is 0, because an int field has no null case to
        // skip.
        _os.write(iCode, 0);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iCode, "iCode");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DeletePelsaRiaInfoRsp t = (DeletePelsaRiaInfoRsp) o;
        return (JceUtil.equals(iCode, t.iCode));
    }

    @Override
    public int hashCode() {
        // For a field hash h this returns 31*1 + h, so the result is always the field's own hash
        // plus 31.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iCode)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current value of iCode, which is 0 on a fresh instance, is passed as the fallback in
        // case tag 0 is absent.
        this.setICode(_is.read(iCode, 0, false));
    }

    @Override
    public Object clone() {
        // A CloneNotSupportedException from super.clone is swallowed, which leaves null as the
        // result.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public int getICode() {
        return iCode;
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    public String fullClassName() {
        return "com.dallevex.live.virtual3d.bean.HUYA.DeletePelsaRiaInfoRsp";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int arg1) {
        // The parcel content is exactly the Jce encoding produced by writeTo. describeContents
        // reports no special objects.
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        p.writeByteArray(os.toByteArray());
    }

}
