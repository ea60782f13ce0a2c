/*
 * Carries a reply made of a result code, a message and a map from string keys to JobStatus values,
 * and converts it to and from the Jce tagged binary form. writeTo and readFrom use the same tags:
 * 0 for ret, 1 for msg and 2 for the map. A change to one side must be mirrored on the other.
 * writeToParcel and CREATOR move an instance through an Android Parcel. They pack the writeTo
 * bytes into it and feed them back through readFrom on a freshly constructed default instance.
 * equals, hashCode and display all cover the same three fields.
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

public class GetProcessJobRsp extends JceStruct implements Cloneable, Parcelable {
    // Prototype map telling the reader which key and value types to decode
    static Map<String, JobStatus> cache_jobKey2JobStatus;
    public String msg;
    public Map<String, JobStatus> jobKey2JobStatus;
    public int ret;

    /**
     * Defaults are ret 0, msg "succ" and a null map, and createFromParcel starts from exactly
     * these values before readFrom overwrites what the stream supplies.
     */
    public GetProcessJobRsp() {
        this.ret = 0;
        this.msg = "succ";
        this.jobKey2JobStatus = null;
    }

    public GetProcessJobRsp(int ret, String msg, Map<String, JobStatus> jobKey2JobStatus) {
        this.ret = ret;
        this.msg = msg;
        this.jobKey2JobStatus = jobKey2JobStatus;
    }

    public String className() {
        return "HUYA.GetProcessJobRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetProcessJobRsp";
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        // A null msg or map is left out of the stream instead of being written, which readFrom
        // accepts because it reads every tag with required set to false.
        if (this.msg != null) {
            jceOutputStream.write(this.msg, 1);
        }
        if (this.jobKey2JobStatus != null) {
            jceOutputStream.write((Map) this.jobKey2JobStatus, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The current ret is passed in as the default argument, so a decode into a new instance
        // starts from the constructor's 0.
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.msg = jceInputStream.readString(1, false);
        // The static map is built on the first readFrom of any instance and reused by all later
        // reads; its single entry only conveys the key and value types, String and JobStatus, that
        // tag 2 holds.
        if (cache_jobKey2JobStatus == null) {
            cache_jobKey2JobStatus = new HashMap();
            cache_jobKey2JobStatus.put("", new JobStatus());
        }
        this.jobKey2JobStatus = (Map) jceInputStream.read(cache_jobKey2JobStatus, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.msg, "msg");
        jceDisplayer.display((Map) this.jobKey2JobStatus, "jobKey2JobStatus");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetProcessJobRsp getProcessJobRsp = (GetProcessJobRsp) obj;
        return JceUtil.equals(this.ret, getProcessJobRsp.ret) && JceUtil.equals(this.msg, getProcessJobRsp.msg) && JceUtil.equals(this.jobKey2JobStatus, getProcessJobRsp.jobKey2JobStatus);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.ret), JceUtil.hashCode(this.msg), JceUtil.hashCode(this.jobKey2JobStatus)});
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies fields shallowly, so the clone refers to the same map instance
            // as the original; null is returned only if super.clone throws.
            return (GetProcessJobRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetProcessJobRsp> CREATOR = new Parcelable.Creator<GetProcessJobRsp>() {
        @Override
        public GetProcessJobRsp createFromParcel(Parcel parcel) {
            byte[] bArr = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bArr);
            GetProcessJobRsp getProcessJobRsp = new GetProcessJobRsp();
            getProcessJobRsp.readFrom(jceInputStream);
            return getProcessJobRsp;
        }

        @Override
        public GetProcessJobRsp[] newArray(int i) {
            return new GetProcessJobRsp[i];
        }
    };
}
