/*
 * Carries a lottery start panel as a Jce struct with nine fields under tags 0 to 8: a numeric id,
 * two lists of nested award structs, a result code with an error message, and several counters and
 * limits. writeTo and readFrom map each field to its fixed tag. The Parcelable methods move that
 * encoding through a Parcel as one byte array. equals, hashCode and display all cover the same
 * nine fields. Any field added or reordered has to be updated in each of these methods, or a round
 * trip will lose it.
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

public class LotteryStartPanel extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared list templates, created lazily on the first readFrom. Each holds exactly one element,
     * which tells the stream what element type to build when it decodes the lists under tags 1 and
     * 7. Their contents are never used as data.
     */
    static ArrayList<LotteryDiyAwardInfo> cache_tDiyAwardInfo;
    static ArrayList<LotteryAwardClassInfo> cache_tInfo;
    public int iCanStartNum;
    public int iForceSettleTime;
    public int iMaxStartNum;
    public int iRet;
    public long lMaxExTicket;
    public long lPid;
    public String sErrMsg;
    public ArrayList<LotteryAwardClassInfo> tInfo;
    public ArrayList<LotteryDiyAwardInfo> tDiyAwardInfo;
    public static final Parcelable.Creator<LotteryStartPanel> CREATOR = new Parcelable.Creator<LotteryStartPanel>() {
        @Override // android.os.Parcelable.Creator
        public LotteryStartPanel createFromParcel(Parcel parcel) {
            // The parcel carries only the Jce bytes written by writeToParcel. Here they are
            // decoded into a new instance, so fields follow the tag layout and not Java field
            // order.
            byte[] blob = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(blob);
            LotteryStartPanel jceStruct = new LotteryStartPanel();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override // android.os.Parcelable.Creator
        public LotteryStartPanel[] newArray(int i) {
            return new LotteryStartPanel[i];
        }
    };

    /**
     * A fresh panel has empty lists left null and sErrMsg set to the empty string. writeTo
     * therefore emits tag 3 but skips tags 1 and 7 until lists are assigned.
     */
    public LotteryStartPanel() {
        this.lPid = 0L;
        this.tInfo = null;
        this.iRet = 0;
        this.sErrMsg = "";
        this.lMaxExTicket = 0L;
        this.iMaxStartNum = 0;
        this.iCanStartNum = 0;
        this.tDiyAwardInfo = null;
        this.iForceSettleTime = 0;
    }

    /**
     * Stores the given lists and string by reference without copying them, so later changes to the
     * caller's lists show up in this panel.
     */
    public LotteryStartPanel(long lPid, ArrayList<LotteryAwardClassInfo> tInfo, int iRet, String sErrMsg, long lMaxExTicket, int iMaxStartNum, int iCanStartNum, ArrayList<LotteryDiyAwardInfo> tDiyAwardInfo, int iForceSettleTime) {
        this.lPid = lPid;
        this.tInfo = tInfo;
        this.iRet = iRet;
        this.sErrMsg = sErrMsg;
        this.lMaxExTicket = lMaxExTicket;
        this.iMaxStartNum = iMaxStartNum;
        this.iCanStartNum = iCanStartNum;
        this.tDiyAwardInfo = tDiyAwardInfo;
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
        LotteryStartPanel lotteryStartPanel = (LotteryStartPanel) obj;
        // Compares all nine fields. The two lists are compared through JceUtil.equals, just as
        // hashCode hashes them through JceUtil.hashCode.
        return JceUtil.equals(this.lPid, lotteryStartPanel.lPid) && JceUtil.equals(this.tInfo, lotteryStartPanel.tInfo) && JceUtil.equals(this.iRet, lotteryStartPanel.iRet) && JceUtil.equals(this.sErrMsg, lotteryStartPanel.sErrMsg) && JceUtil.equals(this.lMaxExTicket, lotteryStartPanel.lMaxExTicket) && JceUtil.equals(this.iMaxStartNum, lotteryStartPanel.iMaxStartNum) && JceUtil.equals(this.iCanStartNum, lotteryStartPanel.iCanStartNum) && JceUtil.equals(this.tDiyAwardInfo, lotteryStartPanel.tDiyAwardInfo) && JceUtil.equals(this.iForceSettleTime, lotteryStartPanel.iForceSettleTime);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.lPid)), JceUtil.hashCode(this.tInfo), Integer.valueOf(JceUtil.hashCode(this.iRet)), JceUtil.hashCode(this.sErrMsg), Integer.valueOf(JceUtil.hashCode(this.lMaxExTicket)), Integer.valueOf(JceUtil.hashCode(this.iMaxStartNum)), Integer.valueOf(JceUtil.hashCode(this.iCanStartNum)), JceUtil.hashCode(this.tDiyAwardInfo), Integer.valueOf(JceUtil.hashCode(this.iForceSettleTime))});
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Shallow copy, so the clone shares the tInfo and tDiyAwardInfo lists with the
            // original. The catch cannot fire because the class implements Cloneable.
            return (LotteryStartPanel) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Numeric fields go out at every call, while tInfo, sErrMsg and tDiyAwardInfo are skipped
        // when null. For example, a panel built with the no-arg constructor writes tags 0, 2, 3,
        // 4, 5, 6 and 8.
        jceOutputStream.write(this.lPid, 0);
        ArrayList<LotteryAwardClassInfo> awardClassList = this.tInfo;
        if (awardClassList != null) {
            jceOutputStream.write(awardClassList, 1);
        }
        jceOutputStream.write(this.iRet, 2);
        String errMsg = this.sErrMsg;
        if (errMsg != null) {
            jceOutputStream.write(errMsg, 3);
        }
        jceOutputStream.write(this.lMaxExTicket, 4);
        jceOutputStream.write(this.iMaxStartNum, 5);
        jceOutputStream.write(this.iCanStartNum, 6);
        ArrayList<LotteryDiyAwardInfo> diyAwardList = this.tDiyAwardInfo;
        if (diyAwardList != null) {
            jceOutputStream.write(diyAwardList, 7);
        }
        jceOutputStream.write(this.iForceSettleTime, 8);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Decodes each field under the same tag writeTo used, passing false as the required flag
        // so an absent tag does not fail the whole decode.
        this.lPid = jceInputStream.read(this.lPid, 0, false);
        // The template list is filled once with a single element before first use, because the
        // list read relies on that element for its type.
        if (cache_tInfo == null) {
            cache_tInfo = new ArrayList<>();
            cache_tInfo.add(new LotteryAwardClassInfo());
        }
        // The unchecked cast to ArrayList holds because the stream builds the list from the
        // ArrayList template passed in.
        this.tInfo = (ArrayList) jceInputStream.read(cache_tInfo, 1, false);
        this.iRet = jceInputStream.read(this.iRet, 2, false);
        this.sErrMsg = jceInputStream.readString(3, false);
        this.lMaxExTicket = jceInputStream.read(this.lMaxExTicket, 4, false);
        this.iMaxStartNum = jceInputStream.read(this.iMaxStartNum, 5, false);
        this.iCanStartNum = jceInputStream.read(this.iCanStartNum, 6, false);
        if (cache_tDiyAwardInfo == null) {
            cache_tDiyAwardInfo = new ArrayList<>();
            cache_tDiyAwardInfo.add(new LotteryDiyAwardInfo());
        }
        this.tDiyAwardInfo = (ArrayList) jceInputStream.read(cache_tDiyAwardInfo, 7, false);
        this.iForceSettleTime = jceInputStream.read(this.iForceSettleTime, 8, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.tInfo, "tInfo");
        jceDisplayer.display(this.iRet, "iRet");
        jceDisplayer.display(this.sErrMsg, "sErrMsg");
        jceDisplayer.display(this.lMaxExTicket, "lMaxExTicket");
        jceDisplayer.display(this.iMaxStartNum, "iMaxStartNum");
        jceDisplayer.display(this.iCanStartNum, "iCanStartNum");
        jceDisplayer.display(this.tDiyAwardInfo, "tDiyAwardInfo");
        jceDisplayer.display(this.iForceSettleTime, "iForceSettleTime");
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        // Serializes through writeTo and wraps the bytes as one byte array, matching the single
        // createByteArray call in CREATOR.
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        return "HUYA.LotteryStartPanel";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LotteryStartPanel";
    }
}
