/*
 * Request message holding a UserId and a long, encoded in the JCE tagged format and passed through
 * Android Parcels as that same encoding. writeTo and readFrom map tId to tag 0 and lPid to tag 1,
 * and writeToParcel and CREATOR wrap those two methods, so a Parcel holds only the JCE byte array.
 * readFrom decodes tId against a static UserId that all instances share. equals, hashCode and
 * display cover the same two fields.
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

public class CancelSytaToMatchReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public long lPid = 0;

    public CancelSytaToMatchReq() {
    }

    public CancelSytaToMatchReq(UserId tId, long lPid) {
        this.tId = tId;
        this.lPid = lPid;
    }

    public String className() {
        return "HUYA.CancelSytaToMatchReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CancelSytaToMatchReq";
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        // A null tId is left out of the stream, so tag 0 is absent; lPid is always written.
        if (null != this.tId) {
            jceoutputstream.write(this.tId, 0);
        }
        jceoutputstream.write(this.lPid, 1);
    }

    /**
     * Static prototype for decoding tag 0, built on the first readFrom and then reused by every
     * instance.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // Both tags are read as optional, so a stream lacking tag 0 or 1 does not make the read
        // fail.
        this.tId = ((UserId)jceinputstream.read(cache_tId,0,false));
        this.lPid = jceinputstream.read(this.lPid, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int l) {
        JceDisplayer _ds = new JceDisplayer(sb, l);
        _ds.display(this.tId, "tId");
        _ds.display(this.lPid, "lPid");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }

        CancelSytaToMatchReq other = ((CancelSytaToMatchReq) obj);
        return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.lPid, other.lPid);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid) });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy, so the clone refers to the same UserId; if CloneNotSupportedException
            // is thrown, null is returned.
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
        // The Parcel carries a single byte array, which createFromParcel must read back in the
        // same form.
        dest.writeByteArray(jos.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CancelSytaToMatchReq> CREATOR = new Parcelable.Creator<CancelSytaToMatchReq>() {

        @Override
        public CancelSytaToMatchReq createFromParcel(Parcel p) {
            byte b[] = p.createByteArray();
            JceInputStream jis = new JceInputStream();
            // Wraps the bytes from the Parcel and decodes them into a fresh request through the
            // same tags that writeTo used.
            jis.warp(b);
            CancelSytaToMatchReq result = new CancelSytaToMatchReq();
            result.readFrom(jis);
            return result;
        }

        @Override
        public CancelSytaToMatchReq[] newArray(int p) {
            return new CancelSytaToMatchReq[p];
        }
    };

}
