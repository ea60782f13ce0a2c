/*
 * Carries a map of resource items keyed by string, plus a message string, in the JCE tagged
 * encoding: the map is tag 0 and the message is tag 1. writeTo and readFrom are the two halves of
 * that wire format, so they must keep the same tags and types. The Parcelable methods reuse them
 * by storing the encoded bytes as one byte array, which gives an Android Parcel and a JCE stream
 * the same encoding. equals and hashCode both go through JceUtil over the same two fields, which
 * keeps them consistent.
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

public class GetAppNobleResourceListRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Starts with no map and an empty message, so encoding a fresh instance produces only tag 1.
     */
    public GetAppNobleResourceListRsp() {
        this.mResourceList = null;
        this.sMessage = "";
    }

    public static final Parcelable.Creator<GetAppNobleResourceListRsp> CREATOR = new Parcelable.Creator<GetAppNobleResourceListRsp>() {

        @Override
        public GetAppNobleResourceListRsp createFromParcel(Parcel in) {
            // Expects exactly the byte array that writeToParcel wrote, and decodes it through
            // readFrom into a new default instance.
            byte[] bytes = in.createByteArray();
            JceInputStream bis = new JceInputStream();
            bis.warp(bytes);
            GetAppNobleResourceListRsp jceStruct = new GetAppNobleResourceListRsp();
            jceStruct.readFrom(bis);
            return jceStruct;
        }

        @Override
        public GetAppNobleResourceListRsp[] newArray(int size) {
            return new GetAppNobleResourceListRsp[size];
        }
    };

    public Map<String, GetAppNobleResourceItem> mResourceList;
    public String sMessage;

    public GetAppNobleResourceListRsp(Map<String, GetAppNobleResourceItem> mResourceList, String sMessage) {
        this.mResourceList = mResourceList;
        this.sMessage = sMessage;
    }

    public String className() {
        return "HUYA.GetAppNobleResourceListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetAppNobleResourceListRsp";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream bos = new JceOutputStream();
        writeTo(bos);
        out.writeByteArray(bos.toByteArray());
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null field is skipped, so its tag is absent from the output; readFrom reads both tags
        // as optional, which lets that absence round-trip.
        if (this.mResourceList != null) {
            _os.write(this.mResourceList, 0);
        }

        if (this.sMessage != null) {
            _os.write(this.sMessage, 1);
        }
    }

    /**
     * Static and shared by every instance; its single sample entry tells the stream which key and
     * value types to build for tag 0.
     */
    static Map<String, GetAppNobleResourceItem> cache_mResourceList;

    @Override
    public void readFrom(JceInputStream _is) {
        // Built on the first decode only, then reused by every later readFrom call.
        if (null == cache_mResourceList) {
            cache_mResourceList = new HashMap<String, GetAppNobleResourceItem>();
            GetAppNobleResourceItem item = new GetAppNobleResourceItem();
            cache_mResourceList.put("", item);
        }
        // The false flag makes tag 0 optional; the cache acts only as a type template for the
        // read.
        mResourceList = (Map<String, GetAppNobleResourceItem>) _is.read(cache_mResourceList, 0, false);

        sMessage = _is.readString(1, false);

    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.mResourceList, "mResourceList");
        _ds.display(this.sMessage, "sMessage");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null) {
            return false;
        }
        // Requires the exact same class, so an instance of a subclass never compares equal.
        if (getClass() != _o.getClass()) {
            return false;
        }
        GetAppNobleResourceListRsp other = (GetAppNobleResourceListRsp)_o;
        return JceUtil.equals(this.mResourceList,other.mResourceList) && JceUtil.equals(this.sMessage,other.sMessage);
    }

    @Override
    public int hashCode() {
        int[] __array = new int[] {
                JceUtil.hashCode(this.mResourceList),
                JceUtil.hashCode(this.sMessage)};
        return Arrays.hashCode(__array);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // If the superclass throws CloneNotSupportedException, the exception is swallowed and
            // null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }
}
