/*
 * Represents the paying user inside an income entry: a numeric id, a nickname and three integer
 * levels, bound to JCE tags 0 to 4. writeTo and readFrom must list the same tags with the same
 * types. Parcels carry the JCE encoding as one byte array, which is decoded into a fresh object
 * through readFrom. equals and hashCode cover all five fields.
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

public class LiveIncomePayUser extends JceStruct implements Cloneable, Parcelable {
    public long lUid;
    public String sNick;
    public int iNobleLevel;
    public int iGuardLevel;
    public int iNobleLevelAttrType;

    /**
     * sNick starts as an empty string rather than null, so a default object still writes tag 1.
     */
    public LiveIncomePayUser() {
        lUid = 0L;
        sNick = "";
        iNobleLevel = 0;
        iGuardLevel = 0;
        iNobleLevelAttrType = 0;
    }

    /**
     * The nick may be null, in which case writeTo leaves out tag 1.
     */
    public LiveIncomePayUser(long uid, String nick, int nobleLevel, int guardLevel, int nobleLevelAttrType) {
        lUid = uid;
        sNick = nick;
        iNobleLevel = nobleLevel;
        iGuardLevel = guardLevel;
        iNobleLevelAttrType = nobleLevelAttrType;
    }

    public String className() {
        return "HUYA.LiveIncomePayUser";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveIncomePayUser";
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(lUid, 0);
        // Only the nickname can be skipped; the long and the three ints are always written.
        if (sNick != null) {
            jceOutputStream.write(sNick, 1);
        }
        jceOutputStream.write(iNobleLevel, 2);
        jceOutputStream.write(iGuardLevel, 3);
        jceOutputStream.write(iNobleLevelAttrType, 4);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.display(lUid, "lUid");
        displayer.display(sNick, "sNick");
        displayer.display(iNobleLevel, "iNobleLevel");
        displayer.display(iGuardLevel, "iGuardLevel");
        displayer.display(iNobleLevelAttrType, "iNobleLevelAttrType");
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Every tag is optional. A missing numeric tag keeps the field's current value, so calling
        // readFrom again on a reused object leaves the earlier numbers in place for absent tags.
        lUid = jceInputStream.read(lUid, 0, false);
        sNick = jceInputStream.readString(1, false);
        iNobleLevel = jceInputStream.read(iNobleLevel, 2, false);
        iGuardLevel = jceInputStream.read(iGuardLevel, 3, false);
        iNobleLevelAttrType = jceInputStream.read(iNobleLevelAttrType, 4, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LiveIncomePayUser other = (LiveIncomePayUser) obj;
        // Compares all five fields, with the nickname compared through JceUtil.equals.
        return JceUtil.equals(lUid, other.lUid) && JceUtil.equals(sNick, other.sNick) && JceUtil.equals(iNobleLevel, other.iNobleLevel) && JceUtil.equals(iGuardLevel, other.iGuardLevel) && JceUtil.equals(iNobleLevelAttrType, other.iNobleLevelAttrType);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal users get equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid), JceUtil.hashCode(sNick), JceUtil.hashCode(iNobleLevel), JceUtil.hashCode(iGuardLevel), JceUtil.hashCode(iNobleLevelAttrType)});
    }

    @Override
    public Object clone() {
        try {
            // Shallow copy: the clone shares the same nickname String as the original.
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
        // Uses the same encoding as writeTo, so the parcel bytes match what a JCE stream would
        // carry.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<LiveIncomePayUser> CREATOR = new Parcelable.Creator<LiveIncomePayUser>() {
        @Override
        public LiveIncomePayUser[] newArray(int i) {
            return new LiveIncomePayUser[i];
        }

        @Override
        public LiveIncomePayUser createFromParcel(Parcel parcel) {
            // Reads back the single byte array written by writeToParcel.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            LiveIncomePayUser user = new LiveIncomePayUser();
            user.readFrom(jceInputStream);
            return user;
        }
    };
}
