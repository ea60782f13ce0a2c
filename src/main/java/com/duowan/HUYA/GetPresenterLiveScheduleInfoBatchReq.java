/*
 * Bundles a UserId (tag 0) with a list of Long presenter ids (tag 1) for JCE encoding, and carries
 * both through Android Parcels as a JCE byte array. writeTo drops either tag when its field is
 * null. readFrom decodes both fields against two static templates, cache_tId and
 * cache_vPresenterId, which are created on the first read and then shared by all instances. Parcel
 * writing and CREATOR both go through writeTo and readFrom.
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
 * 获取主播下次开播信息请求
 */
public class GetPresenterLiveScheduleInfoBatchReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Null by default; left out of the encoding while null.
     */
    public UserId tId = null;

    //请求的主播PID
    public ArrayList<Long> vPresenterId = null;

    public GetPresenterLiveScheduleInfoBatchReq() {
    }

    public GetPresenterLiveScheduleInfoBatchReq(UserId tId, ArrayList<Long> vPresenterId) {
        this.tId = tId;
        this.vPresenterId = vPresenterId;
    }

    public String className() {
        return "HUYA.GetPresenterLiveScheduleInfoBatchReq";
    }

    /**
     * Shallow copy: the clone shares the same UserId and the same ArrayList, so adding an id to
     * one list shows in the other. Returns null if Object.clone throws.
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
        _jd.display(this.tId, "tId");
        _jd.display(this.vPresenterId, "vPresenterId");
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || this.getClass() != obj.getClass()) {
            return false;
        }

        GetPresenterLiveScheduleInfoBatchReq t = (GetPresenterLiveScheduleInfoBatchReq) obj;
        return JceUtil.equals(this.tId, t.tId)
                && JceUtil.equals(this.vPresenterId, t.vPresenterId);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterLiveScheduleInfoBatchReq";
    }

    @Override
    public int hashCode() {
        // With a as the hash of tId and b as the hash of the list, the result is 961 + 31a + b, so
        // field order affects the value.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.vPresenterId)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // The template list gets one 0L element, which gives the stream the element type for the
        // Long list; it is built only on the first read.
        if (cache_vPresenterId == null) {
            cache_vPresenterId = new ArrayList<>();
            cache_vPresenterId.add(0L);
        }
        // Unchecked cast of the Object the stream builds from the template.
        this.vPresenterId = (ArrayList<Long>) _is.read(cache_vPresenterId, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        // A null list omits tag 1, while an empty list is still passed to write.
        if (this.vPresenterId != null) {
            _os.write(this.vPresenterId, 1);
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

    public static final Creator<GetPresenterLiveScheduleInfoBatchReq> CREATOR = new Creator<GetPresenterLiveScheduleInfoBatchReq>() {

        @Override
        public GetPresenterLiveScheduleInfoBatchReq createFromParcel(Parcel source) {
            byte[] temp = source.createByteArray();
            JceInputStream qis = new JceInputStream();
            qis.warp(temp);
            GetPresenterLiveScheduleInfoBatchReq res = new GetPresenterLiveScheduleInfoBatchReq();
            res.readFrom(qis);
            return res;
        }

        @Override
        public GetPresenterLiveScheduleInfoBatchReq[] newArray(int size) {
            return new GetPresenterLiveScheduleInfoBatchReq[size];
        }
    };

    /**
     * Decode templates shared across all instances and filled lazily by readFrom.
     */
    static UserId cache_tId;
    static ArrayList<Long> cache_vPresenterId;
}
