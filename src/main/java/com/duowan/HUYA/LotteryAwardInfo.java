/*
 * Holds one lottery award record and converts it to and from the JCE tagged binary format. The
 * record has two ids, a state code, a timestamp, a count, a list of LotteryUserAwardInfo and one
 * LotteryAwardClassInfo. writeTo and readFrom must use the same tag numbers, 0 through 6, so bytes
 * written by one decode in the other. Parcel support reuses that encoding: writeToParcel stores
 * the JCE bytes as one byte array, and CREATOR decodes them into a new instance. The two static
 * caches are shared by every instance and only give the decoder the nested types.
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

public class LotteryAwardInfo extends JceStruct implements Cloneable, Parcelable {

    public long lLotteryId;

    public long lPid;    //PId

    public int iSettleState;    //结算状态

    public long lTimestamp;    //时间戳

    public int iAwardUserNum;    //中奖人数

    public ArrayList<LotteryUserAwardInfo> vInfo;    //用户中奖信息

    public LotteryAwardClassInfo tCurClassInfo;    //当前奖项信息

    /**
     * Both object fields start null, so a freshly built instance encodes only tags 0 to 4 until
     * they are set.
     */
    public LotteryAwardInfo() {
        this.lLotteryId = 0L;
        this.lPid = 0L;
        this.iSettleState = 0;
        this.lTimestamp = 0L;
        this.iAwardUserNum = 0;
        this.vInfo = null;
        this.tCurClassInfo = null;
    }

    /**
     * Keeps the caller's list and struct references rather than copies, so later changes to them
     * show up in this object and in its encoding.
     */
    public LotteryAwardInfo(long lLotteryId, long lPid, int iSettleState, long lTimestamp, int iAwardUserNum, ArrayList<LotteryUserAwardInfo> vInfo, LotteryAwardClassInfo tCurClassInfo) {
        this.lLotteryId = lLotteryId;
        this.lPid = lPid;
        this.iSettleState = iSettleState;
        this.lTimestamp = lTimestamp;
        this.iAwardUserNum = iAwardUserNum;
        this.vInfo = vInfo;
        this.tCurClassInfo = tCurClassInfo;
    }

    /**
     * 实现write接口，用于JCE的编码
     */
    @Override
    public void writeTo(JceOutputStream jos) {
        // Primitive fields are written unconditionally, so a zero still takes its tag on the wire.
        jos.write(lLotteryId, 0);
        jos.write(lPid, 1);
        jos.write(iSettleState, 2);
        jos.write(lTimestamp, 3);
        jos.write(iAwardUserNum, 4);
        // A null object field is skipped rather than written, which is why readFrom reads tags 5
        // and 6 as optional.
        if (null != vInfo) {
            jos.write(vInfo, 5);
        }
        if (null != tCurClassInfo) {
            jos.write(tCurClassInfo, 6);
        }
    }

    /**
     * Static templates, shared by all instances and built lazily on the first readFrom, that tell
     * the stream which list element type and struct type to decode.
     */
    static ArrayList<LotteryUserAwardInfo> cache_vInfo;
    static LotteryAwardClassInfo cache_tCurClassInfo;

    /**
     * 实现read接口，用于JCE的解码
     */
    @Override
    public void readFrom(JceInputStream jis) {
        // Each primitive read passes the field's current value as the default, so a missing tag
        // keeps the value held before decoding, zero on a new object.
        this.lLotteryId = jis.read(lLotteryId, 0, false);
        this.lPid = jis.read(lPid, 1, false);
        this.iSettleState = jis.read(iSettleState, 2, false);
        this.lTimestamp = jis.read(lTimestamp, 3, false);
        this.iAwardUserNum = jis.read(iAwardUserNum, 4, false);
        // The single sample element is what fixes the element type used for every decoded list
        // entry.
        if (null == cache_vInfo) {
            cache_vInfo = new ArrayList<LotteryUserAwardInfo>();
            LotteryUserAwardInfo tmp_vInfo = new LotteryUserAwardInfo();
            cache_vInfo.add(tmp_vInfo);
        }
        this.vInfo = (ArrayList<LotteryUserAwardInfo>) jis.read(cache_vInfo, 5,
                false);
        if (null == cache_tCurClassInfo) {
            cache_tCurClassInfo = new LotteryAwardClassInfo();
        }
        this.tCurClassInfo = (LotteryAwardClassInfo) jis.read(cache_tCurClassInfo, 6, false);
    }

    /**
     * 用于展示对象内容
     */
    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _dis = new JceDisplayer(sb, level);
        _dis.display(this.lLotteryId, "lLotteryId");
        _dis.display(this.lPid, "lPid");
        _dis.display(this.iSettleState, "iSettleState");
        _dis.display(this.lTimestamp, "lTimestamp");
        _dis.display(this.iAwardUserNum, "iAwardUserNum");
        _dis.display(this.vInfo, "vInfo");
        _dis.display(this.tCurClassInfo, "tCurClassInfo");
    }

    /**
     * Equal only when both objects are exactly this class and all seven fields match under
     * JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || (getClass() != o.getClass())) {
            return false;
        }
        LotteryAwardInfo t = (LotteryAwardInfo) o;
        return (JceUtil.equals(this.lLotteryId, t.lLotteryId))
                && (JceUtil.equals(this.lPid, t.lPid))
                && (JceUtil.equals(this.iSettleState, t.iSettleState))
                && (JceUtil.equals(this.lTimestamp, t.lTimestamp))
                && (JceUtil.equals(this.iAwardUserNum, t.iAwardUserNum))
                && (JceUtil.equals(this.vInfo, t.vInfo))
                && (JceUtil.equals(this.tCurClassInfo, t.tCurClassInfo));
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal objects give equal hash
        // codes.
        int[] arrayOfInt = new int[7];
        arrayOfInt[0] = JceUtil.hashCode(this.lLotteryId);
        arrayOfInt[1] = JceUtil.hashCode(this.lPid);
        arrayOfInt[2] = JceUtil.hashCode(this.iSettleState);
        arrayOfInt[3] = JceUtil.hashCode(this.lTimestamp);
        arrayOfInt[4] = JceUtil.hashCode(this.iAwardUserNum);
        arrayOfInt[5] = JceUtil.hashCode(this.vInfo);
        arrayOfInt[6] = JceUtil.hashCode(this.tCurClassInfo);
        return Arrays.hashCode(arrayOfInt);
    }

    @Override
    public Object clone() {
        Object o = null;
        // If cloning is refused, the exception is swallowed and null is returned, so callers must
        // check the result.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public String className() {
        return "HUYA.LotteryAwardInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LotteryAwardInfo";
    }


    /**
     * 实现 Parcelable 接口
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // The whole object travels as one JCE-encoded byte array, so Parcel support follows any
        // change to writeTo with no extra field handling.
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        byte[] bs = jceOutputStream.toByteArray();
        parcel.writeByteArray(bs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LotteryAwardInfo> CREATOR = new Parcelable.Creator<LotteryAwardInfo>() {
        @Override
        public LotteryAwardInfo createFromParcel(Parcel parcel) {
            // Must read exactly the one array that writeToParcel wrote; a new instance then
            // decodes it, with primitive fields falling back to zero for any missing tag.
            byte[] bs = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bs);
            LotteryAwardInfo tmpLotteryAwardInfo = new LotteryAwardInfo();
            tmpLotteryAwardInfo.readFrom(jceInputStream);
            return tmpLotteryAwardInfo;
        }

        @Override
        public LotteryAwardInfo[] newArray(int size) {
            return new LotteryAwardInfo[size];
        }
    };
}
