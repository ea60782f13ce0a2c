/*
 * Describes one paid income entry: a nested payer record, amounts and a time, item details as
 * strings, and a nested extra-info record, each bound to a JCE tag from 0 to 10. writeTo emits the
 * tags in order and leaves out any null reference. readFrom reads every tag as optional, so both
 * sides tolerate missing tags. The two nested structs are decoded through lazily created static
 * template objects that all instances share. Parcel support wraps the JCE bytes in one byte array
 * and decodes them into a fresh object.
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

public class LiveIncomeInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * These static templates are handed to the stream when tags 0 and 10 are decoded. They are
     * created on the first readFrom and reused by every later call on any instance.
     */
    static LiveIncomeAdditInfo cache_tAdditInfo;
    static LiveIncomePayUser cache_tUserInfo;
    public LiveIncomeAdditInfo tAdditInfo;
    public LiveIncomePayUser tUserInfo;
    public long lPid = 0;
    public long lTotalPay = 0;
    public long lPayTime = 0;
    public String sItemType = "";
    public int iItemCount = 0;
    public String sOpType = "";
    public String sContinuOpCount = "";
    public String sItemIcon = "";
    public String sItemDesc = "";

    /**
     * Unlike the scalar fields, the nested structs start as null, so writeTo leaves out tags 0 and
     * 10 until they are set.
     */
    public LiveIncomeInfo() {
        tUserInfo = null;
        tAdditInfo = null;
    }

    /**
     * The parameters follow tag order 0 to 10, not the field declaration order: the payer comes
     * first and the extra info last. The references are stored as given.
     */
    public LiveIncomeInfo(LiveIncomePayUser userInfo, long pid, long totalPay, long payTime, String itemType, int itemCount, String opType, String continuOpCount, String itemIcon, String itemDesc, LiveIncomeAdditInfo additInfo) {
        tUserInfo = userInfo;
        lPid = pid;
        lTotalPay = totalPay;
        lPayTime = payTime;
        sItemType = itemType;
        iItemCount = itemCount;
        sOpType = opType;
        sContinuOpCount = continuOpCount;
        sItemIcon = itemIcon;
        sItemDesc = itemDesc;
        tAdditInfo = additInfo;
    }

    public String className() {
        return "HUYA.LiveIncomeInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveIncomeInfo";
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null nested struct or string is skipped rather than written, so its tag is absent. The
        // long and int fields at tags 1, 2, 3 and 5 are always written.
        if (tUserInfo != null) {
            jceOutputStream.write(tUserInfo, 0);
        }
        jceOutputStream.write(lPid, 1);
        jceOutputStream.write(lTotalPay, 2);
        jceOutputStream.write(lPayTime, 3);
        if (sItemType != null) {
            jceOutputStream.write(sItemType, 4);
        }
        jceOutputStream.write(iItemCount, 5);
        if (sOpType != null) {
            jceOutputStream.write(sOpType, 6);
        }
        if (sContinuOpCount != null) {
            jceOutputStream.write(sContinuOpCount, 7);
        }
        if (sItemIcon != null) {
            jceOutputStream.write(sItemIcon, 8);
        }
        if (sItemDesc != null) {
            jceOutputStream.write(sItemDesc, 9);
        }
        if (tAdditInfo != null) {
            jceOutputStream.write(tAdditInfo, 10);
        }
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.display(tUserInfo, "tUserInfo");
        displayer.display(lPid, "lPid");
        displayer.display(lTotalPay, "lTotalPay");
        displayer.display(lPayTime, "lPayTime");
        displayer.display(sItemType, "sItemType");
        displayer.display(iItemCount, "iItemCount");
        displayer.display(sOpType, "sOpType");
        displayer.display(sContinuOpCount, "sContinuOpCount");
        displayer.display(sItemIcon, "sItemIcon");
        displayer.display(sItemDesc, "sItemDesc");
        displayer.display(tAdditInfo, "tAdditInfo");
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The template must exist before the read that uses it, and the result is cast back to the
        // nested type.
        if (cache_tUserInfo == null) {
            cache_tUserInfo = new LiveIncomePayUser();
        }
        tUserInfo = (LiveIncomePayUser) jceInputStream.read(cache_tUserInfo, 0, false);
        // Numeric reads fall back to the field's current value when the tag is absent; on a new
        // object that value is 0.
        lPid = jceInputStream.read(lPid, 1, false);
        lTotalPay = jceInputStream.read(lTotalPay, 2, false);
        lPayTime = jceInputStream.read(lPayTime, 3, false);
        sItemType = jceInputStream.readString(4, false);
        iItemCount = jceInputStream.read(iItemCount, 5, false);
        sOpType = jceInputStream.readString(6, false);
        sContinuOpCount = jceInputStream.readString(7, false);
        sItemIcon = jceInputStream.readString(8, false);
        sItemDesc = jceInputStream.readString(9, false);
        if (cache_tAdditInfo == null) {
            cache_tAdditInfo = new LiveIncomeAdditInfo();
        }
        tAdditInfo = (LiveIncomeAdditInfo) jceInputStream.read(cache_tAdditInfo, 10, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LiveIncomeInfo other = (LiveIncomeInfo) obj;
        // Compares all eleven fields, with the nested structs going through JceUtil.equals. The
        // class check above keeps subclasses unequal.
        return JceUtil.equals(tUserInfo, other.tUserInfo) && JceUtil.equals(lPid, other.lPid) && JceUtil.equals(lTotalPay, other.lTotalPay) && JceUtil.equals(lPayTime, other.lPayTime) && JceUtil.equals(sItemType, other.sItemType) && JceUtil.equals(iItemCount, other.iItemCount) && JceUtil.equals(sOpType, other.sOpType) && JceUtil.equals(sContinuOpCount, other.sContinuOpCount) && JceUtil.equals(sItemIcon, other.sItemIcon) && JceUtil.equals(sItemDesc, other.sItemDesc) && JceUtil.equals(tAdditInfo, other.tAdditInfo);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tUserInfo), JceUtil.hashCode(lPid), JceUtil.hashCode(lTotalPay), JceUtil.hashCode(lPayTime), JceUtil.hashCode(sItemType), JceUtil.hashCode(iItemCount), JceUtil.hashCode(sOpType), JceUtil.hashCode(sContinuOpCount), JceUtil.hashCode(sItemIcon), JceUtil.hashCode(sItemDesc), JceUtil.hashCode(tAdditInfo)});
    }

    @Override
    public Object clone() {
        try {
            // Object.clone is shallow: the clone shares the tUserInfo and tAdditInfo objects with
            // the original, so a change to a nested field through one shows in the other.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeTo encodes the nested structs inline, so one byte array carries the whole tree.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<LiveIncomeInfo> CREATOR = new Parcelable.Creator<LiveIncomeInfo>() {
        @Override
        public LiveIncomeInfo[] newArray(int i) {
            return new LiveIncomeInfo[i];
        }

        @Override
        public LiveIncomeInfo createFromParcel(Parcel parcel) {
            // readFrom on the new object also fills the nested structs, so they need no separate
            // parcel entries.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            LiveIncomeInfo info = new LiveIncomeInfo();
            info.readFrom(jceInputStream);
            return info;
        }
    };
}
