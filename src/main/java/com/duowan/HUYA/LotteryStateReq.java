/*
 * Carries a lottery state request as a Jce struct holding a nested UserId and two long ids under
 * tags 0, 1 and 2. writeTo and readFrom give the Jce encoding, and the Parcelable methods pass
 * those same bytes through a Parcel as one byte array. equals, hashCode and display cover the same
 * three fields.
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

public class LotteryStateReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * A shared UserId template, built on the first readFrom and passed to the stream only so it
     * can decode the struct type under tag 0.
     */
    static UserId cache_tUserId;
    public long lSid;
    public long lTid;
    public UserId tUserId;
    public static final Parcelable.Creator<LotteryStateReq> CREATOR = new Parcelable.Creator<LotteryStateReq>() {
        @Override // android.os.Parcelable.Creator
        public LotteryStateReq createFromParcel(Parcel parcel) {
            // Decodes the byte array written by writeToParcel into a new request through readFrom.
            byte[] blob = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(blob);
            LotteryStateReq jceStruct = new LotteryStateReq();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override // android.os.Parcelable.Creator
        public LotteryStateReq[] newArray(int i) {
            return new LotteryStateReq[i];
        }
    };

    public LotteryStateReq() {
        this.tUserId = null;
        this.lTid = 0L;
        this.lSid = 0L;
    }

    public LotteryStateReq(UserId tUserId, long lTid, long lSid) {
        this.tUserId = tUserId;
        this.lTid = lTid;
        this.lSid = lSid;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LotteryStateReq lotteryStateReq = (LotteryStateReq) obj;
        // Compares tUserId through JceUtil.equals and the two longs by value, matching the fields
        // hashCode combines.
        return JceUtil.equals(this.tUserId, lotteryStateReq.tUserId) && JceUtil.equals(this.lTid, lotteryStateReq.lTid) && JceUtil.equals(this.lSid, lotteryStateReq.lSid);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new Object[]{JceUtil.hashCode(this.tUserId), Integer.valueOf(JceUtil.hashCode(this.lTid)), Integer.valueOf(JceUtil.hashCode(this.lSid))});
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Shallow copy, so the clone shares the same tUserId object. The catch is unreachable
            // since the class implements Cloneable.
            return (LotteryStateReq) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tUserId is left out entirely, so the encoding then starts at tag 1. lTid and lSid
        // are always written.
        UserId userId = this.tUserId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        jceOutputStream.write(this.lTid, 1);
        jceOutputStream.write(this.lSid, 2);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Lazily creates the shared template before its first use in the struct read below.
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        // The false flag makes tag 0 optional, so a stream without a UserId still decodes the two
        // longs.
        this.tUserId = (UserId) jceInputStream.read(cache_tUserId, 0, false);
        this.lTid = jceInputStream.read(this.lTid, 1, false);
        this.lSid = jceInputStream.read(this.lSid, 2, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tUserId, "tUserId");
        jceDisplayer.display(this.lTid, "lTid");
        jceDisplayer.display(this.lSid, "lSid");
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes through writeTo and hands the bytes to the parcel as one array, which CREATOR
        // reads back whole.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        return "HUYA.LotteryStateReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LotteryStateReq";
    }
}
