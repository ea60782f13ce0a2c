/*
 * Carries the reply to a start-process-job call and converts it between JCE bytes, Android parcels
 * and text. writeTo puts each of the five fields under a fixed tag from 0 to 4, and readFrom reads
 * the same tags back, so the two methods must change together. The parcel support goes through
 * them too, carrying the whole struct as one JCE byte array. equals, hashCode and display visit
 * the fields in tag order.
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

public class StartProcessJobRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Reverses writeToParcel: the parcel's single byte array is wrapped in a JceInputStream and
     * decoded into a fresh default instance by readFrom.
     */
    public static final Parcelable.Creator<StartProcessJobRsp> CREATOR = new Parcelable.Creator<StartProcessJobRsp>() {
        @Override // android.os.Parcelable.Creator
        public StartProcessJobRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            StartProcessJobRsp startProcessJobRsp = new StartProcessJobRsp();
            startProcessJobRsp.readFrom(jceInputStream);
            return startProcessJobRsp;
        }

        @Override // android.os.Parcelable.Creator
        public StartProcessJobRsp[] newArray(int i) {
            return new StartProcessJobRsp[i];
        }
    };
    /**
     * A no-argument instance starts as ret 0 with msg "succ", empty strings elsewhere and
     * jobVersion 0, until readFrom or the caller overwrites them.
     */
    public int ret = 0;
    public String msg = "succ";
    public String jobKey = "";
    public int jobVersion = 0;
    public String debugInfo = "";

    public StartProcessJobRsp() {
    }

    public StartProcessJobRsp(int ret, String msg, String jobKey, int jobVersion, String debugInfo) {
        this.ret = ret;
        this.msg = msg;
        this.jobKey = jobKey;
        this.jobVersion = jobVersion;
        this.debugInfo = debugInfo;
    }

    public String className() {
        return "HUYA.StartProcessJobRsp";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartProcessJobRsp";
    }

    /**
     * Returns null rather than throwing if super.clone refuses.
     */
    public Object clone() {
        try {
            return (StartProcessJobRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * The flags argument is unused; the parcel receives exactly one byte array, which is what the
     * CREATOR reads back.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        // Comparing getClass() rather than using instanceof means an instance of a subclass never
        // equals a plain StartProcessJobRsp.
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StartProcessJobRsp startProcessJobRsp = (StartProcessJobRsp) obj;
        return JceUtil.equals(this.ret, startProcessJobRsp.ret) && JceUtil.equals(this.msg, startProcessJobRsp.msg) && JceUtil.equals(this.jobKey, startProcessJobRsp.jobKey) && JceUtil.equals(this.jobVersion, startProcessJobRsp.jobVersion) && JceUtil.equals(this.debugInfo, startProcessJobRsp.debugInfo);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        // Hashes an array of the five per-field hashes in tag order, so reordering the array
        // changes every hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.ret), JceUtil.hashCode(this.msg), JceUtil.hashCode(this.jobKey), JceUtil.hashCode(this.jobVersion), JceUtil.hashCode(this.debugInfo)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The int reads pass the current value as the fallback, so a missing tag 0 or 3 leaves ret
        // or jobVersion as it was, which is 0 on a fresh instance.
        this.ret = jceInputStream.read(this.ret, 0, false);
        // readString gets no fallback value, so the field is replaced by whatever the stream
        // yields for the tag even when that tag is absent.
        this.msg = jceInputStream.readString(1, false);
        this.jobKey = jceInputStream.readString(2, false);
        this.jobVersion = jceInputStream.read(this.jobVersion, 3, false);
        this.debugInfo = jceInputStream.readString(4, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Ints are always written, while a null string is skipped and its tag left out; a null
        // msg, for instance, gives tags 0, 2, 3 and 4 only.
        jceOutputStream.write(this.ret, 0);
        String msg = this.msg;
        if (msg != null) {
            jceOutputStream.write(msg, 1);
        }
        String jobKey = this.jobKey;
        if (jobKey != null) {
            jceOutputStream.write(jobKey, 2);
        }
        jceOutputStream.write(this.jobVersion, 3);
        String debugInfo = this.debugInfo;
        if (debugInfo != null) {
            jceOutputStream.write(debugInfo, 4);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.msg, "msg");
        jceDisplayer.display(this.jobKey, "jobKey");
        jceDisplayer.display(this.jobVersion, "jobVersion");
        jceDisplayer.display(this.debugInfo, "debugInfo");
    }
}
