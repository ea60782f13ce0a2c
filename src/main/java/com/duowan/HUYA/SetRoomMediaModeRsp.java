/*
 * Holds the int result of a media-mode change on Jce tag 0. It can be moved either as Jce bytes
 * through writeTo and readFrom, or inside a Parcel, where the same bytes are wrapped as a byte
 * array.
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

public class SetRoomMediaModeRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Reads back the byte array that writeToParcel wrote, then decodes tag 0 through readFrom.
     */
    public static final Creator<SetRoomMediaModeRsp> CREATOR = new Creator<SetRoomMediaModeRsp>() {
        public SetRoomMediaModeRsp createFromParcel(Parcel parcel) {
            byte[] bb = parcel.createByteArray();
            JceInputStream jce = new JceInputStream();
            jce.warp(bb);
            SetRoomMediaModeRsp result = new SetRoomMediaModeRsp();
            result.readFrom(jce);
            return result;
        }

        public SetRoomMediaModeRsp[] newArray(int size) {
            return new SetRoomMediaModeRsp[size];
        }
    };
    /**
     * Defaults to 0, so a reply built with no arguments still sends tag 0 with the value 0.
     */
    public int iRetCode = 0;

    public SetRoomMediaModeRsp() {
    }

    public SetRoomMediaModeRsp(int iRetCode) {
        this.iRetCode = iRetCode;
    }

    public String className() {
        return "HUYA.SetRoomMediaModeRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SetRoomMediaModeRsp";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * The code is always written, and readFrom treats tag 0 as optional, keeping the current value
     * if the tag is missing.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iRetCode, 0);
    }

    public void display(StringBuilder stringBuilder, int i) {
        new JceDisplayer(stringBuilder, i).display(this.iRetCode, "iRetCode");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Equality and hashing depend only on iRetCode.
        if (JceUtil.equals(this.iRetCode, ((SetRoomMediaModeRsp) o).iRetCode)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRetCode)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.iRetCode = jceInputStream.read(this.iRetCode, 0, false);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo into a fresh stream and puts the bytes into the Parcel as a single
     * array.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
