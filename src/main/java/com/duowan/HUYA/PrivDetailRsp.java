/*
 * Packs a list of PrivDetailItem records under tag 0 together with an int count under tag 1,
 * usable both in JCE form and as a Parcelable. writeTo omits a null list but always writes the
 * count. readFrom decodes both tags as optional, using a static one-element list as the
 * element-type template. The count is stored separately from the list, and nothing here keeps
 * iCount equal to the size of vList.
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

public class PrivDetailRsp extends JceStruct implements Cloneable, Parcelable {

    public PrivDetailRsp() {
        vList = null;
        iCount = 0;
    }

    /**
     * Keeps the given list reference and count exactly as passed; no check ties the count to the
     * list's size.
     */
    public PrivDetailRsp(ArrayList<PrivDetailItem> arraylist, int count) {
        vList = null;
        iCount = 0;
        vList = arraylist;
        iCount = count;
    }

  
    public String className() {
        return "HUYA.PrivDetailRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PrivDetailRsp";
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringbuilder, i);
        jceDisplayer.display(vList, "vList");
        jceDisplayer.display(iCount, "iCount");
    }

    /**
     * Returns null if the superclass clone throws CloneNotSupportedException.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = (PrivDetailRsp) super.clone();
        } catch (java.lang.CloneNotSupportedException e) {
        }
        return obj;
    }

    /**
     * The list and the count are both compared through JceUtil.equals; differing runtime classes
     * never compare equal.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PrivDetailRsp privdetailrsp = (PrivDetailRsp) obj;
        return JceUtil.equals(vList, privdetailrsp.vList) && JceUtil.equals(iCount, privdetailrsp.iCount);
    }

   
    public int hashCode() {
        int hashes[] = new int[2];
        hashes[0] = JceUtil.hashCode(vList);
        hashes[1] = JceUtil.hashCode(iCount);
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // The single default PrivDetailItem only shows the reader that list elements are
        // PrivDetailItem structs; the list is static and built once for all instances.
        if (cache_vList == null) {
            cache_vList = new ArrayList<PrivDetailItem>();
            PrivDetailItem privdetailitem = new PrivDetailItem();
            cache_vList.add(privdetailitem);
        }
        vList = (ArrayList<PrivDetailItem>) jceinputstream.read(cache_vList, 0, false);
        iCount = jceinputstream.read(iCount, 1, false);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        // A null list leaves tag 0 absent from the encoding, while tag 1 is always present.
        if (vList != null)
            jceoutputstream.write(vList, 0);
        jceoutputstream.write(iCount, 1);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The parcel holds one byte array containing the JCE encoding of both fields.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] jceBytes = jceOutputStream.toByteArray();
        parcel.writeByteArray(jceBytes);
    }

    public static final Creator<PrivDetailRsp> CREATOR = new Creator<PrivDetailRsp>() {
        @Override
        public PrivDetailRsp createFromParcel(Parcel source) {

            // Decodes the bytes into a new default instance through readFrom, the inverse of
            // writeToParcel.
            byte[] jceBytes = source.createByteArray();

            JceInputStream mJceInputStream = new JceInputStream();
            mJceInputStream.warp(jceBytes);

            PrivDetailRsp jceStruct = new PrivDetailRsp();
            jceStruct.readFrom(mJceInputStream);

            return jceStruct;
        }

        @Override
        public PrivDetailRsp[] newArray(int size) {
            return new PrivDetailRsp[size];
        }
    };

    public ArrayList<PrivDetailItem> vList;
    public int iCount;
    static ArrayList<PrivDetailItem> cache_vList;

}
