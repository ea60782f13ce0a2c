/*
 * Wraps a map from string keys to integer values, which it encodes with JCE at tag 0 and passes
 * through Android Parcels. The Parcel form is the byte output of writeTo stored as one byte array,
 * which CREATOR decodes through readFrom on a new instance. On its first call readFrom builds a
 * static one-entry prototype map, which it hands to the stream as the type sample for keys and
 * values.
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

public class MicStateListRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Null until it is set, and writeTo leaves a null map out of the encoding.
     */
    public java.util.Map<String, Integer> mStateMap = null;

    public MicStateListRsp() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream out = new JceOutputStream();
        writeTo(out);
        parcel.writeByteArray(out.toByteArray());
    }

    public static final Parcelable.Creator<MicStateListRsp> CREATOR =
            new Parcelable.Creator<MicStateListRsp>() {
                @Override
                public MicStateListRsp createFromParcel(Parcel parcel) {
                    byte[] data = parcel.createByteArray();
                    JceInputStream jis = new JceInputStream();
                    jis.warp(data);
                    MicStateListRsp result = new MicStateListRsp();
                    result.readFrom(jis);
                    return result;
                }

                @Override
                public MicStateListRsp[] newArray(int size) {
                    return new MicStateListRsp[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stores the given map reference without copying it, so later changes by the caller are
     * visible here.
     */
    public MicStateListRsp(java.util.Map<String, Integer> mStateMap) {
        this.mStateMap = mStateMap;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // No map is copied in this method, so any copying of mStateMap comes only from
            // super.clone().
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String className() {
        return "HUYA.MicStateListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MicStateListRsp";
    }

    @Override
    public void display(StringBuilder displayer, int level) {
        JceDisplayer _os = new JceDisplayer(displayer, level);
        _os.display(this.mStateMap, "mStateMap");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }

        MicStateListRsp t = (MicStateListRsp) obj;
        // The whole map is compared through JceUtil.equals, and hashCode uses the same field,
        // which keeps the two consistent.
        return (JceUtil.equals(this.mStateMap, t.mStateMap));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.mStateMap)});
    }

    /**
     * Shared by all instances once it is filled; its single entry only marks the key and value
     * types.
     */
    static java.util.Map<String, Integer> cache_mStateMap;

    @Override
    public void readFrom(JceInputStream _is) {
        // Prototype map telling the stream which key and value types to decode
        if (cache_mStateMap == null) {
            cache_mStateMap = new java.util.HashMap<String, Integer>();
            // The value 0 is there only to give the prototype an Integer value type.
            Integer defaultValue = Integer.valueOf(0);
            cache_mStateMap.put("", defaultValue);
        }
        // This unchecked cast relies on the decoded map following the prototype's String key and
        // Integer value types.
        this.mStateMap =
                (java.util.Map<String, Integer>) _is.read(cache_mStateMap, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.mStateMap) {
            _os.write(this.mStateMap, 0);
        }
    }
}
