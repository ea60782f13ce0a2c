/*
 * Carries the version 2 reply to a start-process-job call and converts it between JCE bytes,
 * Android parcels and text. Its five fields, tags and defaults match StartProcessJobRsp field for
 * field. The two are still distinct classes, so equals between them is always false. writeToParcel
 * and the CREATOR route through writeTo and readFrom, storing the whole struct as one byte array.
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

public class StartProcessJobV2Rsp extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<StartProcessJobV2Rsp> CREATOR = new Parcelable.Creator<StartProcessJobV2Rsp>() {
        @Override // android.os.Parcelable.Creator
        public StartProcessJobV2Rsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            StartProcessJobV2Rsp startProcessJobV2Rsp = new StartProcessJobV2Rsp();
            startProcessJobV2Rsp.readFrom(jceInputStream);
            return startProcessJobV2Rsp;
        }

        @Override // android.os.Parcelable.Creator
        public StartProcessJobV2Rsp[] newArray(int i) {
            return new StartProcessJobV2Rsp[i];
        }
    };
    /**
     * Defaults describe a successful reply, ret 0 and msg "succ", until decoding or the
     * constructor replaces them.
     */
    public int ret = 0;
    public String msg = "succ";
    public String jobKey = "";
    public int jobVersion = 0;
    public String debugInfo = "";

    public StartProcessJobV2Rsp() {
    }

    public StartProcessJobV2Rsp(int ret, String msg, String jobKey, int jobVersion, String debugInfo) {
        this.ret = ret;
        this.msg = msg;
        this.jobKey = jobKey;
        this.jobVersion = jobVersion;
        this.debugInfo = debugInfo;
    }

    public String className() {
        return "HUYA.StartProcessJobV2Rsp";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartProcessJobV2Rsp";
    }

    /**
     * Returns null rather than throwing if super.clone refuses.
     */
    public Object clone() {
        try {
            return (StartProcessJobV2Rsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * The flags argument is ignored; everything goes into one byte array.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass() keeps subclasses and the identically shaped StartProcessJobRsp from
        // ever matching.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StartProcessJobV2Rsp startProcessJobV2Rsp = (StartProcessJobV2Rsp) obj;
        return JceUtil.equals(this.ret, startProcessJobV2Rsp.ret) && JceUtil.equals(this.msg, startProcessJobV2Rsp.msg) && JceUtil.equals(this.jobKey, startProcessJobV2Rsp.jobKey) && JceUtil.equals(this.jobVersion, startProcessJobV2Rsp.jobVersion) && JceUtil.equals(this.debugInfo, startProcessJobV2Rsp.debugInfo);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.ret), JceUtil.hashCode(this.msg), JceUtil.hashCode(this.jobKey), JceUtil.hashCode(this.jobVersion), JceUtil.hashCode(this.debugInfo)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The tags here must stay in step with writeTo. The int reads fall back to the current
        // value when their tag is missing, while the string reads take no fallback.
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.msg = jceInputStream.readString(1, false);
        this.jobKey = jceInputStream.readString(2, false);
        this.jobVersion = jceInputStream.read(this.jobVersion, 3, false);
        this.debugInfo = jceInputStream.readString(4, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Only null strings are omitted; for example, with jobKey null the bytes hold tags 0, 1, 3
        // and 4, and a later readFrom finds no tag 2.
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
        // Appends each field under its name to sb, at the level i given to JceDisplayer.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.msg, "msg");
        jceDisplayer.display(this.jobKey, "jobKey");
        jceDisplayer.display(this.jobVersion, "jobVersion");
        jceDisplayer.display(this.debugInfo, "debugInfo");
    }
}
