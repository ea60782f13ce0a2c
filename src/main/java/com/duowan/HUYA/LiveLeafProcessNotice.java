/*
 * Bundles a message string, a raw byte payload and a type string as a three-field JCE struct, and
 * makes it Parcelable by shipping its JCE encoding as one byte array. writeTo puts sMessage at tag
 * 0, vData at tag 1 and sType at tag 2, skipping any that are null. readFrom reads the same three
 * tags in the same order. CREATOR decodes a parcel by wrapping its bytes and calling readFrom on a
 * new default instance.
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

public class LiveLeafProcessNotice extends JceStruct implements Cloneable, Parcelable {
    /**
     * A one-element array built on the first readFrom call and then passed to the reader at tag 1
     * as the template for a byte-array field.
     */
    static byte[] cache_vData;
    public String sType;
    public byte[] vData;
    public String sMessage;

    public LiveLeafProcessNotice() {
        this.sMessage = "";
        this.vData = null;
        this.sType = "";
    }

    /**
     * The parameter order sMessage, vData, sType follows tag order 0, 1, 2 rather than the field
     * declaration order.
     */
    public LiveLeafProcessNotice(String sMessage, byte[] vData, String sType) {
        this.sMessage = sMessage;
        this.vData = vData;
        this.sType = sType;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LiveLeafProcessNotice liveLeafProcessNotice = (LiveLeafProcessNotice) obj;
        if (!JceUtil.equals(this.sMessage, liveLeafProcessNotice.sMessage) || !JceUtil.equals(this.vData, liveLeafProcessNotice.vData) || !JceUtil.equals(this.sType, liveLeafProcessNotice.sType)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The three hashes combine as 31 * (31 * (31 + h0) + h1) + h2. With all three equal to 1
        // that is 31 * (31 * 32 + 1) + 1 = 30784.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vData), JceUtil.hashCode(this.sType)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sMessage = jceInputStream.readString(0, false);
        if (cache_vData == null) {
            cache_vData = new byte[1];
            cache_vData[0] = 0;
        }
        // Tag 1 is read between the two strings, matching where writeTo emits it.
        this.vData = jceInputStream.read(cache_vData, 1, false);
        this.sType = jceInputStream.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.sMessage != null) {
            _os.write(this.sMessage, 0);
        }
        // A null payload is left out entirely rather than written as an empty array.
        if (this.vData != null) {
            _os.write(this.vData, 1);
        }
        if (this.sType != null) {
            _os.write(this.sType, 2);
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // The clone is shallow, so it shares the same vData array, and changing bytes through
            // one object changes them for the other.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.vData, "vData");
        _ds.display(this.sType, "sType");
    }

    public String className() {
        return "HUYA.LiveLeafProcessNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveLeafProcessNotice";
    }

    public static final Parcelable.Creator<LiveLeafProcessNotice> CREATOR = new Parcelable.Creator<LiveLeafProcessNotice>() {

        @Override // android.os.Parcelable.Creator
        public LiveLeafProcessNotice createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            LiveLeafProcessNotice _jce = new LiveLeafProcessNotice();
            _jce.readFrom(_is);
            return _jce;
        }

        @Override // android.os.Parcelable.Creator
        public LiveLeafProcessNotice[] newArray(int size) {
            return new LiveLeafProcessNotice[size];
        }
    };
}
