/*
 * Holds a reply with a numeric result code, a message, a job info string and a job version,
 * encoded as JCE tags 0 to 3. writeTo and readFrom define that layout. writeToParcel and CREATOR
 * move the same bytes through an Android Parcel. A newly built reply reads as a success: ret 0 and
 * msg "succ".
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

public class UpdCtrlDataRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<UpdCtrlDataRsp> CREATOR = new Parcelable.Creator<UpdCtrlDataRsp>() {
        // Decodes the single byte array that writeToParcel placed in the parcel into a new reply.
        public UpdCtrlDataRsp createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            UpdCtrlDataRsp updCtrlDataRsp = new UpdCtrlDataRsp();
            updCtrlDataRsp.readFrom(jceInputStream);
            return updCtrlDataRsp;
        }

        public UpdCtrlDataRsp[] newArray(int size) {
            return new UpdCtrlDataRsp[size];
        }
    };
    public String jobInfo;
    public int jobVersion;
    public String msg;
    public int ret;

    /**
     * On a fresh instance, these are also the values that readFrom keeps for numeric tags missing
     * from the input.
     */
    public UpdCtrlDataRsp() {
        this.ret = 0;
        this.msg = "succ";
        this.jobInfo = "";
        this.jobVersion = 0;
    }

    public UpdCtrlDataRsp(int ret, String msg, String jobInfo, int jobVersion) {
        this.ret = ret;
        this.msg = msg;
        this.jobInfo = jobInfo;
        this.jobVersion = jobVersion;
    }

    public String className() {
        return "HUYA.UpdCtrlDataRsp";
    }

    /**
     * The copy comes from super.clone; a CloneNotSupportedException yields null for the caller.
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
        jceDisplayer.display(this.jobInfo, "jobInfo");
        jceDisplayer.display(this.jobVersion, "jobVersion");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only an object of exactly this class can be equal, and all four fields must then match
        // through JceUtil.equals.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UpdCtrlDataRsp updCtrlDataRsp = (UpdCtrlDataRsp) obj;
        if (JceUtil.equals(this.ret, updCtrlDataRsp.ret) && JceUtil.equals(this.msg, updCtrlDataRsp.msg) && JceUtil.equals(this.jobInfo, updCtrlDataRsp.jobInfo) && JceUtil.equals(this.jobVersion, updCtrlDataRsp.jobVersion)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UpdCtrlDataRsp";
    }

    /**
     * Uses the same four fields as equals, so equal replies share a hash code.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.ret), JceUtil.hashCode(this.msg), JceUtil.hashCode(this.jobInfo), JceUtil.hashCode(this.jobVersion)});
    }

    /**
     * Tag numbers mirror writeTo. msg and jobInfo come from readString with the tag marked
     * optional.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.msg = jceInputStream.readString(1, false);
        this.jobInfo = jceInputStream.readString(2, false);
        this.jobVersion = jceInputStream.read(this.jobVersion, 3, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        // Null strings are skipped, so a reply whose msg is null is encoded without tag 1.
        String msg = this.msg;
        if (msg != null) {
            jceOutputStream.write(msg, 1);
        }
        String jobInfo = this.jobInfo;
        if (jobInfo != null) {
            jceOutputStream.write(jobInfo, 2);
        }
        jceOutputStream.write(this.jobVersion, 3);
    }

    /**
     * The flags parameter has no effect; only the writeTo bytes are stored.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
