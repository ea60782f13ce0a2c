/*
 * Wraps a single string token as a Jce struct, with one optional field at tag 0. writeTo emits the
 * field only when it is non-null, and readFrom restores it through the setter. The Parcelable side
 * passes that encoding as one byte array, which CREATOR decodes into a new instance.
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

public class QosCapacity extends JceStruct implements Cloneable, Parcelable {

    /**
     * 电信Token
     */
    public String sCTCCToken = "";

    public QosCapacity() {
        // Passes the field's own initializer through the setter, so a new instance keeps that
        // default value.
        this.setSCTCCToken(this.sCTCCToken);
    }

    public QosCapacity(String sCTCCToken) {
        this.setSCTCCToken(sCTCCToken);
    }

    public String className() {
        return "HUYA.QosCapacity";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // A shallow Object.clone, and the exception is swallowed if it is thrown, which leaves
            // a null result.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.sCTCCToken, "sCTCCToken");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        QosCapacity t = (QosCapacity) o;
        return (JceUtil.equals(this.sCTCCToken, t.sCTCCToken));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QosCapacity";
    }

    public String getSCTCCToken() {
        return this.sCTCCToken;
    }

    @Override
    public int hashCode() {
        int[] m = new int[]{JceUtil.hashCode(this.sCTCCToken)};
        return Arrays.hashCode(m);
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        // Reading through the setter keeps every assignment in one place, the same path the
        // constructors use.
        this.setSCTCCToken(inputStream.readString(0, false));
    }

    public void setSCTCCToken(String sCTCCToken) {
        this.sCTCCToken = sCTCCToken;
    }

    @Override
    public void writeTo(JceOutputStream huyaJceOutputStream) {
        // A null token is omitted, so tag 0 is then absent from the encoding.
        if (this.sCTCCToken != null) {
            huyaJceOutputStream.write(this.sCTCCToken, 0);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream objectToJce = new JceOutputStream();
        this.writeTo(objectToJce);
        dest.writeByteArray(objectToJce.toByteArray());
    }

    public static final Creator<QosCapacity> CREATOR = new Creator<QosCapacity>() {
        public QosCapacity[] newArray(int size) {
            return new QosCapacity[size];
        }

        public QosCapacity createFromParcel(Parcel source) {
            // Decodes the byte array written by writeToParcel into a freshly constructed instance.
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            QosCapacity req = new QosCapacity();
            req.readFrom(jis);
            return req;
        }
    };
}
