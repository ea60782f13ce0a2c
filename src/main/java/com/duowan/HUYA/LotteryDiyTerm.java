/*
 * Carries a key, a description and a long value, and converts them to and from JCE tagged bytes,
 * using tag 0 for sKey, 1 for sDesc and 2 for lValue. The Parcelable side wraps the same JCE
 * encoding as one byte array, so readFrom and writeTo must keep matching tags for both routes to
 * work.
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

/**
 * 奖品项 body 中的key, value
 */
public class LotteryDiyTerm extends JceStruct implements Cloneable, Parcelable {
    /**
     * Starts as an empty string, so an object built with the no-arg constructor writes both
     * strings; only a null set later is left out.
     */
    public String sKey = "";

    public String sDesc = "";

    public long lValue = 0L;

    public LotteryDiyTerm() {
    }

    /**
     * No null check is done here; a null string passed in is skipped later by writeTo.
     */
    public LotteryDiyTerm(String sKey, String sDesc, long lValue) {
        this.sKey = sKey;
        this.sDesc = sDesc;
        this.lValue = lValue;
    }

    public String className() {
        return "HUYA.LotteryDiyTerm";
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
        jceDisplayer.display(this.sKey, "sKey");
        jceDisplayer.display(this.sDesc, "sDesc");
        jceDisplayer.display(this.lValue, "lValue");
    }

    /**
     * Compares all three fields with JceUtil.equals, and a subclass instance never matches because
     * classes are compared with getClass.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LotteryDiyTerm lotteryDiyTerm = (LotteryDiyTerm) o;
        return JceUtil.equals(this.sKey, lotteryDiyTerm.sKey) && JceUtil.equals(this.sDesc, lotteryDiyTerm.sDesc) && JceUtil.equals(this.lValue, lotteryDiyTerm.lValue);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LotteryDiyTerm";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sKey), JceUtil.hashCode(this.sDesc), JceUtil.hashCode(this.lValue)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Strings are read by tag with readString, and tags 0 and 1 are both marked optional.
        this.sKey = jceInputStream.readString(0, false);
        this.sDesc = jceInputStream.readString(1, false);
        // The current lValue is passed in as the value to fall back on when tag 2 is not in the
        // stream.
        this.lValue = jceInputStream.read(this.lValue, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (null != this.sKey) {
            jceOutputStream.write(this.sKey, 0);
        }
        if (null != this.sDesc) {
            jceOutputStream.write(this.sDesc, 1);
        }
        // The long is written on every call, even when it is 0.
        jceOutputStream.write(this.lValue, 2);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // JCE bytes produced by writeTo are stored in the Parcel as one byte array.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<LotteryDiyTerm> CREATOR = new Creator<LotteryDiyTerm>() {
        public LotteryDiyTerm createFromParcel(Parcel parcel) {
            // 就是你想要返回的T对象哟~~~
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(byteArray);
            LotteryDiyTerm result = new LotteryDiyTerm();
            result.readFrom(jis);
            return result;
        }

        public LotteryDiyTerm[] newArray(int size) {
            return new LotteryDiyTerm[size];
        }
    };
}
