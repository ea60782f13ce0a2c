/*
 * Holds one activity task as shown to callers, with its prize list and, for group tasks, nested
 * sub-tasks of the same type, and moves it between objects, JCE tagged binary data and Android
 * parcels. writeTo emits each field under a fixed tag from 0 to 26, and readFrom reads the same
 * tags back as optional. The parcel methods wrap those two around one byte array, so tag numbers
 * and field types must stay in step in all three places. equals, hashCode and display walk the
 * same 27 fields in tag order. Two static prototype lists, built on first read and shared by every
 * instance, tell the input stream which element type to decode.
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
 * 活动外部使用的task信息
 */
public class TActOuterTaskInfo extends JceStruct implements Cloneable, Parcelable {

    // 活动id
    public int actId = 0;
    // 任务id
    public int taskId = 0;
    // 任务名称
    public String taskName = "";
    // 任务属性
    public int taskAttr = 0;
    // 任务类型
    public int taskType = 0;
    // 任务刷新频率
    public int taskFrequency = 0;
    // 任务参数
    public String taskParams = "";
    // 任务目标
    public String taskTarget = "";
    // 任务图标
    public String taskIcon = "";
    // 任务描述
    public String taskDesc = "";
    // 是否为最后一个任务
    public int isFinalTask = 0;
    // 奖励列表
    public ArrayList<TActOuterPrizeInfo> prizeList = null;
    // 任务状态
    public int taskStatus = 0;
    // 奖励状态
    public int prizeStatus = 0;
    // 任务链接
    public String taskUrl = "";
    // 当前的任务值
    public String taskValue = "";
    // 活动次数
    public int actCount = 0;
    // 任务次数
    public int taskCount = 0;
    // 奖励次数
    public int prizeCount = 0;
    // 任务开启时间
    public long taskStartTime = 0;
    // 任务结束时间
    public long taskEndTime = 0;
    // 任务是否可执行
    public int taskCanComplete = 0;
    // 任务使用范围
    public int taskScope = 0;
    // 是否是组任务
    public int isGroupTask = 0;
    // 组任务逻辑
    public int groupLogic = 0;
    // 组任务的子任务列表
    public ArrayList<TActOuterTaskInfo> subTaskList = null;
    // 是否需要客户端上报领取
    public int isClientReceive = 0;

    /**
     * Leaves the field initialisers in place: zero numbers, empty strings and null lists. CREATOR
     * builds on this before calling readFrom.
     */
    public TActOuterTaskInfo() {

    }

    /**
     * Stores every argument as given. The two lists are kept by reference, so later changes to the
     * caller's lists show up here. Null strings or lists are accepted and are simply left out by
     * writeTo.
     */
    public TActOuterTaskInfo(int actId, int taskId, String taskName, int taskAttr, int taskType, int taskFrequency, String taskParams, String taskTarget, String taskIcon, String taskDesc, int isFinalTask, ArrayList<TActOuterPrizeInfo> prizeList, int taskStatus, int prizeStatus, String taskUrl, String taskValue, int actCount, int taskCount, int prizeCount, long taskStartTime, long taskEndTime, int taskCanComplete, int taskScope, int isGroupTask, int groupLogic, ArrayList<TActOuterTaskInfo> subTaskList, int isClientReceive) {
        this.actId = actId;
        this.taskId = taskId;
        this.taskName = taskName;
        this.taskAttr = taskAttr;
        this.taskType = taskType;
        this.taskFrequency = taskFrequency;
        this.taskParams = taskParams;
        this.taskTarget = taskTarget;
        this.taskIcon = taskIcon;
        this.taskDesc = taskDesc;
        this.isFinalTask = isFinalTask;
        this.prizeList = prizeList;
        this.taskStatus = taskStatus;
        this.prizeStatus = prizeStatus;
        this.taskUrl = taskUrl;
        this.taskValue = taskValue;
        this.actCount = actCount;
        this.taskCount = taskCount;
        this.prizeCount = prizeCount;
        this.taskStartTime = taskStartTime;
        this.taskEndTime = taskEndTime;
        this.taskCanComplete = taskCanComplete;
        this.taskScope = taskScope;
        this.isGroupTask = isGroupTask;
        this.groupLogic = groupLogic;
        this.subTaskList = subTaskList;
        this.isClientReceive = isClientReceive;
    }

    /**
     * Writes fields in ascending tag order. Ints and longs are always written, while strings and
     * lists go out only when non-null. A null field is therefore absent from the bytes rather than
     * encoded as empty, and a reader sees no tag for it.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.actId, 0);
        _os.write(this.taskId, 1);
        if (null != this.taskName) {
            _os.write(this.taskName, 2);
        }
        _os.write(this.taskAttr, 3);
        _os.write(this.taskType, 4);
        _os.write(this.taskFrequency, 5);
        if (null != this.taskParams) {
            _os.write(this.taskParams, 6);
        }
        if (null != this.taskTarget) {
            _os.write(this.taskTarget, 7);
        }
        if (null != this.taskIcon) {
            _os.write(this.taskIcon, 8);
        }
        if (null != this.taskDesc) {
            _os.write(this.taskDesc, 9);
        }
        _os.write(this.isFinalTask, 10);
        // Tag 11 must match the read in readFrom; the list is omitted entirely when null.
        if (null != this.prizeList) {
            _os.write(this.prizeList, 11);
        }
        _os.write(this.taskStatus, 12);
        _os.write(this.prizeStatus, 13);
        if (null != this.taskUrl) {
            _os.write(this.taskUrl, 14);
        }
        if (null != this.taskValue) {
            _os.write(this.taskValue, 15);
        }
        _os.write(this.actCount, 16);
        _os.write(this.taskCount, 17);
        _os.write(this.prizeCount, 18);
        _os.write(this.taskStartTime, 19);
        _os.write(this.taskEndTime, 20);
        _os.write(this.taskCanComplete, 21);
        _os.write(this.taskScope, 22);
        _os.write(this.isGroupTask, 23);
        _os.write(this.groupLogic, 24);
        // subTaskList holds this same type, so a group task's children are encoded with this same
        // tag layout under tag 25.
        if (null != this.subTaskList) {
            _os.write(this.subTaskList, 25);
        }
        _os.write(this.isClientReceive, 26);
    }

    /**
     * Reads every tag with isRequire false, so a missing tag is tolerated. For numeric fields the
     * current value is passed as the fallback, which keeps the constructor defaults, or any
     * earlier value, when the tag is absent. The string and list reads take no fallback argument.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.actId = _is.read(this.actId, 0, false);
        this.taskId = _is.read(this.taskId, 1, false);
        this.taskName = _is.readString(2, false);
        this.taskAttr = _is.read(this.taskAttr, 3, false);
        this.taskType = _is.read(this.taskType, 4, false);
        this.taskFrequency = _is.read(this.taskFrequency, 5, false);
        this.taskParams = _is.readString(6, false);
        this.taskTarget = _is.readString(7, false);
        this.taskIcon = _is.readString(8, false);
        this.taskDesc = _is.readString(9, false);
        this.isFinalTask = _is.read(this.isFinalTask, 10, false);
        // The input stream needs a sample element to know what to decode. This static list,
        // holding one default TActOuterPrizeInfo, is built on the first read and reused by all
        // instances after that.
        if (cache_prizeList == null) {
            cache_prizeList = new ArrayList<TActOuterPrizeInfo>();
            TActOuterPrizeInfo _tmp_cache_prizeList = new TActOuterPrizeInfo();
            cache_prizeList.add(_tmp_cache_prizeList);
        }
        // The unchecked cast matches the prototype's element type, and the tag must stay 11 to
        // match writeTo.
        this.prizeList = (ArrayList<TActOuterPrizeInfo>) _is.read(cache_prizeList, 11, false);
        this.taskStatus = _is.read(this.taskStatus, 12, false);
        this.prizeStatus = _is.read(this.prizeStatus, 13, false);
        this.taskUrl = _is.readString(14, false);
        this.taskValue = _is.readString(15, false);
        this.actCount = _is.read(this.actCount, 16, false);
        this.taskCount = _is.read(this.taskCount, 17, false);
        this.prizeCount = _is.read(this.prizeCount, 18, false);
        this.taskStartTime = _is.read(this.taskStartTime, 19, false);
        this.taskEndTime = _is.read(this.taskEndTime, 20, false);
        this.taskCanComplete = _is.read(this.taskCanComplete, 21, false);
        this.taskScope = _is.read(this.taskScope, 22, false);
        this.isGroupTask = _is.read(this.isGroupTask, 23, false);
        this.groupLogic = _is.read(this.groupLogic, 24, false);
        // Uses the same lazy prototype pattern for the recursive list. Building a default
        // TActOuterTaskInfo here does not recurse, because the no-argument constructor never
        // touches the cache fields.
        if (cache_subTaskList == null) {
            cache_subTaskList = new ArrayList<com.duowan.ActTask.TActOuterTaskInfo>();
            com.duowan.ActTask.TActOuterTaskInfo _tmp_cache_subTaskList = new com.duowan.ActTask.TActOuterTaskInfo();
            cache_subTaskList.add(_tmp_cache_subTaskList);
        }
        this.subTaskList = (ArrayList<com.duowan.ActTask.TActOuterTaskInfo>) _is.read(cache_subTaskList, 25, false);
        this.isClientReceive = _is.read(this.isClientReceive, 26, false);
    }

    /**
     * Appends every field with its name to the builder at the given indent level, in tag order, as
     * debug text.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(actId, "actId");
        _ds.display(taskId, "taskId");
        _ds.display(taskName, "taskName");
        _ds.display(taskAttr, "taskAttr");
        _ds.display(taskType, "taskType");
        _ds.display(taskFrequency, "taskFrequency");
        _ds.display(taskParams, "taskParams");
        _ds.display(taskTarget, "taskTarget");
        _ds.display(taskIcon, "taskIcon");
        _ds.display(taskDesc, "taskDesc");
        _ds.display(isFinalTask, "isFinalTask");
        _ds.display(prizeList, "prizeList");
        _ds.display(taskStatus, "taskStatus");
        _ds.display(prizeStatus, "prizeStatus");
        _ds.display(taskUrl, "taskUrl");
        _ds.display(taskValue, "taskValue");
        _ds.display(actCount, "actCount");
        _ds.display(taskCount, "taskCount");
        _ds.display(prizeCount, "prizeCount");
        _ds.display(taskStartTime, "taskStartTime");
        _ds.display(taskEndTime, "taskEndTime");
        _ds.display(taskCanComplete, "taskCanComplete");
        _ds.display(taskScope, "taskScope");
        _ds.display(isGroupTask, "isGroupTask");
        _ds.display(groupLogic, "groupLogic");
        _ds.display(subTaskList, "subTaskList");
        _ds.display(isClientReceive, "isClientReceive");
    }

    /**
     * Compares all 27 fields through JceUtil.equals and stops at the first mismatch. Because of
     * the getClass test, a subclass instance never equals an instance of this class.
     */
    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        TActOuterTaskInfo _t = (TActOuterTaskInfo) _o;
        return JceUtil.equals(actId, _t.actId)&&
                JceUtil.equals(taskId, _t.taskId)&&
                JceUtil.equals(taskName, _t.taskName)&&
                JceUtil.equals(taskAttr, _t.taskAttr)&&
                JceUtil.equals(taskType, _t.taskType)&&
                JceUtil.equals(taskFrequency, _t.taskFrequency)&&
                JceUtil.equals(taskParams, _t.taskParams)&&
                JceUtil.equals(taskTarget, _t.taskTarget)&&
                JceUtil.equals(taskIcon, _t.taskIcon)&&
                JceUtil.equals(taskDesc, _t.taskDesc)&&
                JceUtil.equals(isFinalTask, _t.isFinalTask)&&
                JceUtil.equals(prizeList, _t.prizeList)&&
                JceUtil.equals(taskStatus, _t.taskStatus)&&
                JceUtil.equals(prizeStatus, _t.prizeStatus)&&
                JceUtil.equals(taskUrl, _t.taskUrl)&&
                JceUtil.equals(taskValue, _t.taskValue)&&
                JceUtil.equals(actCount, _t.actCount)&&
                JceUtil.equals(taskCount, _t.taskCount)&&
                JceUtil.equals(prizeCount, _t.prizeCount)&&
                JceUtil.equals(taskStartTime, _t.taskStartTime)&&
                JceUtil.equals(taskEndTime, _t.taskEndTime)&&
                JceUtil.equals(taskCanComplete, _t.taskCanComplete)&&
                JceUtil.equals(taskScope, _t.taskScope)&&
                JceUtil.equals(isGroupTask, _t.isGroupTask)&&
                JceUtil.equals(groupLogic, _t.groupLogic)&&
                JceUtil.equals(subTaskList, _t.subTaskList)&&
                JceUtil.equals(isClientReceive, _t.isClientReceive);
    }

    /**
     * Combines the same fields as equals, so equal objects get equal hashes. Each step computes
     * result = 31 * result + fieldHash. For example, starting at 1 with field hashes 3 and 5 gives
     * 31*1+3 = 34, then 31*34+5 = 1059. Overflow wraps, as int arithmetic does.
     */
    @Override
    public int hashCode() {
        int _result = 1;
        _result = 31 * _result + JceUtil.hashCode(actId);
        _result = 31 * _result + JceUtil.hashCode(taskId);
        _result = 31 * _result + JceUtil.hashCode(taskName);
        _result = 31 * _result + JceUtil.hashCode(taskAttr);
        _result = 31 * _result + JceUtil.hashCode(taskType);
        _result = 31 * _result + JceUtil.hashCode(taskFrequency);
        _result = 31 * _result + JceUtil.hashCode(taskParams);
        _result = 31 * _result + JceUtil.hashCode(taskTarget);
        _result = 31 * _result + JceUtil.hashCode(taskIcon);
        _result = 31 * _result + JceUtil.hashCode(taskDesc);
        _result = 31 * _result + JceUtil.hashCode(isFinalTask);
        _result = 31 * _result + JceUtil.hashCode(prizeList);
        _result = 31 * _result + JceUtil.hashCode(taskStatus);
        _result = 31 * _result + JceUtil.hashCode(prizeStatus);
        _result = 31 * _result + JceUtil.hashCode(taskUrl);
        _result = 31 * _result + JceUtil.hashCode(taskValue);
        _result = 31 * _result + JceUtil.hashCode(actCount);
        _result = 31 * _result + JceUtil.hashCode(taskCount);
        _result = 31 * _result + JceUtil.hashCode(prizeCount);
        _result = 31 * _result + JceUtil.hashCode(taskStartTime);
        _result = 31 * _result + JceUtil.hashCode(taskEndTime);
        _result = 31 * _result + JceUtil.hashCode(taskCanComplete);
        _result = 31 * _result + JceUtil.hashCode(taskScope);
        _result = 31 * _result + JceUtil.hashCode(isGroupTask);
        _result = 31 * _result + JceUtil.hashCode(groupLogic);
        _result = 31 * _result + JceUtil.hashCode(subTaskList);
        _result = 31 * _result + JceUtil.hashCode(isClientReceive);
        return _result;
    }

    /**
     * Makes a shallow copy through Object.clone. Numbers are copied, but both copies share the
     * same strings and list objects, so editing prizeList or subTaskList in one changes the other.
     * The class implements Cloneable, so super.clone does not throw here; otherwise the catch
     * would leave null to return.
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
     * Parcels the struct as one JCE byte array rather than field by field, and ignores the flags
     * argument. CREATOR reads it back with createByteArray.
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

    /**
     * Rebuilds an instance by wrapping the parcelled bytes in a JceInputStream and running
     * readFrom on a fresh default object. Numeric fields absent from the bytes therefore keep
     * their defaults.
     */
    public static final Creator<TActOuterTaskInfo> CREATOR = new Creator<TActOuterTaskInfo>() {
        @Override
        public TActOuterTaskInfo createFromParcel(Parcel parcel) {
            byte [] bs = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bs);
            TActOuterTaskInfo _t = new TActOuterTaskInfo();
            _t.readFrom(is);
            return _t;
        }

        @Override
        public TActOuterTaskInfo[] newArray(int size) {
            return new TActOuterTaskInfo[size];
        }
    };
    /**
     * Returns the struct name without the com.duowan prefix; fullClassName returns the
     * package-qualified form.
     */
    public String className() {
        return "ActTask.TActOuterTaskInfo";
    }

    public String fullClassName() {
        return "com.duowan.ActTask.TActOuterTaskInfo";
    }

    /**
     * Static and shared by all instances. It holds only the one-element prototype used for
     * decoding, never parsed data.
     */
    static ArrayList<TActOuterPrizeInfo> cache_prizeList;

    static ArrayList<com.duowan.ActTask.TActOuterTaskInfo> cache_subTaskList;
}
