/*
 * Carries one user's progress on an activity task, with a recursive list of the same type for
 * sub-task progress, and converts it to and from JCE tagged bytes and Android parcels. writeTo
 * puts the eight fields under tags 0 to 7, and readFrom reads them back as optional tags. The
 * parcel code wraps both around one byte array. A static one-element prototype list, built on
 * first read and shared by all instances, tells the stream how to decode subTaskDetail.
 */
package com.duowan.ActTask;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 用户任务明细
 */
public class TActOuterUserTaskDetail extends JceStruct implements Cloneable, Parcelable {

    // 活动id
    public int actId = 0;
    // 任务id
    public int taskId = 0;
    // 任务状态
    public int taskStatus = 0;
    // 奖励领取状态
    public int prizeStatus = 0;
    // 当前任务值
    public String taskValue = "";
    //任务次数
    public int taskCount = 0;
    //奖励次数
    public int prizeCount = 0;
    // 子任务明细
    public ArrayList<TActOuterUserTaskDetail> subTaskDetail = null;

    public TActOuterUserTaskDetail() {

    }

    /**
     * Keeps subTaskDetail by reference. Null values are accepted and are skipped on write.
     */
    public TActOuterUserTaskDetail(int actId, int taskId, int taskStatus, int prizeStatus, String taskValue, int taskCount, int prizeCount, ArrayList<TActOuterUserTaskDetail> subTaskDetail) {
        this.actId = actId;
        this.taskId = taskId;
        this.taskStatus = taskStatus;
        this.prizeStatus = prizeStatus;
        this.taskValue = taskValue;
        this.taskCount = taskCount;
        this.prizeCount = prizeCount;
        this.subTaskDetail = subTaskDetail;
    }

    /**
     * Numbers are always written, but taskValue and subTaskDetail only when non-null. A null value
     * leaves tag 4 or tag 7 out of the bytes.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.actId, 0);
        _os.write(this.taskId, 1);
        _os.write(this.taskStatus, 2);
        _os.write(this.prizeStatus, 3);
        if (null != this.taskValue) {
            _os.write(this.taskValue, 4);
        }
        _os.write(this.taskCount, 5);
        _os.write(this.prizeCount, 6);
        if (null != this.subTaskDetail) {
            _os.write(this.subTaskDetail, 7);
        }
    }

    /**
     * Every tag is optional. Numeric reads fall back to the current field value when their tag is
     * absent, so a fresh object keeps its zero defaults.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.actId = _is.read(this.actId, 0, false);
        this.taskId = _is.read(this.taskId, 1, false);
        this.taskStatus = _is.read(this.taskStatus, 2, false);
        this.prizeStatus = _is.read(this.prizeStatus, 3, false);
        this.taskValue = _is.readString(4, false);
        this.taskCount = _is.read(this.taskCount, 5, false);
        this.prizeCount = _is.read(this.prizeCount, 6, false);
        // Creates the prototype for the recursive list lazily. The default detail added here never
        // touches the cache, so creating it does not recurse.
        if (cache_subTaskDetail == null) {
            cache_subTaskDetail = new ArrayList<com.duowan.ActTask.TActOuterUserTaskDetail>();
            com.duowan.ActTask.TActOuterUserTaskDetail _tmp_cache_subTaskDetail = new com.duowan.ActTask.TActOuterUserTaskDetail();
            cache_subTaskDetail.add(_tmp_cache_subTaskDetail);
        }
        this.subTaskDetail = (ArrayList<com.duowan.ActTask.TActOuterUserTaskDetail>) _is.read(cache_subTaskDetail, 7, false);
    }

    /**
     * Writes each field with its name to the builder at the given indent level, as debug output.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(actId, "actId");
        _ds.display(taskId, "taskId");
        _ds.display(taskStatus, "taskStatus");
        _ds.display(prizeStatus, "prizeStatus");
        _ds.display(taskValue, "taskValue");
        _ds.display(taskCount, "taskCount");
        _ds.display(prizeCount, "prizeCount");
        _ds.display(subTaskDetail, "subTaskDetail");
    }

    /**
     * Compares all eight fields, and the getClass check keeps subclass instances unequal.
     */
    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        TActOuterUserTaskDetail _t = (TActOuterUserTaskDetail) _o;
        return JceUtil.equals(actId, _t.actId)&&
                JceUtil.equals(taskId, _t.taskId)&&
                JceUtil.equals(taskStatus, _t.taskStatus)&&
                JceUtil.equals(prizeStatus, _t.prizeStatus)&&
                JceUtil.equals(taskValue, _t.taskValue)&&
                JceUtil.equals(taskCount, _t.taskCount)&&
                JceUtil.equals(prizeCount, _t.prizeCount)&&
                JceUtil.equals(subTaskDetail, _t.subTaskDetail);
    }

    /**
     * Uses the same 31-multiplier chain over the fields that equals compares, so equal objects get
     * equal hashes.
     */
    @Override
    public int hashCode() {
        int _result = 1;
        _result = 31 * _result + JceUtil.hashCode(actId);
        _result = 31 * _result + JceUtil.hashCode(taskId);
        _result = 31 * _result + JceUtil.hashCode(taskStatus);
        _result = 31 * _result + JceUtil.hashCode(prizeStatus);
        _result = 31 * _result + JceUtil.hashCode(taskValue);
        _result = 31 * _result + JceUtil.hashCode(taskCount);
        _result = 31 * _result + JceUtil.hashCode(prizeCount);
        _result = 31 * _result + JceUtil.hashCode(subTaskDetail);
        return _result;
    }

    /**
     * Makes a shallow copy, so the clone shares taskValue and the subTaskDetail list with the
     * original.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Serialises through writeTo into a single byte array, which CREATOR unwraps with readFrom.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TActOuterUserTaskDetail> CREATOR = new Creator<TActOuterUserTaskDetail>() {
        @Override
        public TActOuterUserTaskDetail createFromParcel(Parcel parcel) {
            byte [] bs = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bs);
            TActOuterUserTaskDetail _t = new TActOuterUserTaskDetail();
            _t.readFrom(is);
            return _t;
        }

        @Override
        public TActOuterUserTaskDetail[] newArray(int size) {
            return new TActOuterUserTaskDetail[size];
        }
    };
    public String className() {
        return "ActTask.TActOuterUserTaskDetail";
    }

    public String fullClassName() {
        return "com.duowan.ActTask.TActOuterUserTaskDetail";
    }

    /**
     * Holds only the shared prototype, filled once in readFrom; it never holds decoded data.
     */
    static ArrayList<com.duowan.ActTask.TActOuterUserTaskDetail> cache_subTaskDetail;
}
