/*
 * Request struct with two integer lists, encoded in JCE tagged form with the first list under tag
 * 1 and the second under tag 2; tag 0 is not used. Parcel transport goes through the same
 * encoding, storing the bytes from writeTo as one byte array and decoding them with readFrom in
 * CREATOR. Each list has its own static sample list, created on the first read, that tells the
 * decoder to expect integers.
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

public class SubscribeNativeMessageReq extends JceStruct implements Cloneable, Parcelable {

    public ArrayList<Integer> actionList;

    public ArrayList<Integer> uriList;

    public SubscribeNativeMessageReq() {
        this.actionList = null;
        // Both lists start null, so a default instance writes no fields.
        this.uriList = null;
    }

    public String className() {
        return "HUYA.SubscribeNativeMessageReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SubscribeNativeMessageReq";
    }

    public static final Parcelable.Creator<SubscribeNativeMessageReq> CREATOR = new Parcelable.Creator<SubscribeNativeMessageReq>() {

        @Override
        public SubscribeNativeMessageReq createFromParcel(Parcel parcel) {
            byte[] records = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            // The stream is loaded with the parcel's bytes before readFrom decodes them.
            jis.warp(records);
            SubscribeNativeMessageReq acount_info = new SubscribeNativeMessageReq();
            acount_info.readFrom(jis);
            return acount_info;
        }

        @Override
        public SubscribeNativeMessageReq[] newArray(int size) {
            return new SubscribeNativeMessageReq[size];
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
            // Null is returned here when the superclass refuses to clone.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }


    public SubscribeNativeMessageReq(ArrayList<Integer> actionList, ArrayList<Integer> uriList) {
        this.actionList = actionList;
        this.uriList = uriList;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 1 and 2 must match those in readFrom; a list left null is omitted rather than
        // written empty.
        if (null != actionList) {
            _os.write(actionList, 1);
        }
        if (null != uriList) {
            _os.write(uriList, 2);
        }
    }

    static ArrayList<Integer> cache_actionList;

    static ArrayList<Integer> cache_uriList;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_actionList) {
            // Each sample holds a single 0 only as a type hint, and the two caches are kept
            // separate per field, each built once and reused by later reads.
            cache_actionList = new ArrayList<Integer>();
            Integer defaultValue = 0;
            cache_actionList.add(defaultValue);
        }
        // The false argument marks tag 1 as not required, matching writeTo, which omits a null
        // list.
        actionList = (ArrayList<Integer>) _is.read(cache_actionList, 1, false);

        if (null == cache_uriList) {
            cache_uriList = new ArrayList<Integer>();
            Integer defaultValue = 0;
            cache_uriList.add(defaultValue);
        }
        uriList = (ArrayList<Integer>) _is.read(cache_uriList, 2, false);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(actionList, "actionList");
        _ds.display(uriList, "uriList");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SubscribeNativeMessageReq that = (SubscribeNativeMessageReq) o;
        // Both lists are compared through JceUtil, so two requests are equal only when both fields
        // match.
        return JceUtil.equals(this.actionList, that.actionList) &&
        JceUtil.equals(this.uriList, that.uriList);
    }

    @Override
    public int hashCode() {
        // For list hashes 2 and 3 the result is 31*(31*1+2)+3 = 1026; the same two fields drive
        // equals, keeping the two methods consistent.
        return Arrays.hashCode(new int[]{
                                JceUtil.hashCode(this.actionList), 
                                JceUtil.hashCode(this.uriList)});
    }
}
