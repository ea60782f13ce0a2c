/*
 * Carries a lottery settle panel as a Jce struct: a result code, two nested structs that may be
 * null, and a force-settle time. writeTo and readFrom encode and decode these four fields under
 * tags 0 to 3. The Parcelable methods reuse that encoding by moving the bytes as a single byte
 * array, so both sides must agree on the tag numbers. equals, hashCode and display cover the same
 * four fields in the same order.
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

public class LotterySettlePanel extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template objects shared by every instance. Each is created on the first readFrom and passed
     * to the stream only so it knows which struct type to decode for tags 1 and 2. They are not
     * this panel's own field values.
     */
    static LotteryAggreData cache_tAggreData;
    static LotteryExtraAwardInfo cache_tExtraAwardInfo;
    public int iForceSettleTime;
    public int iRet;
    public LotteryAggreData tAggreData;
    public LotteryExtraAwardInfo tExtraAwardInfo;
    public static final Parcelable.Creator<LotterySettlePanel> CREATOR = new Parcelable.Creator<LotterySettlePanel>() {
        @Override // android.os.Parcelable.Creator
        public LotterySettlePanel createFromParcel(Parcel parcel) {
            // Reverses writeToParcel. The parcel holds one byte array with the Jce encoding, which
            // is wrapped in a stream and decoded into a new instance.
            byte[] blob = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(blob);
            LotterySettlePanel jceStruct = new LotterySettlePanel();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override // android.os.Parcelable.Creator
        public LotterySettlePanel[] newArray(int i) {
            return new LotterySettlePanel[i];
        }
    };

    /**
     * The defaults are what readFrom falls back to for an int tag that is absent from the stream.
     */
    public LotterySettlePanel() {
        this.iRet = 0;
        this.tAggreData = null;
        this.tExtraAwardInfo = null;
        this.iForceSettleTime = 0;
    }

    public LotterySettlePanel(int iRet, LotteryAggreData tAggreData, LotteryExtraAwardInfo tExtraAwardInfo, int iForceSettleTime) {
        this.iRet = iRet;
        this.tAggreData = tAggreData;
        this.tExtraAwardInfo = tExtraAwardInfo;
        this.iForceSettleTime = iForceSettleTime;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LotterySettlePanel lotterySettlePanel = (LotterySettlePanel) obj;
        // Compares the same four fields that hashCode mixes, so panels that are equal also hash
        // alike.
        return JceUtil.equals(this.iRet, lotterySettlePanel.iRet) && JceUtil.equals(this.tAggreData, lotterySettlePanel.tAggreData) && JceUtil.equals(this.tExtraAwardInfo, lotterySettlePanel.tExtraAwardInfo) && JceUtil.equals(this.iForceSettleTime, lotterySettlePanel.iForceSettleTime);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.iRet)), JceUtil.hashCode(this.tAggreData), JceUtil.hashCode(this.tExtraAwardInfo), JceUtil.hashCode(this.iForceSettleTime)});
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the clone shares tAggreData and
            // tExtraAwardInfo with this panel. The catch is never reached because the class
            // implements Cloneable.
            return (LotterySettlePanel) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Both int fields are always written, but a null nested struct is left out. For example, a
        // panel with tAggreData and tExtraAwardInfo both null encodes only tags 0 and 3.
        jceOutputStream.write(this.iRet, 0);
        LotteryAggreData lotteryAggreData = this.tAggreData;
        if (lotteryAggreData != null) {
            jceOutputStream.write(lotteryAggreData, 1);
        }
        LotteryExtraAwardInfo lotteryExtraAwardInfo = this.tExtraAwardInfo;
        if (lotteryExtraAwardInfo != null) {
            jceOutputStream.write(lotteryExtraAwardInfo, 2);
        }
        jceOutputStream.write(this.iForceSettleTime, 3);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Every read passes false as the required flag, so a missing tag does not abort the
        // decode. The tag numbers here must match those used in writeTo.
        this.iRet = jceInputStream.read(this.iRet, 0, false);
        if (cache_tAggreData == null) {
            cache_tAggreData = new LotteryAggreData();
        }
        this.tAggreData = (LotteryAggreData) jceInputStream.read(cache_tAggreData, 1, false);
        if (cache_tExtraAwardInfo == null) {
            cache_tExtraAwardInfo = new LotteryExtraAwardInfo();
        }
        this.tExtraAwardInfo = (LotteryExtraAwardInfo) jceInputStream.read(cache_tExtraAwardInfo, 2, false);
        this.iForceSettleTime = jceInputStream.read(this.iForceSettleTime, 3, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iRet, "iRet");
        jceDisplayer.display(this.tAggreData, "tAggreData");
        jceDisplayer.display(this.tExtraAwardInfo, "tExtraAwardInfo");
        jceDisplayer.display(this.iForceSettleTime, "iForceSettleTime");
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        // Encodes through writeTo first, then stores the whole result as one byte array, which
        // createFromParcel reads back with createByteArray.
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        return "HUYA.LotterySettlePanel";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LotterySettlePanel";
    }
}
