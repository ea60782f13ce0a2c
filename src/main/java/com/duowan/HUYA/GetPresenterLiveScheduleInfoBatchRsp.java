/*
 * Carries a message string (tag 0) and a list of LiveScheduleInfo entries (tag 1) in JCE form, and
 * passes them through Android Parcels as one JCE byte array. readFrom decodes the list against
 * cache_vSchedule, a static template list holding one default LiveScheduleInfo. That template is
 * built on the first read and reused afterwards. writeTo skips any null field, and both Parcel
 * paths call writeTo and readFrom, so their tags must stay in step.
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
 * 获取主播下次开播信息响应
 */
public class GetPresenterLiveScheduleInfoBatchRsp extends JceStruct implements Cloneable, Parcelable {

    //返回消息
    public String sMessage = "";

    //预约列表
    public ArrayList<LiveScheduleInfo> vSchedule = null;

    public GetPresenterLiveScheduleInfoBatchRsp() {
    }

    public GetPresenterLiveScheduleInfoBatchRsp(String sMessage, ArrayList<LiveScheduleInfo> vSchedule) {
        this.sMessage = sMessage;
        this.vSchedule = vSchedule;
    }

    public String className() {
        return "HUYA.GetPresenterLiveScheduleInfoBatchRsp";
    }

    /**
     * Shallow copy; the clone and the original share the vSchedule list and its LiveScheduleInfo
     * entries. Returns null if Object.clone throws.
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
        _jd.display(this.vSchedule, "vSchedule");
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || this.getClass() != obj.getClass()) {
            return false;
        }

        GetPresenterLiveScheduleInfoBatchRsp t = (GetPresenterLiveScheduleInfoBatchRsp) obj;
        return JceUtil.equals(this.sMessage, t.sMessage)
                && JceUtil.equals(this.vSchedule, t.vSchedule);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterLiveScheduleInfoBatchRsp";
    }

    @Override
    public int hashCode() {
        // For hash a of sMessage and hash b of vSchedule, the result is 961 + 31a + b; for
        // example, a = 0 and b = 0 gives 961.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vSchedule)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sMessage = _is.readString(0, false);
        // The template list is created once, on the first decode by any instance, with one empty
        // LiveScheduleInfo as the element pattern for tag 1.
        if (cache_vSchedule == null) {
            cache_vSchedule = new ArrayList<>();
            cache_vSchedule.add(new LiveScheduleInfo());
        }
        // Unchecked cast of the Object the stream builds from the template.
        this.vSchedule = (ArrayList<LiveScheduleInfo>) _is.read(cache_vSchedule, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.sMessage != null) {
            _os.write(this.sMessage, 0);
        }
        // A null list leaves tag 1 out of the encoded bytes.
        if (this.vSchedule != null) {
            _os.write(this.vSchedule, 1);
        }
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

    public static final Creator<GetPresenterLiveScheduleInfoBatchRsp> CREATOR = new Creator<GetPresenterLiveScheduleInfoBatchRsp>() {

        @Override
        public GetPresenterLiveScheduleInfoBatchRsp createFromParcel(Parcel source) {
            // The payload is the byte array from writeToParcel; readFrom decodes it into a fresh
            // instance.
            byte[] temp = source.createByteArray();
            JceInputStream qis = new JceInputStream();
            qis.warp(temp);
            GetPresenterLiveScheduleInfoBatchRsp res = new GetPresenterLiveScheduleInfoBatchRsp();
            res.readFrom(qis);
            return res;
        }

        @Override
        public GetPresenterLiveScheduleInfoBatchRsp[] newArray(int size) {
            return new GetPresenterLiveScheduleInfoBatchRsp[size];
        }
    };

    /**
     * Shared by every instance; only read and lazily filled in readFrom.
     */
    static ArrayList<LiveScheduleInfo> cache_vSchedule;
}
