/*
 * Response pairing a text message (tag 0) with an optional MFVirtualPKInfo (tag 1), encoded in the
 * JCE tagged binary format and sent across Android processes as a Parcelable. readFrom and writeTo
 * handle the wire form, and both Parcel paths reuse them through one byte array. equals, hashCode
 * and display cover the same two fields. A static MFVirtualPKInfo instance, created on the first
 * decode, is shared by every object as the read template.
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

public class StopMFVirtualPKRsp extends JceStruct implements Cloneable, Parcelable {
    static MFVirtualPKInfo cache_tInfo;
    public String sMessage = "";
    public MFVirtualPKInfo tInfo = null;

    public String className() {
        return "HUYA.StopMFVirtualPKRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopMFVirtualPKRsp";
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public MFVirtualPKInfo getTInfo() {
        return this.tInfo;
    }

    public void setTInfo(MFVirtualPKInfo tInfo) {
        this.tInfo = tInfo;
    }

    public void readFrom(JceInputStream _ios) {
        // The message is read through readString with no fallback value, unlike the struct read
        // below, which passes the shared template.
        setSMessage(_ios.readString(0, false));
        if (cache_tInfo == null) {
            cache_tInfo = new MFVirtualPKInfo();
        }
        setTInfo((MFVirtualPKInfo) _ios.read(cache_tInfo, 1, false));
    }

    public void writeTo(JceOutputStream _os) {
        // Each field is written only when non-null, so either or both tags may be missing; an
        // empty message is still written.
        if (this.sMessage != null) {
            _os.write(this.sMessage, 0);
        }
        if (this.tInfo != null) {
            _os.write(this.tInfo, 1);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.tInfo, "tInfo");
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        StopMFVirtualPKRsp t = (StopMFVirtualPKRsp) other;
        // Both fields must match; the nested info's own comparison decides tag 1.
        if (!JceUtil.equals(this.sMessage, t.sMessage) || !JceUtil.equals(this.tInfo, t.tInfo)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.tInfo)});
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public StopMFVirtualPKRsp() {
        // Re-applies the initialiser values through the setters: an empty message and a null info.
        setSMessage(this.sMessage);
        setTInfo(this.tInfo);
    }

    public StopMFVirtualPKRsp(String sMessage, MFVirtualPKInfo tInfo) {
        setSMessage(sMessage);
        setTInfo(tInfo);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<StopMFVirtualPKRsp> CREATOR = new Parcelable.Creator<StopMFVirtualPKRsp>() {
        public StopMFVirtualPKRsp createFromParcel(Parcel source) {
            JceInputStream _is = new JceInputStream();
            _is.warp(source.createByteArray());
            // A fresh instance is filled by readFrom from the bytes that writeToParcel stored.
            StopMFVirtualPKRsp result = new StopMFVirtualPKRsp();
            result.readFrom(_is);
            return result;
        }

        public StopMFVirtualPKRsp[] newArray(int size) {
            return new StopMFVirtualPKRsp[size];
        }
    };
}
