/*
 * Holds a ticket count and two optional lists, term entries and award entries, and converts them
 * to and from the JCE tagged binary form. readFrom and writeTo use the same tags: 0 for the count,
 * 1 for the terms and 2 for the awards. The Parcelable methods reuse that encoding by packing the
 * JCE bytes into a single byte array in the Parcel. equals, hashCode and display all cover the
 * same three fields.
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

/**
 * 自定义奖品信息
 */
public class LotteryDiyAwardInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Written at tag 0 on every call, even when it is 0, because an int has no null case to skip.
     */
    public int iTicketNum = 0;

    /**
     * 展示项
     */
    public ArrayList<LotteryDiyTerm> vTerms = null;

    /**
     * 展示奖品列表
     */
    public ArrayList<LotteryDiyAward> vDiyAwards = null;

    public LotteryDiyAwardInfo() {
    }

    /**
     * Stores the given list references as they are, so later changes made through the caller's
     * lists show up here.
     */
    public LotteryDiyAwardInfo(int iTicketNum, ArrayList<LotteryDiyTerm> vTerms, ArrayList<LotteryDiyAward> vDiyAwards) {
        this.iTicketNum = iTicketNum;
        this.vTerms = vTerms;
        this.vDiyAwards = vDiyAwards;
    }

    public String className() {
        return "HUYA.LotteryDiyAwardInfo";
    }

    /**
     * Returns whatever super.clone yields, or null if it throws CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iTicketNum, "iTicketNum");
        jceDisplayer.display(this.vTerms, "vTerms");
        jceDisplayer.display(this.vDiyAwards, "vDiyAwards");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing with getClass rather than instanceof means an instance of a subclass never
        // equals one of this class.
        if (o == null || getClass() != o.getClass()) return false;
        LotteryDiyAwardInfo lotteryDiyAwardInfo = (LotteryDiyAwardInfo) o;
        return JceUtil.equals(this.iTicketNum, lotteryDiyAwardInfo.iTicketNum) && JceUtil.equals(this.vTerms, lotteryDiyAwardInfo.vTerms) && JceUtil.equals(this.vDiyAwards, lotteryDiyAwardInfo.vDiyAwards);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LotteryDiyAwardInfo";
    }

    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects get equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iTicketNum), JceUtil.hashCode(this.vTerms), JceUtil.hashCode(this.vDiyAwards)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.iTicketNum = jceInputStream.read(this.iTicketNum, 0, false);
        // The static template list is built once, on the first decode, with one empty
        // LotteryDiyTerm so the reader knows which element type to build; every later decode
        // reuses it.
        if (cache_vTerms == null) {
            cache_vTerms = new ArrayList<>();
            cache_vTerms.add(new LotteryDiyTerm());
        }
        // The false argument marks tag 1 as optional.
        this.vTerms = (ArrayList) jceInputStream.read(cache_vTerms, 1, false);
        if (cache_vDiyAwards == null) {
            cache_vDiyAwards = new ArrayList<>();
            cache_vDiyAwards.add(new LotteryDiyAward());
        }
        this.vDiyAwards = (ArrayList) jceInputStream.read(cache_vDiyAwards, 2, false);
    }

    static ArrayList<LotteryDiyTerm> cache_vTerms;

    static ArrayList<LotteryDiyAward> cache_vDiyAwards;

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iTicketNum, 0);
        // A null list is left out of the stream instead of being written, so tag 1 is absent from
        // the bytes.
        if (null != this.vTerms) {
            jceOutputStream.write(this.vTerms, 1);
        }
        if (null != this.vDiyAwards) {
            jceOutputStream.write(this.vDiyAwards, 2);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes through writeTo, so the Parcel form carries the same tags and skips the same
        // null lists as the plain JCE form.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<LotteryDiyAwardInfo> CREATOR = new Creator<LotteryDiyAwardInfo>() {
        public LotteryDiyAwardInfo createFromParcel(Parcel parcel) {
            // 就是你想要返回的T对象哟~~~
            byte[] byteArray = parcel.createByteArray();
            // Reverses writeToParcel: the byte array is wrapped in a stream and decoded by
            // readFrom into a fresh instance.
            JceInputStream jis = new JceInputStream();
            jis.warp(byteArray);
            LotteryDiyAwardInfo result = new LotteryDiyAwardInfo();
            result.readFrom(jis);
            return result;
        }

        public LotteryDiyAwardInfo[] newArray(int size) {
            return new LotteryDiyAwardInfo[size];
        }
    };
}
