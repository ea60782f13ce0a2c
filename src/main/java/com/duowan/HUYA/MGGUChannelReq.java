/*
 * Carries a request made of a UserId, a long, an int, a string message, a string-to-string map and
 * a trailing int, encoded as JCE tags 0 to 5. writeTo and readFrom walk the tags in the same
 * order, and the Parcelable methods reuse that encoding by writing and reading it as one byte
 * array. Decoding the object and map fields relies on static type templates that all instances
 * share.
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
import java.util.HashMap;
import java.util.Map;

public class MGGUChannelReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public long lPid = 0L;
    public int iType = 0;
    public String sMsg = "";
    public Map<String, String> data = null;
    public int iPos = 0;

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Leaves every field at its declared default: null tId and data, zero numbers and an empty
     * message.
     */
    public MGGUChannelReq() {
    }

    public MGGUChannelReq(UserId tId, long lPid, int iType, String sMsg, Map<String, String> data, int iPos) {
        this.tId = tId;
        this.lPid = lPid;
        this.iType = iType;
        this.sMsg = sMsg;
        this.data = data;
        this.iPos = iPos;
    }

    public String className() {
        return "HUYA.MGGUChannelReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUChannelReq";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream outputStream = new JceOutputStream();
        this.writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A null tId, sMsg or data is skipped, leaving its tag absent from the output; tags 1, 2 and 5
     * are always written.
     */
    public void writeTo(JceOutputStream stream) {
        if (null != this.tId) {
            stream.write(this.tId, 0);
        }

        stream.write(this.lPid, 1);
        stream.write(this.iType, 2);
        if (null != this.sMsg) {
            stream.write(this.sMsg, 3);
        }

        if (null != this.data) {
            stream.write(this.data, 4);
        }

        stream.write(this.iPos, 5);
    }

    /**
     * Static templates that only tell readFrom which types to decode for tags 0 and 4; they are
     * created lazily on the first read and shared by all instances.
     */
    static UserId cache_tId;
    static Map<String, String> cache_data;

    public void display(StringBuilder builder, int indent) {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.display(this.tId, "tId");
        displayer.display(this.lPid, "lPid");
        displayer.display(this.iType, "iType");
        displayer.display(this.sMsg, "sMsg");
        displayer.display(this.data, "data");
        displayer.display(this.iPos, "iPos");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (this.getClass() != o.getClass()) {
            return false;
        } else {
            MGGUChannelReq other = (MGGUChannelReq)o;
            // Compares all six fields through JceUtil; hashCode below hashes the same six, which
            // keeps the two consistent.
            return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.lPid, other.lPid) && JceUtil.equals(this.iType, other.iType) && JceUtil.equals(this.sMsg, other.sMsg) && JceUtil.equals(this.data, other.data) && JceUtil.equals(this.iPos, other.iPos);
        }
    }

    public int hashCode() {
        int[] hashes = new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.sMsg), JceUtil.hashCode(this.data), JceUtil.hashCode(this.iPos)};
        return Arrays.hashCode(hashes);
    }

    /**
     * Reads the tags in the order writeTo emits them; numeric reads pass the current value as the
     * fallback for a missing tag.
     */
    public void readFrom(JceInputStream stream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }

        this.tId = (UserId) stream.read(cache_tId, 0, false);
        this.lPid = stream.read(this.lPid, 1, false);
        this.iType = stream.read(this.iType, 2, false);
        this.sMsg = stream.readString(3, false);
        // The single placeholder entry gives the decoder a sample String key and String value to
        // decode the map entries by.
        if (cache_data == null) {
            cache_data = new HashMap();
            cache_data.put("", "");
        }

        this.data = (Map) stream.read(cache_data, 4, false);
        this.iPos = stream.read(this.iPos, 5, false);
    }

    public static final Creator<MGGUChannelReq> CREATOR = new Creator<MGGUChannelReq>() {
        public MGGUChannelReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            MGGUChannelReq req = new MGGUChannelReq();
            req.readFrom(inputStream);
            return req;
        }

        public MGGUChannelReq[] newArray(int size) {
            return new MGGUChannelReq[size];
        }
    };
}
