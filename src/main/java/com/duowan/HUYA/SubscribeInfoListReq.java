/*
 * Request struct carrying a list of target uid strings and the requesting uid, encoded in JCE
 * tagged form with the list at tag 0 and the requester at tag 1. The Parcelable methods wrap that
 * same encoding: writeToParcel stores the bytes from writeTo as one byte array, and CREATOR feeds
 * them back through readFrom. A static one-element sample list, built on the first read, tells the
 * decoder the element type.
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

public class SubscribeInfoListReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * 查询列表
     */
    public ArrayList<String> vToUidList;

    /**
     * 请求者uid
     */
    public String sFromUid;

    public SubscribeInfoListReq() {
        this.vToUidList = null;
        // The requester starts empty rather than null, so it is written even when the list is
        // absent.
        this.sFromUid = "";
    }

    public String className() {
        return "HUYA.SubscribeInfoListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SubscribeInfoListReq";
    }

    public static final Parcelable.Creator<SubscribeInfoListReq> CREATOR = new Parcelable.Creator<SubscribeInfoListReq>() {

        @Override
        public SubscribeInfoListReq createFromParcel(Parcel parcel) {
            byte[] records = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            // The stream is loaded with the parcel's bytes before readFrom decodes them by tag.
            jis.warp(records);
            SubscribeInfoListReq acount_info = new SubscribeInfoListReq();
            acount_info.readFrom(jis);
            return acount_info;
        }

        @Override
        public SubscribeInfoListReq[] newArray(int size) {
            return new SubscribeInfoListReq[size];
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
        // Null is returned here when the superclass refuses to clone.
        return o;
    }


    public SubscribeInfoListReq(ArrayList<String> vToUidList, String sFromUid) {
        this.vToUidList = vToUidList;
        this.sFromUid = sFromUid;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Each field is skipped when null, so the output holds only the tags that were set; keep
        // these tag numbers aligned with readFrom.
        if (null != vToUidList) {
            _os.write(vToUidList, 0);
        }
        if (null != sFromUid) {
            _os.write(sFromUid, 1);
        }
    }

    static ArrayList<String> cache_vToUidList;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_vToUidList) {
            cache_vToUidList = new ArrayList<String>();

            // The lone empty string serves as a type sample telling the decoder the list holds
            // strings.
            cache_vToUidList.add("");
        }
        vToUidList = (ArrayList<String>) _is.read(cache_vToUidList, 0, false);

        // Tag 1 is read as not required, matching writeTo, which omits it when the requester is
        // null.
        sFromUid = _is.readString(1, false);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vToUidList, "vToUidList");
        _ds.display(sFromUid, "sFromUid");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SubscribeInfoListReq that = (SubscribeInfoListReq) o;
        return JceUtil.equals(this.vToUidList, that.vToUidList) &&
        JceUtil.equals(this.sFromUid, that.sFromUid);
    }

    @Override
    public int hashCode() {
        // Order matters: Arrays.hashCode weighs the first hash by 31, so swapping the two field
        // hashes generally changes the result.
        return Arrays.hashCode(new int[]{
                                JceUtil.hashCode(this.vToUidList), 
                                JceUtil.hashCode(this.sFromUid)});
    }
}
