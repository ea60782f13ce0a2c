/*
 * Wraps a single message string as tag 0 of a JCE struct, with text display, equality, hashing and
 * Android parcel support. The parcel path encodes the struct through writeTo into a byte array,
 * and CREATOR decodes that array back through readFrom, so both methods must use the same tag. The
 * struct has no nested or collection fields, so it needs no static decoding template.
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

public class TransMsgToViewerRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<TransMsgToViewerRsp> CREATOR = new Parcelable.Creator<TransMsgToViewerRsp>() {
        @Override
        public TransMsgToViewerRsp createFromParcel(Parcel in) {
            byte[] v = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(v);
            TransMsgToViewerRsp wup = new TransMsgToViewerRsp();
            wup.readFrom(is);
            return wup;
        }

        @Override
        public TransMsgToViewerRsp[] newArray(int size) {
            return new TransMsgToViewerRsp[size];
        }
    };
    public String sMessage;

    @Override
    public Object clone() {
        try {
            // Shallow copy; the String field is immutable, so the clone cannot be changed through
            // the shared reference.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public TransMsgToViewerRsp() {
        // Defaults to an empty string, so a new instance still writes tag 0.
        this.sMessage = "";
    }

    public TransMsgToViewerRsp(String sMessage) {
        this.sMessage = sMessage;
    }

    public String className() {
        return "HUYA.TransMsgToViewerRsp";
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.sMessage, "sMessage");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TransMsgToViewerRsp t = (TransMsgToViewerRsp) o;
        // Equality depends only on the message text.
        return JceUtil.equals(this.sMessage, t.sMessage);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TransMsgToViewerRsp";
    }

    @Override
    public int hashCode() {
        int[] hashes = new int[1];
        hashes[0] = JceUtil.hashCode(this.sMessage);
        // Arrays.hashCode of one value h is 31 + h.
        return Arrays.hashCode(hashes);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 is read as optional, matching the single field writeTo emits.
        this.sMessage = _is.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null message is left out instead of being encoded.
        if (this.sMessage != null) {
            _os.write(this.sMessage, 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] v = jceOutputStream.toByteArray();
        dest.writeByteArray(v);
    }
}
