/*
 * Gathers a lottery's state and moves it between JCE tagged bytes and an Android Parcel. The
 * fields are an int state, the award result, the base data, extra award info, a list of
 * gift-to-ticket settings, a ticket price and a force flag. Tags run 0 to 6 in the order iState,
 * tAward, tData, tExtraAwardInfo, vGift2TicketCfgs, iTicketPrice, iForceNotice. readFrom, writeTo,
 * display, equals and hashCode all follow that order. Nested objects are decoded through static
 * templates created on first use and shared by all instances. The Parcel form is the JCE bytes
 * stored as one array.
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
 * 抽奖状态数据
 */
public class LotteryPanel extends JceStruct implements Cloneable, Parcelable {
    /**
     * Written at tag 0 on every call; the meaning of its values is not fixed here.
     */
    public int iState = 0;

    /**
     * 开奖结果
     */
    public LotteryAwardInfo tAward = null;

    /**
     * 抽奖基本数据
     */
    public LotteryData tData = null;

    /**
     * Carried at tag 3 as a nested struct, whose own tags 0 and 1 sit inside this field's bytes.
     */
    public LotteryExtraAwardInfo tExtraAwardInfo = null;

    /**
     * 用礼物抽奖配置
     */
    public ArrayList<Gift2TicketCfg> vGift2TicketCfgs = null;

    /**
     * 是否强制开启抽奖，默认为0
     */
    public int iForceNotice = 0;

    public LotteryPanel() {
    }

    /**
     * 兑换票价格
     */
    public int iTicketPrice = 0;

    /**
     * Parameter order puts iTicketPrice before iForceNotice, matching tags 5 and 6 rather than the
     * field declaration order; all references are stored without copying.
     */
    public LotteryPanel(int iState, LotteryAwardInfo tAward, LotteryData tData, LotteryExtraAwardInfo tExtraAwardInfo, ArrayList<Gift2TicketCfg> vGift2TicketCfgs, int iTicketPrice, int iForceNotice) {
        this.iState = iState;
        this.tAward = tAward;
        this.tData = tData;
        this.tExtraAwardInfo = tExtraAwardInfo;
        this.vGift2TicketCfgs = vGift2TicketCfgs;
        this.iTicketPrice = iTicketPrice;
        this.iForceNotice = iForceNotice;
    }

    public String className() {
        return "HUYA.LotteryPanel";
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
        jceDisplayer.display(this.iState, "iState");
        jceDisplayer.display(this.tAward, "tAward");
        jceDisplayer.display(this.tData, "tData");
        jceDisplayer.display(this.tExtraAwardInfo, "tExtraAwardInfo");
        jceDisplayer.display(this.vGift2TicketCfgs, "vGift2TicketCfgs");
        jceDisplayer.display(this.iTicketPrice, "iTicketPrice");
        jceDisplayer.display(this.iForceNotice, "iForceNotice");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LotteryPanel lotteryPanel = (LotteryPanel) o;
        // Compares all seven fields, with the nested structs and the list compared through
        // JceUtil.equals.
        return JceUtil.equals(this.iState, lotteryPanel.iState) && JceUtil.equals(this.tAward, lotteryPanel.tAward) && JceUtil.equals(this.tData, lotteryPanel.tData) && JceUtil.equals(this.tExtraAwardInfo, lotteryPanel.tExtraAwardInfo) && JceUtil.equals(this.vGift2TicketCfgs, lotteryPanel.vGift2TicketCfgs)
                && JceUtil.equals(this.iTicketPrice, lotteryPanel.iTicketPrice)
                && JceUtil.equals(this.iForceNotice, lotteryPanel.iForceNotice);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LotteryPanel";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iState), JceUtil.hashCode(this.tAward), JceUtil.hashCode(this.tData), JceUtil.hashCode(this.tExtraAwardInfo), JceUtil.hashCode(this.vGift2TicketCfgs)
                , JceUtil.hashCode(this.iTicketPrice), JceUtil.hashCode(this.iForceNotice)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.iState = jceInputStream.read(this.iState, 0, false);
        // Each struct template is a single empty object made on the first decode; the list
        // template holds one empty Gift2TicketCfg so the reader knows the element type.
        if (cache_tAward == null) {
            cache_tAward = new LotteryAwardInfo();
        }
        this.tAward = (LotteryAwardInfo) jceInputStream.read(cache_tAward, 1, false);
        if (cache_tData == null) {
            cache_tData = new LotteryData();
        }
        this.tData = (LotteryData) jceInputStream.read(cache_tData, 2, false);
        if (cache_tExtraAwardInfo == null) {
            cache_tExtraAwardInfo = new LotteryExtraAwardInfo();
        }
        this.tExtraAwardInfo = (LotteryExtraAwardInfo) jceInputStream.read(cache_tExtraAwardInfo, 3, false);
        if (cache_vGift2TicketCfgs == null) {
            cache_vGift2TicketCfgs = new ArrayList<>();
            cache_vGift2TicketCfgs.add(new Gift2TicketCfg());
        }
        this.vGift2TicketCfgs = (ArrayList) jceInputStream.read(cache_vGift2TicketCfgs, 4, false);
        // The two trailing ints are read last, at tags 5 and 6, after every nested field,
        // mirroring the order in writeTo.
        this.iTicketPrice = jceInputStream.read(this.iTicketPrice, 5, false);
        this.iForceNotice = jceInputStream.read(this.iForceNotice, 6, false);
    }

    /**
     * Static and shared by every LotteryPanel, these templates are never replaced once set.
     */
    static LotteryAwardInfo cache_tAward;

    static LotteryData cache_tData;

    static LotteryExtraAwardInfo cache_tExtraAwardInfo;

    static ArrayList<Gift2TicketCfg> cache_vGift2TicketCfgs;


    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iState, 0);
        // Each nested field is written only when it is non-null, so a null award, data, extra info
        // or list drops its tag from the bytes.
        if (null != this.tAward) {
            jceOutputStream.write(this.tAward, 1);
        }
        if (null != this.tData) {
            jceOutputStream.write(this.tData, 2);
        }
        if (null != this.tExtraAwardInfo) {
            jceOutputStream.write(this.tExtraAwardInfo, 3);
        }
        if (null != this.vGift2TicketCfgs) {
            jceOutputStream.write(this.vGift2TicketCfgs, 4);
        }
        jceOutputStream.write(this.iTicketPrice, 5);
        // Tag 6 is the final tag, so readFrom reads it last as well.
        jceOutputStream.write(this.iForceNotice, 6);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<LotteryPanel> CREATOR = new Creator<LotteryPanel>() {
        public LotteryPanel createFromParcel(Parcel parcel) {
            // 就是你想要返回的T对象哟~~~
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(byteArray);
            // Decodes into a fresh object made by the no-arg constructor, so int fields absent
            // from the bytes stay at 0.
            LotteryPanel result = new LotteryPanel();
            result.readFrom(jis);
            return result;
        }

        public LotteryPanel[] newArray(int size) {
            return new LotteryPanel[size];
        }
    };
}
