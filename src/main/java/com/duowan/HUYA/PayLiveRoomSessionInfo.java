/*
 * Records a timed charging session for a presenter id: a start time, an end time and a status
 * code, all plain numbers. writeTo writes the four fields under Jce tags 0 to 3 in declaration
 * order. readFrom reads them back, passing the current values as fallbacks for absent tags.
 * writeToParcel and CREATOR carry that encoding through a Parcel as one byte array. No field is a
 * reference type, so every field is always written, and a default instance encodes as four zero
 * values.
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
 * 计时活动信息
 */
public class PayLiveRoomSessionInfo extends JceStruct
    implements Cloneable, Parcelable {
    /**
     * Each parcel holds exactly one byte array, which is decoded into a fresh default instance.
     */
    public static final Creator<PayLiveRoomSessionInfo> CREATOR = new Creator<PayLiveRoomSessionInfo>() {
        public PayLiveRoomSessionInfo createFromParcel(Parcel parcel) {
        	byte [] data = parcel.createByteArray();
        	JceInputStream jis = new JceInputStream();
        	jis.warp(data);
        	PayLiveRoomSessionInfo theBean = new PayLiveRoomSessionInfo();
        	theBean.readFrom(jis);
        return (PayLiveRoomSessionInfo) theBean;
        }

        public PayLiveRoomSessionInfo[] newArray(int i) {
            return new PayLiveRoomSessionInfo[i];
        }
    };
    public long lPid = 0L;
    /**
     * 计时开始时间
     */
    public long lStartTime = 0L;
    /**
     * 计时结束时间
     */
    public long lEndTime = 0L;
    /**
     * 计时状态
     */
    public int iStatus = 0;

    public PayLiveRoomSessionInfo() {
    }

    /**
     * No ordering check between lStartTime and lEndTime is made here or anywhere else in this
     * class.
     */
    public PayLiveRoomSessionInfo(long lPid, long lStartTime, long lEndTime, int iStatus) {
        this.lPid = lPid;
        this.lStartTime = lStartTime;
        this.lEndTime = lEndTime;
        this.iStatus = iStatus;
    }

    public String className() {
        return "HUYA.PayLiveRoomSessionInfo";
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
        jceDisplayer.display(lStartTime, "lStartTime");
        jceDisplayer.display(lEndTime, "lEndTime");
        jceDisplayer.display(iStatus, "iStatus");
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PayLiveRoomSessionInfo other = (PayLiveRoomSessionInfo) obj;
        // All four fields are primitives, so equality is a straight value comparison. hashCode
        // below covers the same fields.
        return (JceUtil.equals(lPid, other.lPid)) && (JceUtil.equals(lStartTime, other.lStartTime)) && (JceUtil.equals(lEndTime, other.lEndTime)) && (JceUtil.equals(iStatus, other.iStatus));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PayLiveRoomSessionInfo";
    }

    @Override
    public int hashCode() {
    	int [] data = new int[] {
	        JceUtil.hashCode(lPid),
	        JceUtil.hashCode(lStartTime),
	        JceUtil.hashCode(lEndTime),
	        JceUtil.hashCode(iStatus),
        };
    	return Arrays.hashCode(data);
    }

    @Override
    public void readFrom(JceInputStream JceInputStreamRef) {
        // When reading into a default instance, a stream that lacks some tag leaves that field at
        // its zero default, because the current value is the fallback.
        this.lPid = JceInputStreamRef.read(lPid, 0, false);
        this.lStartTime = JceInputStreamRef.read(lStartTime, 1, false);
        this.lEndTime = JceInputStreamRef.read(lEndTime, 2, false);
        this.iStatus = JceInputStreamRef.read(iStatus, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream JceOutputStreamRef) {
        JceOutputStreamRef.write(lPid, 0);
        JceOutputStreamRef.write(lStartTime, 1);
        JceOutputStreamRef.write(lEndTime, 2);
        JceOutputStreamRef.write(iStatus, 3);
    }

    /**
     * The flag argument is not consulted. The parcel always receives the full Jce encoding.
     */
    @Override
    public void writeToParcel(Parcel out, int flag) {
    	JceOutputStream jos = new JceOutputStream();
    	writeTo(jos);
    	out.writeByteArray(jos.toByteArray());
    }
}
