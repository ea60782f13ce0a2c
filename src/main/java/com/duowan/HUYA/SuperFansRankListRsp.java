/*
 * Response carrying a list of SuperFansRankItem entries at tag 0, plus lPid, iStart, iCount,
 * iSFItemType and iNum at tags 1 to 5, converted to and from the JCE tagged binary format. Each
 * list element is encoded by SuperFansRankItem.writeTo and decoded by its readFrom, so the item's
 * tag layout is part of this response's encoding. The Parcelable path wraps the full encoding in a
 * byte array. Decoding the list relies on a static one-element prototype list,
 * cache_vSuperFansRankItem.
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

public class SuperFansRankListRsp extends JceStruct implements Cloneable, Parcelable {

    public ArrayList<SuperFansRankItem> vSuperFansRankItem = null;
    public long lPid = 0L;
    public int iStart = 0;
    public int iCount = 0;
    public int iSFItemType = 0;
    public int iNum = 0;

    public SuperFansRankListRsp() {
    }

    /**
     * Keeps the caller's list by reference, so changes made to it later show in this object and in
     * what writeTo emits.
     */
    public SuperFansRankListRsp(ArrayList<SuperFansRankItem> vSuperFansRankItem, long lPid, int iStart, int iCount, int iSFItemType, int iNum) {
        this.vSuperFansRankItem = vSuperFansRankItem;
        this.lPid = lPid;
        this.iStart = iStart;
        this.iCount = iCount;
        this.iSFItemType = iSFItemType;
        this.iNum = iNum;
    }

    public String className() {
        return "HUYA.SuperFansRankListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SuperFansRankListRsp";
    }

    /**
     * Reads the list first and then the five scalars in ascending tag order, all with
     * required=false, so an absent scalar tag keeps its current value.
     */
    public void readFrom(JceInputStream _is) {
        // The single default entry tells the stream which element type to decode for tag 0; the
        // list is static, so it is built once and shared across all responses.
        if (cache_vSuperFansRankItem == null) {
            cache_vSuperFansRankItem = new ArrayList<>();
            cache_vSuperFansRankItem.add(new SuperFansRankItem());
        }
        this.vSuperFansRankItem = (ArrayList) _is.read(cache_vSuperFansRankItem, 0, false);
        this.lPid = _is.read(this.lPid, 1, false);
        this.iStart = _is.read(this.iStart, 2, false);
        this.iCount = _is.read(this.iCount, 3, false);
        this.iSFItemType = _is.read(this.iSFItemType, 4, false);
        this.iNum = _is.read(this.iNum, 5, false);
    }

    /**
     * A null list is skipped, so tag 0 is absent; a non-null empty list is still passed to write.
     */
    public void writeTo(JceOutputStream _os) {
        ArrayList<SuperFansRankItem> arrayList = this.vSuperFansRankItem;
        if (arrayList != null) {
            _os.write(arrayList, 0);
        }
        _os.write(this.lPid, 1);
        _os.write(this.iStart, 2);
        _os.write(this.iCount, 3);
        _os.write(this.iSFItemType, 4);
        _os.write(this.iNum, 5);
    }

    /**
     * The copy is shallow: the clone shares the same ArrayList and its items, so adding an item
     * through one object also changes the other.
     */
    public Object clone() {
        try {
            return (SuperFansRankListRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void display(StringBuilder sb, int wo) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, wo);
        jceDisplayer.display(this.vSuperFansRankItem, "vSuperFansRankItem");
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.iStart, "iStart");
        jceDisplayer.display(this.iCount, "iCount");
        jceDisplayer.display(this.iSFItemType, "iSFItemType");
        jceDisplayer.display(this.iNum, "iNum");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SuperFansRankListRsp superFansRankListRsp = (SuperFansRankListRsp) obj;
        // Compares the list and all five scalar fields; the list comparison is delegated to
        // JceUtil.equals.
        return JceUtil.equals(this.vSuperFansRankItem, superFansRankListRsp.vSuperFansRankItem) && JceUtil.equals(this.lPid, superFansRankListRsp.lPid) && JceUtil.equals(this.iStart, superFansRankListRsp.iStart) && JceUtil.equals(this.iCount, superFansRankListRsp.iCount) && JceUtil.equals(this.iSFItemType, superFansRankListRsp.iSFItemType) && JceUtil.equals(this.iNum, superFansRankListRsp.iNum);
    }

    public int hashCode() {
        // Folds the six per-field hashes with Arrays.hashCode (result = 31*result + h, starting
        // from 1), using the same fields as equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vSuperFansRankItem), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iStart), JceUtil.hashCode(this.iCount), JceUtil.hashCode(this.iSFItemType), JceUtil.hashCode(this.iNum)});
    }

    /**
     * Decoding prototype for tag 0; it stays null until the first readFrom call fills it with one
     * default item.
     */
    static ArrayList<SuperFansRankItem> cache_vSuperFansRankItem;

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes the whole response, including each item's nested fields, and writes it to the parcel
     * as one byte array.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<SuperFansRankListRsp> CREATOR = new Creator<SuperFansRankListRsp>() {
        // Decodes the byte array written by writeToParcel into a new default instance; absent tags
        // leave the constructor defaults.
        public SuperFansRankListRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            SuperFansRankListRsp superFansRankListRsp = new SuperFansRankListRsp();
            superFansRankListRsp.readFrom(jceInputStream);
            return superFansRankListRsp;
        }

        public SuperFansRankListRsp[] newArray(int size) {
            return new SuperFansRankListRsp[size];
        }
    };

}
