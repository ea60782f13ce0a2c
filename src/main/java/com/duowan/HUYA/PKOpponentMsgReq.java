/*
 * Carries a request made of a user id, an integer type and a raw byte payload, encoded under JCE
 * tags 0 to 2. writeTo and readFrom define that encoding, and the Parcelable methods wrap it in a
 * byte array for parcels. equals and hashCode compare the same three fields.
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

public class PKOpponentMsgReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static templates shared by all instances. The UserId gives the stream a struct instance to
     * decode at tag 0, and the byte array marks tag 2 as bytes. Both are built on the first
     * readFrom.
     */
    static UserId cache_tUserId;
    static byte[] cache_vMsg;
    public UserId tUserId = null;
    public int iType = 0;
    public byte[] vMsg = null;

    public PKOpponentMsgReq() {
    }

    public PKOpponentMsgReq(UserId tUserId, int iType, byte[] vMsg) {
        this.tUserId = tUserId;
        this.iType = iType;
        this.vMsg = vMsg;
    }

    /**
     * tUserId and vMsg are skipped when null, so the only tag written in every case is iType at
     * tag 1.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        UserId userId = this.tUserId;
        if (userId != null) {
            _os.write((JceStruct) userId, 0);
        }
        _os.write(this.iType, 1);
        byte[] msg = this.vMsg;
        if (msg != null) {
            _os.write(msg, 2);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.tUserId, "tUserId");
        _ds.display(this.iType, "iType");
        _ds.display(this.vMsg, "vMsg");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PKOpponentMsgReq req = (PKOpponentMsgReq) o;
        // Equality needs the user id, the type and the byte payload to match. hashCode uses the
        // same three fields.
        if (JceUtil.equals(this.tUserId, req.tUserId) && JceUtil.equals(this.iType, req.iType) && JceUtil.equals(this.vMsg, req.vMsg)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.vMsg)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) _is.read((JceStruct) cache_tUserId, 0, false);
        this.iType = _is.read(this.iType, 1, false);
        // The one-byte template is built once and reused by later reads of any instance.
        if (cache_vMsg == null) {
            byte[] msgTemplate = new byte[1];
            cache_vMsg = msgTemplate;
            msgTemplate[0] = 0;
        }
        this.vMsg = _is.read(cache_vMsg, 2, false);
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.PKOpponentMsgReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PKOpponentMsgReq";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<PKOpponentMsgReq> CREATOR = new Parcelable.Creator<PKOpponentMsgReq>() {

        @Override // android.os.Parcelable.Creator
        public PKOpponentMsgReq createFromParcel(Parcel parcel) {
            // Decodes the byte array written by writeToParcel back into a new request through
            // readFrom, so both sides use the same JCE tags.
            byte[] byteAry = parcel.createByteArray();
            JceInputStream jceInput = new JceInputStream();
            jceInput.warp(byteAry);
            PKOpponentMsgReq pkOpponentMsgReq = new PKOpponentMsgReq();
            pkOpponentMsgReq.readFrom(jceInput);
            return pkOpponentMsgReq;
        }

        @Override // android.os.Parcelable.Creator
        public PKOpponentMsgReq[] newArray(int size) {
            return new PKOpponentMsgReq[size];
        }
    };
}
