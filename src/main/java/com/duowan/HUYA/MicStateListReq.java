/*
 * Wraps a list of uid strings, which it encodes with JCE at tag 0 and passes through Android
 * Parcels. writeToParcel stores the bytes from writeTo as one byte array, and CREATOR feeds that
 * array back through readFrom on a fresh instance. readFrom depends on the static cache_vUidList
 * prototype, which it builds on its first call and which every instance then shares.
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

public class MicStateListReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Starts as null, and writeTo writes nothing while it is null, so the encoded output then
     * contains no tag 0.
     */
    public java.util.ArrayList<String> vUidList = null;

    public MicStateListReq() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream out = new JceOutputStream();
        writeTo(out);
        parcel.writeByteArray(out.toByteArray());
    }

    public static final Parcelable.Creator<MicStateListReq> CREATOR =
            new Parcelable.Creator<MicStateListReq>() {
                @Override
                public MicStateListReq createFromParcel(Parcel parcel) {
                    byte[] data = parcel.createByteArray();
                    JceInputStream jis = new JceInputStream();
                    jis.warp(data);
                    MicStateListReq result = new MicStateListReq();
                    result.readFrom(jis);
                    return result;
                }

                @Override
                public MicStateListReq[] newArray(int size) {
                    return new MicStateListReq[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up in this request.
     */
    public MicStateListReq(java.util.ArrayList<String> vUidList) {
        this.vUidList = vUidList;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // No list is copied in this method, so any copying of vUidList comes only from
            // super.clone().
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String className() {
        return "HUYA.MicStateListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MicStateListReq";
    }

    @Override
    public void display(StringBuilder displayer, int level) {
        JceDisplayer _os = new JceDisplayer(displayer, level);
        _os.display(this.vUidList, "vUidList");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }

        MicStateListReq t = (MicStateListReq) obj;
        // List equality is left to JceUtil.equals, and hashCode below is built from the same
        // single field, which keeps the two consistent.
        return (JceUtil.equals(this.vUidList, t.vUidList));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vUidList)});
    }

    /**
     * Static and filled lazily by readFrom; it is a type sample for decoding, not data that
     * belongs to any instance.
     */
    static java.util.ArrayList<String> cache_vUidList;

    @Override
    public void readFrom(JceInputStream _is) {
        // Prototype list telling the stream which element type to decode
        if (cache_vUidList == null) {
            cache_vUidList = new java.util.ArrayList<String>();
            cache_vUidList.add("");
        }
        // This unchecked cast relies on the decoded list holding strings, which is the element
        // type the prototype's single entry asks for.
        this.vUidList = (java.util.ArrayList<String>) _is.read(cache_vUidList, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.vUidList) {
            _os.write(this.vUidList, 0);
        }
    }
}
