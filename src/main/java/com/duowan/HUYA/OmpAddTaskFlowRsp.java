/*
 * Carries the reply to a task-flow request (app id, task id, a result code and a message) and
 * moves it through the JCE tagged format under tags 0 to 3. writeToParcel and the CREATOR pass the
 * encoded bytes as one byte array, so the parcel contents and the JCE encoding stay in step.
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

public class OmpAddTaskFlowRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes the byte array from writeToParcel. If anything had been written to the parcel before
     * it, the wrong bytes would be decoded.
     */
    public static final Parcelable.Creator<OmpAddTaskFlowRsp> CREATOR = new Parcelable.Creator<OmpAddTaskFlowRsp>() {
        @Override // android.os.Parcelable.Creator
        public OmpAddTaskFlowRsp createFromParcel(Parcel _aParcel) {
            byte[] _bytes = _aParcel.createByteArray();
            JceInputStream _jceInputStream = new JceInputStream();
            _jceInputStream.warp(_bytes);
            OmpAddTaskFlowRsp _t = new OmpAddTaskFlowRsp();
            _t.readFrom(_jceInputStream);
            return _t;
        }

        @Override // android.os.Parcelable.Creator
        public OmpAddTaskFlowRsp[] newArray(int _aSize) {
            return new OmpAddTaskFlowRsp[_aSize];
        }
    };
    public int appid = 0;
    public String taskId = "";
    public int resultCode = 0;
    public String msg = "";

    @Override // java.lang.Object
    public Object clone() {
        // The fields are only immutable strings and primitives, so the shallow Object.clone copy
        // shares nothing that can change. Null comes back only if cloning is refused.
        try {
            return (OmpAddTaskFlowRsp) super.clone();
        } catch (CloneNotSupportedException _e) {
            return null;
        }
    }

    public OmpAddTaskFlowRsp() {
    }

    public OmpAddTaskFlowRsp(int appid, String taskId, int resultCode, String msg) {
        this.appid = appid;
        this.taskId = taskId;
        this.resultCode = resultCode;
        this.msg = msg;
    }

    public String className() {
        return "HUYA.OmpAddTaskFlowRsp";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appid, "appid");
        _ds.display(this.taskId, "taskId");
        _ds.display(this.resultCode, "resultCode");
        _ds.display(this.msg, "msg");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OmpAddTaskFlowRsp t = (OmpAddTaskFlowRsp) o;
        // Fields are compared one by one through JceUtil in tag order. hashCode mixes the same
        // four values, so equal objects hash alike.
        if (JceUtil.equals(this.appid, t.appid) && JceUtil.equals(this.taskId, t.taskId) && JceUtil.equals(this.resultCode, t.resultCode) && JceUtil.equals(this.msg, t.msg)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OmpAddTaskFlowRsp";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.appid), JceUtil.hashCode(this.taskId), JceUtil.hashCode(this.resultCode), JceUtil.hashCode(this.msg)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // The tags read here, 0 to 3, must mirror writeTo. A missing optional integer tag keeps
        // the field's current value, so a fresh instance keeps resultCode 0.
        this.appid = _is.read(this.appid, 0, false);
        this.taskId = _is.readString(1, false);
        this.resultCode = _is.read(this.resultCode, 2, false);
        this.msg = _is.readString(3, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.appid, 0);
        // taskId and msg are written only when non-null; the integer fields at tags 0 and 2 are
        // always written.
        String taskId = this.taskId;
        if (taskId != null) {
            _os.write(taskId, 1);
        }
        _os.write(this.resultCode, 2);
        String msg = this.msg;
        if (msg != null) {
            _os.write(msg, 3);
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel _aParcel, int flags) {
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        byte[] _bytes = _jos.toByteArray();
        _aParcel.writeByteArray(_bytes);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Returns 0 because the parcel holds only a byte array and no file descriptors.
        return 0;
    }
}
