/*
 * Response carrying an int result code and a message string, encoded in the JCE tagged format with
 * iResult under tag 0 and sMessage under tag 1, and passed through Parcels as the raw JCE bytes. A
 * new response starts with iResult 0 and an empty message. writeToParcel and CREATOR depend on
 * writeTo and readFrom using matching tags, so a field added to one must be added to the other
 * under the same tag. equals, hashCode and display cover both fields.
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

public class CancelSytaToMatchRsp extends JceStruct implements Cloneable, Parcelable {
    public int iResult = 0;
    public String sMessage = "";

    public CancelSytaToMatchRsp() {
    }

    public CancelSytaToMatchRsp(int _iResult, String _sMessage) {
        this.iResult = _iResult;
        this.sMessage = _sMessage;
    }

    public String className() {
        return "HUYA.CancelSytaToMatchRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CancelSytaToMatchRsp";
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.iResult, 0);
        // A null message is left out, so tag 1 is absent from the stream, while iResult is always
        // written.
        if (null != this.sMessage) {
            jceoutputstream.write(this.sMessage, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        // The current iResult is passed in as the value to use when the optional tag 0 is missing.
        this.iResult = jceinputstream.read(this.iResult, 0, false);
        this.sMessage = jceinputstream.readString(1, false);
    }

    @Override
    public void display(StringBuilder sb, int l) {
        JceDisplayer _ds = new JceDisplayer(sb, l);
        _ds.display(this.iResult, "iResult");
        _ds.display(this.sMessage, "sMessage");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }

        CancelSytaToMatchRsp other = ((CancelSytaToMatchRsp) obj);
        return JceUtil.equals(this.iResult, other.iResult) && JceUtil.equals(this.sMessage, other.sMessage);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal responses hash alike.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.iResult), JceUtil.hashCode(this.sMessage) });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy; if CloneNotSupportedException is thrown, null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // should not
        }
        return o;
    }

    @Override
    public void writeToParcel(Parcel dest, int arg) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CancelSytaToMatchRsp> CREATOR = new Parcelable.Creator<CancelSytaToMatchRsp>() {

        @Override
        public CancelSytaToMatchRsp createFromParcel(Parcel p) {
            byte b[] = p.createByteArray();
            JceInputStream jis = new JceInputStream();
            // Decodes the Parcel's byte array into a freshly constructed response.
            jis.warp(b);
            CancelSytaToMatchRsp result = new CancelSytaToMatchRsp();
            result.readFrom(jis);
            return result;
        }

        @Override
        public CancelSytaToMatchRsp[] newArray(int p) {
            return new CancelSytaToMatchRsp[p];
        }
    };

}
