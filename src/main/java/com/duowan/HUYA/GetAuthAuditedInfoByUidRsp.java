/*
 * Response holding one int state as JCE tag 0, with a getter for it. writeTo always emits the int
 * and readFrom reads it back as optional. Parcel support wraps the encoded bytes in a byte array
 * and decodes them through readFrom. equals and hashCode compare only that int.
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

public class GetAuthAuditedInfoByUidRsp extends JceStruct implements Cloneable, Parcelable {

    public GetAuthAuditedInfoByUidRsp() {
        // Zero is the value a decoded instance keeps when tag 0 is missing from the input.
        this.iState = 0;
    }

    public static final Parcelable.Creator<GetAuthAuditedInfoByUidRsp> CREATOR = new Parcelable.Creator<GetAuthAuditedInfoByUidRsp>() {

        @Override
        public GetAuthAuditedInfoByUidRsp createFromParcel(Parcel in) {
            // Decodes the byte array that writeToParcel wrote, through readFrom.
            byte[] bytes = in.createByteArray();
            JceInputStream bis = new JceInputStream();
            bis.warp(bytes);
            GetAuthAuditedInfoByUidRsp jceStruct = new GetAuthAuditedInfoByUidRsp();
            jceStruct.readFrom(bis);
            return jceStruct;
        }

        @Override
        public GetAuthAuditedInfoByUidRsp[] newArray(int size) {
            return new GetAuthAuditedInfoByUidRsp[size];
        }
    };

    public int iState;

    public GetAuthAuditedInfoByUidRsp(int iState) {
        this.iState = iState;
    }

    public String className() {
        return "HUYA.GetAuthAuditedInfoByUidRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetAuthAuditedInfoByUidRsp";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream bos = new JceOutputStream();
        writeTo(bos);
        out.writeByteArray(bos.toByteArray());
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Written even when it is 0, because a primitive has no absent state, unlike the nullable
        // fields in the sibling structs.
        _os.write(this.iState, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current value is passed as the default, so a missing tag 0 leaves iState unchanged,
        // for example 0 on an instance made by CREATOR.
        iState = _is.read(iState, 0, false);

    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iState, "iState");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null) {
            return false;
        }
        if (getClass() != _o.getClass()) {
            return false;
        }
        GetAuthAuditedInfoByUidRsp other = (GetAuthAuditedInfoByUidRsp)_o;
        // The exact-class check above means only two instances of this class can be equal, and
        // then only by iState.
        return JceUtil.equals(this.iState,other.iState);
    }

    @Override
    public int hashCode() {
        int[] __array = new int[] {
                JceUtil.hashCode(this.iState)};
        return Arrays.hashCode(__array);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Returns null if the superclass throws CloneNotSupportedException.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public int getIState() {
        return iState;
    }
}
