/*
 * Holds a list of PresenterPopData entries as JCE field tag 0 and moves it between Android
 * components. writeToParcel encodes the struct with writeTo and stores the bytes as one byte
 * array. CREATOR reads that array back and decodes it with readFrom. Equality and hashing depend
 * only on the list.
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

/**
 * 主播上播后下行通知
 */
public class PridaTorPopupNotify extends JceStruct implements Cloneable, Parcelable{

    /**
     * A prototype list with one empty element, built lazily on the first read and shared by all
     * instances. The reader only uses it to learn the element type for tag 0.
     */
    static ArrayList<PresenterPopData> cache_vData;
    public ArrayList<PresenterPopData> vData = null;

    public String className() {
        return "HUYA.PridaTorPopupNotify";
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        out.writeByteArray(os.toByteArray());

    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != vData) {
            // A null list writes no field, so the encoded struct is empty.
            _os.write(vData, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_vData == null) {
            cache_vData = new ArrayList<PresenterPopData>();
            cache_vData.add(new PresenterPopData());
        }
        // The false argument marks tag 0 as optional, so input that lacks the field does not fail
        // here.
        vData = (ArrayList<PresenterPopData>) _is.read(cache_vData, 0, false);
    }

    public static final Parcelable.Creator<PridaTorPopupNotify> CREATOR = new Parcelable.Creator<PridaTorPopupNotify>(){

        @Override
        public PridaTorPopupNotify createFromParcel(Parcel in) {

            // Expects the single byte array written by writeToParcel, so both sides must use the
            // same JCE layout.
            byte[] data = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            PridaTorPopupNotify _o = new PridaTorPopupNotify();
            _o.readFrom(is);
            return _o;
        }

        @Override
        public PridaTorPopupNotify[] newArray(int arg0) {
            return new PridaTorPopupNotify[arg0];
        }
    };


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vData, "vData");
    }


    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (getClass() != other.getClass())
            return false;
        PridaTorPopupNotify t = (PridaTorPopupNotify) other;
        return (JceUtil.equals(vData, t.vData));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PridaTorPopupNotify";
    }


    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone is shallow, so the copy shares the same vData list.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public int hashCode() {
        // For a list hash h, the one-element array gives 31 + h.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vData)});
    }


    public PridaTorPopupNotify() {
    }


    public PridaTorPopupNotify(ArrayList<PresenterPopData> vData) {
        this.vData = vData;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<PresenterPopData> getVData() {
        return vData;
    }
}
