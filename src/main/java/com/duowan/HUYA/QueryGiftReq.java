/*
 * Wraps a single UserId as a JCE struct, written under tag 0 by writeTo and read back by readFrom,
 * and passes it through Android Parcels as that encoded byte array. equals, hashCode and display
 * all depend only on tId.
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

@SuppressWarnings({"serial", "rawtypes"})
public class QueryGiftReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tId = null;

    public QueryGiftReq() {
    }

    public QueryGiftReq(UserId tId) {
        this.tId = tId;
    }

    public String className() {
        return "HUYA.QueryGiftReq";
    }

    // Object.clone makes a shallow copy, so the clone refers to the same UserId object as this
    // instance.
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display((JceStruct) this.tId, "tId");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Equality rests only on the two tId values, compared through JceUtil.equals.
        return JceUtil.equals((JceStruct) this.tId, (JceStruct) ((QueryGiftReq) o).tId);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QueryGiftReq";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode((JceStruct) this.tId)});
    }

    public void readFrom(JceInputStream _is) {
        // cache_tId only tells the stream which struct type to decode; it is created on the first
        // read and kept for every later read.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read((JceStruct) cache_tId, 0, false);
    }

    public void writeTo(JceOutputStream _os) {
        UserId userId = this.tId;
        // With a null tId nothing is written at all, so the encoded request carries no fields.
        if (userId != null) {
            _os.write((JceStruct) userId, 0);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int type) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] bytes = _os.toByteArray();
        out.writeByteArray(bytes);
    }

    // Rebuilds a request by wrapping the byte array that writeToParcel stored and decoding it with
    // readFrom.
    public static final Parcelable.Creator<QueryGiftReq> CREATOR = new Parcelable.Creator<QueryGiftReq>() {
        public QueryGiftReq createFromParcel(Parcel in) {
            byte[] _bytes = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(_bytes);
            QueryGiftReq _t = new QueryGiftReq();
            _t.readFrom(jceInputStream);
            return _t;
        }

        public QueryGiftReq[] newArray(int size) {
            return new QueryGiftReq[size];
        }
    };
    static UserId cache_tId;
}
