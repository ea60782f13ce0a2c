/*
 * Carries a list of prop ids together with four numeric settings, and moves them through the JCE
 * tagged format and Android Parcels. The list is tag 0 and the four ints are tags 1 to 4, the same
 * in readFrom and writeTo. The Parcel path reuses that encoding as a single byte array.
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

public class WeekStarPropsIds extends JceStruct implements Cloneable, Parcelable {

    /**
     * Prototype whose single Long element tells the stream that tag 0 is a list of longs; it is
     * built lazily and shared by every instance.
     */
    static ArrayList<Long> cache_vPropsId;

    public ArrayList<Long> vPropsId = null;
    public int iType = 0;
    public int iAppShowType = 0;
    public int iWeekStarType = 0;
    public int iGameID = 0;

    public WeekStarPropsIds() {
    }

    /**
     * Keeps the given list reference as it is; the ints are copied by value.
     */
    public WeekStarPropsIds(ArrayList<Long> vPropsId, int iType, int iAppShowType, int iWeekStarType, int iGameID) {
        this.vPropsId = vPropsId;
        this.iType = iType;
        this.iAppShowType = iAppShowType;
        this.iWeekStarType = iWeekStarType;
        this.iGameID = iGameID;
    }

    public String className() {
        return "HUYA.WeekStarPropsIds";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.WeekStarPropsIds";
    }

    public void display(StringBuilder sb, int iLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, iLevel);
        jceDisplayer.display(this.vPropsId, "vPropsId");
        jceDisplayer.display(this.iType, "iType");
        jceDisplayer.display(this.iAppShowType, "iAppShowType");
        jceDisplayer.display(this.iWeekStarType, "iWeekStarType");
        jceDisplayer.display(this.iGameID, "iGameID");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WeekStarPropsIds weekStarPropsIds = (WeekStarPropsIds) obj;
        // All five fields must match, the same five that hashCode combines.
        if (JceUtil.equals(this.vPropsId, weekStarPropsIds.vPropsId) && JceUtil.equals(this.iType, weekStarPropsIds.iType) && JceUtil.equals(this.iAppShowType, weekStarPropsIds.iAppShowType) && JceUtil.equals(this.iWeekStarType, weekStarPropsIds.iWeekStarType) && JceUtil.equals(this.iGameID, weekStarPropsIds.iGameID)) {
            return true;
        }
        return false;
    }

    public Object clone() {
        try {
            // This is a shallow copy, so vPropsId is shared with the original.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vPropsId), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.iAppShowType), JceUtil.hashCode(this.iWeekStarType), JceUtil.hashCode(this.iGameID)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The prototype is created only on the first decode.
        if (cache_vPropsId == null) {
            cache_vPropsId = new ArrayList<>();
            cache_vPropsId.add(0L);
        }
        this.vPropsId = (ArrayList) jceInputStream.read(cache_vPropsId, 0, false);
        // Each int passes its current value as the fallback for an absent tag, and false marks it
        // as optional.
        this.iType = jceInputStream.read(this.iType, 1, false);
        this.iAppShowType = jceInputStream.read(this.iAppShowType, 2, false);
        this.iWeekStarType = jceInputStream.read(this.iWeekStarType, 3, false);
        this.iGameID = jceInputStream.read(this.iGameID, 4, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<Long> arrayList = this.vPropsId;
        // A null list is omitted, so tag 0 does not appear in the output.
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 0);
        }
        // The four ints are always written, including zeros, in the same tag order that readFrom
        // reads.
        jceOutputStream.write(this.iType, 1);
        jceOutputStream.write(this.iAppShowType, 2);
        jceOutputStream.write(this.iWeekStarType, 3);
        jceOutputStream.write(this.iGameID, 4);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags are not used; the Parcel holds exactly the bytes produced by writeTo.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<WeekStarPropsIds> CREATOR = new Creator<WeekStarPropsIds>() {
        public WeekStarPropsIds createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // Wraps the Parcel bytes as the stream input before decoding.
            jceInputStream.warp(createByteArray);
            WeekStarPropsIds weekStarPropsIds = new WeekStarPropsIds();
            weekStarPropsIds.readFrom(jceInputStream);
            return weekStarPropsIds;
        }

        public WeekStarPropsIds[] newArray(int i) {
            return new WeekStarPropsIds[i];
        }
    };

    /**
     * Exposes the live list, so callers that modify it change this object.
     */
    public ArrayList<Long> getVPropsId() {
        return vPropsId;
    }
}
