/*
 * Holds one page of a weekly ranking result and converts it to and from the JCE tagged binary
 * format, and across Android Parcels. readFrom and writeTo use the same tag numbers, 0 to 5, one
 * per field in declaration order. writeToParcel and CREATOR reuse that encoding by carrying the
 * encoded bytes as one Parcel byte array. The static cache prototypes are shared by all instances
 * and are built on the first readFrom.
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
import java.util.HashMap;
import java.util.Map;

public class WeekRankListRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Prototype used only by readFrom to tell the stream that tag 5 decodes as a map from String
     * to String; it is created lazily and shared by every instance.
     */
    static Map<String, String> cache_mParam;
    /**
     * Prototype holding one WeekRankItem, so the stream knows the element type of the list at tag
     * 0.
     */
    static ArrayList<WeekRankItem> cache_vWeekRankItem;

    public ArrayList<WeekRankItem> vWeekRankItem = null;
    public int iStart = 0;
    public int iCount = 0;
    public int iTotal = 0;
    public long lPid = 0;
    public Map<String, String> mParam = null;

    public WeekRankListRsp() {
    }

    /**
     * Stores the given list and map references directly, so later changes to them by the caller
     * show up in this object.
     */
    public WeekRankListRsp(ArrayList<WeekRankItem> vWeekRankItem, int iStart, int iCount, int iTotal, long lPid, Map<String, String> mParam) {
        this.vWeekRankItem = vWeekRankItem;
        this.iStart = iStart;
        this.iCount = iCount;
        this.iTotal = iTotal;
        this.lPid = lPid;
        this.mParam = mParam;
    }

    public String className() {
        return "HUYA.WeekRankListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.WeekRankListRsp";
    }

    public void display(StringBuilder sb, int iLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, iLevel);
        jceDisplayer.display(this.vWeekRankItem, "vWeekRankItem");
        jceDisplayer.display(this.iStart, "iStart");
        jceDisplayer.display(this.iCount, "iCount");
        jceDisplayer.display(this.iTotal, "iTotal");
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.mParam, "mParam");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WeekRankListRsp weekRankListRsp = (WeekRankListRsp) obj;
        // Every one of the six fields must match; hashCode below combines the same six fields,
        // which keeps the two methods consistent.
        if (JceUtil.equals(this.vWeekRankItem, weekRankListRsp.vWeekRankItem) && JceUtil.equals(this.iStart, weekRankListRsp.iStart) && JceUtil.equals(this.iCount, weekRankListRsp.iCount) && JceUtil.equals(this.iTotal, weekRankListRsp.iTotal) && JceUtil.equals(this.lPid, weekRankListRsp.lPid) && JceUtil.equals(this.mParam, weekRankListRsp.mParam)) {
            return true;
        }
        return false;
    }

    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the clone and this object share the same list
            // and map.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vWeekRankItem), JceUtil.hashCode(this.iStart), JceUtil.hashCode(this.iCount), JceUtil.hashCode(this.iTotal), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.mParam)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The prototype is built once, on the first decode, and later calls reuse it.
        if (cache_vWeekRankItem == null) {
            cache_vWeekRankItem = new ArrayList<>();
            cache_vWeekRankItem.add(new WeekRankItem());
        }
        // Passing false marks each field as optional. These tag numbers must match writeTo and the
        // peer's schema, or values are decoded into the wrong fields.
        this.vWeekRankItem = (ArrayList) jceInputStream.read(cache_vWeekRankItem, 0, false);
        // For numeric fields the current value is passed as the fallback, so a missing tag leaves
        // the field as it was, 0 on a new object.
        this.iStart = jceInputStream.read(this.iStart, 1, false);
        this.iCount = jceInputStream.read(this.iCount, 2, false);
        this.iTotal = jceInputStream.read(this.iTotal, 3, false);
        this.lPid = jceInputStream.read(this.lPid, 4, false);
        if (cache_mParam == null) {
            cache_mParam = new HashMap<>();
            cache_mParam.put("", "");
        }
        this.mParam = (Map) jceInputStream.read(cache_mParam, 5, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<WeekRankItem> arrayList = this.vWeekRankItem;
        // A null list is left out of the output rather than written as empty, so tag 0 is then
        // absent.
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 0);
        }
        // Numeric fields are always written, even when they are 0.
        jceOutputStream.write(this.iStart, 1);
        jceOutputStream.write(this.iCount, 2);
        jceOutputStream.write(this.iTotal, 3);
        jceOutputStream.write(this.lPid, 4);
        Map<String, String> map = this.mParam;
        if (map != null) {
            jceOutputStream.write(map, 5);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used. The whole struct travels as one byte array, which
     * createFromParcel must read back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<WeekRankListRsp> CREATOR = new Creator<WeekRankListRsp>() {
        public WeekRankListRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // Points the stream at the bytes taken from the Parcel before readFrom decodes them
            // into a new instance.
            jceInputStream.warp(createByteArray);
            WeekRankListRsp weekRankListRsp = new WeekRankListRsp();
            weekRankListRsp.readFrom(jceInputStream);
            return weekRankListRsp;
        }

        public WeekRankListRsp[] newArray(int i) {
            return new WeekRankListRsp[i];
        }
    };

    public int getITotal() {
        return iTotal;
    }

    public ArrayList<WeekRankItem> getVWeekRankItem() {
        return vWeekRankItem;
    }
}
