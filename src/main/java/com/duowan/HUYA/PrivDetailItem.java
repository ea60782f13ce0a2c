/*
 * Holds one record of eleven tagged fields, made up of three longs, five ints, a nickname string
 * and two nested structs, encoded under tags 0 through 10 in declaration order. writeTo writes
 * every primitive unconditionally but skips a null nickname or nested struct. readFrom reads the
 * same tags back as optional fields, so both methods must keep the same numbering. The Parcelable
 * side wraps that encoding: writeToParcel stores the JCE bytes in the Parcel and CREATOR decodes
 * them into a new instance. Static prototypes for the two nested types are shared by all instances
 * and are only built on the first decode.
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

public class PrivDetailItem extends JceStruct implements Cloneable, Parcelable {

    /**
     * Defaults set every numeric field to zero, the nickname to an empty string and both nested
     * structs to null, so a fresh instance writes tags 0 through 8 but omits 9 and 10.
     */
    public PrivDetailItem() {
        lUid = 0L;
        lPid = 0L;
        lOpTime = 0L;
        iPrivType = 0;
        iOpType = 0;
        sNickName = "";
        iNobleLevel = 0;
        iGuardLevel = 0;
        iDays = 0;
        tLevel = null;
        tMountsInfo = null;
    }

    /**
     * Resets every field to its default before assigning the arguments, so the result holds
     * exactly the values passed; a null nickname or nested struct here is later left out of the
     * encoding.
     */
    public PrivDetailItem(long uid, long pid, long opTime, int privType, int opType, String nickName, int nobleLevel, int guardLevel,
                          int days, NobleLevelInfo noblelevelinfo, DiyMountsDetailInfo diymountsdetailinfo) {
        lUid = 0L;
        lPid = 0L;
        lOpTime = 0L;
        iPrivType = 0;
        iOpType = 0;
        sNickName = "";
        iNobleLevel = 0;
        iGuardLevel = 0;
        iDays = 0;
        tLevel = null;
        tMountsInfo = null;
        lUid = uid;
        lPid = pid;
        lOpTime = opTime;
        iPrivType = privType;
        iOpType = opType;
        sNickName = nickName;
        iNobleLevel = nobleLevel;
        iGuardLevel = guardLevel;
        iDays = days;
        tLevel = noblelevelinfo;
        tMountsInfo = diymountsdetailinfo;
    }

  
    public String className() {
        return "HUYA.PrivDetailItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PrivDetailItem";
    }

    /**
     * Appends each field with its name to the builder at indent level i, in tag order.
     */
    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringbuilder, i);
        jceDisplayer.display(lUid, "lUid");
        jceDisplayer.display(lPid, "lPid");
        jceDisplayer.display(lOpTime, "lOpTime");
        jceDisplayer.display(iPrivType, "iPrivType");
        jceDisplayer.display(iOpType, "iOpType");
        jceDisplayer.display(sNickName, "sNickName");
        jceDisplayer.display(iNobleLevel, "iNobleLevel");
        jceDisplayer.display(iGuardLevel, "iGuardLevel");
        jceDisplayer.display(iDays, "iDays");
        jceDisplayer.display((JceStruct) tLevel, "tLevel");
        jceDisplayer.display((JceStruct) tMountsInfo, "tMountsInfo");
    }

    /**
     * Returns null rather than throwing when the superclass clone raises
     * CloneNotSupportedException.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = (PrivDetailItem) super.clone();
        } catch (java.lang.CloneNotSupportedException e) {
        }
        return obj;
    }

    /**
     * All eleven fields must match under JceUtil.equals, and the check stops at the first
     * mismatch; an instance of a different runtime class never compares equal.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PrivDetailItem privdetailitem = (PrivDetailItem) obj;
        return JceUtil.equals(lUid, privdetailitem.lUid) && JceUtil.equals(lPid, privdetailitem.lPid) && JceUtil.equals(lOpTime, privdetailitem.lOpTime) && JceUtil.equals(iPrivType, privdetailitem.iPrivType) && JceUtil.equals(iOpType, privdetailitem.iOpType) && JceUtil.equals(sNickName, privdetailitem.sNickName) && JceUtil.equals(iNobleLevel, privdetailitem.iNobleLevel) && JceUtil.equals(iGuardLevel, privdetailitem.iGuardLevel) && JceUtil.equals(iDays, privdetailitem.iDays) && JceUtil.equals(tLevel, privdetailitem.tLevel) && JceUtil.equals(tMountsInfo, privdetailitem.tMountsInfo);
    }

  
    /**
     * Field hashes go into the array in tag order, so swapping two values such as lUid and lPid
     * usually changes the result even though the same numbers are present.
     */
    public int hashCode() {
        int hashes[] = new int[11];
        hashes[0] = JceUtil.hashCode(lUid);
        hashes[1] = JceUtil.hashCode(lPid);
        hashes[2] = JceUtil.hashCode(lOpTime);
        hashes[3] = JceUtil.hashCode(iPrivType);
        hashes[4] = JceUtil.hashCode(iOpType);
        hashes[5] = JceUtil.hashCode(sNickName);
        hashes[6] = JceUtil.hashCode(iNobleLevel);
        hashes[7] = JceUtil.hashCode(iGuardLevel);
        hashes[8] = JceUtil.hashCode(iDays);
        hashes[9] = JceUtil.hashCode(tLevel);
        hashes[10] = JceUtil.hashCode(tMountsInfo);
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // Each primitive read passes the field's current value along with its tag, and the false
        // flag marks the tag as optional.
        lUid = jceinputstream.read(lUid, 0, false);
        lPid = jceinputstream.read(lPid, 1, false);
        lOpTime = jceinputstream.read(lOpTime, 2, false);
        iPrivType = jceinputstream.read(iPrivType, 3, false);
        iOpType = jceinputstream.read(iOpType, 4, false);
        sNickName = jceinputstream.readString(5, false);
        iNobleLevel = jceinputstream.read(iNobleLevel, 6, false);
        iGuardLevel = jceinputstream.read(iGuardLevel, 7, false);
        iDays = jceinputstream.read(iDays, 8, false);
        // These prototypes are static and created lazily on first use, then shared across all
        // PrivDetailItem instances; they tell the reader which struct types tags 9 and 10 hold.
        if (cache_tLevel == null)
            cache_tLevel = new NobleLevelInfo();
        tLevel = (NobleLevelInfo) jceinputstream.read(cache_tLevel, 9, false);
        if (cache_tMountsInfo == null)
            cache_tMountsInfo = new DiyMountsDetailInfo();
        tMountsInfo = (DiyMountsDetailInfo) jceinputstream.read(cache_tMountsInfo, 10, false);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        // Primitives are always written, even when zero, while the string and nested structs below
        // are guarded against null.
        jceoutputstream.write(lUid, 0);
        jceoutputstream.write(lPid, 1);
        jceoutputstream.write(lOpTime, 2);
        jceoutputstream.write(iPrivType, 3);
        jceoutputstream.write(iOpType, 4);
        if (sNickName != null)
            jceoutputstream.write(sNickName, 5);
        jceoutputstream.write(iNobleLevel, 6);
        jceoutputstream.write(iGuardLevel, 7);
        jceoutputstream.write(iDays, 8);
        if (tLevel != null)
            jceoutputstream.write(tLevel, 9);
        if (tMountsInfo != null)
            jceoutputstream.write(tMountsInfo, 10);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel carries one byte array holding the JCE encoding, so a receiver needs only this
     * class's CREATOR to rebuild the object.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] jceBytes = jceOutputStream.toByteArray();
        parcel.writeByteArray(jceBytes);
    }

    public static final Creator<PrivDetailItem> CREATOR = new Creator<PrivDetailItem>() {
        @Override
        public PrivDetailItem createFromParcel(Parcel source) {

            // Fills a new default instance through readFrom from the wrapped bytes, mirroring
            // writeToParcel.
            byte[] jceBytes = source.createByteArray();

            JceInputStream mJceInputStream = new JceInputStream();
            mJceInputStream.warp(jceBytes);

            PrivDetailItem jceStruct = new PrivDetailItem();
            jceStruct.readFrom(mJceInputStream);

            return jceStruct;
        }

        @Override
        public PrivDetailItem[] newArray(int size) {
            return new PrivDetailItem[size];
        }
    };

    public long lUid;
    public long lPid;
    public long lOpTime;
    public int iPrivType;
    public int iOpType;
    public String sNickName;
    public int iNobleLevel;
    public int iGuardLevel;
    public int iDays;
    public NobleLevelInfo tLevel;
    public DiyMountsDetailInfo tMountsInfo;
    static NobleLevelInfo cache_tLevel;
    static DiyMountsDetailInfo cache_tMountsInfo;

}
