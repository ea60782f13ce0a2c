/*
 * Wraps a single AccompanyRoomDispatchOrderNotice at JCE tag 0 and makes it an Android Parcelable
 * by passing the JCE bytes through the parcel. writeTo leaves out a null notice. readFrom decodes
 * the notice using a static template built on first use. CREATOR rebuilds instances from a parcel
 * by feeding its byte array to readFrom.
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

public class AccompanyDispatchOrderStatRsp extends JceStruct implements Cloneable, Parcelable {

    public AccompanyDispatchOrderStatRsp() {
    }

    public AccompanyDispatchOrderStatRsp(AccompanyRoomDispatchOrderNotice tNotice) {
        this.tNotice = tNotice;
    }

    public String className() {
        return "HUYA.AccompanyDispatchOrderStatRsp";
    }

    public AccompanyRoomDispatchOrderNotice tNotice = null;

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tNotice, "tNotice");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        AccompanyDispatchOrderStatRsp that = (AccompanyDispatchOrderStatRsp) o;
        return JceUtil.equals(this.tNotice, that.tNotice);
    }

    @Override
    public int hashCode() {
        // With one field, Arrays.hashCode yields 31 plus the notice hash, so a notice hash of 5
        // gives 36.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tNotice)});
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android the parcel holds no special objects such as file descriptors;
        // writeToParcel writes only a byte array.
        return 0;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AccompanyDispatchOrderStatRsp";
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Built once and then shared by every instance as the type sample for tag 0.
        if (null == cache_tNotice) {
            cache_tNotice = new AccompanyRoomDispatchOrderNotice();
        }
        this.tNotice = (AccompanyRoomDispatchOrderNotice) _is.read(cache_tNotice, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // When the notice is null, this method writes nothing at all.
        if (null != tNotice) {
            _os.write(tNotice, 0);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<AccompanyDispatchOrderStatRsp> CREATOR = new Creator<AccompanyDispatchOrderStatRsp>() {
        @Override
        public AccompanyDispatchOrderStatRsp createFromParcel(Parcel parcel) {
            // createByteArray reads the length-prefixed array that writeToParcel stored, so the
            // two sides must stay in step.
            byte[] data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            AccompanyDispatchOrderStatRsp outItem = new AccompanyDispatchOrderStatRsp();
            outItem.readFrom(_is);
            return outItem;
        }

        @Override
        public AccompanyDispatchOrderStatRsp[] newArray(int size) {
            return new AccompanyDispatchOrderStatRsp[size];
        }
    };

    static AccompanyRoomDispatchOrderNotice cache_tNotice;

}
