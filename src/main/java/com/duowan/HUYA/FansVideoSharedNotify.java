/*
 * Wraps a single list of LiveShareInfo entries under tag 0 and converts it to and from JCE tagged
 * binary form. writeTo writes the list only when it is non-null, readFrom reads it back using a
 * one-element static template list, and Parcelable support routes through both methods as a single
 * byte array.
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

public class FansVideoSharedNotify extends JceStruct implements Cloneable, Parcelable {
    /**
     * Null until set; writeTo then produces an empty encoding with no tag 0.
     */
    public ArrayList<LiveShareInfo> vInfos = null;

    public FansVideoSharedNotify() {

    }

    public FansVideoSharedNotify(ArrayList<LiveShareInfo> vInfos) {
        this.vInfos = vInfos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FansVideoSharedNotify that = (FansVideoSharedNotify) o;

        // The only field is compared with JceUtil.equals, so two instances with null lists are
        // equal.
        if (!JceUtil.equals(vInfos, that.vInfos))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the one-element array form of Arrays.hashCode, so it follows the same single field
        // as equals.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(vInfos)
        });
    }

    @Override
    public Object clone() {
        try {
            // Returns null if cloning is refused.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.vInfos) {
            _os.write(this.vInfos, 0);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parcel carries only the JCE bytes from writeTo, decoded again by CREATOR.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _b = _os.toByteArray();
        parcel.writeByteArray(_b);
    }

    public static final Parcelable.Creator<FansVideoSharedNotify> CREATOR = new Parcelable.Creator<FansVideoSharedNotify>() {
        @Override
        public FansVideoSharedNotify createFromParcel(Parcel parcel) {
            byte[] _b = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            FansVideoSharedNotify object = new FansVideoSharedNotify();
            object.readFrom(_is);
            return object;
        }

        @Override
        public FansVideoSharedNotify[] newArray(int size) {
            return new FansVideoSharedNotify[size];
        }
    };

    public void readFrom(JceInputStream _is) {
        // The first read fills the static template with one empty LiveShareInfo so there is an
        // element instance to read by; later reads reuse it.
        if (null == cache_vInfos) {
            cache_vInfos = new ArrayList<LiveShareInfo>();
            LiveShareInfo _item = new LiveShareInfo();
            cache_vInfos.add(_item);
        }
        this.vInfos = (ArrayList<LiveShareInfo>) _is.read(cache_vInfos, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vInfos, "vInfos");
    }

    public String fullClassName() {
        return "com.duowan.HUYA.FansVideoSharedNotify";
    }

    public String className() {
        return "HUYA.FansVideoSharedNotify";
    }

    /**
     * Template list shared across all instances and used only while reading tag 0.
     */
    static ArrayList<LiveShareInfo> cache_vInfos;
}
