/*
 * Carries three long counters and encodes them as Jce tags 0, 1 and 2, the numbers readFrom must
 * match for each field. writeToParcel and CREATOR pass the same Jce bytes through an Android
 * Parcel as a single byte array, so a parcel round trip runs writeTo, toByteArray,
 * createByteArray, warp and readFrom in that order. equals and hashCode both cover all three
 * counters.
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

public class LiveShareCountInfo extends JceStruct implements Cloneable, Parcelable
{
    /**
     * All three counters default to zero, which is what a freshly created instance holds before
     * readFrom runs.
     */
    public long lLiveShareCount = 0l;
    public long lVideoShareCount = 0l;
    public long lSubscribeCount = 0l;

    public LiveShareCountInfo() {
	}

    public LiveShareCountInfo(long lLiveShareCount, long lVideoShareCount, long lSubscribeCount) {
		this.lLiveShareCount = lLiveShareCount;
		this.lVideoShareCount = lVideoShareCount;
		this.lSubscribeCount = lSubscribeCount;
    }

    public String className() {
        return "HUYA.LiveShareCountInfo";
    }

    /**
     * Returns the field directly; the field is also public, so callers can read or change it
     * without this method.
     */
    public long getLVideoShareCount() {
        return lVideoShareCount;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveShareCountInfo";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // All three fields are primitive longs, so each is written every time with no null check.
        _os.write(lLiveShareCount, 0);
        _os.write(lVideoShareCount, 1);
        _os.write(lSubscribeCount, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read hands over the field's current value with the tag, and false marks the tag as
        // optional.
        lLiveShareCount = _is.read(lLiveShareCount, 0, false);
        lVideoShareCount = _is.read(lVideoShareCount, 1, false);
        lSubscribeCount = _is.read(lSubscribeCount, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lLiveShareCount, "lLiveShareCount");
        _ds.display(lVideoShareCount, "lVideoShareCount");
        _ds.display(lSubscribeCount, "lSubscribeCount");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        LiveShareCountInfo _t = (LiveShareCountInfo) _o;
        return (JceUtil.equals(lLiveShareCount, _t.lLiveShareCount)
                && JceUtil.equals(lVideoShareCount, _t.lVideoShareCount)
                && JceUtil.equals(lSubscribeCount, _t.lSubscribeCount));
    }

    @Override
    public int hashCode() {
        // With per-field hashes a, b and c, Arrays.hashCode yields 31*31*31 + 31*31*a + 31*b + c,
        // that is 29791 + 961a + 31b + c, with int overflow wrapping.
        int[] hashcodes = new int[]{
            JceUtil.hashCode(lLiveShareCount),
            JceUtil.hashCode(lVideoShareCount),
            JceUtil.hashCode(lSubscribeCount),};
        return Arrays.hashCode(hashcodes);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a field-by-field copy; since all three fields are primitives, the
            // copy shares nothing with the original, and null comes back only if the exception is
            // caught.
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
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes with writeTo and stores the result as one byte array; createFromParcel below
        // reverses these steps in the same order.
        JceOutputStream out = new JceOutputStream();
        writeTo(out);
        byte[] bs = out.toByteArray();
        parcel.writeByteArray(bs);
    }

    public static final Creator<LiveShareCountInfo> CREATOR = new Creator<LiveShareCountInfo>() {
        @Override
        public LiveShareCountInfo createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream in = new JceInputStream();
            in.warp(bytes);
            // The fresh instance starts with every counter at zero before readFrom fills it from
            // the wrapped bytes.
            LiveShareCountInfo struct = new LiveShareCountInfo();
            struct.readFrom(in);
            return struct;
        }

        @Override
        public LiveShareCountInfo[] newArray(int size) {
            return new LiveShareCountInfo[size];
        }
    };
}
