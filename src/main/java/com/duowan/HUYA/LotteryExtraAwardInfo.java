/*
 * Pairs a map from integer keys to LotteryAwardItem entries with an int mode, and moves both
 * between JCE tagged bytes and an Android Parcel. The map uses tag 0 and is left out when null;
 * the mode uses tag 1 and is always written. readFrom decodes the map through a static template
 * shared by every instance. The Parcel methods reuse writeTo and readFrom, with the bytes stored
 * as one array.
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
import java.util.HashMap;
import java.util.Map;

/**
 * 额外奖品信息
 */
public class LotteryExtraAwardInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Keyed by Integer; neither the meaning of the keys nor that of the mode field is fixed by
     * this class.
     */
    public Map<Integer, LotteryAwardItem> mClass2ExtraAward = null;

    public int iExtraAwardMode = 0;

    public LotteryExtraAwardInfo() {
    }

    /**
     * Keeps the caller's map reference rather than a copy.
     */
    public LotteryExtraAwardInfo(Map<Integer, LotteryAwardItem> mClass2ExtraAward, int iExtraAwardMode) {
        this.mClass2ExtraAward = mClass2ExtraAward;
        this.iExtraAwardMode = iExtraAwardMode;
    }

    public String className() {
        return "HUYA.LotteryExtraAwardInfo";
    }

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
        jceDisplayer.display(this.mClass2ExtraAward, "mClass2ExtraAward");
        jceDisplayer.display(this.iExtraAwardMode, "iExtraAwardMode");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LotteryExtraAwardInfo lotteryExtraAwardInfo = (LotteryExtraAwardInfo) o;
        return JceUtil.equals(this.mClass2ExtraAward, lotteryExtraAwardInfo.mClass2ExtraAward) && JceUtil.equals(this.iExtraAwardMode, lotteryExtraAwardInfo.iExtraAwardMode);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LotteryExtraAwardInfo";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.mClass2ExtraAward), JceUtil.hashCode(this.iExtraAwardMode)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The template is made once: a HashMap with key 0 mapped to an empty LotteryAwardItem,
        // which gives the reader the key and value types to decode. Key 0 serves only as a sample
        // entry.
        if (cache_mClass2ExtraAward == null) {
            cache_mClass2ExtraAward = new HashMap<>();
            cache_mClass2ExtraAward.put(0, new LotteryAwardItem());
        }
        // The cast to a raw Map is unchecked; the decoded types come from the template built
        // above.
        this.mClass2ExtraAward = (Map)jceInputStream.read(cache_mClass2ExtraAward, 0, false);
        this.iExtraAwardMode = jceInputStream.read(this.iExtraAwardMode, 1, false);
    }

    static Map<Integer, LotteryAwardItem> cache_mClass2ExtraAward;

    public void writeTo(JceOutputStream jceOutputStream) {
        // Skipping a null map leaves tag 0 out of the bytes, so the reading side sees an absent
        // optional tag.
        if (null != this.mClass2ExtraAward) {
            jceOutputStream.write(this.mClass2ExtraAward, 0);
        }
        jceOutputStream.write(this.iExtraAwardMode, 1);
    }


    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<LotteryExtraAwardInfo> CREATOR = new Creator<LotteryExtraAwardInfo>() {
        // Builds an instance with the no-arg constructor and fills it with readFrom, so the int
        // mode keeps its default of 0 when tag 1 is absent.
        public LotteryExtraAwardInfo createFromParcel(Parcel parcel) {
            // 就是你想要返回的T对象哟~~~
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(byteArray);
            LotteryExtraAwardInfo result = new LotteryExtraAwardInfo();
            result.readFrom(jis);
            return result;
        }

        public LotteryExtraAwardInfo[] newArray(int size) {
            return new LotteryExtraAwardInfo[size];
        }
    };
}
