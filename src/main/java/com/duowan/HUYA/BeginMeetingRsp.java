/*
 * Carries a message string at JCE tag 0 and a session id at tag 1, with the same tagged encoding
 * used for Parcel transfer. CREATOR decodes the byte array that writeToParcel produced by calling
 * readFrom.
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

public class BeginMeetingRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<BeginMeetingRsp> CREATOR = new Parcelable.Creator<BeginMeetingRsp>() {
        public BeginMeetingRsp createFromParcel(Parcel p) {
            BeginMeetingRsp result = new BeginMeetingRsp();
            byte[] bArray = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bArray);
            result.readFrom(_is);
            return result;
        }

        public BeginMeetingRsp[] newArray(int size) {
            return new BeginMeetingRsp[size];
        }
    };
    /**
     * These defaults are what a response built with the no-argument constructor holds before
     * readFrom runs.
     */
    public long lSessionId = 0;
    public String sMessage = "";

    public BeginMeetingRsp() {
    }

    /**
     * The arguments come in tag order, message first and session id second.
     */
    public BeginMeetingRsp(String sMessage, long lSessionId) {
        this.sMessage = sMessage;
        this.lSessionId = lSessionId;
    }

    public String className() {
        return "HUYA.BeginMeetingRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.BeginMeetingRsp";
    }

    public void writeToParcel(Parcel p, int flags) {
        JceOutputStream os = new JceOutputStream();
        // The whole response goes into the parcel as one JCE byte array, which createFromParcel
        // unwraps.
        writeTo(os);
        p.writeByteArray(os.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.lSessionId, "lSessionId");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BeginMeetingRsp t = (BeginMeetingRsp) o;
        // The session id is compared through JceUtil like the message, so equal contents give
        // equal responses.
        if (!JceUtil.equals(this.sMessage, t.sMessage) || !JceUtil.equals(this.lSessionId, t.lSessionId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Hashes the same two fields equals compares, in the same order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.lSessionId)});
    }

    public void readFrom(JceInputStream _is) {
        this.sMessage = _is.readString(0, false);
        // The current session id is passed as the fallback value, so it is kept if tag 1 is absent
        // from the input.
        this.lSessionId = _is.read(this.lSessionId, 1, false);
    }

    public void writeTo(JceOutputStream _os) {
        // A null message is skipped, but the session id is always written, even when it is 0.
        if (this.sMessage != null) {
            _os.write(this.sMessage, 0);
        }
        _os.write(this.lSessionId, 1);
    }

    public Object clone() {
        try {
            // A clone failure yields null instead of an exception.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
