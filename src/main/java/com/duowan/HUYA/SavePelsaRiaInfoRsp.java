/*
 * Wraps a single string, sId, as a JCE struct that can also be passed in an Android Parcel.
 * writeToParcel turns the JCE encoding from writeTo into one byte array, and CREATOR decodes that
 * array with readFrom into a new instance. sId travels under tag 0 either way.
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

public class SavePelsaRiaInfoRsp extends JceStruct implements Parcelable, Cloneable {
    public static final Creator<SavePelsaRiaInfoRsp> CREATOR = new Creator<SavePelsaRiaInfoRsp>() {
        @Override
        public SavePelsaRiaInfoRsp[] newArray(int size) {
            return new SavePelsaRiaInfoRsp[size];
        }

        @Override
        public SavePelsaRiaInfoRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            SavePelsaRiaInfoRsp rsp = new SavePelsaRiaInfoRsp();
            rsp.readFrom(stream);
            return rsp;
        }
    };
    public String sId = "";

    /**
     * Reassigns sId its own initial value, so a new instance holds the empty string.
     */
    public SavePelsaRiaInfoRsp() {
        this.setSId(this.sId);
    }

    public SavePelsaRiaInfoRsp(String sId) {
        this.setSId(sId);
    }

    public String className() {
        return "HUYA.SavePelsaRiaInfoRsp";
    }

    public Object clone() {
        try {
            return super.clone();
        }
        catch(CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder builder, int i) {
        new JceDisplayer(builder, i).display(this.sId, "sId");
    }

    /**
     * Needs the exact same runtime class, then compares sId through JceUtil.equals.
     */
    public boolean equals(Object o) {
        boolean result;
        if(this == o) {
            result = true;
        }
        else if(o != null) {
            result = this.getClass() == o.getClass() ? JceUtil.equals(this.sId, ((SavePelsaRiaInfoRsp) o).sId) : false;
        }
        else {
            result = false;
        }

        return result;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SavePelsaRiaInfoRsp";
    }

    public String getSId() {
        return this.sId;
    }

    /**
     * Hashes only sId, the one field equals compares, which keeps the two consistent.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sId)});
    }

    /**
     * Tag 0 is read with the require flag false, so it is not marked required.
     */
    public void readFrom(JceInputStream stream) {
        this.setSId(stream.readString(0, false));
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    /**
     * A null sId is skipped and tag 0 is left out, but an empty sId is still written.
     */
    public void writeTo(JceOutputStream stream) {
        if(this.sId != null) {
            stream.write(this.sId, 0);
        }
    }

    /**
     * flags is not consulted; the parcel gets only the JCE bytes.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
