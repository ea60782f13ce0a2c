/*
 * Carries a presenter's charging setup: an id, a timing period, a price, a free duration, a text
 * description, a welfare type and an opaque welfare byte payload. writeTo and readFrom map the
 * seven fields to Jce tags 0 to 6 in declaration order. writeToParcel and CREATOR move the same
 * encoding through a Parcel as one byte array. Reading the byte payload relies on the static
 * cache_vWelfareData, which readFrom creates on its first call and every later call reuses.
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
 * 主播收费设置
 */
public class PayLiveRoomPresenterSetting extends JceStruct
    implements Cloneable, Parcelable {
    /**
     * Expects exactly the byte array that writeToParcel writes, and decodes it with readFrom.
     */
    public static final Creator<PayLiveRoomPresenterSetting> CREATOR = new Creator<PayLiveRoomPresenterSetting>() {
        public PayLiveRoomPresenterSetting createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            PayLiveRoomPresenterSetting theBean = new PayLiveRoomPresenterSetting();
            theBean.readFrom(jis);
            return (PayLiveRoomPresenterSetting) theBean;
        }

        public PayLiveRoomPresenterSetting[] newArray(int i) {
            return new PayLiveRoomPresenterSetting[i];
        }
    };
    public long lPid = 0L;
    /**
     * 计时周期
     */
    public long lSecond = 0L;
    /**
     * 收费价格
     */
    public long lPrice = 0L;
    /**
     * 免费时长
     */
    public long lFreeSecond = 0L;
    /**
     * 收费说明
     */
    public String sPayDesc = "";
    public int iWelfareType = 0;
    /**
     * 对应福利类型的福利描述
     */
    public byte[] vWelfareData = null;

    public PayLiveRoomPresenterSetting() {
    }

    /**
     * Keeps the vWelfareData array reference as passed, so later changes to that array show
     * through this object.
     */
    public PayLiveRoomPresenterSetting(long lPid, long lSecond, long lPrice, long lFreeSecond, String sPayDesc, int iWelfareType, byte[] vWelfareData) {
        this.lPid = lPid;
        this.lSecond = lSecond;
        this.lPrice = lPrice;
        this.lFreeSecond = lFreeSecond;
        this.sPayDesc = sPayDesc;
        this.iWelfareType = iWelfareType;
        this.vWelfareData = vWelfareData;
    }

    public String className() {
        return "HUYA.PayLiveRoomPresenterSetting";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(lPid, "lPid");
        jceDisplayer.display(lSecond, "lSecond");
        jceDisplayer.display(lPrice, "lPrice");
        jceDisplayer.display(lFreeSecond, "lFreeSecond");
        jceDisplayer.display(sPayDesc, "sPayDesc");
        jceDisplayer.display(iWelfareType, "iWelfareType");
        jceDisplayer.display(vWelfareData, "vWelfareData");
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PayLiveRoomPresenterSetting other = (PayLiveRoomPresenterSetting) obj;
        // vWelfareData goes through JceUtil.equals like the other fields. hashCode hashes the same
        // seven fields in the same order, which keeps the two methods consistent.
        return (JceUtil.equals(lPid, other.lPid))
                && (JceUtil.equals(lSecond, other.lSecond))
                && (JceUtil.equals(lPrice, other.lPrice))
                && (JceUtil.equals(lFreeSecond, other.lFreeSecond))
                && (JceUtil.equals(sPayDesc, other.sPayDesc))
                && (JceUtil.equals(iWelfareType, other.iWelfareType))
                && (JceUtil.equals(vWelfareData, other.vWelfareData));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PayLiveRoomPresenterSetting";
    }

    @Override
    public int hashCode() {
        int[] data = new int[]{
                JceUtil.hashCode(lPid),
                JceUtil.hashCode(lSecond),
                JceUtil.hashCode(lPrice),
                JceUtil.hashCode(lFreeSecond),
                JceUtil.hashCode(sPayDesc),
                JceUtil.hashCode(iWelfareType),
                JceUtil.hashCode(vWelfareData),
        };
        return Arrays.hashCode(data);
    }

    @Override
    public void readFrom(JceInputStream JceInputStreamRef) {
        this.lPid = JceInputStreamRef.read(lPid, 0, false);
        this.lSecond = JceInputStreamRef.read(lSecond, 1, false);
        this.lPrice = JceInputStreamRef.read(lPrice, 2, false);
        this.lFreeSecond = JceInputStreamRef.read(lFreeSecond, 3, false);
        this.sPayDesc = JceInputStreamRef.readString(4, false);
        this.iWelfareType = JceInputStreamRef.read(iWelfareType, 5, false);
        // The one-element array only tells the stream which type to decode for tag 6. It is built
        // once and shared through the static field by all instances.
        if (cache_vWelfareData == null) {
            cache_vWelfareData = new byte[1];
            cache_vWelfareData[0] = 0;
        }
        this.vWelfareData = JceInputStreamRef.read(cache_vWelfareData, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream JceOutputStreamRef) {
        JceOutputStreamRef.write(lPid, 0);
        JceOutputStreamRef.write(lSecond, 1);
        JceOutputStreamRef.write(lPrice, 2);
        JceOutputStreamRef.write(lFreeSecond, 3);
        if (sPayDesc != null) {
            JceOutputStreamRef.write(sPayDesc, 4);
        }
        // Every number field is written unconditionally. Only the string and the byte payload are
        // skipped when null, so a reader must treat tags 4 and 6 as optional.
        JceOutputStreamRef.write(iWelfareType, 5);
        if (vWelfareData != null) {
            JceOutputStreamRef.write(vWelfareData, 6);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        out.writeByteArray(jos.toByteArray());
    }

    /**
     * Static and shared by every instance. It stays null until the first readFrom call.
     */
    static byte[] cache_vWelfareData;
}
