/*
 * Carries one long id at JCE tag 0 and moves it between JCE bytes and an Android Parcel. writeTo
 * always writes the id, readFrom reads it back as an optional tag, and the Parcel form is the same
 * JCE bytes stored as one byte array.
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
 * 抽奖结束
 */
public class LotteryEndNotice extends JceStruct implements Cloneable, Parcelable {
    /**
     * Defaults to 0 when the no-arg constructor is used.
     */
    public long lLotteryId = 0L;

    public LotteryEndNotice() {
    }

    public LotteryEndNotice(long lLotteryId) {
        this.lLotteryId = lLotteryId;
    }

    public String className() {
        return "HUYA.LotteryEndNotice";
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
        jceDisplayer.display(this.lLotteryId, "lLotteryId");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LotteryEndNotice lotteryEndNotice = (LotteryEndNotice) o;
        // Equality rests on the id alone, and hashCode uses only the id too, so the two agree.
        return JceUtil.equals(this.lLotteryId, lotteryEndNotice.lLotteryId);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LotteryEndNotice";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lLotteryId)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Passing the current id as the fallback means a stream without tag 0 leaves a freshly
        // built object at 0.
        this.lLotteryId = jceInputStream.read(this.lLotteryId, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lLotteryId, 0);
    }

    /**
     * Returns 0 because the Parcel holds only a byte array and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<LotteryEndNotice> CREATOR = new Creator<LotteryEndNotice>() {
        public LotteryEndNotice createFromParcel(Parcel parcel) {
            // 就是你想要返回的T对象哟~~~
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            // The bytes from createByteArray are wrapped and decoded into a new instance, the
            // reverse of writeToParcel.
            jis.warp(byteArray);
            LotteryEndNotice result = new LotteryEndNotice();
            result.readFrom(jis);
            return result;
        }

        public LotteryEndNotice[] newArray(int size) {
            return new LotteryEndNotice[size];
        }
    };
}
