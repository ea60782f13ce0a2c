/*
 * Response carrying a message string (tag 0) and an optional MakeFriendsPKInfo (tag 1) in the JCE
 * tagged binary format, made Parcelable by storing the encoded bytes as one byte array. writeTo
 * and readFrom define the wire layout, and the Parcel methods delegate to them. equals, hashCode
 * and display all cover the same two fields. One static MakeFriendsPKInfo template, created on the
 * first decode, is shared by every instance.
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

public class StopMakeFriendsPKRsp extends JceStruct implements Cloneable, Parcelable {
    static MakeFriendsPKInfo cache_tPKInfo;
    public String sMessage = "";
    public MakeFriendsPKInfo tPKInfo = null;

    public String className() {
        return "HUYA.StopMakeFriendsPKRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopMakeFriendsPKRsp";
    }

    public void readFrom(JceInputStream _ios) {
        // The message is decoded without a fallback argument, so its value for a missing tag 0 is
        // left to the stream; tag 1 uses the shared template instead.
        this.sMessage = _ios.readString(0, false);
        if (cache_tPKInfo == null) {
            cache_tPKInfo = new MakeFriendsPKInfo();
        }
        this.tPKInfo = (MakeFriendsPKInfo) _ios.read(cache_tPKInfo, 1, false);
    }

    public void writeTo(JceOutputStream _os) {
        // Fields are copied into locals before the checks. Null values are omitted, so a response
        // with no PK info carries only tag 0.
        String sMessage = this.sMessage;
        if (sMessage != null) {
            _os.write(sMessage, 0);
        }
        MakeFriendsPKInfo tPKInfo = this.tPKInfo;
        if (tPKInfo != null) {
            _os.write(tPKInfo, 1);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.tPKInfo, "tPKInfo");
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        StopMakeFriendsPKRsp t = (StopMakeFriendsPKRsp) other;
        if (!JceUtil.equals(this.sMessage, t.sMessage) || !JceUtil.equals(this.tPKInfo, t.tPKInfo)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.tPKInfo)});
    }

    public Object clone() {
        // Delegates to super.clone(); a CloneNotSupportedException gives null instead of
        // propagating.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public StopMakeFriendsPKRsp() {
        // Restates the initialisers: an empty message and no PK info.
        this.sMessage = "";
        this.tPKInfo = null;
    }

    public StopMakeFriendsPKRsp(String sMessage, MakeFriendsPKInfo tPKInfo) {
        this.sMessage = sMessage;
        this.tPKInfo = tPKInfo;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<StopMakeFriendsPKRsp> CREATOR = new Parcelable.Creator<StopMakeFriendsPKRsp>() {
        public StopMakeFriendsPKRsp createFromParcel(Parcel source) {
            JceInputStream _is = new JceInputStream();
            _is.warp(source.createByteArray());
            StopMakeFriendsPKRsp result = new StopMakeFriendsPKRsp();
            result.readFrom(_is);
            return result;
        }

        public StopMakeFriendsPKRsp[] newArray(int size) {
            return new StopMakeFriendsPKRsp[size];
        }
    };
}
