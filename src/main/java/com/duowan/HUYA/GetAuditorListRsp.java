/*
 * Response carrying a list of AuditorItem structs as JCE tag 0, plus a plain getter for that list.
 * writeTo and readFrom mirror each other on that single tag. The Parcelable methods wrap the
 * encoded bytes in one byte array and decode them back through readFrom. equals and hashCode both
 * depend only on the list, through JceUtil.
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

public class GetAuditorListRsp extends JceStruct implements Cloneable, Parcelable {

    public GetAuditorListRsp() {
        // The list starts null, so encoding a default instance writes nothing at all.
        this.vAuditorItem = null;
    }

    public static final Parcelable.Creator<GetAuditorListRsp> CREATOR = new Parcelable.Creator<GetAuditorListRsp>() {

        @Override
        public GetAuditorListRsp createFromParcel(Parcel in) {
            // Decodes the byte array that writeToParcel wrote; a Parcel laid out any other way
            // will not decode correctly.
            byte[] bytes = in.createByteArray();
            JceInputStream bis = new JceInputStream();
            bis.warp(bytes);
            GetAuditorListRsp jceStruct = new GetAuditorListRsp();
            jceStruct.readFrom(bis);
            return jceStruct;
        }

        @Override
        public GetAuditorListRsp[] newArray(int size) {
            return new GetAuditorListRsp[size];
        }
    };

    public ArrayList<AuditorItem> vAuditorItem;

    public GetAuditorListRsp(ArrayList<AuditorItem> vAuditorItem) {
        this.vAuditorItem = vAuditorItem;
    }

    public String className() {
        return "HUYA.GetAuditorListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetAuditorListRsp";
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
        // A null list is left out entirely instead of being written as empty, and the optional
        // read in readFrom accepts that missing tag.
        if (this.vAuditorItem != null) {
            _os.write(this.vAuditorItem, 0);
        }
    }

    /**
     * Static list holding one sample AuditorItem so the stream knows the element type for tag 0;
     * all instances share it.
     */
    static ArrayList<AuditorItem> cache_vAuditorItem;

    @Override
    public void readFrom(JceInputStream _is) {
        // Filled on the first call only, so later decodes skip building the template.
        if (null == cache_vAuditorItem) {
            cache_vAuditorItem = new ArrayList<AuditorItem>();
            AuditorItem item = new AuditorItem();
            cache_vAuditorItem.add(item);
        }
        // The false flag marks tag 0 optional; the cached list serves only as the element-type
        // template.
        vAuditorItem = (ArrayList<AuditorItem>) _is.read(cache_vAuditorItem, 0, false);

    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vAuditorItem, "vAuditorItem");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null) {
            return false;
        }
        if (getClass() != _o.getClass()) {
            return false;
        }
        GetAuditorListRsp other = (GetAuditorListRsp)_o;
        // Equality rests on the list alone, after the exact-class check.
        return JceUtil.equals(this.vAuditorItem,other.vAuditorItem);
    }

    @Override
    public int hashCode() {
        int[] __array = new int[] {
                JceUtil.hashCode(this.vAuditorItem)};
        return Arrays.hashCode(__array);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Returns null if the superclass throws CloneNotSupportedException.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Returns the field itself, so changes to the returned list show up in this object.
     */
    public ArrayList<AuditorItem> getVAuditorItem() {
        return vAuditorItem;
    }
}
