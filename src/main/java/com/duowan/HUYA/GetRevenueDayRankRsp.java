/*
 * Holds a response with two lists of RevenueDayRankItem (vPreRankTop and vCurRankItem), the ints
 * iRankingChange and iRanking, and a long lPid. writeTo and readFrom map these fields to JCE tags
 * 0 to 4 in the same order. Parceling reuses that encoding by storing the bytes as one array that
 * CREATOR decodes into a new instance. Two static one-element lists, built on the first decode,
 * tell the stream which element type each list holds. equals and hashCode cover all five fields,
 * so they stay consistent.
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

public class GetRevenueDayRankRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static and built lazily, then kept for the life of the class. Each holds one blank item that
     * serves as the element prototype when decoding its list.
     */
    static ArrayList<RevenueDayRankItem> cache_vPreRankTop;
    static ArrayList<RevenueDayRankItem> cache_vCurRankItem;

    /**
     * Either list may be null, in which case writeTo omits its tag.
     */
    public ArrayList<RevenueDayRankItem> vPreRankTop;

    public ArrayList<RevenueDayRankItem> vCurRankItem;

    public int iRankingChange;

    public int iRanking;

    public long lPid;

    /**
     * Lists start null and numbers start at zero, so a default instance encodes only tags 2, 3 and
     * 4.
     */
    public GetRevenueDayRankRsp() {
        this.vPreRankTop = null;
        this.vCurRankItem = null;
        this.iRankingChange = 0;
        this.iRanking = 0;
        this.lPid = 0L;
    }
    public GetRevenueDayRankRsp(ArrayList<RevenueDayRankItem> vPreRankTop, ArrayList<RevenueDayRankItem> vCurRankItem, int iRankingChange, int iRanking, long lPid) {
        this.vPreRankTop = vPreRankTop;
        this.vCurRankItem = vCurRankItem;
        this.iRankingChange = iRankingChange;
        this.iRanking = iRanking;
        this.lPid = lPid;
    }
    public String className() {
        return "HUYA.GetRevenueDayRankRsp";
    }
    /**
     * Makes a shallow copy, so both lists and their items are shared with the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
        }
        return o;
    }
    public void display(StringBuilder sb, int l) {
        JceDisplayer _os = new JceDisplayer(sb, l);
        _os.display(this.vPreRankTop, "vPreRankTop");
        _os.display(this.vCurRankItem, "vCurRankItem");
        _os.display(this.iRankingChange, "iRankingChange");
        _os.display(this.iRanking, "iRanking");
        _os.display(this.lPid, "lPid");
    }
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;
        GetRevenueDayRankRsp t = (GetRevenueDayRankRsp) o;
        return (JceUtil.equals(this.vPreRankTop, t.vPreRankTop) && JceUtil.equals(this.vCurRankItem, t.vCurRankItem) && JceUtil.equals(this.iRankingChange, t.iRankingChange) && JceUtil.equals(this.iRanking, t.iRanking) && JceUtil.equals(this.lPid, t.lPid));
    }
    public String fullClassName() {
        return "com.duowan.HUYA.GetRevenueDayRankRsp";
    }
    public int hashCode() {
        // Hashes the fields in the same order that equals compares them, which keeps equal
        // responses at equal hash codes.
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.vPreRankTop),
                JceUtil.hashCode(this.vCurRankItem),
                JceUtil.hashCode(this.iRankingChange),
                JceUtil.hashCode(this.iRanking),
                JceUtil.hashCode(this.lPid)
        });
    }
    public void readFrom(JceInputStream _is) {
        // Each list's cache is checked on its own. The first decode creates both caches, and later
        // decodes reuse them.
        if (null == cache_vPreRankTop) {
            cache_vPreRankTop = new ArrayList<RevenueDayRankItem>();
            RevenueDayRankItem tmp_ele0 = new RevenueDayRankItem();
            cache_vPreRankTop.add(tmp_ele0);
        }
        this.vPreRankTop = (java.util.ArrayList<RevenueDayRankItem>) _is.read(cache_vPreRankTop, 0, false);
        if (null == cache_vCurRankItem) {
            cache_vCurRankItem = new ArrayList<RevenueDayRankItem>();
            RevenueDayRankItem tmp_ele1 = new RevenueDayRankItem();
            cache_vCurRankItem.add(tmp_ele1);
        }
        this.vCurRankItem = (java.util.ArrayList<RevenueDayRankItem>) _is.read(cache_vCurRankItem, 1, false);
        // Passing the current value as the default means a missing tag leaves the field unchanged.
        // On a default-constructed object, iRankingChange stays 0.
        this.iRankingChange = _is.read(this.iRankingChange, 2, false);
        this.iRanking = _is.read(this.iRanking, 3, false);
        this.lPid = _is.read(this.lPid, 4, false);
    }
    public void writeTo(JceOutputStream _os) {
        // Null lists are left out so a decoder sees their tags as absent. The three numeric fields
        // are then always written after them.
        if (null != this.vPreRankTop) {
            _os.write(this.vPreRankTop, 0);
        }
        if (null != this.vCurRankItem) {
            _os.write(this.vCurRankItem, 1);
        }
        _os.write(this.iRankingChange, 2);
        _os.write(this.iRanking, 3);
        _os.write(this.lPid, 4);
    }
    public int describeContents() {
        return 0;
    }
    /**
     * Keeps the parcel content identical to the JCE-encoded bytes.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }
    public static final Parcelable.Creator<GetRevenueDayRankRsp> CREATOR = new Parcelable.Creator<GetRevenueDayRankRsp>() {
        @Override
        public GetRevenueDayRankRsp createFromParcel(Parcel parcel) {
            // Reverses writeToParcel: it takes one byte array, wraps it in a fresh JceInputStream
            // and decodes it into a default-constructed response.
            byte[] tmpBuf = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(tmpBuf);
            GetRevenueDayRankRsp rsp = new GetRevenueDayRankRsp();
            rsp.readFrom(jis);
            return rsp;
        }
        @Override
        public GetRevenueDayRankRsp[] newArray(int size) {
            return new GetRevenueDayRankRsp[size];
        }
    };
}
