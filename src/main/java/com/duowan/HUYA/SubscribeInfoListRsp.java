/*
 * Response struct holding a map from string keys to integers, encoded in JCE tagged form under tag
 * 0 only. writeToParcel and CREATOR pass that encoding through a Parcel as a single byte array, so
 * the map round-trips through writeTo and readFrom. Decoding uses a static sample map created on
 * the first read.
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

public class SubscribeInfoListRsp extends JceStruct implements Cloneable, Parcelable {

    public Map<String, Integer> mInfoMap;

    public SubscribeInfoListRsp() {
        // A fresh response has no map, so writeTo writes no field for it.
        this.mInfoMap = null;
    }

    public String className() {
        return "HUYA.SubscribeInfoListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SubscribeInfoListRsp";
    }

    public static final Parcelable.Creator<SubscribeInfoListRsp> CREATOR = new Parcelable.Creator<SubscribeInfoListRsp>() {

        @Override
        public SubscribeInfoListRsp createFromParcel(Parcel parcel) {
            byte[] records = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(records);
            SubscribeInfoListRsp acount_info = new SubscribeInfoListRsp();
            acount_info.readFrom(jis);
            return acount_info;
        }

        @Override
        public SubscribeInfoListRsp[] newArray(int size) {
            return new SubscribeInfoListRsp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int wrFlags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        byte[] records = jos.toByteArray();
        dest.writeByteArray(records);
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }


    public SubscribeInfoListRsp(Map<String, Integer> mInfoMap) {
        this.mInfoMap = mInfoMap;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != mInfoMap) {
            // Only tag 0 is written; readFrom must read the same tag.
            _os.write(mInfoMap, 0);
        }
    }

    static Map<String, Integer> cache_mInfoMap;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_mInfoMap) {
            // The sample entry, an empty key mapped to 0, gives the decoder the key and value
            // types; it is built once and reused by every later read of this class.
            cache_mInfoMap = new HashMap<String, Integer>();
            Integer defaultValue = 0;
            cache_mInfoMap.put("", defaultValue);
        }
        // The false argument marks tag 0 as not required.
        mInfoMap = (Map<String, Integer>) _is.read(cache_mInfoMap, 0, false);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(mInfoMap, "mInfoMap");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SubscribeInfoListRsp that = (SubscribeInfoListRsp) o;
        return JceUtil.equals(this.mInfoMap, that.mInfoMap);
    }

    @Override
    public int hashCode() {
        // With one field the result is 31 plus that field's hash, e.g. 31 + 10 = 41 for a field
        // hash of 10.
        return Arrays.hashCode(new int[]{
                                JceUtil.hashCode(this.mInfoMap)});
    }
}
