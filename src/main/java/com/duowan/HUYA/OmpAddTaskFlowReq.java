/*
 * Carries a task-flow request (app id, task id, notify URL, input and output string maps, mid and
 * vipLevel) and encodes it to and from JCE tags 0 through 6. readFrom and writeTo must keep the
 * same tag for each field. The Parcelable side wraps the full encoded form in one byte array, and
 * equals and hashCode compare the same seven fields.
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
import java.util.HashMap;
import java.util.Map;

public class OmpAddTaskFlowReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Reads back exactly one byte array, the one writeToParcel produced, and decodes it with
     * readFrom into a fresh instance.
     */
    public static final Parcelable.Creator<OmpAddTaskFlowReq> CREATOR = new Parcelable.Creator<OmpAddTaskFlowReq>() {
        @Override // android.os.Parcelable.Creator
        public OmpAddTaskFlowReq createFromParcel(Parcel _aParcel) {
            byte[] _bytes = _aParcel.createByteArray();
            JceInputStream _jceInputStream = new JceInputStream();
            _jceInputStream.warp(_bytes);
            OmpAddTaskFlowReq _t = new OmpAddTaskFlowReq();
            _t.readFrom(_jceInputStream);
            return _t;
        }

        @Override // android.os.Parcelable.Creator
        public OmpAddTaskFlowReq[] newArray(int _aSize) {
            return new OmpAddTaskFlowReq[_aSize];
        }
    };
    /**
     * Type templates shared across all instances and created lazily by readFrom. Each holds one
     * String-to-String entry so the stream can tell the key and value types of the maps at tags 3
     * and 4.
     */
    static Map<String, String> cache_inputParams;
    static Map<String, String> cache_outputParams;
    public int appid = 0;
    public String taskId = "";
    public String notifyUrl = "";
    public Map<String, String> inputParams = null;
    public Map<String, String> outputParams = null;
    public int mid = 0;
    /**
     * Unlike the other numeric fields, this starts at 1. A default-built request, or one decoded
     * from data with no tag 6, carries vipLevel 1 rather than 0.
     */
    public int vipLevel = 1;

    @Override // java.lang.Object
    public Object clone() {
        try {
            return (OmpAddTaskFlowReq) super.clone();
        } catch (CloneNotSupportedException _e) {
            return null;
        }
    }

    public OmpAddTaskFlowReq() {
    }

    public OmpAddTaskFlowReq(int appid, String taskId, String notifyUrl, Map<String, String> inputParams, Map<String, String> outputParams, int mid, int vipLevel) {
        this.appid = appid;
        this.taskId = taskId;
        this.notifyUrl = notifyUrl;
        this.inputParams = inputParams;
        this.outputParams = outputParams;
        this.mid = mid;
        this.vipLevel = vipLevel;
    }

    public String className() {
        return "HUYA.OmpAddTaskFlowReq";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appid, "appid");
        _ds.display(this.taskId, "taskId");
        _ds.display(this.notifyUrl, "notifyUrl");
        _ds.display(this.inputParams, "inputParams");
        _ds.display(this.outputParams, "outputParams");
        _ds.display(this.mid, "mid");
        _ds.display(this.vipLevel, "vipLevel");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OmpAddTaskFlowReq t = (OmpAddTaskFlowReq) o;
        // Two requests are equal only when all seven fields match. hashCode below combines the
        // same seven fields, which keeps the two consistent.
        if (JceUtil.equals(this.appid, t.appid) && JceUtil.equals(this.taskId, t.taskId) && JceUtil.equals(this.notifyUrl, t.notifyUrl) && JceUtil.equals(this.inputParams, t.inputParams) && JceUtil.equals(this.outputParams, t.outputParams) && JceUtil.equals(this.mid, t.mid) && JceUtil.equals(this.vipLevel, t.vipLevel)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OmpAddTaskFlowReq";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.appid), JceUtil.hashCode(this.taskId), JceUtil.hashCode(this.notifyUrl), JceUtil.hashCode(this.inputParams), JceUtil.hashCode(this.outputParams), JceUtil.hashCode(this.mid), JceUtil.hashCode(this.vipLevel)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Primitive reads fall back to the value already in the field when the optional tag is
        // missing.
        this.appid = _is.read(this.appid, 0, false);
        this.taskId = _is.readString(1, false);
        this.notifyUrl = _is.readString(2, false);
        if (cache_inputParams == null) {
            // The template map is built only once, on the first decode by any instance, and is
            // reused afterward.
            HashMap inputMap = new HashMap();
            cache_inputParams = inputMap;
            inputMap.put("", "");
        }
        this.inputParams = (Map) _is.read(cache_inputParams, 3, false);
        if (cache_outputParams == null) {
            HashMap outputMap = new HashMap();
            cache_outputParams = outputMap;
            outputMap.put("", "");
        }
        this.outputParams = (Map) _is.read(cache_outputParams, 4, false);
        this.mid = _is.read(this.mid, 5, false);
        this.vipLevel = _is.read(this.vipLevel, 6, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.appid, 0);
        // Null strings and maps are skipped rather than written, so their tags are absent from the
        // encoded bytes. appid, mid and vipLevel are always written.
        String taskId = this.taskId;
        if (taskId != null) {
            _os.write(taskId, 1);
        }
        String notifyUrl = this.notifyUrl;
        if (notifyUrl != null) {
            _os.write(notifyUrl, 2);
        }
        Map<String, String> inputParams = this.inputParams;
        if (inputParams != null) {
            _os.write(inputParams, 3);
        }
        Map<String, String> outputParams = this.outputParams;
        if (outputParams != null) {
            _os.write(outputParams, 4);
        }
        _os.write(this.mid, 5);
        _os.write(this.vipLevel, 6);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel _aParcel, int flags) {
        // The flags argument is not used; the whole struct goes into the parcel as a single
        // JCE-encoded byte array.
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        byte[] _bytes = _jos.toByteArray();
        _aParcel.writeByteArray(_bytes);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }
}
