/*
 * Represents the reply to a job information update: a result code, a message and the resulting job
 * version. The three fields map to JCE tags 0 to 2 in writeTo and readFrom. The Parcelable members
 * reuse that encoding, storing it as one byte array in the parcel and decoding it into a new
 * instance. A default reply has ret 0 and msg "succ".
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

public class UpdateJobInfoRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<UpdateJobInfoRsp> CREATOR = new Parcelable.Creator<UpdateJobInfoRsp>() {
        // Rebuilds a reply from the byte array stored by writeToParcel.
        public UpdateJobInfoRsp createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            UpdateJobInfoRsp updateJobInfoRsp = new UpdateJobInfoRsp();
            updateJobInfoRsp.readFrom(jceInputStream);
            return updateJobInfoRsp;
        }

        public UpdateJobInfoRsp[] newArray(int size) {
            return new UpdateJobInfoRsp[size];
        }
    };
    public int jobVersion;
    public String msg;
    public int ret;

    /**
     * Describes a successful reply with version 0. On a fresh instance, readFrom keeps ret and
     * jobVersion at these values when their tags are absent.
     */
    public UpdateJobInfoRsp() {
        this.ret = 0;
        this.msg = "succ";
        this.jobVersion = 0;
    }

    public UpdateJobInfoRsp(int ret, String msg, int jobVersion) {
        this.ret = ret;
        this.msg = msg;
        this.jobVersion = jobVersion;
    }

    public String className() {
        return "HUYA.UpdateJobInfoRsp";
    }

    /**
     * The copy comes from super.clone, and null is returned if that throws
     * CloneNotSupportedException.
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
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.msg, "msg");
        jceDisplayer.display(this.jobVersion, "jobVersion");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly the same class; ret, msg and jobVersion are then compared with
        // JceUtil.equals.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UpdateJobInfoRsp updateJobInfoRsp = (UpdateJobInfoRsp) obj;
        if (JceUtil.equals(this.ret, updateJobInfoRsp.ret) && JceUtil.equals(this.msg, updateJobInfoRsp.msg) && JceUtil.equals(this.jobVersion, updateJobInfoRsp.jobVersion)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UpdateJobInfoRsp";
    }

    /**
     * Hashes the three fields that equals compares, so equal replies share a hash code.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.ret), JceUtil.hashCode(this.msg), JceUtil.hashCode(this.jobVersion)});
    }

    /**
     * jobVersion uses tag 2 here to match writeTo; a change on one side needs the same change on
     * the other.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.msg = jceInputStream.readString(1, false);
        this.jobVersion = jceInputStream.read(this.jobVersion, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        // The message is written only when non-null, while ret and jobVersion are always written.
        String msg = this.msg;
        if (msg != null) {
            jceOutputStream.write(msg, 1);
        }
        jceOutputStream.write(this.jobVersion, 2);
    }

    /**
     * Flags are unused; the parcel gets the writeTo bytes.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
