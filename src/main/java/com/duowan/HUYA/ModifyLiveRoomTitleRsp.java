/*
 * Holds an int code at JCE tag 0 and a message string at tag 1. Encoding, decoding, equality,
 * hashing and Parcel support are all built on these two fields. writeTo and readFrom must keep the
 * tags in step, since writeToParcel and CREATOR pass through them. No static templates are needed
 * because both fields are plain types.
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

public class ModifyLiveRoomTitleRsp extends JceStruct implements Cloneable, Parcelable {
    /**
      * 错误码
      */
    public int iRetCode = 0;
    /**
      * 错误内容
      */
    public String sErrMsg = "";

    public ModifyLiveRoomTitleRsp() {
    }

    public String className() {
        return "HUYA.ModifyLiveRoomTitleRsp";
    }

    /**
     * If super.clone raises CloneNotSupportedException, the exception is swallowed and null is
     * returned.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.iRetCode, "iRetCode");
        jceDisplayer.display(this.sErrMsg, "sErrMsg");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ModifyLiveRoomTitleRsp modifyLiveRoomTitleRsp = (ModifyLiveRoomTitleRsp) obj;
        // Compares the same two fields that hashCode combines, so equal objects always hash alike.
        return JceUtil.equals(this.iRetCode, modifyLiveRoomTitleRsp.iRetCode) && JceUtil.equals(this.sErrMsg, modifyLiveRoomTitleRsp.sErrMsg);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ModifyLiveRoomTitleRsp";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRetCode), JceUtil.hashCode(this.sErrMsg)});
    }

    /**
     * The current iRetCode serves as the type template for tag 0; both tags are read as optional.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.iRetCode = jceInputStream.read(this.iRetCode, 0, false);
        this.sErrMsg = jceInputStream.readString(1, false);
    }

    /**
     * iRetCode is always written, even when it is 0, while a null sErrMsg leaves tag 1 out; for
     * example, code 3 with a null message encodes only tag 0.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iRetCode, 0);
        String str = this.sErrMsg;
        if (str != null) {
            jceOutputStream.write(str, 1);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; the object is sent as the byte array that writeTo produces.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<ModifyLiveRoomTitleRsp> CREATOR = new Creator<ModifyLiveRoomTitleRsp>() {
        public ModifyLiveRoomTitleRsp[] newArray(int i) {
            return new ModifyLiveRoomTitleRsp[i];
        }

        // Reverses writeToParcel by wrapping the stored bytes in a stream and filling a new
        // instance with readFrom.
        public ModifyLiveRoomTitleRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            ModifyLiveRoomTitleRsp modifyLiveRoomTitleRsp = new ModifyLiveRoomTitleRsp();
            modifyLiveRoomTitleRsp.readFrom(jceInputStream);
            return modifyLiveRoomTitleRsp;
        }
    };

    public ModifyLiveRoomTitleRsp(int iRetCode, String sErrMsg) {
        this.iRetCode = iRetCode;
        this.sErrMsg = sErrMsg;
    }
}
