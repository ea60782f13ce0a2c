/*
 * Holds a response describing an hourly revenue ranking: three lists of rank items, a single
 * current rank item, a level item, and several int and long values. readFrom and writeTo convert
 * it to and from the JCE tagged binary format using tags 0 through 11. writeToParcel and CREATOR
 * reuse those two methods by carrying the encoded bytes as one Parcel byte array, so the tag
 * numbers in readFrom and writeTo must stay paired. Static cache fields are shared by every
 * instance and are created lazily on the first decode. equals, hashCode and display all walk the
 * same twelve fields in tag order.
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

public class GetRevenueHourRankRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decode prototypes shared by all instances. readFrom creates each one on first use and hands
     * it to the stream, which uses it to learn which type to build.
     */
    static RevenueActivityLevelItem cache_tCurLevelItem;
    static RevenueHourRankItem cache_tCurRankItem;
    static ArrayList<RevenueHourRankItem> cache_vCurRankItem;
    static ArrayList<RevenueHourRankItem> cache_vPreRankTop;
    static ArrayList<RevenueHourRankItem> cache_vRankItem;
    /**
     * Rebuilds an instance from the byte array that writeToParcel stored.
     */
    public static final Parcelable.Creator<GetRevenueHourRankRsp> CREATOR;
    public ArrayList<RevenueHourRankItem> vRankItem;
    public RevenueHourRankItem tCurRankItem;
    public long lLessValue;
    public ArrayList<RevenueHourRankItem> vPreRankTop;
    public ArrayList<RevenueHourRankItem> vCurRankItem;
    public int iRanking;
    public int iRankingChange;
    public int iPreHour;
    public int iCurHour;
    public RevenueActivityLevelItem tCurLevelItem;
    public int iShowScoreMode;
    public int iShowIconMode;

    /**
     * Object and list fields start as null and numbers as zero. writeTo leaves the null fields out
     * of the encoded output.
     */
    public GetRevenueHourRankRsp() {
        this.vRankItem = null;
        this.tCurRankItem = null;
        this.lLessValue = 0L;
        this.vPreRankTop = null;
        this.vCurRankItem = null;
        this.iRanking = 0;
        this.iRankingChange = 0;
        this.iPreHour = 0;
        this.iCurHour = 0;
        this.tCurLevelItem = null;
        this.iShowScoreMode = 0;
        this.iShowIconMode = 0;
    }

    /**
     * Stores the given references directly, so later changes to the passed lists or items are
     * visible through this object.
     */
    public GetRevenueHourRankRsp(final ArrayList<RevenueHourRankItem> vRankItem, final RevenueHourRankItem tCurRankItem, final long lLessValue, final ArrayList<RevenueHourRankItem> vPreRankTop, final ArrayList<RevenueHourRankItem> vCurRankItem, final int iRanking, final int iRankingChange, final int iPreHour, final int iCurHour, final RevenueActivityLevelItem tCurLevelItem, final int iShowScoreMode, final int iShowIconMode) {
        this.vRankItem = vRankItem;
        this.tCurRankItem = tCurRankItem;
        this.lLessValue = lLessValue;
        this.vPreRankTop = vPreRankTop;
        this.vCurRankItem = vCurRankItem;
        this.iRanking = iRanking;
        this.iRankingChange = iRankingChange;
        this.iPreHour = iPreHour;
        this.iCurHour = iCurHour;
        this.tCurLevelItem = tCurLevelItem;
        this.iShowScoreMode = iShowScoreMode;
        this.iShowIconMode = iShowIconMode;
    }

    /**
     * Short name with the HUYA prefix; fullClassName gives the Java package name instead.
     */
    public String className() {
        return "HUYA.GetRevenueHourRankRsp";
    }

    @Override
    public Object clone() {
        // Returns null rather than throwing if super.clone reports that cloning is unsupported.
        Object clone = null;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return clone;
    }

    @Override
    public void display(final StringBuilder sb, final int n) {
        // sb and n go straight to JceDisplayer; each field is then appended under its own name in
        // tag order.
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.vRankItem, "vRankItem");
        jceDisplayer.display(this.tCurRankItem, "tCurRankItem");
        jceDisplayer.display(this.lLessValue, "lLessValue");
        jceDisplayer.display(this.vPreRankTop, "vPreRankTop");
        jceDisplayer.display(this.vCurRankItem, "vCurRankItem");
        jceDisplayer.display(this.iRanking, "iRanking");
        jceDisplayer.display(this.iRankingChange, "iRankingChange");
        jceDisplayer.display(this.iPreHour, "iPreHour");
        jceDisplayer.display(this.iCurHour, "iCurHour");
        jceDisplayer.display(this.tCurLevelItem, "tCurLevelItem");
        jceDisplayer.display(this.iShowScoreMode, "iShowScoreMode");
        jceDisplayer.display(this.iShowIconMode, "iShowIconMode");
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes, so an instance of a subclass never equals an instance of
        // this class.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final GetRevenueHourRankRsp getRevenueHourRankRsp = (GetRevenueHourRankRsp) o;
        // Every one of the twelve fields must match; the long and int fields are compared by value
        // through JceUtil.
        return JceUtil.equals(this.vRankItem, getRevenueHourRankRsp.vRankItem) && JceUtil.equals(this.tCurRankItem, getRevenueHourRankRsp.tCurRankItem) && JceUtil.equals(this.lLessValue, getRevenueHourRankRsp.lLessValue) && JceUtil.equals(this.vPreRankTop, getRevenueHourRankRsp.vPreRankTop) && JceUtil.equals(this.vCurRankItem, getRevenueHourRankRsp.vCurRankItem) && JceUtil.equals(this.iRanking, getRevenueHourRankRsp.iRanking) && JceUtil.equals(this.iRankingChange, getRevenueHourRankRsp.iRankingChange) && JceUtil.equals(this.iPreHour, getRevenueHourRankRsp.iPreHour) && JceUtil.equals(this.iCurHour, getRevenueHourRankRsp.iCurHour) && JceUtil.equals(this.tCurLevelItem, getRevenueHourRankRsp.tCurLevelItem) && JceUtil.equals(this.iShowScoreMode, getRevenueHourRankRsp.iShowScoreMode) && JceUtil.equals(this.iShowIconMode, getRevenueHourRankRsp.iShowIconMode);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetRevenueHourRankRsp";
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve fields that equals compares, so two equal objects give equal
        // hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vRankItem), JceUtil.hashCode(this.tCurRankItem), JceUtil.hashCode(this.lLessValue), JceUtil.hashCode(this.vPreRankTop), JceUtil.hashCode(this.vCurRankItem), JceUtil.hashCode(this.iRanking), JceUtil.hashCode(this.iRankingChange), JceUtil.hashCode(this.iPreHour), JceUtil.hashCode(this.iCurHour), JceUtil.hashCode(this.tCurLevelItem), JceUtil.hashCode(this.iShowScoreMode), JceUtil.hashCode(this.iShowIconMode)});
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // The single dummy element tells the stream which element type to create for the list read
        // at tag 0.
        if (GetRevenueHourRankRsp.cache_vRankItem == null) {
            GetRevenueHourRankRsp.cache_vRankItem = new ArrayList<RevenueHourRankItem>();
            GetRevenueHourRankRsp.cache_vRankItem.add(new RevenueHourRankItem());
        }
        // Tag 0 is optional. The result is a raw ArrayList cast back to the field's element type.
        this.vRankItem = (ArrayList) jceInputStream.read(GetRevenueHourRankRsp.cache_vRankItem, 0, false);
        if (GetRevenueHourRankRsp.cache_tCurRankItem == null) {
            GetRevenueHourRankRsp.cache_tCurRankItem = new RevenueHourRankItem();
        }
        // The cached item serves only as a type prototype for tag 1; it is not the value stored in
        // the field.
        this.tCurRankItem = (RevenueHourRankItem) jceInputStream.read(GetRevenueHourRankRsp.cache_tCurRankItem, 1, false);
        // Passes the current field value as the default for tag 2 when that tag is absent.
        this.lLessValue = jceInputStream.read(this.lLessValue, 2, false);
        if (GetRevenueHourRankRsp.cache_vPreRankTop == null) {
            GetRevenueHourRankRsp.cache_vPreRankTop = new ArrayList<RevenueHourRankItem>();
            GetRevenueHourRankRsp.cache_vPreRankTop.add(new RevenueHourRankItem());
        }
        // Tags 3 and 4 reuse the same one-element list prototype pattern as tag 0, each with its
        // own cache.
        this.vPreRankTop = (ArrayList) jceInputStream.read(GetRevenueHourRankRsp.cache_vPreRankTop, 3, false);
        if (GetRevenueHourRankRsp.cache_vCurRankItem == null) {
            GetRevenueHourRankRsp.cache_vCurRankItem = new ArrayList<RevenueHourRankItem>();
            GetRevenueHourRankRsp.cache_vCurRankItem.add(new RevenueHourRankItem());
        }
        this.vCurRankItem = (ArrayList) jceInputStream.read(GetRevenueHourRankRsp.cache_vCurRankItem, 4, false);
        // Tags 5 to 8 are read in the same order writeTo writes them, each defaulting to the
        // field's current value.
        this.iRanking = jceInputStream.read(this.iRanking, 5, false);
        this.iRankingChange = jceInputStream.read(this.iRankingChange, 6, false);
        this.iPreHour = jceInputStream.read(this.iPreHour, 7, false);
        this.iCurHour = jceInputStream.read(this.iCurHour, 8, false);
        if (GetRevenueHourRankRsp.cache_tCurLevelItem == null) {
            GetRevenueHourRankRsp.cache_tCurLevelItem = new RevenueActivityLevelItem();
        }
        // Level item at tag 9 is decoded through its own shared prototype.
        this.tCurLevelItem = (RevenueActivityLevelItem) jceInputStream.read(GetRevenueHourRankRsp.cache_tCurLevelItem, 9, false);
        this.iShowScoreMode = jceInputStream.read(this.iShowScoreMode, 10, false);
        this.iShowIconMode = jceInputStream.read(this.iShowIconMode, 11, false);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        // Null lists and items are skipped, so their tags are absent from the output. Primitive
        // fields are always written.
        if (this.vRankItem != null) {
            jceOutputStream.write(this.vRankItem, 0);
        }
        if (this.tCurRankItem != null) {
            jceOutputStream.write(this.tCurRankItem, 1);
        }
        // Always written, even when zero, so a reader always finds tag 2.
        jceOutputStream.write(this.lLessValue, 2);
        if (this.vPreRankTop != null) {
            jceOutputStream.write(this.vPreRankTop, 3);
        }
        if (this.vCurRankItem != null) {
            jceOutputStream.write(this.vCurRankItem, 4);
        }
        jceOutputStream.write(this.iRanking, 5);
        jceOutputStream.write(this.iRankingChange, 6);
        jceOutputStream.write(this.iPreHour, 7);
        jceOutputStream.write(this.iCurHour, 8);
        // tCurLevelItem is written at tag 9 only when set; the two mode ints that follow are
        // always written.
        if (this.tCurLevelItem != null) {
            jceOutputStream.write(this.tCurLevelItem, 9);
        }
        jceOutputStream.write(this.iShowScoreMode, 10);
        jceOutputStream.write(this.iShowIconMode, 11);
    }

    static {
        CREATOR = new Parcelable.Creator<GetRevenueHourRankRsp>() {
            @Override
            public GetRevenueHourRankRsp createFromParcel(final Parcel parcel) {
                // Wraps the parcel's byte array in a new JceInputStream and decodes it into a
                // fresh default instance.
                final byte[] bytes = parcel.createByteArray();
                final JceInputStream stream = new JceInputStream();
                stream.warp(bytes);
                final GetRevenueHourRankRsp getRevenueHourRankRsp = new GetRevenueHourRankRsp();
                getRevenueHourRankRsp.readFrom(stream);
                return getRevenueHourRankRsp;
            }

            @Override
            public GetRevenueHourRankRsp[] newArray(final int n) {
                // Required by Parcelable; returns an array of nulls of the requested length.
                return new GetRevenueHourRankRsp[n];
            }
        };
    }

    @Override
    public int describeContents() {
        // Zero means the parcel content holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // Encodes every field through writeTo and stores the result as a single byte array. The
        // flags argument n is not used.
        final JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
