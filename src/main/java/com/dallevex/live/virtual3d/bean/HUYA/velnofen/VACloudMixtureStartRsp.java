/*
 * Holds the reply to a cloud mixture start request: a result code, a result message and an output
 * stream string, bound to Jce tags 0, 1 and 2. The Parcelable path reuses the Jce methods:
 * writeToParcel encodes the fields into a byte array, and CREATOR decodes that array through
 * readFrom. Because of this, writeTo and readFrom must use the same tag for each field. equals and
 * hashCode both cover all three fields.
 */
package com.dallevex.live.virtual3d.bean.HUYA.velnofen;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class VACloudMixtureStartRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<VACloudMixtureStartRsp> CREATOR = new Creator<VACloudMixtureStartRsp>() {
        @Override
        public VACloudMixtureStartRsp createFromParcel(Parcel parcel) {
            // The parcel holds the single byte array written by writeToParcel; it is wrapped in a
            // Jce stream and decoded field by field into a fresh instance.
            byte[] raw = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(raw);
            VACloudMixtureStartRsp ret = new VACloudMixtureStartRsp();
            ret.readFrom(is);
            return ret;
        }

        @Override
        public VACloudMixtureStartRsp[] newArray(int i) {
            return new VACloudMixtureStartRsp[i];
        }
    };
    public int iRet = 0;
    public String sRetMessage = "";
    public String sOutputStream = "";

    /**
     * Passes the field defaults (0 and two empty strings) through the setters, so a new object
     * starts in that state.
     */
    public VACloudMixtureStartRsp() {
        this.setIRet(this.iRet);
        this.setSRetMessage(this.sRetMessage);
        this.setSOutputStream(this.sOutputStream);
    }

    public VACloudMixtureStartRsp(int iRet, String sRetMessage, String sOutputStream) {
        this.setIRet(iRet);
        this.setSRetMessage(sRetMessage);
        this.setSOutputStream(sOutputStream);
    }

    public String className() {
        return "HuyaVirtualActor.VACloudMixtureStartRsp";
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.VACloudMixtureStartRsp";
    }

    public int getIRet() {
        return this.iRet;
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public String getSRetMessage() {
        return this.sRetMessage;
    }

    public void setSRetMessage(String sRetMessage) {
        this.sRetMessage = sRetMessage;
    }

    public String getSOutputStream() {
        return this.sOutputStream;
    }

    public void setSOutputStream(String sOutputStream) {
        this.sOutputStream = sOutputStream;
    }

    /**
     * Delegates to the superclass clone; if that throws CloneNotSupportedException, the exception
     * is swallowed and null is returned.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException unused) {
        }

        return o;
    }

    public void writeTo(JceOutputStream jce) {
        // The code is always written, but each string is written only when non-null. For example,
        // a reply with sRetMessage null and sOutputStream "ok" emits just tags 0 and 2.
        jce.write(this.iRet, 0);
        if (this.sRetMessage != null) {
            jce.write(this.sRetMessage, 1);
        }

        if (this.sOutputStream != null) {
            jce.write(this.sOutputStream, 2);
        }

    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.iRet, "iRet");
        _os.display(this.sRetMessage, "sRetMessage");
        _os.display(this.sOutputStream, "sOutputStream");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            VACloudMixtureStartRsp t = (VACloudMixtureStartRsp) o;
            return JceUtil.equals(this.iRet, t.iRet) && JceUtil.equals(this.sRetMessage, t.sRetMessage) && JceUtil.equals(this.sOutputStream, t.sOutputStream);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Hashes the same three fields that equals compares, in the same order, so equal replies
        // hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRet), JceUtil.hashCode(this.sRetMessage), JceUtil.hashCode(this.sOutputStream)});
    }

    public void readFrom(JceInputStream jis) {
        // Each tag is read as optional; for iRet the current value is passed as the fallback in
        // case tag 0 is absent.
        this.setIRet(jis.read(this.iRet, 0, false));
        this.setSRetMessage(jis.readString(1, false));
        this.setSOutputStream(jis.readString(2, false));
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Must write exactly one byte array, because createFromParcel reads exactly one back.
     */
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        out.writeByteArray(os.toByteArray());
    }
}
