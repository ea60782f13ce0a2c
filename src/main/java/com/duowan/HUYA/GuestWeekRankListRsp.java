/*
 * Holds one page of a weekly rank list response and converts it between the JCE tagged binary
 * format and an Android Parcel. readFrom and writeTo map each field to a fixed tag, from 0 for the
 * item list to 6 for iShowIconMode, and the two must keep the same numbering or encoded data from
 * peers will land in the wrong fields. Parcelling goes through those same two methods:
 * writeToParcel encodes the struct into a byte array, and CREATOR wraps that array in a
 * JceInputStream and decodes it into a fresh instance. equals, hashCode and display all cover the
 * same seven fields in tag order.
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

public class GuestWeekRankListRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Reverses writeToParcel: the parcel must be positioned at the byte array that method wrote,
     * which is then decoded by readFrom into a default-constructed object.
     */
    public static final Creator<GuestWeekRankListRsp> CREATOR = new Creator<GuestWeekRankListRsp>() {
        public GuestWeekRankListRsp createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            GuestWeekRankListRsp guestWeekRankListRsp = new GuestWeekRankListRsp();
            guestWeekRankListRsp.readFrom(jceInputStream);
            return guestWeekRankListRsp;
        }

        public GuestWeekRankListRsp[] newArray(int i) {
            return new GuestWeekRankListRsp[i];
        }
    };
    /**
     * Prototype list shared by every instance, holding one WeekRankItem so the stream knows the
     * element type for tag 0; it is built on the first readFrom and then reused.
     */
    static ArrayList<WeekRankItem> cache_vWeekRankItem;
    public int iCount = 0;
    public int iShowIconMode = 0;
    public int iShowScoreMode = 0;
    public int iStart = 0;
    public int iTotal = 0;
    public long lPid = 0;
    public ArrayList<WeekRankItem> vWeekRankItem = null;

    public GuestWeekRankListRsp() {
    }

    public GuestWeekRankListRsp(ArrayList<WeekRankItem> vWeekRankItem, int iStart, int iCount, int iTotal, long lPid, int iShowScoreMode, int iShowIconMode) {
        this.vWeekRankItem = vWeekRankItem;
        this.iStart = iStart;
        this.iCount = iCount;
        this.iTotal = iTotal;
        this.lPid = lPid;
        this.iShowScoreMode = iShowScoreMode;
        this.iShowIconMode = iShowIconMode;
    }

    public String className() {
        return "HUYA.GuestWeekRankListRsp";
    }

    /**
     * Object.clone makes a shallow copy, so the copy and the original share the same vWeekRankItem
     * list and see each other's item changes. The catch is not reached in practice because the
     * class implements Cloneable.
     */
    public Object clone() {
        try {
            return (GuestWeekRankListRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.vWeekRankItem, "vWeekRankItem");
        jceDisplayer.display(this.iStart, "iStart");
        jceDisplayer.display(this.iCount, "iCount");
        jceDisplayer.display(this.iTotal, "iTotal");
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.iShowScoreMode, "iShowScoreMode");
        jceDisplayer.display(this.iShowIconMode, "iShowIconMode");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GuestWeekRankListRsp guestWeekRankListRsp = (GuestWeekRankListRsp) obj;
        return JceUtil.equals((Object) this.vWeekRankItem, (Object) guestWeekRankListRsp.vWeekRankItem) && JceUtil.equals(this.iStart, guestWeekRankListRsp.iStart) && JceUtil.equals(this.iCount, guestWeekRankListRsp.iCount) && JceUtil.equals(this.iTotal, guestWeekRankListRsp.iTotal) && JceUtil.equals(this.lPid, guestWeekRankListRsp.lPid) && JceUtil.equals(this.iShowScoreMode, guestWeekRankListRsp.iShowScoreMode) && JceUtil.equals(this.iShowIconMode, guestWeekRankListRsp.iShowIconMode);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GuestWeekRankListRsp";
    }

    public int hashCode() {
        // Each field's hash goes into an int array in tag order and Arrays.hashCode combines them,
        // matching the fields compared in equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode((Object) this.vWeekRankItem), JceUtil.hashCode(this.iStart), JceUtil.hashCode(this.iCount), JceUtil.hashCode(this.iTotal), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iShowScoreMode), JceUtil.hashCode(this.iShowIconMode)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The prototype must exist before the list read below, because the stream uses it to
        // decode tag 0.
        if (cache_vWeekRankItem == null) {
            cache_vWeekRankItem = new ArrayList<>();
            cache_vWeekRankItem.add(new WeekRankItem());
        }
        // Whatever list the stream returns replaces the current vWeekRankItem reference.
        this.vWeekRankItem = (ArrayList) jceInputStream.read((Object) cache_vWeekRankItem, 0, false);
        // Each scalar read passes the field's current value as the fallback, so an absent optional
        // tag keeps it, for example 0 on a freshly constructed object.
        this.iStart = jceInputStream.read(this.iStart, 1, false);
        this.iCount = jceInputStream.read(this.iCount, 2, false);
        this.iTotal = jceInputStream.read(this.iTotal, 3, false);
        this.lPid = jceInputStream.read(this.lPid, 4, false);
        this.iShowScoreMode = jceInputStream.read(this.iShowScoreMode, 5, false);
        this.iShowIconMode = jceInputStream.read(this.iShowIconMode, 6, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null list is left out, so tag 0 is absent from the encoding; the int and long fields
        // that follow are always written, zeros included.
        if (this.vWeekRankItem != null) {
            jceOutputStream.write(this.vWeekRankItem, 0);
        }
        jceOutputStream.write(this.iStart, 1);
        jceOutputStream.write(this.iCount, 2);
        jceOutputStream.write(this.iTotal, 3);
        jceOutputStream.write(this.lPid, 4);
        jceOutputStream.write(this.iShowScoreMode, 5);
        jceOutputStream.write(this.iShowIconMode, 6);
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter this object.
     */
    public ArrayList<WeekRankItem> getVWeekRankItem() {
        return vWeekRankItem;
    }
}
