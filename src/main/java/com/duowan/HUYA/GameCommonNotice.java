/*
 * Carries a notice as one string payload plus an optional string-to-string map of extra entries,
 * encoded as a Jce struct under tags 0 and 1. The same encoding is reused for Android Parcels by
 * wrapping it in a byte array. equals, hashCode and display all cover both fields. A shared static
 * map is used only when reading tag 1.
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

public class GameCommonNotice extends JceStruct implements Cloneable, Parcelable {

    public String sData;

    /**
     * 备用扩展字段
     */
    public Map<String, String> mapExtInfo;

    /**
     * sData starts empty, so writeTo always writes it. mapExtInfo starts null and is left out of
     * the stream until it is set.
     */
    public GameCommonNotice() {
        sData = "";
        mapExtInfo = null;
    }

    public GameCommonNotice(String sData, Map<String, String> mapExtInfo) {
        this.sData = sData;
        this.mapExtInfo = mapExtInfo;
    }

    public void writeTo(JceOutputStream os) {
        if (null != sData) {
            os.write(sData, 0);
        }
        if (null != mapExtInfo) {
            os.write(mapExtInfo, 1);
        }
    }

    /**
     * Both tags are read as optional. The first call by any instance fills cache_mapExtInfo with
     * one sample entry, which lets the stream tell the key and value types of the map at tag 1.
     * mapExtInfo receives the map returned by that read call.
     */
    public void readFrom(JceInputStream is) {
        sData = is.readString(0, false);
        if (null == cache_mapExtInfo) {
            cache_mapExtInfo = new HashMap<String, String>();
            cache_mapExtInfo.put("", "");
        }
        mapExtInfo = (Map<String, String>)is.read(cache_mapExtInfo, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sData, "sData");
        _ds.display(mapExtInfo, "mapExtInfo");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || this.getClass() != obj.getClass()) {
            return false;
        }
        GameCommonNotice other = (GameCommonNotice) obj;
        return JceUtil.equals(sData, other.sData) &&
               JceUtil.equals(mapExtInfo, other.mapExtInfo);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{
            JceUtil.hashCode(sData),
            JceUtil.hashCode(mapExtInfo)
        });
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String className() {
        return "HUYA.GameCommonNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GameCommonNotice";
    }

    /**
     * Shared by all instances without locking, and filled lazily by readFrom.
     */
    static Map<String, String> cache_mapExtInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stores the writeTo encoding as one byte array, which createFromParcel decodes with readFrom,
     * so the parcel contents follow the same tags as the Jce stream.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        out.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<GameCommonNotice> CREATOR = new Parcelable.Creator<GameCommonNotice>() {
        @Override
        public GameCommonNotice createFromParcel(Parcel in) {
            byte[] buffer = in.createByteArray();

            JceInputStream is = new JceInputStream();
            is.warp(buffer);
            GameCommonNotice _object = new GameCommonNotice();
            _object.readFrom(is);

            return _object;
        }

        @Override
        public GameCommonNotice[] newArray(int size) {
            return new GameCommonNotice[size];
        }
    };
}
