/*
 * Describes a request to change a job's information. The user and app are named by uid and appId,
 * the job by jobKey and jobVersion, and jobInfo holds the new content as a string. writeTo lays
 * these out as JCE tags 0 to 4, and readFrom reads them back in the same order. The Parcelable
 * members wrap that encoding so the request can be passed through an Android Parcel. equals and
 * hashCode both use all five fields.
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

public class UpdateJobInfoReq extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<UpdateJobInfoReq> CREATOR = new Parcelable.Creator<UpdateJobInfoReq>() {
        // Pairs with writeToParcel: reads back one byte array and decodes it with readFrom into a
        // default-constructed request.
        public UpdateJobInfoReq createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            UpdateJobInfoReq updateJobInfoReq = new UpdateJobInfoReq();
            updateJobInfoReq.readFrom(jceInputStream);
            return updateJobInfoReq;
        }

        public UpdateJobInfoReq[] newArray(int size) {
            return new UpdateJobInfoReq[size];
        }
    };
    public int appId;
    public String jobInfo;
    public String jobKey;
    public int jobVersion;
    public long uid;

    /**
     * Strings start empty rather than null, so unless a caller sets one to null, writeTo emits
     * every tag.
     */
    public UpdateJobInfoReq() {
        this.uid = 0;
        this.appId = 0;
        this.jobKey = "";
        this.jobVersion = 0;
        this.jobInfo = "";
    }

    public UpdateJobInfoReq(long uid, int appId, String jobKey, int jobVersion, String jobInfo) {
        this.uid = uid;
        this.appId = appId;
        this.jobKey = jobKey;
        this.jobVersion = jobVersion;
        this.jobInfo = jobInfo;
    }

    public String className() {
        return "HUYA.UpdateJobInfoReq";
    }

    /**
     * super.clone supplies the copy; on CloneNotSupportedException, null comes back.
     */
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
        jceDisplayer.display(this.jobInfo, "jobInfo");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass check excludes subclasses. After it, uid, appId, jobKey, jobVersion and
        // jobInfo must each match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UpdateJobInfoReq updateJobInfoReq = (UpdateJobInfoReq) obj;
        if (JceUtil.equals(this.uid, updateJobInfoReq.uid) && JceUtil.equals(this.appId, updateJobInfoReq.appId) && JceUtil.equals(this.jobKey, updateJobInfoReq.jobKey) && JceUtil.equals(this.jobVersion, updateJobInfoReq.jobVersion) && JceUtil.equals(this.jobInfo, updateJobInfoReq.jobInfo)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UpdateJobInfoReq";
    }

    /**
     * Combines the hashes of the five fields that equals checks, so equal requests get the same
     * hash.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.uid), JceUtil.hashCode(this.appId), JceUtil.hashCode(this.jobKey), JceUtil.hashCode(this.jobVersion), JceUtil.hashCode(this.jobInfo)});
    }

    /**
     * Must stay aligned with writeTo tag for tag. Each read is optional, and the numeric reads
     * default to the current field value.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.uid = jceInputStream.read(this.uid, 0, false);
        this.appId = jceInputStream.read(this.appId, 1, false);
        this.jobKey = jceInputStream.readString(2, false);
        this.jobVersion = jceInputStream.read(this.jobVersion, 3, false);
        this.jobInfo = jceInputStream.readString(4, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.uid, 0);
        jceOutputStream.write(this.appId, 1);
        // A null jobKey or jobInfo is left out of the encoding instead of being written.
        String jobKey = this.jobKey;
        if (jobKey != null) {
            jceOutputStream.write(jobKey, 2);
        }
        jceOutputStream.write(this.jobVersion, 3);
        String jobInfo = this.jobInfo;
        if (jobInfo != null) {
            jceOutputStream.write(jobInfo, 4);
        }
    }

    /**
     * Ignores the flags argument and writes only the JCE byte array.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
