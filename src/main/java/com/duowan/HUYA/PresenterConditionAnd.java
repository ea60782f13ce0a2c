/*
 * Groups a period string, a table name and two lists of PresenterCondition (vConds and vObj) into
 * one JCE struct that can also travel in an Android Parcel. writeTo emits non-null fields under
 * tags 0 to 3. readFrom reads the same tags, decoding each list against its own static prototype
 * list. writeToParcel serializes through writeTo into one byte array, and CREATOR rebuilds an
 * instance by reading that array and calling readFrom. equals, hashCode and display all cover the
 * same four fields.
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

public class PresenterConditionAnd extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype lists shared by all instances and created lazily on the first readFrom; each holds
     * one default PresenterCondition that tells the reader which element type to decode.
     */
    static ArrayList<PresenterCondition> cache_vConds;
    static ArrayList<PresenterCondition> cache_vObj;
    public static final Parcelable.Creator<PresenterConditionAnd> CREATOR = new Parcelable.Creator<PresenterConditionAnd>() {
        @Override // android.os.Parcelable.Creator
        public PresenterConditionAnd createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            PresenterConditionAnd presenterConditionAnd = new PresenterConditionAnd();
            presenterConditionAnd.readFrom(jceInputStream);
            return presenterConditionAnd;
        }

        @Override // android.os.Parcelable.Creator
        public PresenterConditionAnd[] newArray(int i) {
            return new PresenterConditionAnd[i];
        }
    };
    public String sPeriod;
    public String sTableName;
    public ArrayList<PresenterCondition> vConds;
    public ArrayList<PresenterCondition> vObj;

    /**
     * Strings default to empty and the lists to null, so a fresh instance writes only tags 0 and
     * 1.
     */
    public PresenterConditionAnd() {
        this.sPeriod = "";
        this.sTableName = "";
        this.vConds = null;
        this.vObj = null;
    }

    public PresenterConditionAnd(String sPeriod, String sTableName, ArrayList<PresenterCondition> vConds, ArrayList<PresenterCondition> vObj) {
        this.sPeriod = sPeriod;
        this.sTableName = sTableName;
        this.vConds = vConds;
        this.vObj = vObj;
    }

    public String className() {
        return "HUYA.PresenterConditionAnd";
    }

    @Override
    public Object clone() {
        try {
            // Shallow copy: the clone and the original share the same vConds and vObj lists, so a
            // change made to a list through one is seen through the other.
            return (PresenterConditionAnd) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sPeriod, "sPeriod");
        jceDisplayer.display(this.sTableName, "sTableName");
        jceDisplayer.display(this.vConds, "vConds");
        jceDisplayer.display(this.vObj, "vObj");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PresenterConditionAnd presenterConditionAnd = (PresenterConditionAnd) obj;
        // All four fields must match through JceUtil.equals, and the runtime classes must be
        // identical.
        return JceUtil.equals(this.sPeriod, presenterConditionAnd.sPeriod) && JceUtil.equals(this.sTableName, presenterConditionAnd.sTableName) && JceUtil.equals(this.vConds, presenterConditionAnd.vConds) && JceUtil.equals(this.vObj, presenterConditionAnd.vObj);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterConditionAnd";
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{JceUtil.hashCode(this.sPeriod), JceUtil.hashCode(this.sTableName), JceUtil.hashCode(this.vConds), JceUtil.hashCode(this.vObj)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.sPeriod = jceInputStream.readString(0, false);
        this.sTableName = jceInputStream.readString(1, false);
        // Each list has its own cache, so tags 2 and 3 decode with separate prototypes; a cache is
        // built only while still null, and later calls reuse it.
        if (cache_vConds == null) {
            cache_vConds = new ArrayList<>();
            cache_vConds.add(new PresenterCondition());
        }
        // Tag 2, optional; the decoded value is cast to a raw ArrayList holding PresenterCondition
        // elements.
        this.vConds = (ArrayList) jceInputStream.read(cache_vConds, 2, false);
        if (cache_vObj == null) {
            cache_vObj = new ArrayList<>();
            cache_vObj.add(new PresenterCondition());
        }
        this.vObj = (ArrayList) jceInputStream.read(cache_vObj, 3, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String period = this.sPeriod;
        if (period != null) {
            jceOutputStream.write(period, 0);
        }
        String tableName = this.sTableName;
        if (tableName != null) {
            jceOutputStream.write(tableName, 1);
        }
        ArrayList<PresenterCondition> conds = this.vConds;
        // A null list is omitted entirely, while an empty list is still written under its tag.
        if (conds != null) {
            jceOutputStream.write(conds, 2);
        }
        ArrayList<PresenterCondition> objs = this.vObj;
        if (objs != null) {
            jceOutputStream.write(objs, 3);
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // The whole struct goes into the Parcel as one byte array, which createFromParcel reads
        // back with createByteArray.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] jceBytes = jceOutputStream.toByteArray();
        parcel.writeByteArray(jceBytes);
    }
}
