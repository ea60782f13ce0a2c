/*
 * Holds a list of stream layout entries plus a JSON text and converts it to and from the JCE
 * tagged binary format: writeTo puts the list under tag 0 and the string under tag 1, and readFrom
 * reads them back by the same tags. The Android Parcelable path reuses that pair, so a Parcel
 * carries the JCE bytes as one byte array rather than field-by-field data. readFrom relies on a
 * class-wide sample list created on first use, and equals and hashCode both compare the same two
 * fields through JceUtil.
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

public class StreamLayoutInfoList extends JceStruct implements Cloneable, Parcelable {

    public ArrayList<StreamLayoutInfo> vInfoList;

    /**
     * 直播流具体信息对应json格式
     */
    public String sJsonInfo;

    public StreamLayoutInfoList() {
        this.vInfoList = null;
        // The list starts null and the string empty, so a fresh object passed to writeTo emits
        // only tag 1.
        this.sJsonInfo = "";
    }

    public String className() {
        return "HUYA.StreamLayoutInfoList";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StreamLayoutInfoList";
    }

    public static final Parcelable.Creator<StreamLayoutInfoList> CREATOR = new Parcelable.Creator<StreamLayoutInfoList>() {

        @Override
        public StreamLayoutInfoList createFromParcel(Parcel parcel) {
            // Reads back the single byte array written by writeToParcel; the two methods must stay
            // paired or the JCE decode sees the wrong bytes.
            byte[] records = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(records);
            StreamLayoutInfoList acount_info = new StreamLayoutInfoList();
            acount_info.readFrom(jis);
            return acount_info;
        }

        @Override
        public StreamLayoutInfoList[] newArray(int size) {
            return new StreamLayoutInfoList[size];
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
            // If cloning is refused, the exception is ignored and this method returns null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }


    public StreamLayoutInfoList(ArrayList<StreamLayoutInfo> vInfoList, String sJsonInfo) {
        this.vInfoList = vInfoList;
        this.sJsonInfo = sJsonInfo;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null fields are left out of the stream entirely; tag numbers 0 and 1 are the contract
        // with readFrom and with any peer decoding this struct.
        if (null != vInfoList) {
            _os.write(vInfoList, 0);
        }
        if (null != sJsonInfo) {
            _os.write(sJsonInfo, 1);
        }
    }

    static ArrayList<StreamLayoutInfo> cache_vInfoList;

    @Override
    public void readFrom(JceInputStream _is) {
        // The sample list holds one empty element so the reader knows which element type to
        // decode; it is built on the first read and shared by all later reads. The false argument
        // marks tag 0 as not required.
        if (null == cache_vInfoList) {
            cache_vInfoList = new ArrayList<StreamLayoutInfo>();
            StreamLayoutInfo tmpStreamLayoutInfo = new StreamLayoutInfo();
            cache_vInfoList.add(tmpStreamLayoutInfo);
        }
        vInfoList = (ArrayList<StreamLayoutInfo>) _is.read(cache_vInfoList, 0, false);

        sJsonInfo = _is.readString(1, false);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vInfoList, "vInfoList");
        _ds.display(sJsonInfo, "sJsonInfo");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StreamLayoutInfoList that = (StreamLayoutInfoList) o;
        return JceUtil.equals(this.vInfoList, that.vInfoList) &&
        JceUtil.equals(this.sJsonInfo, that.sJsonInfo);
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes with Arrays.hashCode: for field hashes 5 and 7 the result
        // is 31*(31*1+5)+7 = 1123, consistent with equals because both use the same fields.
        return Arrays.hashCode(new int[]{
                                JceUtil.hashCode(this.vInfoList), 
                                JceUtil.hashCode(this.sJsonInfo)});
    }
}
