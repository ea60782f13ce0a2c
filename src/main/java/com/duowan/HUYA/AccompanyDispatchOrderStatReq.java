/*
 * Carries a UserId and a presenter uid as a JCE struct at tags 0 and 1, and is also an Android
 * Parcelable. writeToParcel encodes the struct with writeTo and stores the result as a single byte
 * array. CREATOR reads that array back, wraps it in an input stream and rebuilds a new instance
 * through readFrom. The parcel path reuses the JCE tags, so any change to readFrom or writeTo
 * changes both the wire form and the parcel form.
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

public class AccompanyDispatchOrderStatReq extends JceStruct implements Cloneable, Parcelable {

    public AccompanyDispatchOrderStatReq() {
    }

    public AccompanyDispatchOrderStatReq(UserId tId, long lPresenterUid) {
        this.tId = tId;
        this.lPresenterUid = lPresenterUid;
    }

    public String className() {
        return "HUYA.AccompanyDispatchOrderStatReq";
    }

    public UserId tId = null;

    public long lPresenterUid = 0L;

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lPresenterUid, "lPresenterUid");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        AccompanyDispatchOrderStatReq that = (AccompanyDispatchOrderStatReq) o;
        return JceUtil.equals(this.tId, that.tId) &&
                JceUtil.equals(this.lPresenterUid, that.lPresenterUid);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId),
                JceUtil.hashCode(this.lPresenterUid)});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AccompanyDispatchOrderStatReq";
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The static template is created on the first decode and shared after that. It serves only
        // as the type sample for the struct at tag 0, and tId receives what the read returns.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // The current lPresenterUid, which is 0 on a fresh instance, is the fallback when tag 1 is
        // absent.
        this.lPresenterUid = _is.read(this.lPresenterUid, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tId is skipped, so a request with tId null and lPresenterUid 42 writes only tag
        // 1.
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(lPresenterUid, 1);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // The parcel payload is one length-prefixed byte array, which createFromParcel must read
        // back with createByteArray in the same order.
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<AccompanyDispatchOrderStatReq> CREATOR = new Creator<AccompanyDispatchOrderStatReq>() {
        @Override
        public AccompanyDispatchOrderStatReq createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            // warp points the stream at the bytes before readFrom fills the instance built by the
            // no-argument constructor.
            _is.warp(data);
            AccompanyDispatchOrderStatReq outItem = new AccompanyDispatchOrderStatReq();
            outItem.readFrom(_is);
            return outItem;
        }

        @Override
        public AccompanyDispatchOrderStatReq[] newArray(int size) {
            return new AccompanyDispatchOrderStatReq[size];
        }
    };

    static UserId cache_tId;

    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }
}
