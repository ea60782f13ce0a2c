/*
 * Carries a list of user ids together with a total count as a JCE struct, with the list at tag 0
 * and the count at tag 1. It moves across Parcels as one encoded byte array. readFrom relies on a
 * static sample list, cache_vUids, to tell the stream which element type to decode; that list is
 * created on the first read and then shared by every instance. equals and hashCode cover both
 * fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class LiveFavorNotify extends JceStruct implements Cloneable, Parcelable {
    public ArrayList<Long> vUids = null;
    public int iTotalCount = 0;

    public LiveFavorNotify() {
    }

    /**
     * Stores the given list reference without copying it, so later changes the caller makes to
     * that list show up in this struct.
     */
    public LiveFavorNotify(ArrayList<Long> vUids, int iTotalCount) {
        this.vUids = vUids;
        this.iTotalCount = iTotalCount;
    }

    public static final Parcelable.Creator<LiveFavorNotify> CREATOR = new Parcelable.Creator<LiveFavorNotify>() {
        @Override
        public LiveFavorNotify createFromParcel(Parcel parcel) {
            LiveFavorNotify ret = new LiveFavorNotify();
            JceInputStream jis = new JceInputStream();
            jis.warp(parcel.createByteArray());
            ret.readFrom(jis);
            return ret;
        }

        @Override
        public LiveFavorNotify[] newArray(int i) {
            return new LiveFavorNotify[i];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // A null list is skipped, so only the count at tag 1 is encoded.
        if (null != this.vUids) {
            jos.write(this.vUids, 0);
        }
        jos.write(this.iTotalCount, 1);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // The sample list holds one zero element so the stream has an element to take the Long
        // type from; it serves as a template, not as the decoded result.
        if (null == cache_vUids) {
            cache_vUids = new ArrayList<Long>();
            long sampleElement = (long) 0;
            cache_vUids.add(sampleElement);
        }
        // The cast is unchecked, and the element type comes from the template list built above.
        this.vUids = (ArrayList<Long>) jis.read(cache_vUids, 0, false);
        // The count passes its current value as the default, so an absent tag 1 leaves it
        // unchanged.
        this.iTotalCount = jis.read(this.iTotalCount, 1, false);
    }

    /**
     * Create a cloned instance.
     */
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
        _ds.display(this.vUids, "vUids");
        _ds.display(this.iTotalCount, "iTotalCount");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveFavorNotify that = (LiveFavorNotify) o;

        return JceUtil.equals(this.vUids, that.vUids) &&
                JceUtil.equals(this.iTotalCount, that.iTotalCount);
    }

    @Override
    public int hashCode() {
        int[] _array = new int[2];
        _array[0] = JceUtil.hashCode(this.vUids);
        _array[1] = JceUtil.hashCode(this.iTotalCount);
        return java.util.Arrays.hashCode(_array);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveFavorNotify";
    }

    public String className() {
        return "HUYA.LiveFavorNotify";
    }

    /**
     * Shared across all instances and filled lazily by readFrom; it serves only as a type template
     * for decoding vUids.
     */
    static ArrayList<Long> cache_vUids;

    public int getITotalCount() {
        return iTotalCount;
    }

    /**
     * Returns the live list rather than a copy, so changing it changes this struct.
     */
    public ArrayList<Long> getVUids() {
        return vUids;
    }
}
