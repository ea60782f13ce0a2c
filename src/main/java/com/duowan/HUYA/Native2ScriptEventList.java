/*
 * Wraps a list of Native2ScriptEvent objects as a JCE struct that can also be passed through an
 * Android Parcel. writeTo encodes the list under tag 0, and readFrom decodes it from the same tag
 * using a static one-element list as the template. The Parcelable path reuses both methods and
 * carries the JCE bytes as a single byte array. equals and hashCode look only at the list.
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

public class Native2ScriptEventList extends JceStruct implements Cloneable,
        Parcelable {

    /**
     * Null by default, and while it is null writeTo leaves tag 0 out of the stream.
     */
    public ArrayList< com.duowan.HUYA.Native2ScriptEvent > vEventList = null;

    public Native2ScriptEventList() {
    }

    public Native2ScriptEventList(
            ArrayList< com.duowan.HUYA.Native2ScriptEvent > vEventList) {
        this.vEventList = vEventList;
    }

    public String className() {
        return "HUYA.Native2ScriptEventList";
    }


    @Override
    public Object clone() {
        Object o = null;

        try {
            // If CloneNotSupportedException is thrown, the empty catch leaves o as null, so a
            // caller can get null back.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(vEventList, "vEventList");
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Compares exact classes rather than using instanceof, so an instance of a subclass is
        // never equal to this class.
        if (null == o || !(this.getClass() == o.getClass())) {
            return false;
        }

        Native2ScriptEventList t = (Native2ScriptEventList) o;

        return (
                JceUtil.equals(this.vEventList, t.vEventList));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.Native2ScriptEventList";
    }


    @Override
    public int hashCode() {
        int _ret = 1;

        // Starts at 1 and folds in the list hash with multiplier 31; a list hash of 7 gives 1*31+7
        // = 38.
        _ret = _ret * 31 + JceUtil.hashCode(vEventList);
        return _ret;
    }

    @Override
    public void readFrom(JceInputStream _is) {


        // The template list is built on the first read and shared by every instance after that.
        // Its one empty Native2ScriptEvent gives the stream the element type to decode.
        if (null == cache_vEventList) {

            cache_vEventList =
                    new ArrayList< com.duowan.HUYA.Native2ScriptEvent >();

            com.duowan.HUYA.Native2ScriptEvent _t0 =
                    new com.duowan.HUYA.Native2ScriptEvent();

            cache_vEventList.add(_t0);
        }
        // Tag 0 is read with required set to false, which matches writeTo skipping the tag when
        // the list is null.
        this.vEventList = (ArrayList< com.duowan.HUYA.Native2ScriptEvent >) _is
                .read(cache_vEventList, 0, false);
    }

    static ArrayList< com.duowan.HUYA.Native2ScriptEvent > cache_vEventList;


    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != vEventList) {
            _os.write(vEventList, 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel _out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);

        // The whole struct is written as one byte array, which createFromParcel reads back with
        // createByteArray.
        _out.writeByteArray(_os.toByteArray());

    }

    public static final Parcelable.Creator< Native2ScriptEventList > CREATOR =
                            new Parcelable.Creator< Native2ScriptEventList >() {

                                @Override
                                public Native2ScriptEventList createFromParcel(
                                        Parcel _in) {
                                    byte[] text = _in.createByteArray();

                                    JceInputStream _is = new JceInputStream();
                                    // Points the stream at the parcel bytes before readFrom
                                    // decodes them into a new instance.
                                    _is.warp(text);

                                    Native2ScriptEventList temp =
                                            new Native2ScriptEventList();
                                    temp.readFrom(_is);
                                    return temp;
                                }

                                @Override
                                public Native2ScriptEventList[] newArray(
                                        int size) {
                                    return new Native2ScriptEventList[size];
                                }
                            };

}
