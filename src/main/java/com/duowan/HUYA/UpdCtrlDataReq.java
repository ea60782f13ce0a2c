/*
 * Carries a request that names a user and app by uid and appId and a job by jobKey and jobVersion.
 * It also holds a map from instance id strings to control-data strings and a needUpdated flag.
 * writeTo encodes the six fields as JCE tags 0 to 5, and readFrom decodes them in the same order.
 * writeToParcel stores those JCE bytes in a Parcel, and CREATOR wraps them in a JceInputStream and
 * calls readFrom on a new instance. A static sample map, shared by every instance, describes the
 * map's key and value types during decoding.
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

public class UpdCtrlDataReq extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<UpdCtrlDataReq> CREATOR = new Parcelable.Creator<UpdCtrlDataReq>() {
        // Expects the parcel to hold exactly what writeToParcel wrote: one byte array of JCE data
        // for this type.
        public UpdCtrlDataReq createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            UpdCtrlDataReq updCtrlDataReq = new UpdCtrlDataReq();
            updCtrlDataReq.readFrom(jceInputStream);
            return updCtrlDataReq;
        }

        public UpdCtrlDataReq[] newArray(int size) {
            return new UpdCtrlDataReq[size];
        }
    };
    /**
     * Lazily built sample with a single ("","") entry; readFrom passes it to the stream to show
     * that tag 4 is a String-to-String map.
     */
    static Map<String, String> cache_instanceId2CtrlData;
    public int appId;
    public Map<String, String> instanceId2CtrlData;
    public String jobKey;
    public int jobVersion;
    public boolean needUpdated;
    public long uid;

    /**
     * Defaults: numbers zero, jobKey empty, map null and needUpdated false. With the map left
     * null, writeTo omits tag 4.
     */
    public UpdCtrlDataReq() {
        this.uid = 0;
        this.appId = 0;
        this.jobKey = "";
        this.jobVersion = 0;
        this.instanceId2CtrlData = null;
        this.needUpdated = false;
    }

    /**
     * Keeps the map reference it is given without copying it, so later changes made by the caller
     * show through this request.
     */
    public UpdCtrlDataReq(long uid, int appId, String jobKey, int jobVersion, Map<String, String> instanceId2CtrlData, boolean needUpdated) {
        this.uid = uid;
        this.appId = appId;
        this.jobKey = jobKey;
        this.jobVersion = jobVersion;
        this.instanceId2CtrlData = instanceId2CtrlData;
        this.needUpdated = needUpdated;
    }

    public String className() {
        return "HUYA.UpdCtrlDataReq";
    }

    public Object clone() {
        Object obj = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return obj;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.uid, "uid");
        jceDisplayer.display(this.appId, "appId");
        jceDisplayer.display(this.jobKey, "jobKey");
        jceDisplayer.display(this.jobVersion, "jobVersion");
        jceDisplayer.display(this.instanceId2CtrlData, "instanceId2CtrlData");
        jceDisplayer.display(this.needUpdated, "needUpdated");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so a subclass instance is never equal. The map is
        // compared through JceUtil.equals along with the other five fields.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UpdCtrlDataReq updCtrlDataReq = (UpdCtrlDataReq) obj;
        if (JceUtil.equals(this.uid, updCtrlDataReq.uid) && JceUtil.equals(this.appId, updCtrlDataReq.appId) && JceUtil.equals(this.jobKey, updCtrlDataReq.jobKey) && JceUtil.equals(this.jobVersion, updCtrlDataReq.jobVersion) && JceUtil.equals(this.instanceId2CtrlData, updCtrlDataReq.instanceId2CtrlData) && JceUtil.equals(this.needUpdated, updCtrlDataReq.needUpdated)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UpdCtrlDataReq";
    }

    /**
     * Hashes the same six fields as equals, so equal requests hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.uid), JceUtil.hashCode(this.appId), JceUtil.hashCode(this.jobKey), JceUtil.hashCode(this.jobVersion), JceUtil.hashCode(this.instanceId2CtrlData), JceUtil.hashCode(this.needUpdated)});
    }

    /**
     * Tag numbers and order must match writeTo. Each read is optional, and the numeric and boolean
     * reads take the field's current value as their default.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.uid = jceInputStream.read(this.uid, 0, false);
        this.appId = jceInputStream.read(this.appId, 1, false);
        this.jobKey = jceInputStream.readString(2, false);
        this.jobVersion = jceInputStream.read(this.jobVersion, 3, false);
        if (cache_instanceId2CtrlData == null) {
            cache_instanceId2CtrlData = new HashMap<>();
            cache_instanceId2CtrlData.put("", "");
        }
        // Decoded using the sample map's shape and cast to Map before it is assigned to the typed
        // field.
        this.instanceId2CtrlData = (Map) jceInputStream.read(cache_instanceId2CtrlData, 4, false);
        this.needUpdated = jceInputStream.read(this.needUpdated, 5, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.uid, 0);
        jceOutputStream.write(this.appId, 1);
        String jobKey = this.jobKey;
        if (jobKey != null) {
            jceOutputStream.write(jobKey, 2);
        }
        jceOutputStream.write(this.jobVersion, 3);
        // Only a non-null map is written; an empty map still passes this check and is encoded
        // under tag 4.
        Map<String, String> map = this.instanceId2CtrlData;
        if (map != null) {
            jceOutputStream.write(map, 4);
        }
        jceOutputStream.write(this.needUpdated, 5);
    }

    /**
     * The parcel flags in i are ignored; the output is always the byte array produced by writeTo.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
