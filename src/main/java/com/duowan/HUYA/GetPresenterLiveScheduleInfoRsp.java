/*
 * Holds three strings (tags 0 to 2) and a long (tag 3), encodes them in JCE form and sends them
 * through Android Parcels as a single JCE byte array. writeTo skips any string set to null but
 * always writes the long. readFrom reads the four tags in the same order without template objects,
 * since every field is a String or a primitive. writeToParcel and CREATOR are thin wrappers over
 * writeTo and readFrom.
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
 * 获取主播下次开播信息响应
 */
public class GetPresenterLiveScheduleInfoRsp extends JceStruct implements Cloneable, Parcelable {

    //返回消息
    public String sMessage = "";

    //预约信息
    public String sSchedule = "";

    //预约描述
    public String sDescription = "";

    //最后一次修改时间
    public long lModifyTime = 0L;

    /**
     * Leaves the strings empty and lModifyTime at 0; CREATOR uses this constructor before readFrom
     * fills the fields.
     */
    public GetPresenterLiveScheduleInfoRsp() {
    }

    public GetPresenterLiveScheduleInfoRsp(String sMessage, String sSchedule, String sDescription, long lModifyTime) {
        this.sMessage = sMessage;
        this.sSchedule = sSchedule;
        this.sDescription = sDescription;
        this.lModifyTime = lModifyTime;
    }

    public String className() {
        return "HUYA.GetPresenterLiveScheduleInfoRsp";
    }

    /**
     * Shallow copy; because the fields are Strings and a long, the clone shares no mutable state
     * with the original. Returns null if Object.clone throws.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.display(this.sMessage, "sMessage");
        _jd.display(this.sSchedule, "sSchedule");
        _jd.display(this.sDescription, "sDescription");
        _jd.display(this.lModifyTime, "lModifyTime");
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match, so subclass instances never compare equal.
        if (null == obj || this.getClass() != obj.getClass()) {
            return false;
        }

        GetPresenterLiveScheduleInfoRsp t = (GetPresenterLiveScheduleInfoRsp) obj;
        return JceUtil.equals(this.sMessage, t.sMessage)
                && JceUtil.equals(this.sSchedule, t.sSchedule)
                && JceUtil.equals(this.sDescription, t.sDescription)
                && JceUtil.equals(this.lModifyTime, t.lModifyTime);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterLiveScheduleInfoRsp";
    }

    @Override
    public int hashCode() {
        // For field hashes h0 to h3 the result is 923521 + 29791h0 + 961h1 + 31h2 + h3, so field
        // order matters; all-zero hashes give 923521.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.sSchedule),
                JceUtil.hashCode(this.sDescription), JceUtil.hashCode(this.lModifyTime)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sMessage = _is.readString(0, false);
        this.sSchedule = _is.readString(1, false);
        this.sDescription = _is.readString(2, false);
        // Tag 3 is read after the three strings, matching the order writeTo uses.
        this.lModifyTime = _is.read(this.lModifyTime, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.sMessage != null) {
            _os.write(this.sMessage, 0);
        }
        if (this.sSchedule != null) {
            _os.write(this.sSchedule, 1);
        }
        if (this.sDescription != null) {
            _os.write(this.sDescription, 2);
        }
        // Written unconditionally, so even a value of 0 is present as tag 3.
        _os.write(this.lModifyTime, 3);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream qos = new JceOutputStream();
        writeTo(qos);
        dest.writeByteArray(qos.toByteArray());
    }

    public static final Creator<GetPresenterLiveScheduleInfoRsp> CREATOR = new Creator<GetPresenterLiveScheduleInfoRsp>() {

        @Override
        public GetPresenterLiveScheduleInfoRsp createFromParcel(Parcel source) {
            // Decodes the bytes from writeToParcel into a fresh instance.
            byte[] temp = source.createByteArray();
            JceInputStream qis = new JceInputStream();
            qis.warp(temp);
            GetPresenterLiveScheduleInfoRsp res = new GetPresenterLiveScheduleInfoRsp();
            res.readFrom(qis);
            return res;
        }

        @Override
        public GetPresenterLiveScheduleInfoRsp[] newArray(int size) {
            return new GetPresenterLiveScheduleInfoRsp[size];
        }
    };
}
